/*
 * Models an observing site on an ellipsoidal Earth and searches for satellite passes over it. The
 * constructor computes the site's Earth-fixed position, zenith vector and east-north-up rotation
 * once. Each later elevation test rotates an orbit position by -Earth.gha(t) about the z axis,
 * subtracts the site position and projects onto the zenith vector. computePasses advances a shared
 * clock in five-minute steps, keeps a next-try time for each satellite, and passes any satellite
 * above the horizon to computePass. computePass brackets the pass by fitting parabolas through
 * three samples per interval with quad, then applies minimum-elevation, completeness and sunlight
 * filters before it builds a Pass.
 */
package com.lanvodex.astro

import com.lanvodex.astro.Constants.DEGTORAD

/**
 * Latitude and longitude arrive in degrees and are stored in radians; _altitude is kept as given
 * and enters the radius only after scaling by 0.001.
 */
class GroundStation(latitude: Double, longitude: Double, _altitude: Double) {
    private val _altitude: Double = _altitude
    private val _latitude: Double = DEGTORAD * latitude
    private val _longitude: Double = DEGTORAD * longitude
    private val _xy: Double
    private val _zenithVector: Vector3
    val positionVector: Vector3
    private val _radius: Double
    private val _sinGeocentricLat: Double
    private val _cosGeocentricLat: Double
    val geographicToTopocentricMatrix: Matrix

    init {
        val _sinLongitude: Double = Math.sin(_longitude)
        val _cosLongitude: Double = Math.cos(_longitude)
        val _sinLatitude: Double = Math.sin(_latitude)
        val _cosLatitude: Double = Math.cos(_latitude)
        // Serves as e² in the prime-vertical radius below, formed as (2 − k)·k with the literal as
        // k.
        val _e2: Double = (2.0 - 0.0033528131778969143) * 0.0033528131778969143
        // The scaled altitude is added to Earth.RADIUS before the division, so the latitude factor
        // scales it too; at the equator the divisor is 1 and _n is Earth.RADIUS plus
        // altitude·0.001.
        val _n: Double = (_altitude * 0.001 + Earth.RADIUS) / Math.sqrt(1.0 - _e2 * _sinLatitude * _sinLatitude)
        // _xy is the distance from the polar axis; z is shrunk by (1 − e²), so at a pole (sin = 1)
        // z = _n·(1 − e²).
        _xy = _cosLatitude * _n
        val _z: Double = _n * _sinLatitude * (1.0 - _e2)
        // Built by Vector3's two-argument constructor from longitude and latitude; getElevSine and
        // the one-argument getSunElev project onto it as the local up direction.
        _zenithVector = Vector3(_longitude, _latitude)
        // Earth-fixed Cartesian site position, subtracted from rotated satellite positions in
        // getElevSine and convertGeocentricToTopocentricPos.
        positionVector = Vector3((_xy * _cosLongitude), (_xy * _sinLongitude), _z)
        _radius = positionVector.magnitude()
        _sinGeocentricLat = positionVector.z / _radius
        _cosGeocentricLat = _xy / _radius
        // In the order listed, the three triples are the local east, north and up unit vectors at
        // the geodetic latitude.
        geographicToTopocentricMatrix = Matrix(
            -_sinLongitude,  _cosLongitude,  0.0,
            -_sinLatitude * _cosLongitude, -_sinLatitude * _sinLongitude,  _cosLatitude,
             _cosLatitude * _cosLongitude,  _cosLatitude * _sinLongitude,  _sinLatitude
        )
    }

    /**
     * Returns passes for all satellites in the order they are found, or an empty list when sats is
     * empty. radMinElev is passed on and compared with elevation sines, while radMaxSunElev is
     * compared with the angle from getSunElev(DateTime).
     */
    fun computePasses(sats: ArrayList<Satellite>, startTime: DateTime, endTime: DateTime, radMinElev: Double, radMaxSunElev: Double, includeIncompletePasses: Boolean, magLimit: Float): ArrayList<Pass> {
        val nSats: Int = sats.size
        if (nSats < 1) {
            return ( ArrayList<Pass>() )
        }
        val passes: ArrayList<Pass> = ArrayList<Pass>()
        // The sun gate is active only when radMaxSunElev is below the literal; when it is off,
        // every step checks every satellite.
        val shouldSearchBehind: Boolean = (radMaxSunElev < 1.5707963267948966)
        // Earliest time each satellite is worth checking again; it starts at startTime and moves
        // forward after low elevations or after computePass.
        val timesToTry: Array<DateTime> = Array(nSats) { startTime }
        var timeToTry: DateTime = startTime
        while (timeToTry.dateTime < endTime.dateTime) {
            var dElev: Double
            if (shouldSearchBehind) {
                dElev = getSunElev(timeToTry)
                // When the sun is too high at the site, the step is skipped for all satellites and
                // time moves on 300000 ms.
                if ( dElev > radMaxSunElev) {
                    timeToTry = DateTime(timeToTry.dateTime.unixMillisLong + 300000L)
                    continue
                }
            }
            for (i in 0 until nSats) {
                if (timeToTry.dateTime < timesToTry.get(i).dateTime) {
                } else {
                    val sat = sats.get(i)
                    val orbit: SGP8Orbit = sat.orbit
                    val gc: Vector3? = orbit.GetPos(timeToTry)
                    dElev = getElevSine(timeToTry, gc)
                    // A low satellite is deferred: a sine below -0.707 defers it 20 minutes, and
                    // one below -0.5 defers it 10 minutes; e.g. -0.6 sets its next try to now +
                    // 600000 ms. Values from -0.5 up to 0 leave it checked every step.
                    if (dElev < -0.707) {
                        timesToTry.set(i, DateTime(timeToTry.dateTime.unixMillisLong + 1200000L))
                    } else if (dElev < -0.5) {
                        timesToTry.set(i, DateTime(timeToTry.dateTime.unixMillisLong + 600000L))
                    }
                    if (dElev > 0.0) {
                        // The !! relies on timeToTry lying in [startTime, endTime) with a positive
                        // elevation sine just measured. That rules out every null return of
                        // computePass, provided GetPos gives the same position for the same time.
                        val cpr: ComputePassResult = computePass(timeToTry, startTime, endTime, radMinElev, radMaxSunElev, sats.get(i), includeIncompletePasses, magLimit)!!
                        // Even when the pass is rejected, nextTryTime moves the satellite forward,
                        // so the same pass is not searched again.
                        timesToTry.set(i, cpr.nextTryTime)
                        if (cpr.pass != null) {
                            passes.add(cpr.pass)
                        }
                    }
                }
            }
            timeToTry = DateTime(timeToTry.dateTime.unixMillisLong + 300000L)
        }
        return ( passes )
    }
    /**
     * Expands one pass around a searchTime above the horizon: a forward sweep looks for the set
     * and a backward sweep looks for the rise. It returns null only for an invalid range or a
     * searchTime below the horizon. Otherwise pass is null when the pass is rejected, and
     * nextTryTime is then just past the forward sweep's last interval.
     */
    private fun computePass(searchTime: DateTime, startTime: DateTime, endTime: DateTime, radMinElev: Double, radMaxSunElev: Double, sat: Satellite, includeIncompletePasses: Boolean, magLimit: Float): ComputePassResult? {
        if (startTime.dateTime >= endTime.dateTime) {
            return ( null )
        }
        if (searchTime.dateTime < startTime.dateTime) {
            return ( null )
        }
        if (searchTime.dateTime > endTime.dateTime) {
            return ( null )
        }
        // One sun position, taken at searchTime, serves every sample in both sweeps.
        val gcsSun: Vector3? = Sun.getRoughPos(searchTime)
        var bestMaxSatElev: Double = getSatElev(sat, searchTime)
        if (bestMaxSatElev < 0.0) {
            return ( null )
        }
        var riseTime: DateTime? = null
        var setTime: DateTime? = null
        var bRiseFound: Boolean = false
        var bSetFound: Boolean = false
        var ceRiseTime: DateTime? = null
        var ceSetTime: DateTime? = null
        var exitShadowTime: DateTime? = null
        var enterShadowTime: DateTime? = null
        val shouldSearchBehind: Boolean = (radMaxSunElev < 1.5707963267948966)
        val orbit: SGP8Orbit = sat.orbit
        // Step in seconds, chosen from the rough perigee height: e.g. 6000 gives 200 s and 800
        // gives 30 s; a period below 0.1 or a perigee of 500 or less keeps 15 s.
        var incInterval: Double = 15.0
        val period: Double = orbit.period
        if (period < 0.1) {
        } else {
            val perigeeHeight: Double = orbit.roughPerigeeHeight
            if (perigeeHeight > 30000.0) {
                incInterval = 1000.0
            } else if (perigeeHeight > 5000.0) {
                incInterval = 200.0
            } else if (perigeeHeight > 500.0) {
                incInterval = 30.0
            }
        }
        val incMSec: Double = incInterval * 1000.0
        val halfIncMSec: Double = incMSec * 0.5
        val dStartMSec: Double = searchTime.dateTime.unixMillisDouble
        // Each forward interval runs from toTriad − half to toTriad + half; the first spans
        // searchTime to searchTime + incMSec, and its left sample is already held in satPrevElev.
        var toTriad: Double = halfIncMSec + dStartMSec
        var toTrise: Double = incMSec + dStartMSec
        val theGC: Vector3? = orbit.GetPos(searchTime)
        // sun elevations of the satellite at the left, middle and right of the current interval
        var sunElevLeft: Double = 0.0
        var sunElevMid: Double = 0.0
        var sunElevRight: Double = 0.0
        if (shouldSearchBehind) {
            sunElevLeft = getSunElev(theGC, gcsSun)
        }
        // Saved so the backward sweep can start with the sun value at searchTime as its right
        // sample.
        val sunElevStart: Double = sunElevLeft
        var satPrevElev: Double = bestMaxSatElev
        // tMaxElev follows the best raw sample; after both sweeps the refined peak replaces it if
        // that peak is at least as high.
        var tMaxElev: DateTime = searchTime
        // peak found by interpolating between samples
        var quadMaxElevTime: DateTime = searchTime
        var quadMaxElev: Double = bestMaxSatElev
        // Vertex offsets are accepted in [-0.6·incMSec, 0.6·incMSec), a little wider than the
        // interval's half-width of 0.5·incMSec, so a peak just past an edge is still refined.
        val minXe: Double = -incMSec * 0.6
        // search forwards until the satellite sets
        while (true) {
            val gctMid: DateTime = DateTime(toTriad.toLong())
            val gcsMid: Vector3? = orbit.GetPos(gctMid)
            val dMid: Double = getElevSine(gctMid, gcsMid)
            if (dMid > bestMaxSatElev) {
                tMaxElev = gctMid
                bestMaxSatElev = dMid
            }
            if (shouldSearchBehind) {
                sunElevMid = getSunElev(gcsMid, gcsSun)
            }
            val gctNext: DateTime = DateTime(toTrise.toLong())
            val gcsNext: Vector3? = orbit.GetPos(gctNext)
            val dRight: Double = getElevSine(gctNext, gcsNext)
            if (dRight > bestMaxSatElev) {
                bestMaxSatElev = dRight
                tMaxElev = gctNext
            }
            if (shouldSearchBehind) {
                sunElevRight = getSunElev(gcsNext, gcsSun)
            }
            // quad returns offsets relative to the middle sample, so absolute times are toTriad
            // plus the offset.
            val qResults: QuadResults = quad(satPrevElev, dMid, dRight, halfIncMSec)
            if (qResults.rootCount == 1) {
                // One crossing with the left sample above zero is a set; e.g. samples 0.1, 0.02,
                // -0.05 with delta 1 give a single root at +0.27, between the middle and right
                // samples.
                if (satPrevElev > 0.0) {
                    setTime = DateTime((toTriad + qResults.xRoot1).toLong())
                    bSetFound = true
                }
            }
            if (qResults.xe >= minXe) {
                if (qResults.xe < 0.6 * incMSec) {
                    if (qResults.ye > 0.0) {
                        quadMaxElevTime = DateTime((toTriad + qResults.xe).toLong())
                        // Each accepted vertex is re-evaluated as a real elevation, and a later
                        // accepted vertex overwrites an earlier one, across both sweeps.
                        quadMaxElev = getSatElev(sat, quadMaxElevTime)
                    }
                }
            }
            // Shifting every sample by radMinElev turns quad's roots into threshold crossings. A
            // single root is a rise if the left sample was below the threshold and a set
            // otherwise; two roots with a non-negative vertex mean a rise and a set inside one
            // interval.
            val ceResults: QuadResults = quad(satPrevElev - radMinElev, dMid - radMinElev, dRight - radMinElev, incMSec * 0.5)
            if (ceResults.rootCount == 1) {
                if (satPrevElev - radMinElev < 0.0) {
                    ceRiseTime = DateTime((toTriad + ceResults.xRoot1).toLong())
                } else {
                    ceSetTime = DateTime((toTriad + ceResults.xRoot1).toLong())
                }
            } else if ((ceResults.rootCount == 2) && (ceResults.ye >= 0.0)) {
                ceRiseTime = DateTime((toTriad + ceResults.xRoot1).toLong())
                ceSetTime = DateTime((toTriad + ceResults.xRoot2).toLong())
            }
            if (shouldSearchBehind) {
                // A root in the sun-limb angle marks a shadow boundary: a negative left value
                // means the satellite leaves shadow here, otherwise it enters shadow.
                val sunElevResults: QuadResults = quad(sunElevLeft, sunElevMid, sunElevRight, halfIncMSec)
                if (sunElevResults.rootCount == 1) {
                    if (sunElevLeft < 0.0) {
                        exitShadowTime = DateTime((toTriad + sunElevResults.xRoot1).toLong())
                    } else {
                        enterShadowTime = DateTime((toTriad + sunElevResults.xRoot1).toLong())
                    }
                }
            }
            toTriad += incMSec
            // The next interval reuses this one's right sample as its left sample, so each step
            // computes only two new positions.
            toTrise = toTriad + halfIncMSec
            if (shouldSearchBehind) {
                sunElevLeft = sunElevRight
            }
            // Stops once the next middle reaches endTime or a set has been found.
            if (!(toTriad < endTime.dateTime.unixMillisLong) || bSetFound) {
                break
            }
            satPrevElev = dRight
        }
        // Right edge of the next unsampled interval, returned as the retry time when no pass is
        // produced.
        val gttg: DateTime = DateTime(toTrise.toLong())
        // search backwards until the satellite rises
        var toTriadEarlier: Double = dStartMSec - halfIncMSec
        var toTriseEarlier: Double = dStartMSec - incMSec
        var satNextElev: Double = getSatElev(sat, searchTime)
        sunElevRight = sunElevStart
        while (true) {
            val gctMid: DateTime = DateTime(toTriadEarlier.toLong())
            val gcsMid: Vector3? = orbit.GetPos(gctMid)
            val dMid: Double = getElevSine(gctMid, gcsMid)
            if (dMid > bestMaxSatElev) {
                tMaxElev = gctMid
                bestMaxSatElev = dMid
            }
            if (shouldSearchBehind) {
                sunElevMid = getSunElev(gcsMid, gcsSun)
            }
            val gctRise: DateTime = DateTime(toTriseEarlier.toLong())
            val gcRise: Vector3? = orbit.GetPos(gctRise)
            val dLeft: Double = getElevSine(gctRise, gcRise)
            if (dLeft > bestMaxSatElev) {
                bestMaxSatElev = dLeft
                tMaxElev = gctRise
            }
            if (shouldSearchBehind) {
                sunElevLeft = getSunElev(gcRise, gcsSun)
            }
            val qResults: QuadResults = quad(dLeft, dMid, satNextElev, halfIncMSec)
            if (qResults.rootCount == 1) {
                // When sweeping backwards, a single crossing whose earlier sample is below zero is
                // the rise.
                if (dLeft < 0.0) {
                    riseTime = DateTime((toTriadEarlier + qResults.xRoot1).toLong())
                    bRiseFound = true
                }
            }
            if (qResults.xe >= minXe) {
                if (qResults.xe < 0.6 * incMSec) {
                    if (qResults.ye > 0.0) {
                        quadMaxElevTime = DateTime((toTriadEarlier + qResults.xe).toLong())
                        quadMaxElev = getSatElev(sat, quadMaxElevTime)
                    }
                }
            }
            val ceResults2: QuadResults = quad(dLeft - radMinElev, dMid - radMinElev, satNextElev - radMinElev, incMSec * 0.5)
            if (ceResults2.rootCount == 1) {
                if (dLeft - radMinElev < 0.0) {
                    ceRiseTime = DateTime((toTriadEarlier + ceResults2.xRoot1).toLong())
                } else {
                    ceSetTime = DateTime((toTriadEarlier + ceResults2.xRoot1).toLong())
                }
            } else if (ceResults2.rootCount == 2) {
                if (ceResults2.ye >= 0.0) {
                    ceRiseTime = DateTime((toTriadEarlier + ceResults2.xRoot1).toLong())
                    ceSetTime = DateTime((toTriadEarlier + ceResults2.xRoot2).toLong())
                }
            }
            // Computed at every step but used only when the sun gate is active.
            val sunVec: QuadResults = quad(sunElevLeft, sunElevMid, sunElevRight, halfIncMSec)
            if (shouldSearchBehind && sunVec.rootCount == 1) {
                if (sunElevLeft < 0.0) {
                    exitShadowTime = DateTime((toTriadEarlier + sunVec.xRoot1).toLong())
                } else {
                    enterShadowTime = DateTime((toTriadEarlier + sunVec.xRoot1).toLong())
                }
            }
            toTriadEarlier -= incMSec
            toTriseEarlier = toTriadEarlier - halfIncMSec
            if (shouldSearchBehind) {
                sunElevRight = sunElevLeft
            }
            // Stops once the middle reaches startTime or earlier, or once the rise has been found.
            if (!(toTriadEarlier > startTime.dateTime.unixMillisLong) || bRiseFound) {
                break
            }
            satNextElev = dLeft
        }
        if (!(quadMaxElev < bestMaxSatElev)) {
            bestMaxSatElev = quadMaxElev
            tMaxElev = quadMaxElevTime
        }
        // As in the threshold fits, radMinElev is compared here with an elevation sine.
        if (bestMaxSatElev < radMinElev) {
            return ComputePassResult(null, gttg)
        }
        // A pass is incomplete when either threshold crossing is missing, for instance when a
        // sweep stopped at startTime or endTime before reaching it.
        if (!includeIncompletePasses && (ceRiseTime == null || ceSetTime == null)) {
            return ComputePassResult(null, gttg)
        }
        // Shadow checks run only when both threshold crossings are known. An exit after the
        // threshold set, or an entry before the threshold rise, rejects the pass; an exit before
        // the rise or an entry after the set lies outside the window and is discarded.
        if (shouldSearchBehind) {
            if (exitShadowTime == null) {
            } else {
                if (ceSetTime == null) {
                } else {
                    if (ceRiseTime == null) {
                    } else {
                        if (exitShadowTime.dateTime > ceSetTime.dateTime) {
                            return ComputePassResult(null, gttg)
                        }
                        if (exitShadowTime.dateTime < ceRiseTime.dateTime) {
                            exitShadowTime = null
                        }
                    }
                }
            }
            if (enterShadowTime == null) {
            } else {
                if (ceSetTime == null) {
                } else {
                    if (ceRiseTime == null) {
                    } else {
                        if (enterShadowTime.dateTime < ceRiseTime.dateTime) {
                            return ComputePassResult(null, gttg)
                        }
                        if (enterShadowTime.dateTime > ceSetTime.dateTime) {
                            enterShadowTime = null
                        }
                    }
                }
            }
            // With no shadow boundary left inside the window, the sun-limb angle at the peak
            // decides, and a negative value rejects the pass.
            if (exitShadowTime == null) {
                if (enterShadowTime == null) {
                    if (getSunElev(orbit.GetPos(tMaxElev), gcsSun) < 0.0) {
                        return ComputePassResult(null, gttg)
                    }
                }
            }
        }
        val pass: Pass = Pass()
        pass.groundStation = this
        pass.satellite = sat
        // riseTime and setTime are horizon crossings, separate from the threshold crossings in
        // ceRiseTime and ceSetTime; any that were not found stay unset on the Pass.
        if (riseTime != null) {
            pass.riseTime = riseTime
        }
        val nextTryTime: DateTime
        if (setTime != null) {
            pass.setTime = setTime
            // The satellite resumes 1800000 ms after its set; without a set, endTime + 1000 ms
            // puts its next try past the end of the outer loop.
            nextTryTime = DateTime(setTime.dateTime.unixMillisLong + 1800000L)
        } else {
            nextTryTime = DateTime(endTime.dateTime.unixMillisLong + 1000L)
        }
        if (ceRiseTime != null) {
            pass.ceRiseTime = ceRiseTime
        }
        if (ceSetTime != null) {
            pass.ceSetTime = ceSetTime
        }
        if (exitShadowTime != null) {
            pass.exitShadowTime = exitShadowTime
        }
        if (enterShadowTime != null) {
            pass.enterShadowTime = enterShadowTime
        }
        pass.maxElevTime = tMaxElev
        return ComputePassResult(pass, nextTryTime)
    }

    /**
     * Sun angle above the Earth's limb as seen from the satellite: π minus the limb radius
     * asin(RADIUS/|sat|) minus the sun-satellite angle. Negative means the sun is hidden. E.g. at
     * |sat| = 2·RADIUS, shadow starts when the angle passes 150°.
     */
    private fun getSunElev(correctedSatPos: Vector3?, correctedSunPos: Vector3?) : Double {
        var angle : Double = correctedSunPos!!.angleBetween(correctedSatPos);
        return Math.PI - Math.asin(Earth.RADIUS / correctedSatPos!!.magnitude()) - angle
    }
    /**
     * The sun vector is rotated into the Earth-fixed frame by -Earth.gha and projected on
     * _zenithVector, and the result is returned as an angle through asin.
     */
    private fun getSunElev(theTime: DateTime) : Double {
        var gcsSun : Vector3 = Sun.getRoughPos(theTime)!!;
        gcsSun = gcsSun.rotateAboutZAxis(-Earth.gha(theTime))
        return Math.asin( gcsSun.dotProduct(_zenithVector) )
    }
    /**
     * Rotates an orbit position into the Earth-fixed frame, forms the unit line of sight from the
     * site and returns its projection on _zenithVector, which callers treat as the elevation sine
     * (0 at the horizon).
     */
    private fun getElevSine(t: DateTime, pos: Vector3?): Double {
        var tvGc: Vector3 = pos!!.rotateAboutZAxis(-Earth.gha(t))
        tvGc = tvGc.subtract(positionVector)
        tvGc = tvGc.normalize()
        return ( tvGc.dotProduct(_zenithVector) )
    }
    private fun getSatElev(sat: Satellite, time: DateTime): Double {
        return getElevSine(time, sat.orbit.GetPos(time))
    }
    /**
     * Uses the same rotation and subtraction as getElevSine but keeps the length, then applies the
     * east-north-up rows.
     */
    fun convertGeocentricToTopocentricPos(utc: DateTime, geocentricPos: Vector3?): Vector3 {
        var gsGEI_TrueEquator: Vector3 = geocentricPos!!.rotateAboutZAxis(-Earth.gha(utc))
        var gsStationRelativeGEI: Vector3 = gsGEI_TrueEquator.subtract(positionVector)
        return geographicToTopocentricMatrix.multiply(gsStationRelativeGEI)
    }
    /**
     * pass is null when nothing is reported; nextTryTime is always present and tells computePasses
     * when to check this satellite again.
     */
    data class ComputePassResult(val pass:Pass? = null, val nextTryTime: DateTime)
    /**
     * xRoot1, xRoot2 and xe are offsets from the middle sample; when rootCount is 1, the in-range
     * root is in xRoot1.
     */
    inner class QuadResults {
        var rootCount: Int = 0
        var xRoot1: Double = 0.0
        var xRoot2: Double = 0.0
        var xe: Double = 0.0
        var ye: Double = 0.0
    }
    /**
     * Fits y = a·x² + b·x + c through (−delta_x, y_minus), (0, y_0), (delta_x, y_plus) and counts
     * roots inside [−delta_x, delta_x]. E.g. −1, 1, −1 with delta_x 1 gives a = −2, b = 0, vertex
     * (0, 1) and roots ±0.707, so rootCount is 2.
     */
    fun quad(y_minus: Double, y_0: Double, y_plus: Double, delta_x: Double) : QuadResults {
        var results: QuadResults = QuadResults()
        results.rootCount = 0
        val a: Double = (0.5 * (y_minus + y_plus) - y_0) / (delta_x * delta_x)
        val b: Double = 0.5 * (y_plus - y_minus) / delta_x
        var c: Double = y_0
        results.xe = -b / (2.0 * a)
        results.ye = c + results.xe * (b + a * results.xe)
        val d: Double = b * b - 4.0 * a * c
        // With no real roots, rootCount and both root fields stay 0.
        if (d < 0.0) {
            return ( results )
        }
        // Dividing by |a| keeps xRoot1 ≤ xRoot2 whichever way the parabola opens. Collinear
        // samples make a zero, which gives infinite or NaN offsets that count as no root.
        val dRoot: Double = 0.5 * Math.sqrt(d) / Math.abs(a)
        results.xRoot1 = results.xe - dRoot
        results.xRoot2 = results.xe + dRoot
        if (Math.abs(results.xRoot1) <= delta_x) {
            results.rootCount++
        }
        if (Math.abs(results.xRoot2) <= delta_x) {
            results.rootCount++
        }
        // If the lower root lies left of the interval, the upper root is copied into xRoot1, so a
        // single in-range root can always be read there.
        if (results.xRoot1 < -delta_x) {
            results.xRoot1 = results.xRoot2
        }
        return ( results )
    }
}
