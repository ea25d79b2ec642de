/*
 * Gives this screen the app-wide web view navigation action, passing url and title unchanged to
 * MobileNavDirections.
 */
package de.normebex.next.dlrinfo

import androidx.navigation.NavDirections
import de.normebex.next.MobileNavDirections

class InfoFragmentDirections private constructor() {
  companion object {
    fun actionGlobalWebViewFragement(url: String, title: String = "WebViewFragment"):
        NavDirections = MobileNavDirections.actionGlobalWebViewFragement(url, title)
  }
}
