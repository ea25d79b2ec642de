/*
 * Builds the navigation actions that leave the stars list. One is a details action carrying a
 * position and a planet string; the other is a global web view action handed to
 * MobileNavDirections.
 */
package de.normebex.next.brighteststars.starslist

import android.os.Bundle
import androidx.navigation.NavDirections
import de.normebex.next.MobileNavDirections
import de.normebex.next.R

/**
 * The private constructor leaves the companion's factory functions as the only way to use this
 * class.
 */
class StarsListFragmentDirections private constructor() {
    companion object {
        fun actionStarsListFragmentToStarDetailsFragment(
            position: Int = -1,
            planet: String = "\"\""
        ): NavDirections = ActionStarsListFragmentToStarDetailsFragment(position, planet)

        fun actionGlobalWebViewFragement(
            url: String,
            title: String = "WebViewFragment"
        ): NavDirections = MobileNavDirections.actionGlobalWebViewFragement(url, title)
    }

    private data class ActionStarsListFragmentToStarDetailsFragment(
        val position: Int = -1,
        val planet: String = "\"\""
    ) : NavDirections {
        override val actionId: Int = R.id.action_starsListFragment_to_starDetailsFragment

        /**
         * A new Bundle is built on every read, keyed "position" and "planet". The destination must
         * read these same keys, so renaming one side breaks argument passing.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("position", this.position)
                result.putString("planet", this.planet)
                return result
            }
    }
}
