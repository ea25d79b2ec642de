/*
 * DiffUtil treats ISSSichtung entries as one item only when they are equal, so any change shows as
 * a removal plus an insertion.
 */
package de.normebex.next.iss

import androidx.recyclerview.widget.DiffUtil

class MenuDiffCallback : DiffUtil.ItemCallback<ISSSichtung>() {
    override fun areItemsTheSame(oldItem: ISSSichtung, newItem: ISSSichtung): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: ISSSichtung, newItem: ISSSichtung): Boolean = oldItem == newItem
}
