/*
 * Looks up one star by position or one planet by name and publishes the result in LiveData that
 * the details screen observes. Each load writes synchronously through value, so it must run on the
 * main thread. An error result becomes null, and a success becomes its payload.
 */
package de.normebex.next.brighteststars.stardetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.normebex.next.brighteststars.data.PlanetDataSource
import de.normebex.next.brighteststars.data.PlanetResult
import de.normebex.next.brighteststars.data.StarResult
import de.normebex.next.brighteststars.data.StarsDataSource
import de.normebex.next.model.Planet
import de.normebex.next.model.Star

class StarDetailsViewModel(
    private val starsDataSource: StarsDataSource,
    private val planetDataSource: PlanetDataSource
) : ViewModel() {
    val star = MutableLiveData<Star?>()
    val planet = MutableLiveData<Planet?>()


    fun loadStar(position: Int) {
        val result = starsDataSource.getStar(position)
        if (result is StarResult.Error) {
            // Null on error makes the observer clear the star from the binding.
            star.value = null
        } else if (result is StarResult.Success) {
            star.value = result.star
        }
    }

    fun loadPlanet(name: String ) {
        val result = planetDataSource.getPlanet(name)
        if (result is PlanetResult.Error) {
            planet.value = null
        } else if (result is PlanetResult.Success) {
            planet.value = result.planet
        }

    }

}
