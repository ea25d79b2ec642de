/*
 * Shows a horizontally snapping list of the asset file names under "stars", keeps a ruler view and
 * a star-range label in step with its scrolling, and opens a list screen when an item is clicked.
 * When a snap position changes, the fragment writes a ten-star range into the view model and
 * animates the label. A click calls openList, which reads that stored range and posts a navigation
 * command. The observer set up in onViewCreated turns that command into a navigation action.
 * Clicks therefore always open the range of the item last snapped to, not the item that was
 * tapped.
 */
package de.normebex.next.brighteststars.starsnavigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearSnapHelper

import de.normebex.next.R
import de.normebex.next.databinding.BrightestStarsNavigationFragmentBinding
import de.normebex.next.model.StarsRange
import de.normebex.next.utils.OnItemClickListener
import de.normebex.next.utils.viewModelFactory

import timber.log.Timber

class StarsNavigationFragment : Fragment() {

    private val viewModel by viewModels<StarsNavigationViewModel> { viewModelFactory }
    /**
     * Loaded at the start of onCreateView, before any listener can fire. The same instance is
     * restarted on the range label for every snap change.
     */
    private lateinit var rangeAnimation: Animation

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        rangeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_bounce)
        val fragmentBinding = BrightestStarsNavigationFragmentBinding.inflate(inflater, parent, false).apply {
            this.viewmodel = viewModel
            lifecycleOwner = viewLifecycleOwner
            // navigate to list, on click
            val adapter = StarsNavigationAdapter(loadStarImages(), object : OnItemClickListener<String> {
                override fun onItemClick(item: String) {
                    viewModel.openList()
                }
            })
            val recycler = brightestStarsNaviList
            recycler.adapter = adapter

            // scroll/snap ruler, on list scroll
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(recycler)
            val scrollListener = HorizontalSnapOnScrollListener(snapHelper, object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    Timber.d("${this@StarsNavigationFragment::class.simpleName}, onSnapPositionChange(), $position")
                    // This stored value is what openList reads later, so it decides which range a
                    // click navigates to.
                    viewModel.starsRange.value = formatStarRange(position)
                    // trigger ruler value text change animation
                    brightestStarsStarRange.startAnimation(rangeAnimation)
                }

                override fun onSnapScrolled(dx: Int) {
                    // Zero-pixel scroll callbacks are skipped, so no ruler scroll is requested for
                    // them.
                    if (dx == 0) return
                    // scroll ruler according to nav scroll
                    val rulerMax = 100f
                    val listMax = recycler.width
                    // Converts pixel scroll into ruler units, treating one list width as 100
                    // units. For example, a 1000 px wide list scrolled by 50 px moves the ruler by
                    // 5.
                    val rulerPartialListMax = rulerMax / listMax * dx
                    brightestStarsRuler.scrollByRatio(rulerPartialListMax)
                }

                override fun onFinalSnapPosition(position: Int) {
                    Timber.d("${this@StarsNavigationFragment::class.simpleName}, onFinalSnap(), $position")
                    // sync ruler to final list scroll position
                    brightestStarsRuler.selectValue(position * 10)
                }
            })
            recycler.addOnScrollListener(scrollListener)
            brightestStarsNaviList.addItemDecoration(PeekingItemDecoration(0.35f))
        }
        return fragmentBinding.root
    }

    /**
     * Falls back to an empty array when the asset listing returns null, so the adapter gets no
     * items instead of a null.
     */
    private fun loadStarImages(): Array<String> = requireContext().assets.list("stars") ?: arrayOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.navigationCommand.observe(viewLifecycleOwner) {
            // The observer returns early when getContentIfNotHandled yields null, so a command is
            // only acted on when that call hands it out.
            when (val command = it.getContentIfNotHandled() ?: return@observe) {
                is StarsNavigationViewModel.NavigationCommand.OpenList -> {
                    // open list
                    val action = StarsNavigationFragmentDirections.actionStarsNavigationFragmentToStarsListFragment(command.endPosition, command.startPosition)
                    // The factory's parameter order is end then start, so endPosition is passed
                    // first, and each value lands under its matching bundle key.
                    findNavController().navigate(action)
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Maps a zero-based position to ten consecutive one-based star numbers. Position 0 gives
     * 1..10, and position 2 gives 21..30.
     */
    private fun formatStarRange(position: Int): StarsRange {
        val starRangeSize = 10
        val start = position * starRangeSize + 1
        val end = position * starRangeSize + starRangeSize
        return StarsRange(start, end)
    }
}
