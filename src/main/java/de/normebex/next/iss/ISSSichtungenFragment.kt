/*
 * Shows the visible ISS passes over the next seven days for the user's location. On each resume,
 * requestLocation picks a position: the one stored in the config, the device location after
 * fine-location permission is granted, or a fixed fallback. It hands that position to
 * initWithLocation, which fills the location header and computes the passes that showPasses turns
 * into list rows. All view updates go through the nullable binding. Coroutines run on the main
 * dispatcher under a job that lives from onCreate to onDestroy.
 */
package de.normebex.next.iss

import android.Manifest
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvodex.astro.AstroLib
import com.lanvodex.astro.DateTime
import com.lanvodex.astro.IssPass
import com.innfinity.permissionflow.lib.requestEachPermissions
import de.normebex.next.App
import de.normebex.next.databinding.FragmentIssSichtungenBinding
import de.normebex.next.utils.getDirectionNameFromNorth
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ISSSichtungenFragment : Fragment(), CoroutineScope {

    /**
     * Created in onCreate and cancelled in onDestroy; launch in requestLocation needs it set
     * first, or the lateinit access throws.
     */
    lateinit var job: Job

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    var binding: FragmentIssSichtungenBinding? = null

    /**
     * Orbit data from the app config is loaded once, when the fragment object is built; the
     * observer location is set later on each lookup.
     */
    val astro = AstroLib().apply { setIssTwolines(App.Config.issTLE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The location labels, the list and the empty-state view start hidden; updateLocation and
        // showPasses reveal them once data arrives.
        val binding = FragmentIssSichtungenBinding.inflate(inflater, container, false)
            .apply {
                locationTitle.visibility = View.GONE
                locationSubtitle.visibility = View.GONE
                list.visibility = View.GONE
                emptyList.visibility = View.GONE

                // Tapping the header opens the location screen.
                constraintLayout.setOnClickListener {
                    findNavController().navigate(
                        ISSSichtungenFragmentDirections.actionISSSichtungenFragmentToLocationFragment()
                    )
                }
            }
            .also { this.binding = it }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the location screen recomputes the passes for
        // a location that may have changed.
        requestLocation()
    }

    fun initWithFallbackLocation() {
        initWithLocation(50.855, 7.119, "Köln", "Deutschland")
    }

    fun initWithLocation(
        lat: Double,
        lon: Double,
        locationOverride: String? = null,
        countryOverride: String? = null
    ) {
        // A given name is shown as is, with the country defaulting to empty text; otherwise the
        // name is looked up from the coordinates.
        if (locationOverride != null) {
            updateLocation(locationOverride, countryOverride.orEmpty())
        } else {
            // Geocoder lookups can block, so they run on a plain thread and post the result back
            // to the UI thread.
            Thread {
                try {
                    val geo = Geocoder(requireContext(), Locale.GERMANY)

                    val address = geo.getFromLocation(lat, lon, 1)?.firstOrNull()

                    activity?.runOnUiThread {
                        if (address != null) {
                            updateLocation(
                                address.adminArea ?: "Unbekannt",
                                address.countryName ?: "Unbekannt"
                            )
                        } else {
                            updateLocation("Unbekannt", "Unbekannt")
                        }
                    }
                } catch (_: Exception) {
                    // Any failure of the lookup shows placeholder labels instead of leaving the
                    // header hidden.
                    activity?.runOnUiThread {
                        updateLocation("Unbekannt", "Unbekannt")
                    }
                }
            }.start()
        }

        // Passes are computed synchronously on the calling thread, apart from the geocoding
        // thread, so the list can appear before the header.
        astro.setUserLocation(lat, lon)
        val now = Date().time
        // 7*24*60*60*1000 = 604,800,000 ms, one week, which still fits in an Int before it is
        // added to the Long.
        val oneWeekFromNow = now + (7 * 24 * 60 * 60 * 1000)
        val passes = astro.computeISSPasses(
            DateTime(now),
            DateTime(oneWeekFromNow)
        )
        showPasses(passes)
    }

    fun showPasses(passes: List<IssPass>) {
        // An empty result hides the progress view and the list and shows the empty-state view.
        if (passes.isEmpty()) {
            binding?.let {
                with(it) {
                    progressData.visibility = View.GONE
                    emptyList.visibility = View.VISIBLE
                    list.visibility = View.GONE
                }
            }
        } else {
            binding?.let {
                with(it) {
                    progressData.visibility = View.GONE
                    emptyList.visibility = View.GONE
                    list.visibility = View.VISIBLE

                    // A pass that lacks a high point, start or end time yields null and is dropped
                    // by filterNotNull. Direction is the compass name of the azimuth at the start.
                    // Height is the rounded elevation at the high point, e.g. 47.6 becomes "48°";
                    // a missing position counts as 0.0.
                    val listData = passes.map { c ->
                        c.highPointTime
                            ?.let {
                                val highpointDate = it.unixMillis
                                val startDate = c.startTime?.unixMillis ?: return@let null
                                val endDate = c.endTime?.unixMillis ?: return@let null

                                val startPosition =
                                    astro.getTopographicISSPosition(DateTime(startDate))
                                val highpoint =
                                    astro.getTopographicISSPosition(DateTime(highpointDate))
                                ISSSichtung(
                                    startTime = Date(startDate),
                                    endTime = Date(endDate),
                                    highTime = Date(highpointDate),
                                    direction = getDirectionNameFromNorth(
                                        startPosition?.azimuthInDegrees ?: 0.0
                                    ),
                                    high = "${Math.round(highpoint?.elevationInDegrees ?: 0.0)}°"
                                )
                            }
                    }.filterNotNull()

                    // showPasses runs on every resume, and this check keeps dividers from stacking
                    // up.
                    if (list.itemDecorationCount == 0) list.addItemDecoration(
                        DividerItemDecoration(
                            requireContext(),
                            DividerItemDecoration.VERTICAL
                        )
                    )
                    list.layoutManager = LinearLayoutManager(requireContext())
                    // A new adapter is set on each call, and its rows do nothing when clicked.
                    list.adapter = SichtungenListAdapter(
                        listData,
                        object : OnItemClickListener<ISSSichtung> {
                            override fun onItemClick(item: ISSSichtung) {
                                // Entries have no click action
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Hides the location spinner and shows the given labels; it does nothing while binding is
     * null.
     */
    fun updateLocation(city: String, country: String) {
        binding?.let {
            with(it) {
                locationProgress.visibility = View.GONE
                locationTitle.text = city
                locationSubtitle.text = country
                locationTitle.visibility = View.VISIBLE
                locationSubtitle.visibility = View.VISIBLE
            }
        }
    }

    fun requestLocation() {
        App.Config.city.let { city ->
            val lat = App.Config.lat
            val lon = App.Config.lon

            // NaN coordinates count as unset, so the stored values are used only when city,
            // latitude and longitude are all present.
            if (city.isNotEmpty() && !lat.isNaN() && !lon.isNaN()) {
                initWithLocation(
                    lat = lat,
                    lon = lon,
                    locationOverride = city
                )
                return
            }
        }

        // Without a stored location, asks for fine location. If granted, the device location is
        // used; it falls back to fixed coordinates when App.updateLocation gives null or the
        // application is not App. If denied, the screen is left.
        launch {
            requestEachPermissions(this@ISSSichtungenFragment, Manifest.permission.ACCESS_FINE_LOCATION)
                .collect {
                    if (it.isGranted && it.permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                        (activity?.application as? App)
                            ?.updateLocation(requireContext())
                            ?.let { location ->
                                initWithLocation(location.latitude, location.longitude)
                            }
                            ?: initWithFallbackLocation()
                    } else if (!it.isGranted && it.permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                        findNavController().popBackStack()
                    }
                }
        }
    }
}
