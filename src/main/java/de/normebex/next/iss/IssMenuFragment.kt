/*
 * Shows the ISS menu screen: one list row per MenuElement, with a divider between rows, drawn over
 * the ISS background image. A tap passes the row's text to the listener, which compares it with
 * each entry's text and picks a navigation action from IssMenuFragmentDirections. Every entry
 * except the info entry first checks whether its tutorial's name is in App.Config.tutorials. If it
 * is, the feature screen opens; otherwise the tutorial screen opens with that tutorial and its
 * page title.
 */
package de.normebex.next.iss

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

class IssMenuFragment: Fragment() {

    /**
     * Assigned in onCreateView before any use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewDataBinding: BaseFragmentNavigationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        val binding = BaseFragmentNavigationBinding.inflate(inflater,container,false)
        binding.setTitle("ISS")
        binding.setSubtitle("Die Internationale Raumstation")
        binding.background.setImageResource(R.drawable.bg_iss)

        viewDataBinding = binding
        viewDataBinding.list.getAdapter()
        viewDataBinding.list.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // Rows appear in enum declaration order, so reordering the MenuElement entries also
        // reorders the menu.
        val list = MenuElement.values()
            .map {
                it.text
            }

        // Matching is done on display text, so each MenuElement text must stay unique; with a
        // duplicate, the first matching branch wins. A text with no branch is ignored.
        val listener = object: OnItemClickListener<String> {
            override fun onItemClick(item: String) {
                if(item == MenuElement.INFOS.text) {
                    // The info entry has no tutorial step and always navigates straight to the
                    // info screen.
                    findNavController().navigate(IssMenuFragmentDirections.actionIssMenuFragmentToIssInfoFragment())
                } else if(item == MenuElement.POSITION.text) {
                    navigatePosition()
                } else if(item == MenuElement.NEXT.text) {
                    navigateNext()
                } else if(item == MenuElement.SICHTUNGEN.text) {
                    navigateSichtungen()
                } else if(item == MenuElement.LIVE.text) {
                    navigateLive()
                }

            }
        }


        val adapter = MenuListAdapter(list, listener)

        viewDataBinding.apply {
            this.list.adapter = adapter
        }
        return binding.root
    }

    /**
     * The three methods below follow the same pattern, each with its own tutorial and destination.
     * Only the tutorial's name is looked up, so a name already in App.Config.tutorials skips the
     * tutorial entirely.
     */
    private fun navigatePosition() {
        val tutorial = Tutorials.ISSPositionTutorial
        if(tutorial.name in App.Config.tutorials) {
            findNavController().navigate(IssMenuFragmentDirections.actionIssMenuFragmentToIssViewFragment())
        } else {
            // The tutorial screen receives the tutorial object itself and uses its page title as
            // the title argument.
            findNavController().navigate(IssMenuFragmentDirections.actionIssMenuFragmentToTutorialFragment(tutorial = tutorial, title = tutorial.page.title))
        }
    }

    private fun navigateNext() {
        val tutorial = Tutorials.ISSNextViewTutorial
        if(tutorial.name in App.Config.tutorials) {
            findNavController().navigate(IssMenuFragmentDirections.actionIssMenuFragmentToIssNextViewFragment())
        } else {
            findNavController().navigate(IssMenuFragmentDirections.actionIssMenuFragmentToTutorialFragment(tutorial = tutorial, title = tutorial.page.title))
        }
    }

    private fun navigateSichtungen() {
        val tutorial = Tutorials.ISSSichtungenTutorial
        if(tutorial.name in App.Config.tutorials) {
            findNavController().navigate(IssMenuFragmentDirections.actionIssMenuFragmentToISSSichtungenFragment())
        } else {
            findNavController().navigate(IssMenuFragmentDirections.actionIssMenuFragmentToTutorialFragment(tutorial = tutorial, title = tutorial.page.title))
        }
    }

    private fun navigateLive() {
        val tutorial = Tutorials.ISSWorldTutorial
        if(tutorial.name in App.Config.tutorials) {
            findNavController().navigate(IssMenuFragmentDirections.actionIssMenuFragmentToIssWorldFragment())
        } else {
            findNavController().navigate(IssMenuFragmentDirections.actionIssMenuFragmentToTutorialFragment(tutorial = tutorial, title = tutorial.page.title))
        }
    }

    /**
     * text is both the visible row label and the key that the click listener compares against.
     */
    enum class MenuElement(val text: String){
        INFOS("ISS-Info"),
        POSITION("ISS-Position"),
        NEXT("ISS Next View"),
        SICHTUNGEN("ISS-Sichtungen"),
        LIVE("ISS Livemap")
    }
}
