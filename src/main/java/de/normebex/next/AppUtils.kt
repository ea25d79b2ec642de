package de.normebex.next

import android.app.Application

object AppUtils {

    fun apply(application: Application) {
    }

}
