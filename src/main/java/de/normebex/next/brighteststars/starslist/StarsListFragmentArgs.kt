/*
 * Holds the start and end of the star range passed as navigation arguments. It converts them to
 * and from a Bundle or a SavedStateHandle under the keys "start" and "end". The from-methods throw
 * IllegalArgumentException when a key is missing. The SavedStateHandle path also throws when a
 * value is null, so any instance they return holds both values.
 */
package de.normebex.next.brighteststars.starslist

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

// navigation arguments: the range of stars to show
data class StarsListFragmentArgs(
    val end: Int,
    val start: Int
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("end", this.end)
        result.putInt("start", this.start)
        return result
    }
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("end", this.end)
        result.set("start", this.start)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION", "CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): StarsListFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = StarsListFragmentArgs::class.java.classLoader
            val __end : Int
            if (bundle.containsKey("end")) {
                // containsKey is checked first because getInt returns 0 for a missing key, which
                // would hide the error.
                __end = bundle.getInt("end")
            } else {
                throw IllegalArgumentException("Required argument \"end\" is missing and does not have an android:defaultValue")
            }
            val __start: Int
            if (bundle.containsKey("start")) {
                __start = bundle.getInt("start")
            } else {
                throw IllegalArgumentException("Required argument \"start\" is missing and does not have an android:defaultValue")
            }
            // The constructor takes end first, then start, so both values are passed in that
            // order.
            return StarsListFragmentArgs(__end, __start)
        }
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StarsListFragmentArgs {
            val __end : Int?
            if (savedStateHandle.contains("end")) {
                // The value is read as Int?, so a key that is present but holds null gets past
                // contains and is rejected just below.
                __end = savedStateHandle["end"]
                if (__end == null) {
                    throw IllegalArgumentException("Argument \"end\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"end\" is missing and does not have an android:defaultValue")
            }
            val __start: Int?
            if (savedStateHandle.contains("start")) {
                __start = savedStateHandle["start"]
                if (__start == null) {
                    throw IllegalArgumentException("Argument \"start\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"start\" is missing and does not have an android:defaultValue")
            }
            return StarsListFragmentArgs(__end, __start)
        }
    }
}
