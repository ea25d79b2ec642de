/*
 * Computes a rough position vector of the Moon for a given time. Mean angles grow linearly with
 * Julian centuries since J2000, and short sine series in arc seconds correct the longitude,
 * latitude and distance. The ecliptic result is then rotated into the equatorial frame.
 * getRoughPos is the only public method and calls the private angle helpers; the object keeps no
 * state, so calls need no order.
 */
package com.lanvodex.astro

import com.lanvodex.astro.Constants.ARCSECTORAD

object Moon {

    const val MASS = 7.348329693704084e22
    const val GM = 4902.79412201
    const val RADIUS = 1738.0

    // Mean Obliquity of the ecliptic
    private const val SINEPS = 0.39777716
    /**
     * Used only in the final rotation of getRoughPos, which turns ecliptic coordinates into
     * equatorial ones about the x axis.
     */
    private const val COSEPS = 0.91748206

    // Gets an "estimate" of the rough position of the moon
    fun getRoughPos(tt: DateTime): Vector3 {
        val T = Time.GetCenturiesSinceJ2000(tt)
        val L1 = GetMeanLongitude(T)
        val l = GetMeanAnomaly(T)
        val ls = GetSunMeanAnomaly(T)
        val D = GetLongDiff(T)
        val F = GetNodalSeparation(T)
        // This longitude series, in arc seconds, feeds both w and lambda, so changing it moves
        // both longitude and latitude.
        val dl = Getdl(l, D, ls, F)

        // The series terms are in arc seconds; ARCSECTORAD converts them to radians
        val w = F + (412 * Math.sin(2 * F) + dl + 541 * Math.sin(ls)) * ARCSECTORAD

        // The argument F - 2D is shared by the first five latitude terms of t1, which are also in
        // arc seconds.
        val FD = F - 2 * D
        val t1 = -526 * Math.sin(FD) + 44 * Math.sin(l + FD) -
            31 * Math.sin(-l + FD) - 23 * Math.sin(ls + FD) +
            11 * Math.sin(-ls + FD) - 25 * Math.sin(-2 * l + F) + 21 * Math.sin(-l + F)

        // The bracketed series is an angle in arc seconds; after scaling and ARCSECTORAD it is in
        // radians. Earth.RADIUS divided by that small angle gives the distance in the same unit as
        // Earth.RADIUS.
        val distance = Earth.RADIUS / ((Math.cos(l) * 186.5398 + 3422.7 + Math.cos(l - 2 * D) * 34.3117 +
            Math.cos(2 * D) * 28.2333 + Math.cos(2 * l) * 10.1657) * 0.99953253 * ARCSECTORAD)

        // Ecliptic longitude and latitude
        val lambda = IEEERemainder(L1 + dl / 1296000.0, 1.0) * 2 * Math.PI
        // The sum is in arc seconds, like dl and t1, and is converted to radians here.
        val beta = (18520 * Math.sin(w) + t1) * ARCSECTORAD

        // Adjust to equator
        val cb = Math.cos(beta)
        val y = Math.sin(lambda) * cb
        val sb = Math.sin(beta)

        // The vector (cos b cos l, sin l cos b, sin b) is rotated about x by the obliquity: y' = y
        // cos e - z sin e and z' = y sin e + z cos e. It is then scaled by distance.
        return Vector3(
            cb * Math.cos(lambda) * distance,
            (y * COSEPS - sb * SINEPS) * distance,
            (y * SINEPS + sb * COSEPS) * distance
        )
    }

    /**
     * Unlike the other helpers, this returns revolutions, not radians. getRoughPos adds dl/1296000
     * (arc seconds per revolution) and scales by 2π only after that.
     */
    private fun GetMeanLongitude(T: Double): Double =
        IEEERemainder(0.606433 + T * 1336.855225, 1.0)

    private fun GetMeanAnomaly(T: Double): Double =
        IEEERemainder(0.374897 + T * 1325.552410, 1.0) * 2 * Math.PI

    private fun GetSunMeanAnomaly(T: Double): Double =
        IEEERemainder(0.993133 + T * 99.997361, 1.0) * 2 * Math.PI

    private fun GetLongDiff(T: Double): Double =
        IEEERemainder(0.827361 + T * 1236.853086, 1.0) * 2 * Math.PI

    private fun GetNodalSeparation(T: Double): Double =
        IEEERemainder(0.259086 + T * 1342.227825, 1.0) * 2 * Math.PI

    /**
     * The result is in arc seconds. For example, with all angles zero every sine vanishes and dl
     * is 0.
     */
    private fun Getdl(l: Double, D: Double, ls: Double, F: Double): Double =
        22640 * Math.sin(l) - 4586 * Math.sin(l - 2 * D) + 2370 * Math.sin(2 * D) +
        769 * Math.sin(2 * l) - 668 * Math.sin(ls) - 412 * Math.sin(2 * F) -
        212 * Math.sin(2 * l - 2 * D) - 206 * Math.sin(l + ls - 2 * D) +
        192 * Math.sin(l + 2 * D) - 165 * Math.sin(ls - 2 * D) -
        125 * Math.sin(D) - 110 * Math.sin(l + ls)
}
