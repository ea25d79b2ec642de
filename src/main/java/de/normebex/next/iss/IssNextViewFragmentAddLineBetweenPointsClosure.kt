/*
 * Runs once a model has loaded. It reuses that model's material, tinted through matColor, to build
 * a thin box as long as the gap between two points, and puts the box on itemNode under the anchor
 * node at a world position and rotation.
 */
package de.normebex.next.iss

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ShapeFactory

class IssNextViewFragmentAddLineBetweenPointsClosure(
    private val color: Color,
    private val difference: Vector3,
    private val itemNode: Node,
    private val pos: Vector3,
    private val finalRotation: Quaternion,
    private val anchorNode: Node,
) : (ModelRenderable) -> Unit {
    override fun invoke(model: ModelRenderable) {
        val material = model.material.apply {
            setFloat4("matColor", color)
        }
        // Width 0.1, height 0.01, and depth 2.5% longer than difference; for example, a length of
        // 2.0 gives a depth of 2.05.
        val cube = ShapeFactory.makeCube(
            Vector3(0.1f, 0.01f, difference.length() * 1.025f),
            Vector3.zero(), material
        )
        cube.isShadowReceiver = false
        cube.isShadowCaster = false
        itemNode.renderable = cube
        // World coordinates are used here, unlike the local ones in the arrow closure.
        itemNode.worldPosition = pos
        itemNode.worldRotation = finalRotation
        anchorNode.addChild(itemNode)
    }
}
