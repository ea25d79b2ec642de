/*
 * Builds the navigation actions that lead away from the star view menu screen. The companion
 * object is the only way to get them, because the constructor is private. Three actions carry no
 * arguments and wrap just an action id. The tutorial action stores its two values and turns them
 * into a Bundle only when its arguments are read. The web view action is handed to
 * MobileNavDirections unchanged.
 */
package de.normebex.next.starview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.normebex.next.MobileNavDirections
import de.normebex.next.R
import de.normebex.next.Tutorials
import java.io.Serializable

class StarViewMenuFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with equal tutorial and title compare equal.
   */
  private data class ActionStarViewMenuFragmentToTutorialFragment(
    val tutorial: Tutorials,
    val title: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_starViewMenuFragment_to_tutorialFragment

    /**
     * The getter builds a new Bundle on every read, so changes to one returned Bundle never reach
     * the next.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable. An enum Tutorials takes the Serializable
        // branch, since Java enums implement Serializable. Any other type throws here, when the
        // arguments are read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(Tutorials::class.java)) {
          result.putParcelable("tutorial", this.tutorial as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Tutorials::class.java)) {
          result.putSerializable("tutorial", this.tutorial as Serializable)
        } else {
          throw UnsupportedOperationException(Tutorials::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    public fun actionStarViewMenuFragmentToStarsNavigationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_starViewMenuFragment_to_starsNavigationFragment)

    public fun actionStarViewMenuFragmentToStarViewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_starViewMenuFragment_to_starViewFragment)

    public fun actionStarViewMenuFragmentToInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_starViewMenuFragment_to_infoFragment)

    public fun actionStarViewMenuFragmentToTutorialFragment(tutorial: Tutorials, title: String):
        NavDirections = ActionStarViewMenuFragmentToTutorialFragment(tutorial, title)

    /**
     * If no title is passed, "WebViewFragment" is used.
     */
    public fun actionGlobalWebViewFragement(url: String, title: String = "WebViewFragment"):
        NavDirections = MobileNavDirections.actionGlobalWebViewFragement(url, title)
  }
}
