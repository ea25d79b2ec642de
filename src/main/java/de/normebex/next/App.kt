/*
 * Keeps app-wide settings in Config, restores them from the private "config" preferences at
 * startup and writes them back through saveConfig. onCreate sets up logging, loads the settings,
 * and starts updateTLE only when the loaded internetAllowed is true. updateTLE stores a downloaded
 * element set in Config.issTLE and persists it. updateLocation tries the last known fused location
 * first and falls back to a fresh request, both inside one timeout.
 */
package de.normebex.next

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.Location
import androidx.core.content.edit
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import de.normebex.next.brighteststars.data.PlanetDataSource
import de.normebex.next.brighteststars.data.PlanetRepository
import de.normebex.next.brighteststars.data.StarRepository
import de.normebex.next.brighteststars.data.StarsDataSource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

class App : Application() {

    /**
     * Process-wide mutable state. Only nightMode, internetAllowed, issTLE and tutorials are saved
     * and loaded; city, lat, lon and tleUrl live in memory only.
     */
    object Config {
        var internetAllowed: Boolean = false
        var nightMode: Boolean = false
        var tutorials: MutableSet<String> = mutableSetOf()
        var city: String = ""
        var lat: Double = Double.NaN
        var lon: Double = Double.NaN
        var tleUrl: String = "https://celestrak.org/NORAD/elements/gp.php?CATNR=25544&FORMAT=TLE"

        /**
         * Used until a stored or downloaded set replaces it; loadConfig falls back to the same
         * literal when nothing is stored.
         */
        var issTLE: String =
            "1 25544U 98067A   20304.23227876  .00001775  00000-0  39881-4 0  99992 25544  51.6470  40.2525 0001690  73.6295 328.1896 15.49354294252957"
    }


    /**
     * Built on first access and then reused, with the Application as its context.
     */
    val starsDataSource: StarsDataSource by lazy {
        StarRepository(this)
    }

    val planetDataSource: PlanetDataSource by lazy {
        PlanetRepository(this)
    }


    override fun onCreate() {
        super.onCreate()

        // Runs first so that logging is ready before the loading and network steps that can log.
        AppUtils.apply(this)

        loadConfig()

        // internetAllowed is false until loadConfig has read the stored value, so this check must
        // come after it.
        if (Config.internetAllowed) {
            updateTLE()
        }
    }


    /**
     * Returns null once timeout milliseconds pass, ten seconds by default. A null last known
     * location falls through to a fresh request.
     */
    suspend fun updateLocation(context: Context, timeout: Long = 10_000): Location? {
        return withTimeoutOrNull(timeout) {
            lastKnownLocation() ?: requestLocation(context)
        }
    }

    private suspend fun lastKnownLocation(): Location? = suspendCoroutine { cont ->
        LocationServices.getFusedLocationProviderClient(this)
            .lastLocation.addOnCompleteListener {
                // Failed or cancelled tasks are resumed by the listeners below
                if (it.isSuccessful) cont.resume(it.result)
            }.addOnCanceledListener {
                cont.resume(null)
            }.addOnFailureListener {
                cont.resume(null)
            }
    }

    /**
     * Callers must hold location permission before this is reached. Up to five updates are
     * requested, but the first result resumes and unregisters the callback.
     */
    @SuppressLint("MissingPermission")
    private suspend fun requestLocation(context: Context): Location? = suspendCancellableCoroutine { cont ->

        val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            .setInterval(1000)
            .setNumUpdates(5)
            .setMaxWaitTime(2000)
            .setSmallestDisplacement(0.1f)

        val locationProviderClient = LocationServices.getFusedLocationProviderClient(context)

        val callback = object : LocationCallback() {
            override fun onLocationAvailability(availability: LocationAvailability) {
                // We don't care, will timeout
            }

            override fun onLocationResult(result: LocationResult) {
                locationProviderClient.removeLocationUpdates(this)
                cont.resume(result.lastLocation)
            }
        }

        locationProviderClient.requestLocationUpdates(locationRequest, callback, null)
        // When the timeout cancels the wait, this unregisters the callback so updates stop
        // arriving.
        cont.invokeOnCancellation { locationProviderClient.removeLocationUpdates(callback) }
    }


    /**
     * Returns at once and runs on OkHttp's threads. Failures are only logged and leave
     * Config.issTLE unchanged.
     */
    fun updateTLE() {
        OkHttpClient()
            .newCall(
                Request.Builder()
                    .url(Config.tleUrl)
                    .get()
                    .build()
            )
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Timber.e(e, "Failed to update TLE from Celestrak")
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        if (!it.isSuccessful) {
                            Timber.e("TLE update failed with code ${it.code}")
                            return
                        }

                        val body = (it.body?.string() ?: return).trim()
                        val lines = body.lines()
                        // Expects a title line followed by the two element lines, as in "NAME", "1
                        // …", "2 …"; shorter bodies are ignored.
                        if (lines.size < 3) return

                        // A 60-character line gains nine NUL characters. Longer lines are kept
                        // whole.
                        fun String.fix() = padEnd(69, '\u0000')

                        val l1 = lines[1].trim()
                        val l2 = lines[2].trim()

                        if (l1.startsWith("1 ") && l2.startsWith("2 ")) {
                            Config.issTLE = l1.fix() + l2.fix()
                            saveConfig()
                        }
                    }
                }
            })
    }


    fun loadConfig() {
        val sp = getSharedPreferences("config", Context.MODE_PRIVATE)

        Config.nightMode = sp.getBoolean("nightMode", false)
        Config.internetAllowed = sp.getBoolean("internetAllowed", false)
        Config.issTLE = sp.getString("issTLE", null)
            ?: "1 25544U 98067A   20304.23227876  .00001775  00000-0  39881-4 0  99992 25544  51.6470  40.2525 0001690  73.6295 328.1896 15.49354294252957"

        // The set is stored as one joined string, so {"a","b"} saves as "a,b" and splits back into
        // the same set.
        sp.getString("disabledTutorial", "")?.split(",")
            ?.takeIf { it.isNotEmpty() }
            ?.toMutableSet()?.let { Config.tutorials = it }
    }

    fun saveConfig() {
        val sp = getSharedPreferences("config", Context.MODE_PRIVATE)

        // commit = true writes synchronously, so the values are stored when saveConfig returns.
        sp.edit(commit = true) {
            putBoolean("nightMode", Config.nightMode)
            putBoolean("internetAllowed", Config.internetAllowed)
            putString("issTLE", Config.issTLE)
            putString("disabledTutorial", Config.tutorials.joinToString(","))
        }
    }

}
