/*
 * Draws the labels 0 to 100 as centered white text, one per indicator interval, shifted six
 * intervals right to sit under the ruler's marks. onMeasure sets indicatorInterval from the given
 * width divided by RulerView.INDICATOR_COUNT, and onDraw places every label with it, so labels can
 * only be spaced after a measure pass.
 */
package de.normebex.next.brighteststars.starsnavigation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import de.normebex.next.R

class RulerNumbersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * The size of the text in pixels
     */
    var textSize: Int = resources.getDimensionPixelSize(R.dimen.ruler_default_text_size)
        set(value) {
            // The paint must follow the new size, since drawText reads its size from textPaint.
            textPaint.textSize = value.toFloat()
            field = value
        }

    /**
     * @see onMeasure
     */
    var indicatorInterval = 0

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = this@RulerNumbersView.textSize.toFloat()
        textAlign = Paint.Align.CENTER
    }

    init {
        if (!isInEditMode) textPaint.typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDraw(canvas: Canvas) {
        for (i in MIN_VALUE..MAX_VALUE) {
            drawText(canvas, i)
        }
    }

    /**
     * Label i is centered at x = (6 + i) intervals, with its baseline at y = textSize.
     */
    private fun drawText(canvas: Canvas, i: Int) {
        canvas.drawText(
                i.toString(),
                (START_TEXT_INDICATOR_POSITION * indicatorInterval) + indicatorInterval.toFloat() * i,
                textPaint.textSize,
                textPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure using provided width spec
        val width = MeasureSpec.getSize(widthMeasureSpec)

        // indicatorInterval refers to the number of pixels between each indicator.
        indicatorInterval = (width / RulerView.INDICATOR_COUNT)

        // The width is 6 intervals on each side plus one, plus 100 intervals, so 113 in all: a
        // 440-pixel spec gives an interval of 20 and a width of 2260.
        setMeasuredDimension((indicatorInterval * (START_TEXT_INDICATOR_POSITION * 2 + 1)) + (indicatorInterval * (MAX_VALUE - MIN_VALUE)), textSize)
    }

    companion object {
        const val START_TEXT_INDICATOR_POSITION = 6

        /**
         * The minimum value of the ruler interval
         */
        const val MIN_VALUE = 0

        /**
         * The maximum value of the ruler interval
         */
        const val MAX_VALUE = 100
    }
}
