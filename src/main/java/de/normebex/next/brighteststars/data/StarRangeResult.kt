/*
 * Outcome of a star range query: the stars found, or an error with message.
 */
package de.normebex.next.brighteststars.data

import de.normebex.next.model.Star

sealed class StarRangeResult {
    data class Success(val stars: List<Star>) : StarRangeResult()

    data class Error(val message: String, val exception: Throwable?) : StarRangeResult()
}
