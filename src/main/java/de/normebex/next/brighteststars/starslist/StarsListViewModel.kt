/*
 * Holds the stars list state. Setting starsRange queries the data source for ten stars starting at
 * range.start, and an error result becomes an empty list. Item clicks become one-shot navigation
 * events.
 */
package de.normebex.next.brighteststars.starslist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import de.normebex.next.brighteststars.data.StarRangeResult
import de.normebex.next.brighteststars.data.StarsDataSource
import de.normebex.next.model.StarsRange
import de.normebex.next.utils.Event

class StarsListViewModel(starsDataSource: StarsDataSource) : ViewModel() {

    sealed class NavigationCommand {
        data class OpenDetail(val position: Int) : NavigationCommand()
    }

    val starsRange = MutableLiveData<StarsRange>()
    /**
     * map reruns the query each time starsRange receives a value. Nothing loads until a range is
     * set.
     */
    val stars = starsRange.map { range ->
        when (val result = starsDataSource.getStarRange(range.start, 10)) {
            is StarRangeResult.Error -> emptyList()
            is StarRangeResult.Success -> result.stars
        }
    }

    val navigationCommand = MutableLiveData<Event<NavigationCommand>>()

    fun openStarDetails(pos: String) {
        // pos must be a decimal integer string, or toInt throws NumberFormatException. postValue
        // allows calls from any thread.
        navigationCommand.postValue(Event(NavigationCommand.OpenDetail(pos.toInt())))
    }
}
