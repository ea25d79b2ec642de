/*
 * Sets the loaded material to fully rough, fully metallic and non-reflective, then builds a
 * renderable from the bundled earth.sfb model, gives it that material and passes it with the
 * stored parent node to the fragment's onCloudsLoaded.
 */
package de.normebex.next.iss

import android.net.Uri
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * This callback is used after the cloud material was loaded.
 */
internal class IssWorldFragmentLoadCloudsClosure(
    private val fragment: IssWorldFragment,
    private val parentNode: Node
) :
    (Material) -> Unit {
    override fun invoke(material: Material) {
        material.setFloat("roughness", 1f)
        material.setFloat("metallic", 1f)
        material.setFloat("reflectance", 0.0f)

        // The build is asynchronous, so onCloudsLoaded runs later, after invoke has already
        // returned.
        ModelRenderable
            .builder()
            .setSource(fragment.context, Uri.parse("earth.sfb"))
            .build()
            .thenAccept { renderable ->
                renderable.material = material

                fragment.onCloudsLoaded(renderable, parentNode)
            }
    }
}
