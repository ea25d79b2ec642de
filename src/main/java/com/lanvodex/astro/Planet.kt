/*
 * Models one of nine bodies from tables of mean orbital elements that change linearly with Julian
 * centuries since J2000. GetOsculatingConic builds an elliptic conic for a given time, and
 * getHeliocentricPos reads a position from it. getGeocentricPos subtracts Earth's heliocentric
 * position, from a second Planet(3), and rotates the difference by OBLIQUITY_2000. getApparentMag
 * combines a standard magnitude, both distances and a phase term; for Saturn that term also uses
 * getSubEarthLatitude and getNorthPole.
 */
package com.lanvodex.astro

import com.lanvodex.astro.Constants.AU
import com.lanvodex.astro.Constants.DEGTORAD
import com.lanvodex.astro.Constants.OBLIQUITY_2000
import com.lanvodex.astro.Constants.TWOPI

class Planet(index: Int) {
    /**
     * The constructor index is one-based (1 to 9), and the stored value is zero-based into every
     * table. An index outside 1..9 throws on the first array access.
     */
    private val m_Index: Int = index - 1

    // Our 9 planets
    companion object {
        private val m_Names = arrayOf(
            "Mercury", "Venus", "Earth", "Mars", "Jupiter", "Saturn",
            "Uranus", "Neptune", "Pluto"
        )

        // Mean Orbital elements
        private val m_Orbels = arrayOf(
            doubleArrayOf(0.38709893, 0.20563069, 7.00487, 48.33167, 77.45645, 252.25084),
            doubleArrayOf(0.72333199, 0.00677323, 3.39471, 76.68069, 131.53298, 181.97973),
            doubleArrayOf(1.00000011, 0.01671022, 0.00005, -11.26064, 102.94719, 100.46435),
            doubleArrayOf(1.52366231, 0.09341233, 1.85061, 49.57854, 336.04084, 355.45332),
            doubleArrayOf(5.20336301, 0.04839266, 1.30530, 100.55615, 14.75385, 34.40438),
            doubleArrayOf(9.53707032, 0.05415060, 2.48446, 113.71504, 92.43194, 49.94432),
            doubleArrayOf(19.19126393, 0.04716771, 0.76986, 74.22988, 170.96424, 313.23218),
            doubleArrayOf(30.06896348, 0.00858587, 1.76917, 131.72169, 44.97135, 304.88003),
            doubleArrayOf(39.48168677, 0.24880766, 17.14175, 110.30347, 224.06676, 238.92881)
        )

        /**
         * These are per-century rates matching the base table column by column. Column 0 is in AU
         * and column 1 is eccentricity. Columns 2 to 4 are in arc seconds and are divided by 3600
         * before being added to degrees. Column 5 is in revolutions and is multiplied by 360.
         */
        private val m_Delta_Orbels = arrayOf(
            doubleArrayOf(0.00000066, 0.00002527, -23.51, -446.30, 573.57, 415.20187368),
            doubleArrayOf(0.00000092, -0.00004938, -2.86, -996.89, -108.80, 162.5494877),
            doubleArrayOf(-0.00000005, -0.00003804, -46.94, -18228.25, 1198.28, 99.998256658),
            doubleArrayOf(-0.00007221, 0.00011902, -25.47, -1020.19, 1560.78, 53.167518348),
            doubleArrayOf(0.00060737, -0.00012880, -4.15, 1217.17, 839.93, 8.429844405),
            doubleArrayOf(-0.00301530, -0.00036762, 6.11, -1591.05, -1948.89, 3.395874189),
            doubleArrayOf(0.00152025, -0.00019150, -2.09, 1681.40, 1312.56, 1.190237492),
            doubleArrayOf(-0.00125196, 0.00002514, -3.64, -151.25, -844.43, 0.606828094),
            doubleArrayOf(-0.00076912, 0.00006465, 11.07, -37.33, -132.25, 0.403354861)
        )

        // "Standard Magnitudes"
        private val m_StandardMagnitudes = floatArrayOf(
            -0.36f, -4.29f, -3.86f, -1.52f, -9.25f, -8.88f, -7.19f, -6.87f, -1.01f
        )
    }

    // ============================================================
    // Names and locations
    // ============================================================

    fun getName(): String = m_Names[m_Index]

    // ============================================================
    // Orbital elements
    // ============================================================

    fun GetOsculatingConic(tt: DateTime): EllipticConic {
        val t = Time.GetCenturiesSinceJ2000(tt)
        val a = m_Orbels[m_Index]
        val delta_a = m_Delta_Orbels[m_Index]
        // Each element is base plus rate times t. For Mars at t = 0.5, sma = (1.52366231 -
        // 0.00007221 × 0.5) × AU ≈ 1.523626 × AU.
        val sma = (a[0] + delta_a[0] * t) * AU // Sma in km
        val e = a[1] + delta_a[1] * t // Eccentricity
        val i = (a[2] + delta_a[2] * t / 3600.0) * DEGTORAD
        val asc = (a[3] + delta_a[3] * t / 3600.0) * DEGTORAD
        // Subtracting the node turns the tabulated perihelion longitude into an argument of
        // perihelion.
        val peri = (a[4] + delta_a[4] * t / 3600.0) * DEGTORAD - asc
        // Subtracting peri and asc from the mean longitude leaves the mean anomaly. The × 360
        // makes this grow fast; Mercury's rate is about 415 revolutions per century.
        var me = (a[5] + delta_a[5] * t * 360.0) * DEGTORAD - peri - asc
        me = IEEERemainder(me, TWOPI)

        val garg = 1.32712438e11
        Math.sqrt(garg / (sma * sma * sma))
        // A new conic with epoch tt is built on every call, so positions are always evaluated at
        // their own epoch.
        val conic = Conic.fromKeplerElements(sma, e, i, peri, asc, me, garg, tt)
        return conic as EllipticConic
    }

    fun getHeliocentricPos(tt: DateTime): Vector3? {
        return GetOsculatingConic(tt).getPos(tt)
    }

    fun getGeocentricPos(tt: DateTime): Vector3? {
        // A fresh Earth instance is made per call. For Earth itself, pos1 equals pos2 and the
        // result is a zero vector.
        val earth = Planet(3) // Earth

        val pos1 = getHeliocentricPos(tt)
        val pos2 = earth.getHeliocentricPos(tt)

        // The difference points from Earth to the planet and is rotated into the equatorial frame.
        return pos1!!.subtract(pos2).rotateAboutXAxis(OBLIQUITY_2000)
    }

    /** Calculate apparent magnitude of planet. */
    fun getApparentMag(tt: DateTime): Float {
        // rotated to the equatorial frame of getGeocentricPos
        val planetToSunVector = getHeliocentricPos(tt)!!.rotateAboutXAxis(OBLIQUITY_2000).scale(-1.0)
        // Negating the geocentric vector gives the direction from the planet to Earth.
        val planetToEarthVector = getGeocentricPos(tt)!!.scale(-1.0)
        // Squared distances in AU^2
        val planetToSunDistanceSquared = planetToSunVector.magnitudeSquared() / (AU * AU)
        // Dividing by AU squared puts the log term below in AU.
        val planetToEarthDistanceSquared = planetToEarthVector.magnitudeSquared() / (AU * AU)
        // Dividing by DEGTORAD gives degrees, which the phase formulas below expect.
        val phaseAngle = planetToSunVector.angleBetween(planetToEarthVector) / DEGTORAD

        // Earth, Neptune and Pluto (indexes 2, 7 and 8) have no case and keep 0.
        var phaseFactor = 0.0

        // Add phase angle factor where available
        when (m_Index) {
            0 -> { // Mercury
                // For example, a phase angle of 50° gives x = 0.5 and phaseFactor = 1.9 - 0.6825 +
                // 0.25 = 1.4675.
                val x = phaseAngle / 100.0
                phaseFactor = 3.8 * x - 2.73 * x * x + 2.0 * x * x * x
            }
            1 -> { // Venus
                val x = phaseAngle / 100.0
                phaseFactor = 0.09 * x + 2.39 * x * x - 0.65 * x * x * x
            }
            3 -> { // Mars
                phaseFactor = 0.016 * phaseAngle
            }
            4 -> { // Jupiter
                phaseFactor = 0.005 * phaseAngle
            }
            5 -> { // Saturn
                // Only the absolute sub-Earth latitude matters, so both hemispheres give the same
                // term.
                val sinLat = Math.sin(Math.abs(getSubEarthLatitude(tt)))
                phaseFactor = 0.044 * phaseAngle - 2.6 * sinLat + 1.25 * sinLat * sinLat
            }
            6 -> { // Uranus
                phaseFactor = 0.0028 * phaseAngle
            }
        }

        // 2.5·log10(r²Δ²) equals 5·log10(rΔ). With r = 1.5 AU and Δ = 0.5 AU it adds about -0.625;
        // for Mars that gives -1.52 - 0.625 ≈ -2.145 before the phase term.
        return (m_StandardMagnitudes[m_Index] +
            Math.log10(planetToSunDistanceSquared * planetToEarthDistanceSquared) * 2.5 + phaseFactor).toFloat()
    }

    // The latitude of the Earth as viewed from the planet
    fun getSubEarthLatitude(tt: DateTime): Double {
        // This is a unit vector from the planet toward Earth.
        val pos = getGeocentricPos(tt)!!.scale(-1.0).normalize()
        val north = getNorthPole(tt)

        // The latitude is π/2 minus the angle between the pole and the Earth direction. A pole at
        // 90° from that direction gives 0.
        return Math.PI / 2.0 - Math.acos(north.dotProduct(pos))
    }

    // Where does the north pole of the planet point at the given time
    fun getNorthPole(tt: DateTime): Vector3 {
        val t = Time.GetCenturiesSinceJ2000(tt)
        var right: Double
        var decl: Double

        // Pole right ascension and declination are in degrees, some with slow drift in t. Earth
        // (index 2) falls to else, with the pole at declination 90.
        when (m_Index) {
            0 -> { // Mercury
                right = 281.01 - 0.033 * t
                decl = 61.45 - 0.005 * t
            }
            1 -> { // Venus
                right = 272.72
                decl = 67.15
            }
            3 -> { // Mars
                right = 317.681 - 0.108 * t
                decl = 52.886 - 0.061 * t
            }
            4 -> { // Jupiter
                right = 268.05 - 0.009 * t
                decl = 64.49 - 0.003 * t
            }
            5 -> { // Saturn
                right = 40.58 - 0.036 * t
                decl = 83.54 - 0.004 * t
            }
            6 -> { // Uranus
                right = 257.43
                decl = -15.10
            }
            7 -> { // Neptune
                // Neptune's pole moves periodically with the angle N, which grows with t.
                val N = (357.85 + 52.316 * t) * DEGTORAD
                right = 299.36 + 0.07 * Math.sin(N)
                decl = 43.46 - 0.51 * Math.cos(N)
            }
            8 -> { // Pluto
                right = 313.02
                decl = 9.09
            }
            else -> { // Earth
                right = 0.0
                decl = 90.0
            }
        }

        return Vector3(right * DEGTORAD, decl * DEGTORAD)
    }
}
