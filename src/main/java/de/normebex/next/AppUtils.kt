/*
 * Installs Timber's debug tree, only when BuildConfig.DEBUG is true.
 */
package de.normebex.next

import android.app.Application
import timber.log.Timber

object AppUtils {

    fun apply(application: Application) {
        if (BuildConfig.DEBUG) Timber.plant(Timber.DebugTree())
    }

}
