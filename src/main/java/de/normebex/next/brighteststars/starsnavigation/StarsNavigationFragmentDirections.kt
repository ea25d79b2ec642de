/*
 * Builds the navigation actions that leave the stars navigation screen. A private data class packs
 * end and start into a Bundle and carries a fixed action id. A companion factory is the only way
 * to create it and exposes it only as NavDirections. The web view action is delegated to
 * MobileNavDirections.
 */
package de.normebex.next.brighteststars.starsnavigation

import android.os.Bundle

import androidx.navigation.NavDirections

import de.normebex.next.MobileNavDirections
import de.normebex.next.R

public class StarsNavigationFragmentDirections private constructor() {
  private data class ActionStarsNavigationFragmentToStarsListFragment(
    public val end: Int,
    public val start: Int
  ) : NavDirections {
    /**
     * A new Bundle is built on every read. The destination must read the same "end" and "start"
     * keys.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("end", this.end)
      result.putInt("start", this.start)
      return result
    }

    override val actionId: Int =
        R.id.action_starsNavigationFragment_to_starsListFragment
  }

  public companion object {
    public fun actionStarsNavigationFragmentToStarsListFragment(end: Int, start: Int): NavDirections =
        ActionStarsNavigationFragmentToStarsListFragment(end, start)

    public fun actionGlobalWebViewFragement(url: String, title: String = "WebViewFragment"):
        NavDirections = MobileNavDirections.actionGlobalWebViewFragement(url, title)
  }
}
