/*
 * Forwards to MobileNavDirections, so this screen builds the global web view action with the same
 * defaults.
 */
package de.normebex.next

import androidx.navigation.NavDirections

class ImpressumWebViewFragementDirections private constructor() {
  companion object {
    fun actionGlobalWebViewFragement(url: String, title: String = "WebViewFragment"): NavDirections  {
      return MobileNavDirections.actionGlobalWebViewFragement(url, title)
    }
  }
}
