/*
 * Exposes the global web-view action for this screen, delegating to MobileNavDirections with a
 * default title.
 */
package de.normebex.next.settings

import androidx.navigation.NavDirections
import de.normebex.next.MobileNavDirections

class SettingsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalWebViewFragement(url: String, title: String = "WebViewFragment"): NavDirections = MobileNavDirections.actionGlobalWebViewFragement(url,title)
    }
}
