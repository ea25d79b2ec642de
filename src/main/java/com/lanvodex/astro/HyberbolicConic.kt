/*
 * Converts true anomaly to hyperbolic mean anomaly: it forms tanh(H) from the angle, takes atanh
 * as a logarithm, then returns e·sinh(H) − H.
 */
package com.lanvodex.astro

class HyberbolicConic : Conic() {
    protected override fun trueToMean(ta: Double): Double {
        var Msinh: Double = Math.sin(ta) * Math.sqrt(m_e * m_e - 1)
        var Mcosh: Double = Math.cos(ta) + m_e
        val esinh: Double = Msinh / Mcosh
        val kappa: Double = (esinh + 1) / (1 - esinh)
        val H: Double = 0.5 * Math.log(kappa)
        val MH: Double = m_e * Math.sinh(H)
        return ( MH - H )
    }
}
