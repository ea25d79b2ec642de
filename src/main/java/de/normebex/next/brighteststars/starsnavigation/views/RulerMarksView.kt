package de.normebex.next.brighteststars.starsnavigation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import de.normebex.next.R

/**
 * Draws the tick row, the triangle and the translucent band; every x depends on indicatorInterval,
 * which stays 0 until onMeasure runs.
 */
class RulerMarksView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * The height of each long indicator, in pixels
     */
    var longIndicatorHeight = 0

    /**
     * The height of each short indicator, in pixels
     */
    var shortIndicatorHeight = 0

    /**
     * The thickness of each indicator, in pixels
     */
    var indicatorThickness = 0
        set(value) {
            // Keeps the paint in step so the next draw uses the new width; no redraw is requested
            // here.
            indicatorPaint.strokeWidth = value.toFloat()
            field = value
        }

    /**
     * The space between the bottom of indicators and the top of the arrow, in pixels
     */
    var arrowPadding = 0

    /**
     * @see onMeasure
     */
    private var viewHeight = 0
    private var indicatorInterval = 0

    private val triangle: Drawable = resources.getDrawable(R.drawable.triangle, resources.newTheme())
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // indicatorThickness is still 0 here, so strokes are hairlines until the setter runs.
        strokeWidth = indicatorThickness.toFloat()
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.argb(60, 255, 255, 255)
    }

    override fun onDraw(canvas: Canvas) {
        // Tick 0 is short; the loop then draws ticks 1 to 23, so ticks 1, 6, 11, 16 and 21 are
        // long.
        drawSmallIndicator(canvas, 0)

        // For each indicator after the first one; every fifth one is long
        for (indicator in 0..RulerView.INDICATOR_COUNT) {
            if (indicator % 5 == 0) drawLongIndicator(canvas, indicator + 1)
            else drawSmallIndicator(canvas, indicator + 1)
        }

        // Same x formula as the ticks, so the triangle centres on tick 11. Width 440 and thickness
        // 4 give interval 20 and x = 2 + 220 = 222.
        drawTriangle(canvas, (indicatorThickness / 2) + (indicatorInterval * TRIANGLE_INDICATOR_POSITION))
        // Drawn last so the band lies over the ticks.
        drawRectOverlay(canvas)

        super.onDraw(canvas)
    }

    private fun drawTriangle(canvas: Canvas, xStart: Int) {
        // Integer halving, so an odd drawable width loses one pixel; the top sits at y 0.
        val adjust = triangle.intrinsicWidth / 2
        val bottom = triangle.intrinsicHeight

        triangle.bounds = Rect(xStart - adjust, 0, xStart + adjust, bottom)
        triangle.draw(canvas)
    }

    /**
     * Paints the filled rect to indicate the possible range of choices
     */
    private fun drawRectOverlay(canvas: Canvas) {
        // Covers tick 6 to tick 16 and the middle 70% of a short tick. Short 20, viewHeight 100,
        // interval 20, thickness 4: left 124, top 83, right 324, bottom 97.
        val boundingRect = Rect(
                indicatorInterval * RECT_MARK_INDICATOR_START_POSITION + indicatorThickness,
                (viewHeight - shortIndicatorHeight * (1 - RECT_MARK_RATIO_TO_SHORT_INDICATOR)).toInt(),
                indicatorThickness + indicatorInterval * RECT_MARK_INDICATOR_END_POSITION,
                (viewHeight - shortIndicatorHeight * RECT_MARK_RATIO_TO_SHORT_INDICATOR).toInt()
        )

        canvas.drawRect(boundingRect, rectPaint)
    }

    private fun drawSmallIndicator(canvas: Canvas, index: Int) {
        // Ticks grow up from the bottom edge; the half-thickness offset keeps tick 0's stroke
        // inside the view.
        canvas.drawLine(
                (indicatorThickness / 2) + indicatorInterval * index.toFloat(),
                viewHeight.toFloat(),
                (indicatorThickness / 2) + indicatorInterval * index.toFloat(),
                viewHeight.toFloat() - shortIndicatorHeight,
                indicatorPaint
        )
    }

    private fun drawLongIndicator(canvas: Canvas, index: Int) {
        canvas.drawLine(
                (indicatorThickness / 2) + indicatorInterval * index.toFloat(),
                viewHeight.toFloat(),
                (indicatorThickness / 2) + indicatorInterval * index.toFloat(),
                viewHeight.toFloat() - longIndicatorHeight,
                indicatorPaint
        )
    }

    /**
     * Height ignores heightMeasureSpec and leaves exactly arrowPadding between the triangle and
     * the long tick tops. The width remainder goes unused: 450 gives interval 20 with 10 px spare.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view's height will be equal to # pixels needed for long indicator plus
        // the arrow image's height above the indicator plus the padding
        viewHeight = longIndicatorHeight + triangle.intrinsicHeight + arrowPadding

        // The view's width wll be width specified by layout
        val width = MeasureSpec.getSize(widthMeasureSpec)

        // indicatorInterval refers to the number of pixels between each indicator
        indicatorInterval = width / RulerView.INDICATOR_COUNT

        setMeasuredDimension(width, viewHeight)
    }

    companion object {
        /**
         * Index of the tick at which the triangle indicator is drawn
         */
        const val TRIANGLE_INDICATOR_POSITION = 11

        /**
         * Ratio of rect in relation to short indicator. A ratio < 1 will scale down the rect
         */
        const val RECT_MARK_RATIO_TO_SHORT_INDICATOR = .15f

        /**
         * Position of the starting mark of the rectangle mark on the ruler. The mark is based on the
         * number of "short marks".
         */
        const val RECT_MARK_INDICATOR_START_POSITION = 6

        /**
         * Position of the ending mark of the rectangle mark on the ruler. The mark is based on the
         * number of "short marks".
         */
        const val RECT_MARK_INDICATOR_END_POSITION = 16
    }
}
