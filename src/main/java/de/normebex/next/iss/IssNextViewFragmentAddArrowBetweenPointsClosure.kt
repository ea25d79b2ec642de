/*
 * Runs once an arrow model has loaded. It tints the model through the material parameter matColor,
 * turns off shadow casting and receiving, and attaches it in a new child node of the anchor node.
 */
package de.normebex.next.iss

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.ModelRenderable

class IssNextViewFragmentAddArrowBetweenPointsClosure(
    private val color: Color,
    private val pos: Vector3,
    private val rotCombined: Quaternion,
    private val anchorNode: Node,
) :
    (ModelRenderable) -> Unit {
    override fun invoke(arrow: ModelRenderable) {
        arrow.material.setFloat4("matColor", color)
        arrow.isShadowReceiver = false
        arrow.isShadowCaster = false

        val arrowNode = Node()
        arrowNode.setRenderable(arrow)
        // Position and rotation are local, so they are relative to anchorNode.
        arrowNode.localPosition = pos
        arrowNode.localRotation = rotCombined
        anchorNode.addChild(arrowNode)
    }
}
