package com.lanvodex.astro

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.atanh
import kotlin.math.log10
import kotlin.math.sinh
import kotlin.math.sqrt
import kotlin.math.tan

// Expected values come from an independent script run once outside the repo
// (`cd /tmp && npm install satellite.js` (7.1.0), then `node ref.js`): satellite.js SGP4 for the ISS,
// Meeus' low-precision Sun, IAU 1982 GMST. A visible pass there is every second with the ISS above 10°,
// the ISS sunlit and the observer's Sun below -6°; its high point is the culmination. Output, times UTC:
//   pass start 2020-10-29T03:23:28 high 03:21:43 end 03:24:42
//   pass start 2020-10-29T04:56:25 high 04:58:17 end 05:01:39
//   pass start 2020-10-30T04:10:42 high 04:10:31 end 04:13:53
//   ISS at 2020-10-29T04:57:00 az 255.82 el 35.18 h 410.7 km v 7.664 km/s
//   Sun at 2020-10-30T11:15:00 el 25.14, at 23:15:00 el -53.32
//   Sirius (6.7525 h, -16.7161°) at 2020-10-30T04:00:00 el 22.30
class AstroLibTest {
    private val tle = "1 25544U 98067A   20304.23227876  .00001775  00000-0  39881-4 0  9999" +
        "2 25544  51.6470  40.2525 0001690  73.6295 328.1896 15.49354294252957"

    // DLR Cologne, epoch of the TLE 2020-10-30 05:34 UTC
    private val astro = AstroLib().apply {
        setIssTwolines(tle)
        setUserLocation(50.85, 7.12)
    }

    /**
     * Compares in seconds with a 60 s tolerance. A null time fails with a NullPointerException
     * rather than an assertion.
     */
    private fun assertNear(expectedMillis: Long, actual: DateTime?) =
        assertEquals(expectedMillis / 1000.0, actual!!.unixMillis / 1000.0, 60.0)

    @Test
    fun issPassesMatchSgp4Reference() {
        // The window spans 29 hours (104 400 000 ms) and must hold exactly the three reference
        // passes.
        val passes = astro.computeISSPasses(DateTime(1603929600000L), DateTime(1604034000000L))
        // Each row is start, high point, end in Unix millis, in the order the passes are returned.
        val expected = listOf(
            listOf(1603941808000L, 1603941703000L, 1603941882000L),
            listOf(1603947385000L, 1603947497000L, 1603947699000L),
            listOf(1604031042000L, 1604031031000L, 1604031233000L))
        assertEquals(expected.size, passes.size)
        passes.zip(expected).forEach { (pass, times) ->
            assertNear(times[0], pass.startTime)
            assertNear(times[1], pass.highPointTime)
            assertNear(times[2], pass.endTime)
        }
        // a search that starts with the ISS 70° up, 20 s before its high point, still finds that high point
        val high = astro.computeISSPasses(DateTime(1603947477000L), DateTime(1604034000000L)).first().highPointTime!!
        // 5 s tolerance, tighter than assertNear's 60 s.
        assertEquals(1603947497.0, high.unixMillis / 1000.0, 5.0)
        // no passes before the observer's location is known
        assertTrue(AstroLib().apply { setIssTwolines(tle) }.computeISSPasses(DateTime(1603929600000L), DateTime(1604034000000L)).isEmpty())
    }

    @Test
    fun issPositionHeightAndSpeed() {
        // This is the reference's ISS sample time.
        val time = DateTime(1603947420000L)
        val position = astro.getTopographicISSPosition(time)
        assertEquals(255.82, position.azimuthInDegrees, 1.0)
        assertEquals(35.18, position.elevationInDegrees, 1.0)
        // Ranges rather than points: height around the reference's 410.7 km, speed around 7.664
        // km/s.
        assertTrue(astro.getIssHeight(time) in 400.0..430.0)
        assertTrue(astro.getIssSpeed(time) in 7.6..7.7)
        // A TLE padded with NULs as App.updateTLE stores it gives the same orbit
        val padded = AstroLib().apply { setIssTwolines(tle.substring(0, 68).padEnd(69, '\u0000') + tle.substring(69)) }
        assertEquals(astro.getIssHeight(time), padded.getIssHeight(time), 1e-9)
    }

    private fun elevation(name: String, millis: Long) =
        astro.getHeavenlyBodies(DateTime(millis)).first { it.name() == name }.position().elevationInDegrees

    @Test
    fun sunAndSiriusElevation() {
        // Right ascension in hours, declination in degrees, magnitude as Float.
        astro.addStar("Sirius", 6.7525, -16.7161, -1.46f)
        assertEquals(25.14, elevation("Sun", 1604056500000L), 1.0)
        assertEquals(-53.32, elevation("Sun", 1604099700000L), 1.0)
        assertEquals(22.30, elevation("Sirius", 1604030400000L), 1.0)
    }

    // Meeus, Astronomical Algorithms, examples 47.a (Moon, 1992-04-12 0h) and 41.a (Venus, 1992-12-20 0h:
    // r 0.724604 AU, distance 0.910947 AU, phase angle 72.96°, here in the app's magnitude formula)
    @Test
    fun moonLatitudeAndVenusMagnitude() {
        // The rotation angle of 0.40909280420293637 rad is about 23.44°.
        val moon = Moon.getRoughPos(DateTime(703036800000L)).rotateAboutXAxis(-0.40909280420293637)
        assertEquals(-3.229126, Math.toDegrees(moon.latitude()), 0.001)
        // Phase angle 72.96° divided by 100, as the polynomial takes it.
        val x = 0.7296
        // 0.724604 × 0.910947 ≈ 0.66008 and 5·log10 of it ≈ -0.902, so the expected magnitude ≈
        // -4.11.
        val venus = -4.29 + 0.09 * x + 2.39 * x * x - 0.65 * x * x * x + 5 * log10(0.724604 * 0.910947)
        assertEquals(venus, Planet(2).getApparentMag(DateTime(724809600000L)).toDouble(), 0.02)
    }

    @Test
    fun hyperbolicConicKeepsToItsOrbit() {
        // eccentricity 2, periapsis 7000 km around the Earth, 1000 s after periapsis
        val mu = 398600.4418
        // DateTime(0) is periapsis. 1 000 000 ms later is the 1000 s of the comment above.
        val position = Conic.fromPeriapsisElements(7000.0, 2.0, 0.0, 0.0, 0.0, mu, DateTime(0L)).getPos(DateTime(1_000_000L))
        val trueAnomaly = Math.atan2(position.y, position.x)
        // Conic r = p / (1 + e·cos ν) with p = q(1 + e) = 7000 × 3 = 21000 km.
        assertEquals(7000.0 * 3 / (1 + 2 * Math.cos(trueAnomaly)), position.magnitude(), 1e-6)
        // tanh(H/2) = sqrt((e − 1)/(e + 1))·tan(ν/2), which is sqrt(1/3) for e = 2.
        val hypAnom = 2 * atanh(sqrt(1 / 3.0) * tan(trueAnomaly / 2))
        // Kepler's equation e·sinh H − H = n·t. With |a| = q/(e − 1) = 7000 km, n·t =
        // sqrt(μ/7000³)·1000 ≈ 1.078.
        assertEquals(sqrt(mu / (7000.0 * 7000.0 * 7000.0)) * 1000, 2 * sinh(hypAnom) - hypAnom, 1e-9)
    }
}
