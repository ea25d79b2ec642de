package de.normebex.next.iss

import android.view.View
import androidx.navigation.fragment.findNavController
import com.innfinity.permissionflow.lib.Permission
import de.normebex.next.App
import kotlinx.coroutines.flow.FlowCollector

class RequestLocationCollector(val fragment: IssNextViewFragment) : FlowCollector<List<Permission>> {
    override suspend fun emit(value: List<Permission>) {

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

        val location = (fragment.activity?.application as? App)?.updateLocation(
            fragment.requireContext()
        )

        if (location == null) {
            fragment.initWithFallbackLocation()
        } else {
            fragment.initWithLocation(location.latitude.toDouble(), location.longitude.toDouble())
        }

        fragment.locationProgressView?.visibility = View.GONE
    }
}
