/*
 * Collects permission results. If every permission is granted, it shows the progress view, asks
 * the App for an updated location, starts the screen with that location or with the fallback, and
 * then hides the progress view. If any permission is denied, it leaves the screen by popping the
 * back stack.
 */
package de.normebex.next.iss

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.innfinity.permissionflow.lib.Permission
import de.normebex.next.App
import kotlinx.coroutines.flow.FlowCollector

// A screen that starts with the device location or, without one, the fallback location
interface LocationScreen {
    val locationProgressView: View?
    fun initWithFallbackLocation()
    fun initWithLocation(lat: Double, lon: Double, locationOverride: String? = null)
}

class RequestLocationCollector<F>(val fragment: F) : FlowCollector<List<Permission>> where F : Fragment, F : LocationScreen {
    override suspend fun emit(value: List<Permission>) {

        // reduce throws on an empty list, so at least one permission result must arrive.
        val hasPermission = value.map {
            it.isGranted
        }.reduce { acc, b ->
            acc and b
        }

        if (!hasPermission) {
            fragment.findNavController().popBackStack()
            return
        }

        fragment.locationProgressView?.visibility = View.VISIBLE

        // A missing activity or an application that is not App gives null, which also leads to the
        // fallback location.
        val location = (fragment.activity?.application as? App)?.updateLocation(
            fragment.requireContext()
        )

        if (location == null) {
            fragment.initWithFallbackLocation()
        } else {
            fragment.initWithLocation(location.latitude, location.longitude)
        }

        fragment.locationProgressView?.visibility = View.GONE
    }
}
