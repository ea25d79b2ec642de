/*
 * Places one loaded menu view on a ring around the parent. It turns the fixed position vector
 * about the up axis by stepSize times index and rotates the view by 90 plus rotation degrees. It
 * then registers the node in the fragment's menuNodes so that taps can find its element.
 */
package de.normebex.next.menu

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable

class WorldMenuFragmentLoadMenuElementsClosure(
    private val stepSize: Float,
    private val index: Int,
    private val posVector: Vector3,
    private val rotation: Float,
    private val fragment: WorldMenuFragment,
    private val menuItem: WorldMenuFragment.MenuElement,
    private val parent: Node
) : (ViewRenderable) -> Unit {

    override fun invoke(renderable: ViewRenderable) {

        val node = Node()
        node.setRenderable(renderable)
        node.worldPosition = Quaternion.rotateVector(
            Quaternion.axisAngle(Vector3.up(), stepSize * index),
            posVector
        )
        node.localRotation = Quaternion.axisAngle(Vector3.up(), 90 + rotation)


        fragment.menuNodes[node] = menuItem
        parent.addChild(node)
    }

}
