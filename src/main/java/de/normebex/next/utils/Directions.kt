/*
 * Maps an azimuth in degrees to one of 16 compass labels, using O for east, with each sector 22.5
 * degrees wide around its direction.
 */
package de.normebex.next.utils

fun getDirectionNameFromNorth(azimuth: Double): String {
    return when {
        // There is no wrapping: negative values, values from 348.75 up (including 370) and NaN all
        // fall to "N". For example, 95 gives "O".
        azimuth >= 11.25 && azimuth < 33.75 -> "NNO"
        azimuth >= 33.75 && azimuth < 56.25 -> "NO"
        azimuth >= 56.25 && azimuth < 78.75 -> "ONO"
        azimuth >= 78.75 && azimuth < 101.25 -> "O"
        azimuth >= 101.25 && azimuth < 123.75 -> "OSO"
        azimuth >= 123.75 && azimuth < 146.25 -> "SO"
        azimuth >= 146.25 && azimuth < 168.75 -> "SSO"
        azimuth >= 168.75 && azimuth < 191.25 -> "S"
        azimuth >= 191.25 && azimuth < 213.75 -> "SSW"
        azimuth >= 213.75 && azimuth < 236.25 -> "SW"
        azimuth >= 236.25 && azimuth < 258.75 -> "WSW"
        azimuth >= 258.75 && azimuth < 281.25 -> "W"
        azimuth >= 281.25 && azimuth < 303.75 -> "WNW"
        azimuth >= 303.75 && azimuth < 326.25 -> "NW"
        azimuth >= 326.25 && azimuth < 348.75 -> "NNW"
        else -> "N"
    }
}
