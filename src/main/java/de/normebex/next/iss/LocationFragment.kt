/*
 * Lets the user type a place name, geocodes it on a background thread and lists up to five
 * matching addresses; tapping one stores its name and coordinates in App.Config and leaves the
 * screen. The binding field is set in onCreateView and read by startSearch, including from
 * callbacks posted back to the UI thread, where null-safe calls skip the update if no binding is
 * present. Three views are toggled: the progress indicator while searching, then either the empty
 * message or the results list.
 */
package de.normebex.next.iss

import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import de.normebex.next.App
import de.normebex.next.databinding.FragmentLocationBinding
import de.normebex.next.utils.hideKeyboard
import java.util.Locale

/**
 * [Fragment] that searches for a city and displays a list of clickable [Address] results.
 */
class LocationFragment : Fragment() {
    /** This fragment generated binding class, provides access to view elements. */
    var binding: FragmentLocationBinding? = null



    /**
     * Both the search button and the city field's keyboard action trigger the same search; all
     * three state views start hidden until a search runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentLocationBinding.inflate(inflater, container, false)
        binding.search.setOnClickListener {
            startSearch()
        }
        binding.city.setOnEditorActionListener(TextView.OnEditorActionListener { _, _, _ ->
            startSearch()
            // Returning true consumes every editor action, whatever its id.
            return@OnEditorActionListener true
        })
        binding.emptyList.visibility = View.GONE
        binding.results.visibility = View.GONE
        binding.progress.visibility = View.GONE
        // Stored for startSearch, which reads this field rather than the local binding.
        this.binding = binding
        return binding.root
    }

    /**
     * Resets the views to the loading state and hides the keyboard before reading the query; only
     * text of three or more characters is geocoded, so "Ulm" searches while "Ka" just hides the
     * progress again and leaves all three views hidden.
     */
    fun startSearch() {
        binding?.emptyList?.visibility = View.GONE
        binding?.results?.visibility = View.GONE
        binding?.progress?.visibility = View.VISIBLE
        binding?.city?.let {
            activity?.let { activity->
                activity.hideKeyboard(it)
            }
        }
        binding?.city?.text?.toString()?.let { query ->
            if (query.length > 2) {
                // The geocoder lookup blocks, so it runs on a plain thread and every view change
                // is posted back through runOnUiThread.
                Thread {
                    try {
                        // Locale.GERMANY sets the language in which the returned address fields
                        // are given.
                        val geocoder = Geocoder(requireContext(), Locale.GERMANY)
                        // A null result is treated as an empty list and therefore shows the empty
                        // message.
                        val locations: List<Address> = geocoder.getFromLocationName(query, 5) ?: emptyList()
                        activity?.runOnUiThread {
                            binding?.let { binding ->
                                if (locations.isEmpty()) {
                                    binding.emptyList.visibility = View.VISIBLE
                                    binding.results.visibility = View.GONE
                                    binding.progress.visibility = View.GONE
                                } else {
                                    binding.emptyList.visibility = View.GONE
                                    binding.results.visibility = View.VISIBLE
                                    binding.progress.visibility = View.GONE
                                    // The layout manager and adapter are replaced on each search
                                    // that finds results.
                                    binding.results.layoutManager = LinearLayoutManager(requireContext())
                                    binding.results.adapter = LocationListAdapter(locations, object :
                                        OnItemClickListener<Address> {
                                        override fun onItemClick(item: Address) {
                                            // The stored name falls back from locality to
                                            // adminArea to an empty string.
                                            App.Config.city = item.locality ?: item.adminArea ?: ""
                                            App.Config.lat = item.latitude
                                            App.Config.lon = item.longitude
                                            findNavController().popBackStack()
                                        }
                                    })
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from the lookup shows the same empty message as a search
                        // with no matches.
                        activity?.runOnUiThread {
                            binding?.let { binding ->
                                binding.emptyList.visibility = View.VISIBLE
                                binding.results.visibility = View.GONE
                                binding.progress.visibility = View.GONE
                            }
                        }
                    }
                }.start()
            } else {
                binding?.progress?.visibility = View.GONE
            }
        }
    }
}
