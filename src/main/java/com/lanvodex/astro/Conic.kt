package com.lanvodex.astro

import com.lanvodex.astro.Constants.TWOPI
import kotlin.math.asinh
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/// Defines a conic path of an object orbiting another object.  No assumption is made
/// as to what is orbiting what.  The central objects mass is assumed to dominate the
/// system.

abstract class Conic() 
{
    protected var m_GM = 0.0 // gravtational mass of central object

    // Details of conic
    protected var m_a = 0.0 // Semi-major axis
    protected var m_rp =0.0 // Periapsis radius
    protected var m_e =0.0 // Eccentricity
    protected var m_i =0.0 // Inclination
    protected var m_Node =0.0 // Right Ascension of ascending node
    protected var m_ArgP =0.0 // Argument of periapsis

    protected var m_MDot =0.0 // Mean angular velocity
    protected var m_tp: DateTime? = null // Time of perigee  
    // Matrix to convert orbital coords to the reference frame
    protected var m_OrbitToRefMatrix: Matrix? = null

    fun getPos(t: DateTime): Vector3
    {
        val posVels = GetPosVelInOrbitalCoords(t)
        return m_OrbitToRefMatrix!!.multiply(posVels[0])
    }

    private fun getEccAnom(m: Double): Double
    {
        // IEEERemainder gives a value in [-π, π], so adding 2π to negatives leaves it in [0, 2π).
        var meanAnom = IEEERemainder(m, TWOPI)
        if (meanAnom < 0.0) meanAnom += TWOPI
        // Orbits with e of 0.8 or more start from π, where Newton iteration on Kepler's equation
        // converges reliably.
        var E = if (m_e < 0.8)
            meanAnom
        else
            Math.PI
        var dM = E - m_e * sin(E) - meanAnom
        var cIters = 0
        // Newton iteration on Kepler's equation
        while (Math.abs(dM) > 1e-10 && cIters < 30)
        {
            E -= dM / (1 - m_e * Math.cos(E))
            dM = E - m_e * Math.sin(E) - meanAnom
            ++cIters
        }
        return E
    }

    protected abstract fun trueToMean(ta: Double): Double 

    private fun ellip(t: DateTime): Array<Vector3>
    {
        // Milliseconds since periapsis times 0.001 gives seconds, so with m_MDot = 0.001 rad/s,
        // 1000 s gives a mean anomaly of 1 rad.
        val eccAnom = getEccAnom(m_MDot * (t.dateTime.unixMillisLong - m_tp!!.dateTime.unixMillisLong) * 0.001)

        val position = Vector3(
            m_a * (Math.cos(eccAnom) - m_e),
            m_a * sqrt(1 - m_e * m_e) * Math.sin(eccAnom),
            0.0
        )
        // This is r / a, which scales the velocity components.
        val rad = 1 - m_e * Math.cos(eccAnom)
        val velocity = Vector3(
            -sin(eccAnom) * (m_a * m_MDot / rad),
            sqrt(1 - m_e * m_e) * cos(eccAnom) * (m_a * m_MDot / rad),
            0.0)
        return arrayOf(position, velocity)
    }

    private fun getHypAnom(m: Double): Double
    {
        // asinh(m / e) is the starting guess for Newton iteration.
        var H = asinh(m / m_e)
        var dM = m_e * Math.sinh(H) - H - m
        var cIters = 0
        // Newton iteration on the hyperbolic Kepler equation
        while (Math.abs(dM) > 1e-10 && cIters < 30)
        {
            H -= dM / (m_e * Math.cosh(H) - 1)
            dM = m_e * Math.sinh(H) - H - m
            ++cIters
        }
        return H
    }

    private fun hyperb(t: DateTime): Array<Vector3>
    {
        val hypAnom = getHypAnom(m_MDot * (t.dateTime.unixMillisLong - m_tp!!.dateTime.unixMillisLong) * 0.001)

        // m_a is negative for a hyperbola
        val position = Vector3(
            m_a * (Math.cosh(hypAnom) - m_e),
            -m_a * sqrt(m_e * m_e - 1) * Math.sinh(hypAnom),
            0.0
        )
        // With m_a negative, this equals r / |a|.
        val rad = m_e * Math.cosh(hypAnom) - 1
        val velocity = Vector3(
            Math.sinh(hypAnom) * (m_a * m_MDot / rad),
            -sqrt(m_e * m_e - 1) * Math.cosh(hypAnom) * (m_a * m_MDot / rad),
            0.0)
        return arrayOf(position, velocity)
    }


    private fun GetPosVelInOrbitalCoords(t: DateTime): Array<Vector3>
    {
        // e below 1 uses the elliptical formulas; e of 1 or more uses the hyperbolic ones.
        return if (m_e < 1.0) ellip(t) else hyperb(t)
    }


    /// Factory functions returning a Conic from Keplerian or periapsis elements.
    ///
    /// Arguments:
    /// <code>
    /// semiMajorAxis      Semi-major axis (positive/negative for ellipse/hyperbola)
    /// eccentricity       Eccentricity (measure of how elliptic the orbit is)
    /// Inclination        Inclination in radians
    /// argumentOfPeriapsis      Argument of periapsis in radians (omega)
    /// ascendingNode    Longitude of ascending node (capital omega)
    /// meanAnomaly       Mean anomaly in radians
    /// mu   		Gravitational parameter (GM) of the central object
    /// t           Time of this condition
    /// </code>
    companion object
    {
        fun fromKeplerElements(semiMajorAxis: Double, eccentricity: Double, inclination: Double,
            argumentOfPeriapsis: Double, ascendingNode: Double, meanAnomaly: Double,
            mu: Double, t: DateTime): Conic
        {
            // Cubing |a| keeps the root real for a negative (hyperbolic) a; a = 7000 with mu =
            // 398600.5 gives about 1.078e-3 rad/s.
            val meanMotion = sqrt(mu / (semiMajorAxis * semiMajorAxis * Math.abs(semiMajorAxis)))
            val periapsisRadius = semiMajorAxis * (1 - eccentricity)
            // Periapsis time is t minus M / n seconds, converted to milliseconds.
            val tp = DateTime(t.dateTime.unixMillisLong - (1000 * meanAnomaly / meanMotion).toLong())
            return fromPeriapsisElements(periapsisRadius,eccentricity,inclination,
                argumentOfPeriapsis,ascendingNode,mu,tp)
        }

        fun fromPeriapsisElements(
            periapsisRadius: Double, eccentricity: Double, inclination: Double,
            argumentOfPeriapsis: Double, ascendingNode: Double, mu: Double,
            tp: DateTime): Conic
        {
            val rval: Conic
            if (eccentricity < 1.0)
            {
                rval = EllipticConic()
                // a = rp / (1 - e) is negative when e > 1, e.g. rp 7000 and e 1.5 give a = -14000.
                rval.m_a = periapsisRadius / (1 - eccentricity)
            }
            else
            {
                rval = HyberbolicConic()
                rval.m_a = periapsisRadius / (1 - eccentricity)
            }
            rval.m_GM = mu
            rval.m_tp = tp
            val a = rval.m_a
            rval.m_e = eccentricity
            rval.m_MDot = sqrt(mu / (a * a * Math.abs(a)))
            rval.m_i = inclination
            rval.m_ArgP = argumentOfPeriapsis
            rval.m_Node = ascendingNode
            rval.m_rp = periapsisRadius
            // Composed as node · inclination · argument of periapsis, so the periapsis rotation is
            // applied to orbital vectors first.
            rval.m_OrbitToRefMatrix = Matrix(2, ascendingNode)
                .multiply(Matrix(0, inclination))
                .multiply(Matrix(2, argumentOfPeriapsis))
            return rval
        }
    }
}
