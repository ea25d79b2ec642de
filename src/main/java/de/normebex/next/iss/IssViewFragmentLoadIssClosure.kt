/*
 * Wraps the loaded view renderable in a new node, applies the rotation, places the node at 90
 * percent of the given position relative to the parent, records it as the fragment's issNode and
 * attaches it.
 */
package de.normebex.next.iss

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable

/**
 * This callback adds the loaded ISS view to the scene.
 */
internal class IssViewFragmentLoadIssClosure(
    private val finalRotation: Quaternion,
    private val pos: Vector3,
    private val fragment: IssViewFragment, private val parentNode: Node
) : (ViewRenderable) -> Unit {
    override fun invoke(viewRenderable: ViewRenderable) {
        val node = Node()

        node.renderable = viewRenderable
        node.localRotation = finalRotation
        // Pulls the node toward the parent's origin: (0, 0, -1) becomes (0, 0, -0.9).
        node.localPosition = pos.scaled(0.9f)

        fragment.issNode = node

        parentNode.addChild(node)
    }

}
