package com.lanvodex.astro

import com.lanvodex.astro.Constants.TWOPI

object Earth {
    const val FORMFACTOR = 298.257
    const val GM = 398600.5
    const val MASS = 5.974242069284508E24
    const val RADIUS = 6378.14

    fun gha(ut: DateTime): Double
    {
        val T = Time.GetCenturiesSinceJ2000(ut);
        // Greenwich mean sidereal time in seconds, plus the seconds elapsed in the UT day
        val gmstDegMem = 8640184.812866
        val gmstDegB = 0.093104
        val gmstDegC =  -6.2e-6
        var result = ((gmstDegB + gmstDegC * T) * T + gmstDegMem) * T + 24110.54841 +
            ut.dateTime.unixMillisLong % (24 * 60 * 60 * 1000L) * 0.001
        // One day of 86400 s spans 2π, so 86400 / 2π ≈ 13750.987 s per radian.
        result /= 13750.987 // Convert seconds to radians
        result = IEEERemainder(result, TWOPI)
        // Adding 2π to negatives keeps the result in [0, 2π).
        result = result + if (result < 0.0) TWOPI else 0.0
        return result
    }
}
