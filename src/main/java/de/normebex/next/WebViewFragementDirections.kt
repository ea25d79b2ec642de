/*
 * Delegates the global web-view action to MobileNavDirections, with a default title when none is
 * passed.
 */
package de.normebex.next

import androidx.navigation.NavDirections

class WebViewFragementDirections private constructor() {
  companion object {
    fun actionGlobalWebViewFragement(
      url: String,
      title: String = "WebViewFragment"
    ): NavDirections = MobileNavDirections.actionGlobalWebViewFragement(url, title)
  }
}
