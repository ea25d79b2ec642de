/*
 * Turns fling and scroll gestures into rotate calls on the world fragment. A fling ends any
 * running fling animation, pauses auto rotation and reschedules the pause timer. It then runs a
 * 2.5 second animator whose value falls from 1 to 0 and drives a fading rotation on each tick. A
 * scroll restarts the pause timer, cancels the fling and rotates directly by the scroll distances.
 */
package de.normebex.next.iss

import android.animation.ValueAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.AccelerateInterpolator
import timber.log.Timber

/**
 * This gesture listener is used by the [IssWorldFragment].
 */
class IssWorldFragmentGestureDetectorClosure(private val fragment: IssWorldFragment) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Cancel scrolling
        fragment.rotationFlingAnimator?.end()

        // Pause auto rotation
        fragment.rotationAnimator?.pause()
        fragment.handler.removeCallbacks(fragment.rotationPauseTimer)
        // Removing the callback before posting leaves only one pending run of the pause timer, due
        // 250 ms later.
        fragment.handler.postDelayed(fragment.rotationPauseTimer, 250L)

        // Create fling animation
        val rotationFlingAnimator =
            ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                interpolator = AccelerateInterpolator()
                duration = 2500
                addUpdateListener {
                    // The time since the last tick is taken from the fragment's
                    // lastRotationFlingAnimationTick. Gaps over 500 ms, or negative ones, count as
                    // zero, so no large jump is applied.
                    val delta = it.currentPlayTime - fragment.lastRotationFlingAnimationTick
                    // With a correction of delta if we missed a tick.
                    val correction =
                        if (delta > 500 || delta < 0)
                            0
                        else
                            delta
                    fragment.lastRotationFlingAnimationTick = it.currentPlayTime
                    val deltaSeconds = correction / 1000.0f
                    // At velocityX 1000 and a 16 ms tick, theta is 0.016 * 40 = 0.64. That angle
                    // is then scaled by the falling animated value.
                    val theta =
                        deltaSeconds * (velocityX / 25)
                    Timber.d("$deltaSeconds, $theta, ${it.animatedValue}")
                    fragment.rotate(theta * (it.animatedValue as Float))
                }
            }

        rotationFlingAnimator.start()
        fragment.rotationFlingAnimator = rotationFlingAnimator

        Timber.d("VeloX: $velocityX")
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Start pause timer
        fragment.resetPauseTimer()

        // Cancel fling
        fragment.rotationFlingAnimator?.end()
        fragment.rotationFlingAnimator = null

        Timber.d("Scroll: $distanceX")

        // Dividing by -10 inverts the direction and shrinks the step: a distanceX of 20 rotates by
        // -2.
        val sensitivity = -10
        fragment.rotate(distanceX / sensitivity, distanceY / sensitivity)

        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
