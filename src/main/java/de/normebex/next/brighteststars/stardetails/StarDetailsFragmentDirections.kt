/*
 * Offers the one navigation action from the star details screen, forwarding to the global web view
 * action with a default title.
 */
package de.normebex.next.brighteststars.stardetails

import androidx.navigation.NavDirections

import de.normebex.next.MobileNavDirections

class StarDetailsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalWebViewFragement(url: String,
        title: String = "WebViewFragment"): NavDirections =
        MobileNavDirections.actionGlobalWebViewFragement(url, title)
  }
}
