/*
 * Creates the bright-stars view models for a saved-state owner and gives each one the data sources
 * it needs. The AndroidX base class calls create with the requested class.
 */
package de.normebex.next.brighteststars

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import de.normebex.next.brighteststars.data.PlanetDataSource
import de.normebex.next.brighteststars.data.StarsDataSource
import de.normebex.next.brighteststars.stardetails.StarDetailsViewModel
import de.normebex.next.brighteststars.starslist.StarsListViewModel
import de.normebex.next.brighteststars.starsnavigation.StarsNavigationViewModel

/**
 * Every view model this factory builds receives these same two data source instances.
 */
class ViewModelFactory(
    private val starsDataSource: StarsDataSource,
    private val planetDataSource: PlanetDataSource,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * The when yields a concrete ViewModel; the cast to T is unchecked because T is erased at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Each branch tests whether the requested class is a supertype of the listed class, and
        // the first match wins. For example, asking for ViewModel itself returns a
        // StarsNavigationViewModel.
        return when {
            modelClass.isAssignableFrom(StarsNavigationViewModel::class.java) -> {
                StarsNavigationViewModel()
            }
            modelClass.isAssignableFrom(StarsListViewModel::class.java) -> {
                StarsListViewModel(starsDataSource)
            }
            modelClass.isAssignableFrom(StarDetailsViewModel::class.java) -> {
                StarDetailsViewModel(starsDataSource, planetDataSource)
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }
}
