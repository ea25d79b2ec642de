/*
 * Turns touch gestures on the world menu scene into menu clicks and rotation, reading and writing
 * state held on the fragment. A tap hit-tests the scene. A fling pauses the steady rotation
 * animator and starts a decaying spin. A scroll cancels any spin and rotates directly by the
 * finger's movement.
 */
package de.normebex.next.menu

import android.animation.ValueAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.AccelerateInterpolator
import com.google.ar.sceneform.Node
import timber.log.Timber

class WorldMenuFragmentGestureDetectorClosure(private val fragment: WorldMenuFragment
                               ) : GestureDetector.SimpleOnGestureListener(){

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val results = fragment.scene?.hitTestAll(e)
        results?.forEach {
            val node: Node? = it.node
            if (fragment.menuNodes.contains(node)) {
                // Each hit that qualifies triggers its own click, so one tap can select several
                // elements.
                if (it.distance <= 1.2) {
                    fragment.menuNodes.get(node)
                        ?.let { it1 -> fragment.onMenuNodeClick(it1) }
                }
            }
        }
        return super.onSingleTapUp(e)
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        fragment.rotationFlingAnimator?.end()
        fragment.rotationAnimator?.pause()
        // Removing the callback first leaves a single pending rotationPauseTimer, due 250 ms after
        // the latest fling.
        fragment.handler.removeCallbacks(fragment.rotationPauseTimer)
        fragment.handler.postDelayed(
            fragment.rotationPauseTimer,
            250L
        )

        ValueAnimator.ofFloat(1f, 0f).apply {
            interpolator = AccelerateInterpolator()
            duration = 2500L
            addUpdateListener {
                var dt = it.currentPlayTime - fragment.lastRotationFlingAnimationTick
                // A gap above 500 ms, or a negative one, means the stored tick came from an
                // earlier animator, so that frame adds no rotation.
                if (dt > 500L || dt < 0L) // we are at the beginning again
                    dt = 0L
                fragment.lastRotationFlingAnimationTick = it.currentPlayTime

                val dtm = dt / 1000f
                // For example, velocityX 1000 over a 16 ms frame gives 1000 / 25 * 0.016 = 0.64,
                // which is then scaled by the value falling from 1 to 0.
                val delta = velocityX / 25 * dtm
                Timber.d("$dtm, $delta, ${it.animatedValue}")
                fragment.rotate(delta * (it.animatedValue as Float))
            }
            start()
        }.run {
            fragment.rotationFlingAnimator = this
        }

        Timber.d("VeloX: $velocityX")
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        fragment.resetPauseTimer()
        fragment.rotationFlingAnimator?.end()
        fragment.rotationFlingAnimator = null
        Timber.d("Scroll: $distanceX")
        fragment.rotate(distanceX / -10f, distanceY / -10f)
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
