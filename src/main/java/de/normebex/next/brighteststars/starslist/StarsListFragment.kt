package de.normebex.next.brighteststars.starslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import de.normebex.next.R
import de.normebex.next.databinding.BrightestStarsListFragmentBinding
import de.normebex.next.model.StarsRange
import de.normebex.next.utils.viewModelFactory

/**
 * This fragment shows a list of stars.
 *
 * The list of stars is populated by using the `DataBinding` library to populate the `brightestStarsList`
 * `RecyclerView` with items.
 *
 * When the ViewModel emits an `OpenDetail` navigation command, the fragment navigates to the
 * `StarDetailsFragment`, passing through the command's position.
 */
class StarsListFragment : Fragment() {
    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewDataBinding: BrightestStarsListFragmentBinding

    /**
     * Scoped to this fragment, so the same ViewModel survives configuration changes.
     */
    private val viewModel: StarsListViewModel by viewModels { viewModelFactory }

    // Arguments that we use to define this list
    val args: StarsListFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDataBinding = BrightestStarsListFragmentBinding.inflate(inflater, container, false)
            .apply {
                viewmodel = viewModel
                // The view's lifecycle, not the fragment's, so layout observers stop when the view
                // is destroyed while the fragment lives on.
                lifecycleOwner = this@StarsListFragment.viewLifecycleOwner
            }

        // The divider drawable must exist; a null from getDrawable throws here.
        val dividerItemDecoration = DividerItemDecoration(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.divider
            )!!
        )

        // TODO: listen to changes of orientation to show horizontal or vertical line properly
        viewDataBinding.brightestStarsList.addItemDecoration(dividerItemDecoration)

        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set the range based on the navigation. Navigation to me should always include a
        // bundle with the range otherwise it's a failure.
        // Using the arguments, we set the list of stars within the viewModel.
        // The viewModel can now be used to check for next and previous navigation and which stars
        // to present.
        viewModel.starsRange.postValue(StarsRange(args.start, args.end))

        // Every emitted list gets a fresh adapter bound to the same ViewModel.
        viewModel.stars.observe(viewLifecycleOwner, { stars ->
            val adapter = StarsListAdapter(stars!!, viewModel).apply {
                // Scroll position is restored only once the list has items, not against an empty
                // list.
                stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
            viewDataBinding.brightestStarsList.adapter = adapter
        })

        // Navigate to the new context depending on the command
        viewModel.navigationCommand.observe(viewLifecycleOwner, { navigationCommand ->
            val command = navigationCommand.getContentIfNotHandled()
            // A null result from getContentIfNotHandled is ignored; only OpenDetail navigates.
            when (command) {
                is StarsListViewModel.NavigationCommand.OpenDetail -> findNavController().navigate(
                    StarsListFragmentDirections.actionStarsListFragmentToStarDetailsFragment(
                        command.position
                    )
                )
                null -> return@observe
            }
        })

        super.onViewCreated(view, savedInstanceState)

    }
}
