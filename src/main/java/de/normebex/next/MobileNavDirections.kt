/*
 * Builds the NavDirections for the global web view action, storing url and title in its Bundle
 * under "url" and "title". The title defaults to "WebViewFragment".
 */
package de.normebex.next

import android.os.Bundle
import androidx.navigation.NavDirections

class MobileNavDirections private constructor() {
  private data class ActionGlobalWebViewFragement(
    val url: String,
    val title: String = "WebViewFragment"
  ) : NavDirections {
    /**
     * Each read builds a new Bundle from the current fields.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("url", this.url)
      result.putString("title", this.title)
      return result
    }

    override val actionId: Int = R.id.action_global_webViewFragement
  }

  companion object {
    fun actionGlobalWebViewFragement(url: String, title: String = "WebViewFragment"): NavDirections
        = ActionGlobalWebViewFragement(url, title)
  }
}
