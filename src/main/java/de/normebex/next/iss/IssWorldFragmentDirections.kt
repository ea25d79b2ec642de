/*
 * Gives the ISS world screen a navigation action to the web view screen by forwarding to the
 * shared global directions.
 */
package de.normebex.next.iss

import androidx.navigation.NavDirections
import de.normebex.next.MobileNavDirections

class IssWorldFragmentDirections private constructor() {
    companion object {
        fun actionGlobalWebViewFragement(url: String, title: String = "WebViewFragment"):
            NavDirections = MobileNavDirections.actionGlobalWebViewFragement(url, title)
    }
}
