/*
 * Makes the given material fully rough, metallic and non-reflective, then loads the earth.sfb
 * model asynchronously, assigns it that material and hands it with the parent node to the
 * fragment's onCloudsLoaded.
 */
package de.normebex.next.menu

import android.net.Uri
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.ModelRenderable

class WorldMenuFragmentLoadCloudsClosure(private val fragment: WorldMenuFragment, private val parentNode: Node) : (Material) -> Unit {

    override fun invoke(material: Material) {
        material.setFloat("roughness", 1f)
        material.setFloat("metallic", 1f)
        material.setFloat("reflectance", 0f)
        ModelRenderable
            .builder()
            .setSource(fragment.context, Uri.parse("earth.sfb"))
            .build()
            .thenAccept { renderable ->
                renderable.material = material
                // Runs only if the load completes normally; a failed load never reaches the
                // fragment.
                fragment.onCloudsLoaded(renderable, parentNode)
            }
    }

}
