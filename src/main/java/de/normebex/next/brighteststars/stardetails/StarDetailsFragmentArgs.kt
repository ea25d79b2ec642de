/*
 * Carries the star position and planet name between screens and converts them to and from a Bundle
 * or SavedStateHandle under the keys "position" and "planet". Each reader falls back to the
 * constructor's defaults when a key is absent, so toBundle followed by fromBundle gives back an
 * equal object.
 */
package de.normebex.next.brighteststars.stardetails

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class StarDetailsFragmentArgs(
  val position: Int = -1,
  val planet: String = "\"\""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("position", this.position)
    result.putString("planet", this.planet)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("position", this.position)
    result.set("planet", this.planet)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StarDetailsFragmentArgs {
      // The loader is set before any read so values in the bundle can be unparcelled with this
      // class's loader.
      bundle.classLoader = StarDetailsFragmentArgs::class.java.classLoader
      val __position : Int
      if (bundle.containsKey("position")) {
        __position = bundle.getInt("position")
      } else {
        __position = -1
      }
      val __planet : String?
      if (bundle.containsKey("planet")) {
        __planet = bundle.getString("planet")
        // A key that is present with a null value is rejected instead of defaulted, because planet
        // is non-null.
        if (__planet == null) {
          throw IllegalArgumentException("Argument \"planet\" is marked as non-null but was passed a null value.")
        }
      } else {
        __planet = "\"\""
      }
      return StarDetailsFragmentArgs(__position, __planet)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StarDetailsFragmentArgs {
      val __position : Int?
      if (savedStateHandle.contains("position")) {
        __position = savedStateHandle["position"]
        // The handle stores position boxed, so an explicit null is possible here and is rejected
        // like a null planet.
        if (__position == null) {
          throw IllegalArgumentException("Argument \"position\" of type integer does not support null values")
        }
      } else {
        __position = -1
      }
      val __planet : String?
      if (savedStateHandle.contains("planet")) {
        __planet = savedStateHandle["planet"]
        if (__planet == null) {
          throw IllegalArgumentException("Argument \"planet\" is marked as non-null but was passed a null value")
        }
      } else {
        __planet = "\"\""
      }
      return StarDetailsFragmentArgs(__position, __planet)
    }
  }
}
