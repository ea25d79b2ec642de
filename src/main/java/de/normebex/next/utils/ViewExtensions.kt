package de.normebex.next.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Make view visible
 */
fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * Make view invisible but still retain the space where the view would normally be
 */
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Hide the soft keyboard from the window of this view
 */
fun View.hideKeyboard(inputMethodManager: InputMethodManager) {
    // A detached view has a null window token, and then nothing is hidden.
    inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * Show the soft keyboard, attached to this view
 */
fun View.showKeyboard(inputMethodManager: InputMethodManager) {
    // SHOW_IMPLICIT lets the system decline. The keyboard normally shows only for a view that has
    // focus.
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Hide the soft keyboard from the parent activity
 */
fun Activity.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    view.hideKeyboard(inputMethodManager)
}

/**
 * Show the soft keyboard for the parent activity, attached to the given view
 */
fun Activity.showKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    view.showKeyboard(inputMethodManager)
}
