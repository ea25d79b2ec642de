/*
 * Turns a two-line element set into position and velocity at any time. The constructor parses the
 * fixed-column text, recovers the epoch semimajor axis and mean motion, and stores the secular
 * gravity rates and the drag rates of mean motion and eccentricity in fields. GetPosVel reads only
 * those fields: it advances the mean elements by the minutes since epoch, solves Kepler's
 * equation, adds short-period terms and scales two direction vectors into km and km/s. No field
 * changes after init.
 */
package com.lanvodex.astro

import com.lanvodex.astro.Constants.DEGTORAD
import com.lanvodex.astro.Constants.TWOPI

// Orbit from NORAD two-line elements, propagated with the SGP8 model of Spacetrack Report No. 3
// (Hoots & Roehrich, 1980) and its constants. Inside: Earth radii and minutes; outside: km and km/s.

class SGP8Orbit(twoLines: String) {
    /**
     * Unix time of the element epoch in milliseconds; GetPosVel subtracts it and divides by 60000
     * to get minutes since epoch.
     */
    private val epochMillis: Double
    private val xmo: Double
    private val xnodeo: Double
    private val omegao: Double
    private val eo: Double
    private val xincl: Double
    /**
     * aodp (Earth radii) and xnodp (radians per minute) are the epoch elements with the J2 share
     * of mean motion removed; the gravity, drag and period formulas all start from them.
     */
    private val aodp: Double
    private val xnodp: Double
    private val cosi: Double
    private val sini: Double
    private val theta2: Double
    private val tthmun: Double
    private val unm5th: Double
    private val unmth2: Double
    private val xmdt1: Double
    private val xgdt1: Double
    private val xhdt1: Double
    private val xlldot: Double
    private val omgdt: Double
    private val xnodot: Double
    private val xndt: Double
    private val isimp: Boolean
    private val edot: Double
    /**
     * gamma, pp, qq, xnd, ed and ovgpp are set only when isimp is false; otherwise they stay 0.0,
     * and GetPosVel reads them only in that same case.
     */
    private var gamma = 0.0
    private var pp = 0.0
    private var qq = 0.0
    private var xnd = 0.0
    private var ed = 0.0
    private var ovgpp = 0.0

    // Period in days, height of the perigee above the equator in km
    val period: Double
        get() = TWOPI / xnodp / 1440.0
    /**
     * TWOPI / xnodp is minutes per revolution, so xnodp 0.06545 gives 96 min, about 0.0667 days;
     * perigee is aodp(1 - eo) radii from the centre, so aodp 1.1 and eo 0.001 give 0.0989 radii,
     * about 630.8 km.
     */
    val roughPerigeeHeight: Double
        get() = (aodp * (1 - eo) - 1) * XKMPER

    init {
        // Fixed columns: line 1 is [0, 69), line 2 [69, 138); NUL padding at a line's end is never read
        fun field(from: Int, to: Int) = twoLines.substring(from, to).trim().toDouble()
        // Two-digit years below 57 go to the 2000s, the rest to the 1900s.
        val year = field(18, 20).toInt()
        // The epoch day counts from 1 at the start of January 1, so day 1.5 adds 0.5 days, or
        // 43,200,000 ms, to the start of the year.
        epochMillis = com.soywiz.klock.DateTime(if (year < 57) 2000 + year else 1900 + year, 1, 1)
            .unixMillisDouble + (field(20, 32) - 1) * 86400000.0
        // B* has an implied leading decimal point: a sign column, five mantissa digits and a
        // signed exponent, so " 12345-3" becomes ".12345e-3", that is 1.2345e-4, once the spaces
        // are removed.
        val bstar = "${twoLines[53]}.${twoLines.substring(54, 59)}e${twoLines.substring(59, 61)}"
            .replace(" ", "").toDouble()
        xincl = field(77, 85) * DEGTORAD
        xnodeo = field(86, 94) * DEGTORAD
        // Eccentricity also has an implied decimal point: 0001234 becomes 0.0001234.
        eo = ("." + twoLines.substring(95, 102)).toDouble()
        omegao = field(103, 111) * DEGTORAD
        xmo = field(112, 120) * DEGTORAD
        // Revolutions per day to radians per minute: 15 rev/day gives 15 × 2π / 1440 ≈ 0.06545.
        val xno = field(121, 132) * TWOPI / 1440.0

        // Recover original mean motion and semimajor axis; ballistic coefficient from B*
        val a1 = Math.pow(XKE / xno, TOTHRD)
        cosi = Math.cos(xincl)
        theta2 = cosi * cosi
        tthmun = 3 * theta2 - 1
        val eosq = eo * eo
        val betao2 = 1 - eosq
        val betao = Math.sqrt(betao2)
        // a1 follows from Kepler's third law; del1, refined into delo at the improved axis ao, is
        // the J2 (CK2) term, and dividing it out yields aodp and xnodp.
        val del1 = 1.5 * CK2 * tthmun / (a1 * a1 * betao * betao2)
        val ao = a1 * (1 - del1 * (0.5 * TOTHRD + del1 * (1 + 134.0 / 81.0 * del1)))
        val delo = 1.5 * CK2 * tthmun / (ao * ao * betao * betao2)
        aodp = ao / (1 - delo)
        xnodp = xno / (1 + delo)
        // 0.5 × b × RHO in c0 equals B* again, so c0 scales linearly with B*.
        val b = 2 * bstar / RHO

        // Secular rates of gravity
        val po = aodp * betao2
        val pom2 = 1 / (po * po)
        sini = Math.sin(xincl)
        val sing = Math.sin(omegao)
        val cosg = Math.cos(omegao)
        val theta4 = theta2 * theta2
        unm5th = 1 - 5 * theta2
        unmth2 = 1 - theta2
        val pardt1 = 3 * CK2 * pom2 * xnodp
        val pardt2 = pardt1 * CK2 * pom2
        val pardt4 = 1.25 * CK4 * pom2 * pom2 * xnodp
        xmdt1 = 0.5 * pardt1 * betao * tthmun
        xgdt1 = -0.5 * pardt1 * unm5th
        xhdt1 = -pardt1 * cosi
        // Secular rates in radians per minute: the first-order CK2 rates plus second-order CK2
        // (pardt2) and CK4 (pardt4) terms; xlldot also includes the mean motion itself.
        xlldot = xnodp + xmdt1 + 0.0625 * pardt2 * betao * (13 - 78 * theta2 + 137 * theta4)
        omgdt = xgdt1 + 0.0625 * pardt2 * (7 - 114 * theta2 + 395 * theta4) +
            pardt4 * (3 - 36 * theta2 + 49 * theta4)
        xnodot = xhdt1 + (0.5 * pardt2 * (4 - 19 * theta2) + 2 * pardt4 * (3 - 7 * theta2)) * cosi

        // Drag: rate of change of mean motion
        val tsi = 1 / (po - S)
        val eta = eo * S * tsi
        val eta2 = eta * eta
        val psim2 = Math.abs(1 / (1 - eta2))
        val alpha2 = 1 + eosq
        val eeta = eo * eta
        val cos2g = 2 * cosg * cosg - 1
        val d5 = tsi * psim2
        val d1 = d5 / po
        val d2 = 12 + eta2 * (36 + 4.5 * eta2)
        val d3 = eta2 * (15 + 2.5 * eta2)
        val d4 = eta * (5 + 3.75 * eta2)
        val b1 = CK2 * tthmun
        val b2 = -CK2 * unmth2
        val b3 = A3COF * sini
        val c0 = 0.5 * b * RHO * QOMS2T * xnodp * aodp * Math.pow(tsi, 4.0) * Math.pow(psim2, 3.5) / Math.sqrt(alpha2)
        val c1 = 1.5 * xnodp * alpha2 * alpha2 * c0
        val c4 = d1 * d3 * b2
        val c5 = d5 * d4 * b3
        // xndt is in radians per minute squared; xndtn divides it by xnodp, giving a fractional
        // change per minute.
        xndt = c1 * ((2 + eta2 * (3 + 34 * eosq) + 5 * eeta * (4 + eta2) + 8.5 * eosq) +
            d1 * d2 * b1 + c4 * cos2g + c5 * sing)
        val xndtn = xndt / xnodp

        // With very small drag: linear in mean motion and quadratic in mean anomaly
        isimp = Math.abs(xndtn * 1440.0) < 2.16e-3
        if (isimp) {
            edot = -TOTHRD * xndtn * (1 - eo)
        } else {
            val d6 = eta * (30 + 22.5 * eta2)
            val d7 = eta * (5 + 12.5 * eta2)
            val d8 = 1 + eta2 * (6.75 + eta2)
            val c8 = d1 * d7 * b2
            val c9 = d5 * d8 * b3
            edot = -c0 * (eta * (4 + eta2 + eosq * (15.5 + 7 * eta2)) + eo * (5 + 15 * eta2) +
                d1 * d6 * b1 + c8 * cos2g + c9 * sing)
            // Otherwise the first, second and third time derivatives of mean motion (xndt, xnddt,
            // xntrdt) and the first two of eccentricity (edot, eddot) at epoch are built by
            // differentiating the drag terms above.
            val d20 = 0.5 * TOTHRD * xndtn
            val aldtal = eo * edot / alpha2
            val tsdtts = 2 * aodp * tsi * (d20 * betao2 + eo * edot)
            val etdt = (edot + eo * tsdtts) * tsi * S
            val psdtps = -eta * etdt * psim2
            val sin2g = 2 * sing * cosg
            val c0dtc0 = d20 + 4 * tsdtts - aldtal - 7 * psdtps
            val c1dtc1 = xndtn + 4 * aldtal + c0dtc0
            val d9 = eta * (6 + 68 * eosq) + eo * (20 + 15 * eta2)
            val d10 = 5 * eta * (4 + eta2) + eo * (17 + 68 * eta2)
            val d11 = eta * (72 + 18 * eta2)
            val d12 = eta * (30 + 10 * eta2)
            val d13 = 5 + 11.25 * eta2
            val d14 = tsdtts - 2 * psdtps
            val d15 = 2 * (d20 + eo * edot / betao2)
            val d1dt = d1 * (d14 + d15)
            val d2dt = etdt * d11
            val d3dt = etdt * d12
            val d4dt = etdt * d13
            val d5dt = d5 * d14
            val c4dt = b2 * (d1dt * d3 + d1 * d3dt)
            val c5dt = b3 * (d5dt * d4 + d5 * d4dt)
            val d16 = d9 * etdt + d10 * edot + b1 * (d1dt * d2 + d1 * d2dt) +
                c4dt * cos2g + c5dt * sing + xgdt1 * (c5 * cosg - 2 * c4 * sin2g)
            val xnddt = c1dtc1 * xndt + c1 * d16
            val eddot = c0dtc0 * edot - c0 * ((4 + 3 * eta2 + 30 * eeta + eosq * (15.5 + 21 * eta2)) * etdt +
                (5 + 15 * eta2 + eeta * (31 + 14 * eta2)) * edot +
                b1 * (d1dt * d6 + d1 * etdt * (30 + 67.5 * eta2)) +
                b2 * (d1dt * d7 + d1 * etdt * (5 + 37.5 * eta2)) * cos2g +
                b3 * (d5dt * d8 + d5 * etdt * eta * (13.5 + 4 * eta2)) * sing +
                xgdt1 * (c9 * cosg - 2 * c8 * sin2g))
            val d25 = edot * edot
            val d17 = xnddt / xnodp - xndtn * xndtn
            val tsddts = 2 * tsdtts * (tsdtts - d20) +
                aodp * tsi * (TOTHRD * betao2 * d17 - 4 * d20 * eo * edot + 2 * (d25 + eo * eddot))
            val etddt = (eddot + 2 * edot * tsdtts) * tsi * S + tsddts * eta
            val d18 = tsddts - tsdtts * tsdtts
            val d19 = -psdtps * psdtps / eta2 - eta * etddt * psim2 - psdtps * psdtps
            val d23 = etdt * etdt
            val d1ddt = d1dt * (d14 + d15) +
                d1 * (d18 - 2 * d19 + TOTHRD * d17 + 2 * (alpha2 * d25 / betao2 + eo * eddot) / betao2)
            val xntrdt = xndt * (2 * TOTHRD * d17 + 3 * (d25 + eo * eddot) / alpha2 - 6 * aldtal * aldtal +
                4 * d18 - 7 * d19) + c1dtc1 * xnddt + c1 * (c1dtc1 * d16 +
                d9 * etddt + d10 * eddot + d23 * (6 + 30 * eeta + 68 * eosq) +
                etdt * edot * (40 + 30 * eta2 + 272 * eeta) + d25 * (17 + 68 * eta2) +
                b1 * (d1ddt * d2 + 2 * d1dt * d2dt + d1 * (etddt * d11 + d23 * (72 + 54 * eta2))) +
                b2 * (d1ddt * d3 + 2 * d1dt * d3dt + d1 * (etddt * d12 + d23 * (30 + 30 * eta2))) * cos2g +
                b3 * ((d5dt * d14 + d5 * (d18 - 2 * d19)) * d4 + 2 * d4dt * d5dt +
                    d5 * (etddt * d13 + 22.5 * eta * d23)) * sing +
                xgdt1 * ((7 * d20 + 4 * eo * edot / betao2) * (c5 * cosg - 2 * c4 * sin2g) +
                    ((2 * c5dt * cosg - 4 * c4dt * sin2g) - xgdt1 * (c5 * sing + 4 * c4 * cos2g))))
            // Mean motion and eccentricity as 1 - (1 - gamma t)^p, scaled against underflow
            val tmnddt = xnddt * 1e9
            // The 1e9 and 1e18 factors cancel in the ratio, so pp is unchanged by them; gamma then
            // matches the second and third derivatives, and xnd × pp × gamma equals xndt, as ed ×
            // qq × gamma equals edot.
            val temp = tmnddt * tmnddt - xndt * 1e18 * xntrdt
            pp = (temp + tmnddt * tmnddt) / temp
            gamma = -xntrdt / (xnddt * (pp - 2))
            xnd = xndt / (pp * gamma)
            qq = 1 - eddot / (edot * gamma)
            ed = edot / (qq * gamma)
            // ovgpp comes from integrating the mean-motion curve over time; GetPosVel uses it for
            // z1.
            ovgpp = 1 / (gamma * (pp + 1))
        }
    }

    fun GetPos(t: DateTime) = GetPosVel(t, false)[0]

    // Position in km and, if asked for, velocity in km/s (else null), in the true equator, mean equinox frame
    fun GetPosVel(t: DateTime, withVelocity: Boolean): Array<Vector3?> {
        // Minutes since epoch; times before the epoch give a negative tsince and the same formulas
        // apply.
        val tsince = (t.unixMillis - epochMillis) / 60000.0

        // Secular gravity and atmospheric drag
        val xn: Double
        val em: Double
        val z1: Double
        if (isimp) {
            // z1 is the integral of the extra mean motion xndt·t, added to the mean anomaly below.
            xn = xnodp + xndt * tsince
            em = eo + edot * tsince
            z1 = 0.5 * xndt * tsince * tsince
        } else {
            // Here n = xnodp + xnd(1 - (1 - gamma t)^pp), and z1 is its integral minus xnodp t,
            // namely xnd(t + ovgpp((1 - gamma t)^(pp+1) - 1)).
            val temp = 1 - gamma * tsince
            val temp1 = Math.pow(temp, pp)
            xn = xnodp + xnd * (1 - temp1)
            em = eo + ed * (1 - Math.pow(temp, qq))
            z1 = xnd * (tsince + ovgpp * (temp * temp1 - 1))
        }
        // z7 is z1 relative to xnodp, times 7/3 (3.5 × 2/3); it adds drag corrections to the
        // first-order rates of mean anomaly, perigee and node.
        val z7 = 3.5 * TOTHRD * z1 / xnodp
        val xmam = (xmo + xlldot * tsince + z1 + z7 * xmdt1).mod(TWOPI)
        val omgasm = omegao + omgdt * tsince + z7 * xgdt1
        val xnodes = xnodeo + xnodot * tsince + z7 * xhdt1

        // Kepler's equation
        var zc2 = xmam + em * Math.sin(xmam) * (1 + em * Math.cos(xmam))
        var sine = 0.0
        var cose = 0.0
        var zc5 = 0.0
        // Newton's method on M = E - e sin E from a second-order guess, at most 10 steps, stopping
        // once a step is within E6A radians; sine, cose and zc5 = 1/(1 - e cos E), equal to a/r,
        // feed the terms below.
        for (i in 1..10) {
            sine = Math.sin(zc2)
            cose = Math.cos(zc2)
            zc5 = 1 / (1 - em * cose)
            val cape = (xmam + em * sine - zc2) * zc5 + zc2
            if (Math.abs(cape - zc2) <= E6A) {
                break
            }
            zc2 = cape
        }

        // Short period preliminary quantities
        val am = Math.pow(XKE / xn, TOTHRD)
        val beta2m = 1 - em * em
        val sinos = Math.sin(omgasm)
        val cosos = Math.cos(omgasm)
        val axnm = em * cosos
        val aynm = em * sinos
        val pm = am * beta2m
        val g1 = 1 / pm
        val g2 = 0.5 * CK2 * g1
        val g3 = g2 * g1
        val beta = Math.sqrt(beta2m)
        val g4 = 0.25 * A3COF * sini
        val g5 = 0.25 * A3COF * g1
        val snf = beta * sine * zc5
        val csf = (cose - em) * zc5
        val fm = Math.atan2(snf, csf).mod(TWOPI)
        val snfg = snf * cosos + csf * sinos
        val csfg = csf * cosos - snf * sinos
        val sn2f2g = 2 * snfg * csfg
        val cs2f2g = 2 * csfg * csfg - 1
        val ecosf = em * csf
        val g10 = fm - xmam + em * snf
        val rm = pm / (1 + ecosf)
        val aovr = am / rm
        val g13 = xn * aovr
        val g14 = -g13 * aovr
        val dr = g2 * (unmth2 * cs2f2g - 3 * tthmun) - g4 * snfg
        val diwc = 3 * g3 * sini * cs2f2g - g5 * aynm
        val di = diwc * cosi

        // Short period periodics
        val sinio2 = Math.sin(0.5 * xincl)
        val cosio2 = Math.cos(0.5 * xincl)
        val sni2du = sinio2 * (g3 * (0.5 * (1 - 7 * theta2) * sn2f2g - 3 * unm5th * g10) -
            g5 * sini * csfg * (2 + ecosf)) - 0.5 * g5 * theta2 * axnm / cosio2
        val xlamb = fm + omgasm + xnodes + g3 * (0.5 * (1 + 6 * cosi - 7 * theta2) * sn2f2g -
            3 * (unm5th + 2 * cosi) * g10) + g5 * sini * (cosi * axnm / (1 + cosi) - (2 + ecosf) * csfg)
        val y4 = sinio2 * snfg + csfg * sni2du + 0.5 * snfg * cosio2 * di
        val y5 = sinio2 * csfg - snfg * sni2du + 0.5 * csfg * cosio2 * di
        // r turns Earth radii into km; rdot and rvdot turn Earth radii per minute into km/s, where
        // 1 radius per minute is 6378.135/60 ≈ 106.3 km/s.
        val r = (rm + dr) * XKMPER
        val rdot = (xn * am * em * snf / beta + g14 * (2 * g2 * unmth2 * sn2f2g + g4 * csfg)) * XKMPER / 60
        val rvdot = (xn * am * am * beta / rm + g14 * dr + am * g13 * sini * diwc) * XKMPER / 60

        // Orientation vectors
        val snlamb = Math.sin(xlamb)
        val cslamb = Math.cos(xlamb)
        // U = (ux, uy, uz) is the direction of the position and V = (vx, vy, vz) the second
        // direction; velocity is rdot along U plus rvdot along V.
        val tx = 2 * (y5 * snlamb - y4 * cslamb)
        val ty = 2 * (y5 * cslamb + y4 * snlamb)
        val tz = 2 * Math.sqrt(1 - y4 * y4 - y5 * y5)
        val ux = y4 * tx + cslamb
        val uy = -y4 * ty + snlamb
        val uz = y4 * tz
        val vx = y5 * tx - snlamb
        val vy = -y5 * ty + cslamb
        val vz = y5 * tz
        return arrayOf(
            Vector3(r * ux, r * uy, r * uz),
            if (withVelocity) Vector3(rdot * ux + rvdot * vx, rdot * uy + rvdot * vy, rdot * uz + rvdot * vz) else null)
    }

    companion object {
        // WGS-72 constants of the report (Earth radii, minutes)
        private const val CK2 = 5.413080e-4
        private const val CK4 = 0.62098875e-6
        private const val A3COF = 0.253881e-5 / CK2 // -J3 / CK2
        private const val E6A = 1e-6
        private const val QOMS2T = 1.88027916e-9
        private const val S = 1.01222928
        private const val TOTHRD = 2.0 / 3.0
        private const val XKE = 0.743669161e-1
        private const val XKMPER = 6378.135
        private const val RHO = 0.15696615
    }
}
