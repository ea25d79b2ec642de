/*
 * Shows the star view menu. onCreateView inflates the navigation layout, sets its labels and lists
 * the texts of MenuElement in a RecyclerView with divider lines. A tapped text is matched back to
 * its MenuElement and sent to the info screen, the star list or the live view. The live view first
 * goes through its tutorial until that tutorial is recorded in App.Config.tutorials.
 */
package de.normebex.next.starview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import de.normebex.next.App
import de.normebex.next.R
import de.normebex.next.Tutorials
import de.normebex.next.databinding.BaseFragmentNavigationBinding
import de.normebex.next.utils.MenuListAdapter
import de.normebex.next.utils.OnItemClickListener

/**
 * [StarViewMenuFragment] is the menu for the Star View module. From here navigation to sub
 * modules is performed.
 */
class StarViewMenuFragment : Fragment() {

  private lateinit var viewDataBinding: BaseFragmentNavigationBinding

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    viewDataBinding =
      BaseFragmentNavigationBinding.inflate(inflater, container, false).apply {
        setTitle("Star View")
        setSubtitle("Faszination Universum")
        background.setImageResource(R.drawable.bg_starview)
      }

    viewDataBinding.list.adapter

    viewDataBinding.list.addItemDecoration(
      DividerItemDecoration(
        requireContext(),
        DividerItemDecoration.VERTICAL
      )
    )

    // The declaration order of MenuElement sets the order of the menu rows.
    val menuElements = MenuElement.values().map { m -> m.text }
    val onClick = object : OnItemClickListener<String> {
      override fun onItemClick(item: String) {
        // Items are matched by display text, so changing an element's text changes both its row
        // label and the value matched here.
        if (item == MenuElement.BLICK.text) {
          findNavController().navigate(
            StarViewMenuFragmentDirections.actionStarViewMenuFragmentToInfoFragment()
          )
        } else if (item == MenuElement.STARS.text) {
          findNavController().navigate(
            StarViewMenuFragmentDirections.actionStarViewMenuFragmentToStarsNavigationFragment()
          )
        } else if (item == MenuElement.LIVE.text) {
          navigateStarview()
        }
      }
    }

    viewDataBinding.list.adapter = MenuListAdapter(menuElements, onClick)

    return viewDataBinding.root
  }

  private fun navigateStarview() {
    // The live view opens directly only when the tutorial's name is already in
    // App.Config.tutorials. Otherwise the tutorial screen opens, given the tutorial and its page
    // title.
    if (App.Config.tutorials.contains(Tutorials.StarLiveViewTutorial.name)) {
      findNavController().navigate(
        StarViewMenuFragmentDirections.actionStarViewMenuFragmentToStarViewFragment()
      )
    } else {

      findNavController().navigate(
        StarViewMenuFragmentDirections.actionStarViewMenuFragmentToTutorialFragment(
          Tutorials.StarLiveViewTutorial, Tutorials.StarLiveViewTutorial.page.title
        )
      )
    }
  }

  /**
   * Each text serves both as the visible row label and as the key for routing a click.
   */
  enum class MenuElement(val text: String) {
    BLICK("Der Blick ins Weltall"),
    STARS("Die 100 hellsten Sterne"),
    LIVE("Sternenhimmel Live")
  }
}
