/*
 * Generic single-method callback that both list adapters invoke with the tapped row's item.
 */
package de.normebex.next.iss

interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}
