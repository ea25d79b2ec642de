/*
 * Turns a single tap on the scene into navigation to the star details screen, using the
 * node-to-detail map kept by StarViewFragment. A star with details is passed by position and a
 * planet by name; any other tap only gets the default handling.
 */
package de.normebex.next.starview

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.navigation.fragment.findNavController
import de.normebex.next.model.FullStar
import de.normebex.next.model.Planet

/**
 * Listens for single taps on the scene. A tapped star with details or a tapped planet
 * opens the star details screen.
 */
class StarViewFragmentGestureDetectorClosure(private val fragment: StarViewFragment) :
  GestureDetector.SimpleOnGestureListener() {
  override fun onSingleTapUp(e: MotionEvent): Boolean {

    // From every scene hit under the tap, this keeps nodes registered in nodeToDetail at a
    // distance from 0.1 to 4.5 and takes the first one. A missing scene or no match gives null.
    val hitTestResult = fragment.sceneView?.scene?.hitTestAll(e)
      ?.filter { hit -> fragment.nodeToDetail.containsKey(hit.node) && hit.distance in 0.1..4.5 }
      ?.firstOrNull()
    val starDetail = fragment.nodeToDetail[hitTestResult?.node] as? FullStar
    val planetDetail = fragment.nodeToDetail[hitTestResult?.node] as? Planet
    // For a star, the grade string is parsed as the integer position. If the star has no detail,
    // the planet check runs instead.
    if (starDetail?.detail !== null) {
      fragment.findNavController().navigate(
        StarViewFragmentDirections.actionStarViewFragmentToStarDetailsFragment(
          Integer.parseInt(starDetail.detail.grade)
        )
      )
    } else if (planetDetail != null) {
      fragment.findNavController().navigate(
        StarViewFragmentDirections.actionStarViewFragmentToStarDetailsFragment(
          planet = planetDetail.nameHA
        )
      )
    }

    return super.onSingleTapUp(e)
  }
}
