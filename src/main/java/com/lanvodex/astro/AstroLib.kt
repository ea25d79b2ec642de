/*
 * Keeps an observer location, a list of bright stars and an ISS orbit, and answers sky questions
 * for a given time. The setters fill the private state that the compute and position methods read,
 * so they must run first. computeISSPasses and getHeavenlyBodies return empty lists when their
 * state is missing. The ISS position, height and speed methods use !! and throw instead.
 */
package com.lanvodex.astro

import com.lanvodex.astro.Constants.DEGTORAD

public class AstroLib
{
    private var _stars: MutableList<BrightStar> = mutableListOf()
    private var _issOrbit: SGP8Orbit? = null
    private var _observer: GroundStation? = null

    fun addStar(name: String, rightAscension: Double, declination: Double, magnitude: Float)
    {
        _stars.add(BrightStar(rightAscension, declination, magnitude, name))
    }

    fun setIssTwolines(twoLines: String)
    {
        _issOrbit = SGP8Orbit(twoLines)
    }

    fun setUserLocation(latitude: Double, longitude: Double)
    {
        _observer = GroundStation(latitude, longitude, 0.0)
    }

    fun computeISSPasses(startTime: DateTime, endTime: DateTime): List<IssPass>
    {
        if (_issOrbit == null || _observer == null)
            return listOf()
        val satellites = arrayListOf(Satellite("ISS", _issOrbit!!, 25544))
        // The angles are in radians: 10 and -6 degrees are converted with DEGTORAD.
        val passes = _observer!!.computePasses(satellites, startTime, endTime, 10 * DEGTORAD, -6 * DEGTORAD,
            true, 10.0f)
        return passes.map {
            // Narrows each pass to the shadow boundaries. The start is exitShadowTime when
            // present, else ceRiseTime. The end is enterShadowTime when present, else ceSetTime.
            IssPass(
                it.exitShadowTime ?:  it.ceRiseTime,
                it.enterShadowTime ?: it.ceSetTime,
                it.maxElevTime,
                it.enterShadowTime,
                it.exitShadowTime)
        }
    }

    fun getTopographicISSPosition(time: DateTime): Vector3
    {
        val observer = _observer!!
        val iss_GC = _issOrbit!!.GetPos(time)
        return observer.convertGeocentricToTopocentricPos(time, iss_GC)
    }

    fun getHeavenlyBodies(time: DateTime): List<HeavenlyBody>
    {
        if (_observer == null)
            return listOf()
        val gha = Earth.gha(time)
        // Builds one matrix from the observer's topocentric matrix and a rotation made from -gha,
        // so every body below needs a single multiply.
        val geographicToTopocentMatrix = _observer!!.geographicToTopocentricMatrix
            .multiply(Matrix(2, -gha))
        // Only the Moon has this observer vector subtracted before the transform. Stars, Sun and
        // planets are transformed directly.
        val observerGeoCCoords = _observer!!.positionVector.rotateAboutZAxis(gha)
        val rval = mutableListOf<HeavenlyBody>()
        _stars.forEach {
            rval.add(
                HeavenlyBody(
                    geographicToTopocentMatrix
                        .multiply(it.getGeocentricPosition()),
                    it.name,
                    it.getMagnitude()))
        }
        // The Sun and Moon use fixed magnitudes of -26.70 and -12.00, not values computed for the
        // time.
        rval.add(HeavenlyBody(
            geographicToTopocentMatrix.multiply(Sun.getRoughPos(time)),
            "Sun",
            -26.70f))
        rval.add(HeavenlyBody(
            geographicToTopocentMatrix.multiply( Moon.getRoughPos(time).subtract(observerGeoCCoords)),
            "Moon",
            -12.00f))
        // Each index passed to Planet is paired with the name written beside it, and each
        // magnitude is computed for the given time.
        Planet(1).also { planet ->
            rval.add(
                HeavenlyBody(
                    geographicToTopocentMatrix.multiply(planet.getGeocentricPos(time)),
                    "Mercury",
                    planet.getApparentMag(time))
            )
        }
        Planet(2).also { planet ->
            rval.add(
                HeavenlyBody(
                    geographicToTopocentMatrix.multiply(planet.getGeocentricPos(time)),
                    "Venus",
                    planet.getApparentMag(time))
            )
        }
        Planet(4).also { planet ->
            rval.add(
                HeavenlyBody(
                    geographicToTopocentMatrix.multiply(planet.getGeocentricPos(time)),
                    "Mars",
                    planet.getApparentMag(time))
            )
        }
        Planet(5).also { planet ->
            rval.add(
                HeavenlyBody(
                    geographicToTopocentMatrix.multiply(planet.getGeocentricPos(time)),
                    "Jupiter",
                    planet.getApparentMag(time))
            )
        }
        Planet(6).also { planet ->
            rval.add(
                HeavenlyBody(
                    geographicToTopocentMatrix.multiply(planet.getGeocentricPos(time)),
                    "Saturn",
                    planet.getApparentMag(time))
            )
        }
        // Reversing the list puts Saturn first and the stars last.
        rval.reverse()
        return rval
    }

    // Rotates the orbit position by -gha. This needs no observer, but the orbit must already be
    // set.
    fun getGeocentricISSPosition(time: DateTime) = _issOrbit!!.GetPos(time)!!
        .rotateAboutZAxis(-Earth.gha(time))

    // Distance from Earth's centre minus Earth.RADIUS (6378.14), in the units of the position
    // vector.
    fun getIssHeight(time: DateTime) = _issOrbit!!.GetPos(time)!!.magnitude() - Earth.RADIUS
    // Takes element 1 of the array returned by GetPosVel and returns its magnitude.
    fun getIssSpeed(time: DateTime) = _issOrbit!!.GetPosVel(time, true)[1]!!.magnitude()
}
