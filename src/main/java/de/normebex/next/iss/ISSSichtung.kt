/*
 * Immutable record of one ISS sighting: three dates plus two strings.
 */
package de.normebex.next.iss

import java.util.Date

data class ISSSichtung (val startTime: Date, val endTime: Date, val highTime: Date, val direction: String, val high: String)
