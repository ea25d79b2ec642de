/*
 * Adds elliptic-orbit results to Conic: the period from m_MDot, the apoapsis radius a(1 + e), and
 * conversion from true to mean anomaly through the eccentric anomaly.
 */
package com.lanvodex.astro

import com.lanvodex.astro.Constants.TWOPI

class EllipticConic : Conic() {
    public val period: Double get () = ( TWOPI / m_MDot )
    public fun GetApoapsisRadius() : Double = m_a * ( 1 + m_e )
    protected override fun trueToMean (ta: Double) : Double {
        // make numerator and denominator from true anomaly
        val x : Double = Math.cos ( ta ) + m_e
        val y : Double = Math.sin ( ta ) * Math.sqrt(1 - m_e * m_e)
        // atan2 keeps E in the same half-plane as the true anomaly, and Kepler's equation then
        // gives M, with negative values wrapped into [0, 2π).
        val E : Double = Math.atan2 ( y, x )
        var MA : Double = E - m_e * Math.sin(E)
        if ( MA < 0 ) {
            MA += TWOPI
        }
        return ( MA )
    }
}
