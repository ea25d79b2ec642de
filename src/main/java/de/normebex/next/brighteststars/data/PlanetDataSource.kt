package de.normebex.next.brighteststars.data

/**
 * Results are Success or Error, so callers branch on the result instead of catching exceptions.
 */
interface PlanetDataSource {
    /**
     * Get a planet by its name
     */
    fun getPlanet(name: String): PlanetResult
}
