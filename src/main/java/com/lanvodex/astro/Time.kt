package com.lanvodex.astro

object Time {
    // Julian centuries since J2000.0 (JD 2451545.0); the Unix epoch is JD 2440587.5
    fun GetCenturiesSinceJ2000(t: DateTime): Double =
        (t.unixMillis / 86400000.0 + 2440587.5 - 2451545.0) / 36525.0
}
