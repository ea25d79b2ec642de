/*
 * Shows the tutorial from the navigation arguments: its key visual sits above a pager of steps
 * with a tab-strip indicator. Only the last page reveals the checkbox and the button. Pressing the
 * button may store the tutorial's name in App.Config.tutorials, then navigates to that tutorial's
 * own screen.
 */
package de.normebex.next

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TutorialFragment : Fragment() {
    /**
     * Filled from the fragment's arguments through TutorialFragmentArgs.fromBundle on first
     * access.
     */
    private val args: TutorialFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tutorial, container, false)
        val tutorial = args.tutorial

        val imageView = view.findViewById<ImageView>(R.id.image)
        val pager = view.findViewById<ViewPager2>(R.id.pager)
        val indicator = view.findViewById<TabLayout>(R.id.indicator)
        val showAgain = view.findViewById<CheckBox>(R.id.showNotAgain)
        val button = view.findViewById<Button>(R.id.button)

        val adapter = TutroialAdapter(tutorial.page.items, this)

        imageView.setImageResource(tutorial.page.keyVisual)
        pager.adapter = adapter
        // With three items, position 2 shows the checkbox and the button, while positions 0 and 1
        // hide them, also when swiping back.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == adapter.itemCount - 1) {
                    showAgain.visibility = View.VISIBLE
                    button.visibility = View.VISIBLE
                } else {
                    showAgain.visibility = View.GONE
                    button.visibility = View.GONE
                }
            }
        })
        // The empty tab configuration yields one untitled tab per page, and attach needs the
        // adapter to be set already, as it is on the line above.
        TabLayoutMediator(indicator, pager) { _, _ -> }.attach()
        button.setOnClickListener {
            // If the application is not an App, the as? cast skips saving, but the name stays
            // added to the list.
            if (showAgain.isChecked) {
                App.Config.tutorials.add(tutorial.name)
                (activity?.application as? App)?.saveConfig()
            }

            // This when is used as a value, so it must cover every Tutorials case, and a new case
            // needs its own destination here.
            val nav = when (tutorial) {
                Tutorials.StarLiveViewTutorial -> TutorialFragmentDirections.actionTutorialFragmentToStarViewFragment()
                Tutorials.ISSNextViewTutorial -> TutorialFragmentDirections.actionTutorialFragmentToIssNextViewFragment()
                Tutorials.ISSSichtungenTutorial -> TutorialFragmentDirections.actionTutorialFragmentToISSSichtungenFragment()
                Tutorials.ISSPositionTutorial -> TutorialFragmentDirections.actionTutorialFragmentToIssViewFragment()
                Tutorials.ISSWorldTutorial -> TutorialFragmentDirections.actionTutorialFragmentToIssWorldFragment()
            }
            findNavController().navigate(nav)
        }

        return view
    }
}
