/*
 * Compares String list items for DiffUtil by equality, so an edited string is seen as a different
 * item.
 */
package de.normebex.next.utils

import androidx.recyclerview.widget.DiffUtil

class MenuDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
