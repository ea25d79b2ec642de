@file:JvmName("ColorFilterLayoutKt")

package de.normebex.next.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

fun View.applyNightMode(enabled: Boolean = true) {
    val matrix = ColorMatrix()
    matrix.setScale(1f, 0f, 0f, 1f)
    val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) }
    if (enabled) setLayerType(View.LAYER_TYPE_HARDWARE, paint) else setLayerType(
        View.LAYER_TYPE_NONE,
        null
    )
}
