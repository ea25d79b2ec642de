/*
 * Gives this screen the global web-view action by passing url and title unchanged to
 * MobileNavDirections.
 */
package de.normebex.next.starview

import androidx.navigation.NavDirections

class InfoFragmentDirections private constructor() {
  companion object {
    fun actionGlobalWebViewFragement(
      url: String,
      title: String = "WebViewFragment",
    ): NavDirections =
      de.normebex.next.MobileNavDirections.actionGlobalWebViewFragement(url, title)
  }
}
