package de.normebex.next.utils

/**
 * Wraps a value exposed through LiveData that must be handled only once (e.g. a navigation command).
 */
class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content on the first call and null on every later one.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }
}
