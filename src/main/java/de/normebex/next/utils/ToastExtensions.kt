package de.normebex.next.utils

import android.content.Context
import android.widget.Toast

/**
 * Show a short toast telling that there is nothing here yet
 */
fun Context.showDevToast() {
    // The text is fixed here, not taken from string resources.
    Toast.makeText(this, "\uD83D\uDEA7 Hier ist noch nichts \uD83D\uDEA7", Toast.LENGTH_SHORT).show()
}
