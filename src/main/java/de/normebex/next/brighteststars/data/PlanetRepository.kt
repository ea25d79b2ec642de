package de.normebex.next.brighteststars.data

import android.content.Context
import de.normebex.next.model.Planet
import de.normebex.next.repository.PlanetRepo
import timber.log.Timber

/**
 * Implementation of [PlanetDataSource] backed by [PlanetRepo].
 */
class PlanetRepository(context: Context) : PlanetDataSource {

    private var planets: List<Planet>

    /**
     * The planet list is loaded once here and never refreshed afterwards.
     */
    init {
        Timber.d("Loading plante json file.")
        planets = PlanetRepo(context).getAllPlanets()

    }

    /**
     * Get a planet by its name.
     *
     * Returns an error result if planet does not exist.
     */
    override
    fun getPlanet(name: String): PlanetResult {
        // Exact, case-sensitive match on nameHA; with duplicate names the first in list order
        // wins.
        val planet = planets.firstOrNull { it.nameHA == name }

        return if (planet != null) {
            PlanetResult.Success(planet)
        } else {
            PlanetResult.Error(message = "$name not found.", exception = java.util.NoSuchElementException("$name not found."))
        }
    }
}
