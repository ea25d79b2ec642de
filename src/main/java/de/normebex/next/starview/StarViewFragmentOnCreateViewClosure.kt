/*
 * Reacts to permission results from a flow. A granted fine-location permission starts loading the
 * location and stars, a denied one pops this screen off the back stack, and other permissions are
 * ignored.
 */
package de.normebex.next.starview

import android.Manifest.permission.ACCESS_FINE_LOCATION
import androidx.navigation.fragment.findNavController
import com.innfinity.permissionflow.lib.Permission
import kotlinx.coroutines.flow.FlowCollector

internal class StarViewFragmentOnCreateViewClosure(private val fragment: StarViewFragment) : FlowCollector<Permission> {
  override suspend fun emit(value: Permission) {
    if (value.isGranted && value.permission == ACCESS_FINE_LOCATION) {
      fragment.loadLocationAndStars()
    } else if (!value.isGranted && value.permission == ACCESS_FINE_LOCATION) {
      fragment.findNavController().popBackStack()
    }
  }
}
