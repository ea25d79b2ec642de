/*
 * Provides the global web-view navigation action for this fragment by delegating to
 * MobileNavDirections, passing the URL and a defaulted title.
 */
package de.normebex.next.iss

import androidx.navigation.NavDirections
import de.normebex.next.MobileNavDirections

public class LocationFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalWebViewFragement(url: String, title: String = "WebViewFragment"):
        NavDirections = MobileNavDirections.actionGlobalWebViewFragement(url, title)
  }
}
