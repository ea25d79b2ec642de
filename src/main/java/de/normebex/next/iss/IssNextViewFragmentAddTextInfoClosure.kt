/*
 * Runs once a view renderable has loaded. It looks up the ISS topocentric position at the given
 * time, turns azimuth and elevation into a point on a unit sphere, and places the renderable there
 * under the fragment's centerNode, rotated to look along the direction from the origin to that
 * point.
 */
package de.normebex.next.iss

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable
import com.lanvodex.astro.DateTime

class IssNextViewFragmentAddTextInfoClosure(
    private val center: Boolean,
    private val fragment: IssNextViewFragment,
    private val time: Long
) :
    (ViewRenderable) -> Unit {
    override fun invoke(renderable: ViewRenderable) {
        val node = Node()
        if (center)
            // highTimeNode is replaced before the position lookup, so it changes even when no
            // position is found and the node is never attached.
            fragment.highTimeNode = node
        val topographicISSPosition = fragment.astro.getTopographicISSPosition(DateTime(time))
            ?: return
        val azimuthInDegrees = topographicISSPosition.azimuthInDegrees
        val elevationInDegrees = topographicISSPosition.elevationInDegrees
        val pointPlane = fragment.sphericalToCartesian(
            radius = 1.0,
            azimuth = azimuthInDegrees,
            elevation = elevationInDegrees
        )
        node.worldPosition = pointPlane
        node.renderable = renderable
        node.localRotation = Quaternion.lookRotation(pointPlane, Vector3.up())
        fragment.centerNode.addChild(node)
    }
}
