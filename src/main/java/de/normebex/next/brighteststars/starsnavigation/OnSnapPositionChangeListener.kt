/*
 * Callbacks raised by HorizontalSnapOnScrollListener while a list scrolls and snaps.
 */
package de.normebex.next.brighteststars.starsnavigation

interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
    fun onSnapScrolled(dx: Int)
    fun onFinalSnapPosition(position: Int)
}
