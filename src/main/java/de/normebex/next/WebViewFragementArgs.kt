/*
 * Holds a url and title for a web view screen as navigation arguments; fromBundle rebuilds them,
 * rejecting a missing or null url.
 */
package de.normebex.next

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragementArgs(
    val url: String,
    val title: String = "WebViewFragment"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragementArgs {
            bundle.classLoader = WebViewFragementArgs::class.java.classLoader
            // url has no default, so it must be present and non-null.
            val __url : String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
                if (__url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                __title = "WebViewFragment"
            }
            return WebViewFragementArgs(__url, __title)
        }
    }
}
