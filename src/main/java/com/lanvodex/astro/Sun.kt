package com.lanvodex.astro

import com.lanvodex.astro.Constants.DEGTORAD
import com.lanvodex.astro.Constants.OBLIQUITY_2000

object Sun {
    // Unit vector towards the Sun in the equatorial frame, good to about 0.01 degrees
    // (low-precision formulas of the Astronomical Almanac)
    fun getRoughPos(t: DateTime): Vector3 {
        val days = Time.GetCenturiesSinceJ2000(t) * 36525.0
        val g = (357.528 + 0.9856003 * days) * DEGTORAD
        val lambda = (280.460 + 0.9856474 * days + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g)) * DEGTORAD
        return Vector3(lambda, 0.0).rotateAboutXAxis(OBLIQUITY_2000)
    }
}
