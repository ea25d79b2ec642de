package de.normebex.next.brighteststars.starsnavigation

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Narrows each item of a horizontal list to (1 - [peekRatio]) of the list's width, so that the
 * neighbours of the centred item peek in at both sides; the first and last item can be centred too.
 */
class PeekingItemDecoration(private val peekRatio: Float) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemWidth = (parent.width * (1 - peekRatio)).toInt()
        view.layoutParams.width = itemWidth
        val edge = (parent.width - itemWidth) / 2
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) edge else 0
        outRect.right = if (position == state.itemCount - 1) edge else 0
    }
}
