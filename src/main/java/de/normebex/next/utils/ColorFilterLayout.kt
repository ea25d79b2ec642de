package de.normebex.next.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

class ColorFilterLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    val filterPaint: Paint

    init {
        val matrix = ColorMatrix()
        matrix.setScale(1f, 0f, 0f, 1f)
        filterPaint = Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) }
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.saveLayer(null, filterPaint)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
