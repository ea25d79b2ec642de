package de.normebex.next.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import de.normebex.next.R

/**
 * Set the visibility state of this view, fading its alpha from the current
 * state to the target state.
 *
 * @param targetVisibility as in setVisibility(Int)
 *
 */
fun View.setFadeVisibility(targetVisibility: Int) {
    // The tag holds the target of a fade still running. A repeated call with that target returns,
    // and a reversed one starts from the reached alpha.
    val tag = this.getTag(R.id.fadeVisibility) as Int?
    val currentVisibility = tag ?: this.visibility
    // return if we don't have anything to do
    if (currentVisibility == targetVisibility) return

    val currentVisible = currentVisibility == View.VISIBLE
    val targetVisible = targetVisibility == View.VISIBLE

    // make sure that view will be visible to do animation
    this.visibility = View.VISIBLE

    // Mid-fade, start from whatever alpha the running animation reached. Otherwise start from
    // fully shown or fully hidden.
    val startAlpha = when {
        tag != null -> this.alpha
        currentVisible -> 1f
        else -> 0f
    }
    val endAlpha = when {
        targetVisible -> 1f
        else -> 0f
    }

    ObjectAnimator.ofFloat(this, View.ALPHA, startAlpha, endAlpha).apply {
        addListener(object : AnimatorListenerAdapter() {
            private var isCanceled = false
            override fun onAnimationStart(anim: Animator) {
                this@setFadeVisibility.setTag(R.id.fadeVisibility, targetVisibility)
            }

            override fun onAnimationCancel(anim: Animator) {
                isCanceled = true
            }

            override fun onAnimationEnd(anim: Animator) {
                // Clearing the tag lets later calls read the real visibility again. On cancel this
                // overload leaves alpha and visibility where the animation stopped.
                this@setFadeVisibility.setTag(R.id.fadeVisibility, null)
                if (!isCanceled) {
                    // Alpha goes back to 1 so a later plain visibility change shows the view
                    // opaque.
                    this@setFadeVisibility.alpha = 1f
                    this@setFadeVisibility.visibility = targetVisibility
                }
            }
        })
        start()
    }
}

/**
 * Set the visibility state of this view, fading its alpha from the current
 * state to the target state.
 *
 * @param visibilityBool true for VISIBLE, false for GONE
 *
 */
fun View.setFadeVisibility(visibilityBool: Boolean) {
    // false maps to GONE, so this overload never sets INVISIBLE.
    val targetVisibility: Int = if (visibilityBool) View.VISIBLE else View.GONE

    val tag = this.getTag(R.id.fadeVisibility) as Int?
    val currentVisibility = tag ?: this.visibility
    // return if we don't have anything to do
    if (currentVisibility == targetVisibility) return

    val currentVisible = currentVisibility == View.VISIBLE
    val targetVisible = targetVisibility == View.VISIBLE

    // make sure that view will be visible to do animation
    this.visibility = View.VISIBLE

    val startAlpha = when {
        tag != null -> this.alpha
        currentVisible -> 1f
        else -> 0f
    }
    val endAlpha = when {
        targetVisible -> 1f
        else -> 0f
    }

    ObjectAnimator.ofFloat(this, View.ALPHA, startAlpha, endAlpha).apply {
        addListener(object : AnimatorListenerAdapter() {
            private var isCanceled = false
            override fun onAnimationStart(anim: Animator) {
                this@setFadeVisibility.setTag(R.id.fadeVisibility, targetVisibility)
            }

            // Unlike the Int overload, a cancel jumps straight to the target state with full
            // alpha.
            override fun onAnimationCancel(anim: Animator) {
                isCanceled = true
                this@setFadeVisibility.alpha = 1f
                this@setFadeVisibility.visibility = targetVisibility
            }

            override fun onAnimationEnd(anim: Animator) {
                this@setFadeVisibility.setTag(R.id.fadeVisibility, null)
                if (!isCanceled) {
                    this@setFadeVisibility.alpha = 1f
                    this@setFadeVisibility.visibility = targetVisibility
                }
            }
        })
        start()
    }
}
