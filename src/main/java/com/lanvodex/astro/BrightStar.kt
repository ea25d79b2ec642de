/*
 * Stores a star's right ascension, declination and magnitude as truncated scaled integers and
 * turns them back into doubles when read.
 */
package com.lanvodex.astro

import com.lanvodex.astro.Constants.DEGTORAD
import com.lanvodex.astro.Constants.RATORAD

internal class BrightStar(
    rightAscension: Double,
    declination: Double,
    magnitude: Float,
    val name: String)
{
    /**
     * An Int holds up to about 2^31 × 1e-7 ≈ 214 hours of right ascension and about ±2147 degrees
     * of declination. A Short keeps magnitudes within about ±32.7.
     */
    private val _rightAscension: Int = (rightAscension / RA_HOURS_PER_UNIT).toInt()
    private val _declination: Int = (declination / DECL_DEGREES_PER_UNIT).toInt()
    private val _magnitude: Short = (magnitude / MAGNITUDES_PER_UNIT).toInt().toShort()

    /**
     * Converts hours with RATORAD (2π/24) and degrees with DEGTORAD before building the vector.
     */
    fun getGeocentricPosition() = Vector3(
        _rightAscension * RA_HOURS_PER_UNIT * RATORAD,
        _declination * DECL_DEGREES_PER_UNIT * DEGTORAD)

    fun getMagnitude() = _magnitude * MAGNITUDES_PER_UNIT
    companion object {
        private const val RA_HOURS_PER_UNIT = 1e-7
        private const val DECL_DEGREES_PER_UNIT = 1e-6
        private const val MAGNITUDES_PER_UNIT = 1e-3f
    }
}
