/*
 * Tints a view's drawing so that only its red channel and alpha remain, either as a FrameLayout
 * wrapper or through an extension on any View.
 */
package de.normebex.next.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class ColorFilterLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    val filterPaint: Paint

    init {
        val matrix = ColorMatrix()
        // Scaling by (1, 0, 0, 1) keeps red and alpha and zeroes green and blue, so a pixel (200,
        // 150, 100, 255) is drawn as (200, 0, 0, 255).
        matrix.setScale(1f, 0f, 0f, 1f)
        filterPaint = Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The children draw into an offscreen layer, and restore composites that layer through the
        // filter. Both calls must wrap the super call.
        canvas.saveLayer(null, filterPaint)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}

fun View.applyNightMode(enabled: Boolean = true) {
    val matrix = ColorMatrix()
    matrix.setScale(1f, 0f, 0f, 1f)
    val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) }
    // Disabling clears the layer paint, which removes the tint.
    if (enabled) setLayerType(View.LAYER_TYPE_HARDWARE, paint) else setLayerType(
        View.LAYER_TYPE_NONE,
        null
    )
}
