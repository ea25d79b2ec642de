/*
 * Reads the bundled planets.json asset once with Gson when constructed and returns that same
 * parsed list on every call.
 */
package de.normebex.next.repository

import android.content.Context
import com.google.gson.Gson
import de.normebex.next.model.Planet

class PlanetRepo(context: Context) {
    private val planetlist: List<Planet>

    init {
        // Asset reading runs in the constructor, so a missing file makes construction throw.
        val inputStream = context.assets.open("planets.json")
        val json = inputStream.bufferedReader().use { it.readText() }
        val parsedJson = Gson().fromJson(json, Array<Planet>::class.java)
        planetlist = parsedJson.toList()
    }

    fun getAllPlanets(): List<Planet> = planetlist
}
