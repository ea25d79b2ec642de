/*
 * Shows one star or one planet chosen by navigation arguments and binds the view model's data to
 * the layout. onCreateView inflates the binding and hands it the view model. onViewCreated then
 * starts at most one load and observes both LiveData values. Each observer clears the other
 * binding variable, so the layout holds only the item emitted last.
 */
package de.normebex.next.brighteststars.stardetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import de.normebex.next.databinding.BrightestStarsDetailsFragmentBinding
import de.normebex.next.utils.viewModelFactory

import timber.log.Timber

class StarDetailsFragment : Fragment() {

    private val viewModel by viewModels<StarDetailsViewModel> { viewModelFactory }
    private lateinit var viewBinding: BrightestStarsDetailsFragmentBinding
    val args: StarDetailsFragmentArgs by navArgs()
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = BrightestStarsDetailsFragmentBinding.inflate(inflater, container, false).apply {
            this.viewmodel = viewModel
            // Binding to the view's lifecycle stops LiveData expressions in the layout from
            // updating once the view is destroyed, even if the fragment lives on.
            this.lifecycleOwner = viewLifecycleOwner
        }
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("Opened star details fragment with ${args.position} as star position")

        // Position wins; the planet name is used only when position is -1, its default.
        if (args.position != -1 )
            viewModel.loadStar(args.position)
        else if (args.planet.isNotEmpty())
            viewModel.loadPlanet(args.planet)

        viewModel.planet.observe(viewLifecycleOwner) {
            viewBinding.star = null
            viewBinding.planet  = it
        }
        // A star with grade 101 is shown with the designation "4 und 21"
        viewModel.star.observe(viewLifecycleOwner) {
            // copy builds a new object for the binding only, so the star held by the view model
            // keeps its original grade; a null star passes through as null.
            viewBinding.star = it?.let { star ->
                if (it.grade == "101") star.copy(grade = "4 und 21") else star
            }
            viewBinding.planet  = null
        }
    }


}
