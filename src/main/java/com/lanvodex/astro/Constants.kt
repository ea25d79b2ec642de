package com.lanvodex.astro

/// <summary>
/// Useful constants
/// </summary>

object Constants {
    const val AU = 1.4959787066E8 // Astronomical unit in km
    const val ARCSECTORAD = Math.PI/(180*3600) // Angle conversion
    const val TWOPI = Math.PI * 2
    const val CLIGHT = 299792.458 // speed of light in km/s
    const val OBLIQUITY_2000 = 0.40909280420293637 // in radians
    /**
     * 24 hours of right ascension span 2π, so one hour is π/12 ≈ 0.2618 rad.
     */
    const val RATORAD = 2 * Math.PI / 24
    const val DEGTORAD = Math.PI / 180
}
