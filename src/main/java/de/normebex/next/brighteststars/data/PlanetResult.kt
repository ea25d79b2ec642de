/*
 * Outcome of a planet lookup: either the found planet or an error message.
 */
package de.normebex.next.brighteststars.data

import de.normebex.next.model.Planet

sealed class PlanetResult {
    data class Success(val planet: Planet) : PlanetResult()

    data class Error(val message: String, val exception: Throwable?) : PlanetResult()
}
