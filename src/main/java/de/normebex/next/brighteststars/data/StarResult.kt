/*
 * Outcome of a single star lookup: the star, or an error.
 */
package de.normebex.next.brighteststars.data

import de.normebex.next.model.Star

sealed class StarResult {
    data class Success(val star: Star) : StarResult()

    data class Error(val message: String, val exception: Throwable?) : StarResult()
}
