/*
 * Pairs two integers, start and end, bounding a range of values.
 */
package de.normebex.next.model

data class StarsRange(
    val start: Int,
    val end: Int
)
