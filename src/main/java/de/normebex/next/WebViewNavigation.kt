/*
 * Single-method contract for types that offer goBackIfPossible, returning a Boolean.
 */
package de.normebex.next

interface  WebViewNavigation {
    fun goBackIfPossible(): Boolean
}
