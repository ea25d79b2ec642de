package de.normebex.next.brighteststars.starsnavigation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import de.normebex.next.R

import timber.log.Timber

import kotlin.math.roundToInt

/**
 * A compound view which measures a range of 0 to 100 (inclusive)
 *
 * The number values are drawn onto each long tick mark underneath.
 * The arrow indicator is drawn as the top of the mark when selected
 */
class RulerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These setters only forward to the child views; none requests layout or redraw, so changes
     * show at the next measure and draw.
     */
    var longIndicatorHeight: Int = 0
        set(value) {
            marksView.longIndicatorHeight = value
            field = value
        }

    var shortIndicatorHeight: Int = 0
        set(value) {
            marksView.shortIndicatorHeight = value
            field = value
        }

    /**
     * Starts at 0 here, while numbersView keeps its own resource default until this is set.
     */
    var textSize: Int = 0
        set(value) {
            numbersView.textSize = value
            field = value
        }

    var arrowPadding: Int = 0
        set(value) {
            marksView.arrowPadding = value
            field = value
        }

    var indicatorThickness: Int = 0
        set(value) {
            marksView.indicatorThickness = value
            field = value
        }

    private val scroller: HorizontalScrollView
    private val marksView: RulerMarksView
    private val numbersView: RulerNumbersView

    init {
        orientation = VERTICAL
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.ruler_view, this)

        scroller = findViewById(R.id.ruler_scroller)
        scroller.isHorizontalScrollBarEnabled = false
        // Consumes every touch, so the ruler moves only through scrollBy, scrollByRatio and
        // selectValue.
        scroller.setOnTouchListener { _, _ -> true } // Disable gestures
        marksView = findViewById(R.id.ruler_marks)
        numbersView = findViewById(R.id.ruler_numbers)

        // Without attrs these properties stay 0, and so do the marks view's sizes.
        if (attrs != null) readAttr(context, attrs)
    }

    /**
     * Extract XML object attributes and set them onto the relevant sub-view
     */
    private fun readAttr(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.RulerView, 0, 0)

        textSize = typedArray.getDimensionPixelSize(R.styleable.RulerView_textSize, context.resources.getDimensionPixelSize(R.dimen.ruler_default_text_size))
        longIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.RulerView_longIndicatorHeight, context.resources.getDimensionPixelSize(R.dimen.ruler_default_long_indicator_height))
        shortIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.RulerView_shortIndicatorHeight, context.resources.getDimensionPixelSize(R.dimen.ruler_default_short_indicator_height))
        indicatorThickness = typedArray.getDimensionPixelSize(R.styleable.RulerView_indicatorThickness, context.resources.getDimensionPixelSize(R.dimen.ruler_default_indicator_thickness))
        arrowPadding = typedArray.getDimensionPixelSize(R.styleable.RulerView_arrowPadding, context.resources.getDimensionPixelSize(R.dimen.ruler_default_arrow_padding))
        // typedArray must not be read after this.
        typedArray.recycle()
    }

    /**
     * Scrolls the inner scroller, not this layout.
     */
    override fun scrollBy(x: Int, y: Int) {
        scroller.scrollBy(x, y)
    }

    /**
     * Scrolls the slider indicator by the provided ratio.
     * @param ratio The ratio stating the position of the indicatior
     */
    fun scrollByRatio(ratio: Float) {
        Timber.d("${this::class.simpleName}, scrollByRatio(), ratio is $ratio")
        // A relative step, so calls accumulate. Width 2260 and interval 20 give (102 + 220) / 100
        // = 3.22 px per unit, so ratio 10 scrolls 32 px. A NaN ratio makes roundToInt throw.
        scroller.scrollBy(((numbersView.width / INDICATOR_COUNT + numbersView.indicatorInterval * (INDICATOR_COUNT / 2)) / 100f * ratio).roundToInt(), 0)
    }

    /**
     * Sets the indicator at the provided value which represents a tick mark on the ruler
     * @param value The index value of the tick mark. Must be between {@link RulerNumbersView.MIN_VALUE}
     * and {@link RulerNumbersView.MAX_VALUE}, otherwise it will be truncated to fit the range
     */
    fun selectValue(value: Int) {
        // Runs 400 ms later; if numbersView is unmeasured by then, indicatorInterval is 0 and the
        // target is 0. Pending earlier calls are not cancelled.
        scroller.postDelayed({
            val adjustedValue = if (value < RulerNumbersView.MIN_VALUE) RulerNumbersView.MIN_VALUE
            else if (value > RulerNumbersView.MAX_VALUE) RulerNumbersView.MAX_VALUE
            else value

            // Value 50 at interval 20 scrolls to x 1000.
            scroller.smoothScrollTo(adjustedValue * numbersView.indicatorInterval, 0)
        }, 400)
    }

    companion object {
        /**
         * Number of indicator intervals across the visible width of the ruler
         */
        const val INDICATOR_COUNT = 22
    }
}
