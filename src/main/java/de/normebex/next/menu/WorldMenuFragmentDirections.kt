/*
 * Supplies the world menu screen's navigation actions as NavDirections objects for a
 * NavController. Each action method wraps one generated action id in ActionOnlyNavDirections,
 * which carries no arguments. The web view action instead delegates to the shared
 * MobileNavDirections global action and passes a URL and a title.
 */
package de.normebex.next.menu

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.normebex.next.MobileNavDirections
import de.normebex.next.R

/**
 * The private constructor blocks instances, so callers reach these actions only through the
 * companion functions.
 */
class WorldMenuFragmentDirections private constructor() {
    companion object {
        fun actionWorldMenuFragmentToIssMenuFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_worldMenuFragment_to_issMenuFragment)

        fun actionWorldMenuFragmentToStarViewMenuFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_worldMenuFragment_to_starViewMenuFragment)

        fun actionWorldMenuFragmentToUeberDlrFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_worldMenuFragment_to_ueberDlrFragment)

        fun actionWorldMenuFragmentToImpressumFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_worldMenuFragment_to_impressumFragment)

        fun actionWorldMenuFragmentToDatenschutzFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_worldMenuFragment_to_datenschutzFragment)

        fun actionWorldMenuFragmentToDlrNextFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_worldMenuFragment_to_dlrNextFragment)

        fun actionWorldMenuFragmentToSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_worldMenuFragment_to_settingsFragment)

        /**
         * When a caller passes only a URL, the title defaults to the text WebViewFragment.
         */
        fun actionGlobalWebViewFragement(url: String, title:String = "WebViewFragment") =
            MobileNavDirections.actionGlobalWebViewFragement(url, title)
    }
}
