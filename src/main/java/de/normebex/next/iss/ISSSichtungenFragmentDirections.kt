/*
 * Navigation actions for the pass list: an action-only direction to the location screen, and the
 * global web view action, which is delegated to MobileNavDirections.
 */
package de.normebex.next.iss

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.normebex.next.MobileNavDirections
import de.normebex.next.R

class ISSSichtungenFragmentDirections private constructor() {
  companion object {
    fun actionISSSichtungenFragmentToLocationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ISSSichtungenFragment_to_locationFragment)

    fun actionGlobalWebViewFragement(url: String, title: String = "WebViewFragment"):
        NavDirections = MobileNavDirections.actionGlobalWebViewFragement(url, title)
  }
}
