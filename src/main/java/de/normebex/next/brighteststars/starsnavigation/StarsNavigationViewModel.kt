/*
 * Holds the currently selected star range and turns a request to open the list into a one-shot
 * navigation event that carries that range.
 */
package de.normebex.next.brighteststars.starsnavigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.normebex.next.model.StarsRange
import de.normebex.next.utils.Event

class StarsNavigationViewModel : ViewModel() {

    /**
     * Starts at 1..10, the same range formatStarRange produces for position 0.
     */
    val starsRange = MutableLiveData(StarsRange(1, 10))

    val navigationCommand = MutableLiveData<Event<NavigationCommand>>()

    fun openList() {
        starsRange.value?.also {
            // postValue hands the event to the main thread later, so navigation happens
            // asynchronously. If starsRange holds null, nothing is posted.
            navigationCommand.postValue(Event(NavigationCommand.OpenList(it.start, it.end)))
        }
    }

    sealed class NavigationCommand {
        data class OpenList(val startPosition: Int, val endPosition: Int) : NavigationCommand()
    }
}
