/*
 * Builds navigation actions from the star view. One opens the star details screen, with a position
 * and a planet name packed into a Bundle; the other is the global web-view action, forwarded to
 * MobileNavDirections.
 */
package de.normebex.next.starview

import android.os.Bundle
import androidx.navigation.NavDirections
import de.normebex.next.R

class StarViewFragmentDirections private constructor() {
  private data class ActionStarViewFragmentToStarDetailsFragment(
    val position: Int = -1,
    val planet: String = "\"\"",
  ) : NavDirections {
    override val actionId = R.id.action_starViewFragment_to_starDetailsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Both keys are always written, so the details screen gets -1 or the default quoted planet
        // string for whichever value the caller leaves out. The tap listener sets only one of the
        // two.
        result.putInt("position", this.position)
        result.putString("planet", this.planet)
        return result
      }
  }

  companion object {
    fun actionStarViewFragmentToStarDetailsFragment(
      position: Int = -1,
      planet: String = "\"\"",
    ): NavDirections =
      ActionStarViewFragmentToStarDetailsFragment(position, planet)

    fun actionGlobalWebViewFragement(
      url: String,
      title: String = "WebViewFragment",
    ): NavDirections =
      de.normebex.next.MobileNavDirections.actionGlobalWebViewFragement(url, title)
  }
}
