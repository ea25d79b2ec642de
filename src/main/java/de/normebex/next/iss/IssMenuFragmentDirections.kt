/*
 * Builds the navigation requests used by the ISS menu. Most actions carry only an action id, while
 * the tutorial action also packs a tutorial and a title into a Bundle. The companion factory
 * methods are the only way to create them, because the class constructor is private.
 */
package de.normebex.next.iss

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.normebex.next.MobileNavDirections
import de.normebex.next.R
import de.normebex.next.Tutorials
import java.io.Serializable

class IssMenuFragmentDirections private constructor() {
  private data class ActionIssMenuFragmentToTutorialFragment(
    val tutorial: Tutorials,
    val title: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_issMenuFragment_to_tutorialFragment

    /**
     * A new Bundle is built on every read. The tutorial goes under the key "tutorial", as a
     * Parcelable if its type allows and otherwise as a Serializable; the title goes under "title".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Tutorials::class.java)) {
          result.putParcelable("tutorial", this.tutorial as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Tutorials::class.java)) {
          result.putSerializable("tutorial", this.tutorial as Serializable)
        } else {
          // Thrown only when arguments is read, not when the action is created, so an unsupported
          // type only shows up at navigation time.
          throw UnsupportedOperationException(Tutorials::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    fun actionIssMenuFragmentToIssInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_issMenuFragment_to_issInfoFragment)

    fun actionIssMenuFragmentToIssWorldFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_issMenuFragment_to_issWorldFragment)

    fun actionIssMenuFragmentToIssViewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_issMenuFragment_to_issViewFragment)

    fun actionIssMenuFragmentToTutorialFragment(tutorial: Tutorials,
        title: String): NavDirections = ActionIssMenuFragmentToTutorialFragment(tutorial, title)

    fun actionIssMenuFragmentToISSSichtungenFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_issMenuFragment_to_ISSSichtungenFragment)

    fun actionIssMenuFragmentToIssNextViewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_issMenuFragment_to_issNextViewFragment)

    /**
     * Delegates to MobileNavDirections; when no title is passed, "WebViewFragment" is used.
     */
    fun actionGlobalWebViewFragement(url: String, title: String = "WebViewFragment"):
        NavDirections = MobileNavDirections.actionGlobalWebViewFragement(url, title)
  }
}
