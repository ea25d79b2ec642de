/*
 * Supplies the navigation actions that leave the tutorial screen. Each tutorial target is an
 * ActionOnlyNavDirections holding only an action id and no arguments. The web view action
 * delegates to MobileNavDirections and passes the literal title "WebViewFragment" when the caller
 * gives none. The private constructor leaves only the companion functions for use.
 */
package de.normebex.next

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class TutorialFragmentDirections private constructor() {
    companion object {
        fun actionTutorialFragmentToIssWorldFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tutorialFragment_to_issWorldFragment)

        fun actionTutorialFragmentToIssViewFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tutorialFragment_to_issViewFragment)

        fun actionTutorialFragmentToStarViewFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tutorialFragment_to_starViewFragment)

        fun actionTutorialFragmentToISSSichtungenFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tutorialFragment_to_ISSSichtungenFragment)

        fun actionTutorialFragmentToIssNextViewFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tutorialFragment_to_issNextViewFragment)

        fun actionGlobalWebViewFragement(
            url: String,
            title: String = "WebViewFragment"
        ): NavDirections = MobileNavDirections.actionGlobalWebViewFragement(url, title)
    }
}
