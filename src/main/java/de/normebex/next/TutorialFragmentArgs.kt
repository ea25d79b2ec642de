/*
 * Carries the two navigation arguments of the tutorial screen, a Tutorials value and a title, and
 * converts them to and from a Bundle or a SavedStateHandle under the keys "tutorial" and "title".
 * The writers store the tutorial as Parcelable if its class implements that, otherwise as
 * Serializable, and throw if it is neither. The readers require both keys with non-null values and
 * throw IllegalArgumentException otherwise, so a round trip through either container rebuilds an
 * equal object.
 */
package de.normebex.next

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class TutorialFragmentArgs(
    val tutorial: Tutorials,
    val title: String
) : NavArgs {
    @Suppress("CHECKRESULT")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the class, not on the value, so a given Tutorials type always takes the
        // same branch, and Parcelable wins when both interfaces apply.
        if (Parcelable::class.java.isAssignableFrom(Tutorials::class.java)) {
            result.putParcelable("tutorial", this.tutorial as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Tutorials::class.java)) {
            result.putSerializable("tutorial", this.tutorial as Serializable)
        } else {
            throw UnsupportedOperationException(Tutorials::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("title", this.title)
        return result
    }

    @Suppress("CHECKRESULT")
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Tutorials::class.java)) {
            result.set("tutorial", this.tutorial as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Tutorials::class.java)) {
            result.set("tutorial", this.tutorial as Serializable)
        } else {
            throw UnsupportedOperationException(Tutorials::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TutorialFragmentArgs {
            // Set so that unparcelling the tutorial resolves the app's classes rather than relying
            // on the framework's default loader.
            bundle.classLoader = TutorialFragmentArgs::class.java.classLoader
            val __tutorial : Tutorials?
            if (bundle.containsKey("tutorial")) {
                if (Parcelable::class.java.isAssignableFrom(Tutorials::class.java) ||
                        Serializable::class.java.isAssignableFrom(Tutorials::class.java)) {
                    // Bundle.get returns whatever was stored, and the cast throws
                    // ClassCastException if that value is not a Tutorials.
                    __tutorial = bundle.get("tutorial") as Tutorials?
                } else {
                    throw UnsupportedOperationException(Tutorials::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected just like a missing key, which keeps the
                // property non-null.
                if (__tutorial == null) {
                    throw IllegalArgumentException("Argument \"tutorial\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tutorial\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                // getString gives null both for a stored null and for a non-String value under the
                // key, and both cases end in the exception below.
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return  TutorialFragmentArgs(__tutorial, __title)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TutorialFragmentArgs {
            val __tutorial : Tutorials?
            if (savedStateHandle.contains("tutorial")) {
                if (Parcelable::class.java.isAssignableFrom(Tutorials::class.java) ||
                        Serializable::class.java.isAssignableFrom(Tutorials::class.java)) {
                    __tutorial = savedStateHandle.get<Tutorials?>("tutorial")
                } else {
                    throw UnsupportedOperationException(Tutorials::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__tutorial == null) {
                    throw IllegalArgumentException("Argument \"tutorial\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tutorial\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle.get<String?>("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return TutorialFragmentArgs(__tutorial, __title)
        }
    }
}
