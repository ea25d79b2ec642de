/*
 * A click callback for items of type T.
 */
package de.normebex.next.utils

/**
 * Because T is contravariant ("in"), a listener for a supertype can be used where one for a
 * subtype is expected.
 */
interface OnItemClickListener<in T> {
    fun onItemClick(item: T)
}
