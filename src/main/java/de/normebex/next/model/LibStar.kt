/*
 * Holds a star record with an optional id, name, ra, dec and mag.
 */
package de.normebex.next.model

data class LibStar(val id: Int?, val name: String, val ra: Double, val dec: Double, val mag: Float)
