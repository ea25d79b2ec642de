/*
 * Holds one star's text record as strings; grade carries a numeric id.
 */
package de.normebex.next.model

data class Star(
    val grade: String,
    val name: String,
    val distance: String,
    val size: String,
    val note: String,
    val constellation: String,
    val constellationLatin: String
)
