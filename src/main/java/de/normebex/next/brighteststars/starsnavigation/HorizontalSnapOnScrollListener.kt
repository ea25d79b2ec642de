/*
 * Turns RecyclerView scroll callbacks into snap-position notifications for a listener. Each scroll
 * passes dx to onSnapScrolled, and the snapped item is reported only when it differs from the last
 * one reported. When a fling settles to idle, onFinalSnapPosition receives the resting position.
 * getSnapPosition asks the SnapHelper for the view it would snap to and maps that view to an
 * adapter position.
 */
package de.normebex.next.brighteststars.starsnavigation

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import timber.log.Timber

class HorizontalSnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val onSnapPositionChangeListener: OnSnapPositionChangeListener
) : RecyclerView.OnScrollListener() {
    /**
     * Last reported position. Starting at NO_POSITION makes the first real position count as a
     * change.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    /**
     * Previous scroll state, needed to tell a settle-to-idle transition apart from other idle
     * events.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) =
        with(onSnapPositionChangeListener) {
            onSnapScrolled(dx)
            maybeNotifySnapPositionChange(recyclerView)
        }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // For example, a fling goes DRAGGING, SETTLING, IDLE, so the final-position callback
        // fires. A drag released without settling goes DRAGGING, IDLE, and only the change check
        // runs.
        if (scrollState == RecyclerView.SCROLL_STATE_SETTLING && newState == RecyclerView.SCROLL_STATE_IDLE) {
            with(onSnapPositionChangeListener) {
                onFinalSnapPosition(getSnapPosition(snapHelper, recyclerView))
            }
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            maybeNotifySnapPositionChange(recyclerView)
        }
        // Updated last so the comparison above sees the old state.
        scrollState = newState
    }

    private fun maybeNotifySnapPositionChange(recyclerView: RecyclerView) {
        val snapPosition = getSnapPosition(snapHelper, recyclerView)
        if (this.snapPosition != snapPosition) {
            Timber.d("${this::class.simpleName}, snap position changed from ${this.snapPosition} to $snapPosition")
            onSnapPositionChangeListener.onSnapPositionChange(snapPosition)
            this.snapPosition = snapPosition
        }
    }
}

/**
 * Adapter position of the item [snapHelper] currently snaps to, or [RecyclerView.NO_POSITION].
 */
fun getSnapPosition(snapHelper: SnapHelper, recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}
