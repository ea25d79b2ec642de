/*
 * Holds a star's name, ra, dec and mag, plus an optional detail.
 */
package de.normebex.next.model

data class FullStar(
    val name: String,
    val ra: Double,
    val dec: Double,
    val mag: Float,
    val detail: Star?
) {
    val hasDetail: Boolean
        get() = detail != null


}
