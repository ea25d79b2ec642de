package de.normebex.next.starview

import com.google.ar.sceneform.rendering.ViewRenderable
import com.lanvodex.astro.HeavenlyBody
import de.normebex.next.model.FullStar
import de.normebex.next.model.Planet

/**
 * A [StarViewFragmentAddStarClosure] creates a star or non-star node from a [ViewRenderable]
 * once it has been built.
 */
internal class StarViewFragmentAddStarClosure(
  private val star: FullStar?,
  private val planet: Planet?,
  private val fragment: StarViewFragment,
  private val body: HeavenlyBody
) : (ViewRenderable) -> Unit {
  override fun invoke(renderable: ViewRenderable) {
    if (star == null && planet == null) {
      fragment.createNonStarNode(renderable, body)
      return
    }

    // Both null returned above, so the empty-string fallback is never reached; a star wins over a
    // planet when both are set.
    fragment.createStarNode(renderable, body, star ?: planet ?: "")
  }
}
