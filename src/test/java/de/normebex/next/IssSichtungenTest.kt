/*
 * Tests the ISS-Sichtungen screen with Geocoder replaced by ShadowCityGeocoder, which answers from
 * three fixed cities and logs each name it is asked for. The tests cover the tutorial until it is
 * dismissed for good, the week's pass list for a configured city checked against AstroLib, leaving
 * while the device location is sought, the empty state near the south pole, and choosing a
 * searched city. Most tests reach the screen through openSichtungenOf, whose block given to
 * launchMain stores the city and its coordinates in App.Config and marks the tutorial as seen.
 */
package de.normebex.next

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lanvodex.astro.DateTime
import de.normebex.next.utils.getDirectionNameFromNorth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The phone's geocoding service: answers city names it knows and records every query. */
@Implements(Geocoder::class)
class ShadowCityGeocoder {
    /**
     * Stands in for Geocoder's name lookup: each query is logged, and the answer is the known
     * cities whose locality starts with the name, at most maxResults of them; e.g. "Berlin"
     * matches Berlin and Berlingerode, "Bo" matches only Bonn, and "Köln" matches none.
     */
    @Implementation
    fun getFromLocationName(name: String, maxResults: Int): List<Address> {
        queries.add(name)
        return cities.filter { it.locality.startsWith(name) }.take(maxResults)
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and every test in the process;
         * a test must clear it before counting its own queries.
         */
        val queries = mutableListOf<String>()
        val cities = listOf(city("Berlin", 52.52, 13.405), city("Berlingerode", 51.46, 10.24), city("Bonn", 50.73, 7.1))

        private fun city(name: String, lat: Double, lon: Double) = Address(Locale.GERMANY).apply {
            locality = name
            countryName = "Deutschland"
            latitude = lat
            longitude = lon
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCityGeocoder::class])
class IssSichtungenTest {

    private fun MainActivity.openSichtungen() {
        openDrawerItem(R.id.issMenuFragment)
        window.decorView.clickText("ISS-Sichtungen")
    }

    /** Opens ISS-Sichtungen for a chosen city, its tutorial already dismissed. */
    private fun openSichtungenOf(city: String, lat: Double, lon: Double) = launchMain {
        App.Config.tutorials.add(Tutorials.ISSSichtungenTutorial.name)
        App.Config.city = city; App.Config.lat = lat; App.Config.lon = lon
    }.apply { openSichtungen() }

    /**
     * Texts of each row the list has laid out; rows scrolled out of view are not children, so they
     * are left out.
     */
    private fun MainActivity.rows() = findViewById<RecyclerView>(R.id.list).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).texts() }
    }

    @Test
    fun tutorialIsShownUntilDismissedForGood() {
        val activity = launchMain { App.Config.city = "Berlin"; App.Config.lat = 52.52; App.Config.lon = 13.405 }
        activity.openSichtungen()
        assertEquals(R.id.tutorialFragment, activity.destination)
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        // The pager has one page per tutorial item, and the button is hidden on the first page.
        assertEquals(Tutorials.ISSSichtungenTutorial.page.items.size, pager.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<Button>(R.id.button).visibility)

        // On the last page the "show not again" box is ticked before the button is pressed, which
        // is what keeps the tutorial away on the next visit.
        pager.currentItem = pager.adapter!!.itemCount - 1
        idle()
        activity.findViewById<CheckBox>(R.id.showNotAgain).isChecked = true
        activity.findViewById<Button>(R.id.button).performClick()
        idle()
        assertEquals(R.id.ISSSichtungenFragment, activity.destination)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
        // Disabled tutorials are saved under "disabledTutorial" in the "config" preferences as a
        // comma-joined string; trimming commas lets a single entry with a stray separator compare
        // equal.
        assertEquals("ISSSichtungenTutorial", prefs.getString("disabledTutorial", null)?.trim(','))

        activity.onBackPressed()
        idle()
        activity.window.decorView.clickText("ISS-Sichtungen")
        assertEquals(R.id.ISSSichtungenFragment, activity.destination)
    }

    @Test
    fun listsTheWeeksPassesOfTheChosenCity() {
        val activity = openSichtungenOf("Berlin", 52.52, 13.405)
        val now = Date().time
        val astro = astroAt(52.52, 13.405)
        // A week is 7·24·3600·1000 = 604 800 000 ms; the 1000L keeps the product in Long.
        val passes = astro.computeISSPasses(DateTime(now), DateTime(now + 7 * 24 * 3600 * 1000L))
        assertTrue(passes.isNotEmpty())
        assertEquals("Berlin", activity.findViewById<TextView>(R.id.location_title).text)
        assertEquals(passes.size, activity.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)

        val first = passes.first()
        val start = astro.getTopographicISSPosition(first.startTime!!)
        // Whole seconds come first through Long division, then minutes are rounded: 412 345 ms →
        // 412 s → 6.87 → "7 min".
        val minutes = Math.round((first.endTime!!.unixMillis - first.startTime!!.unixMillis) / 1000 / 60.0)
        val row = activity.rows().first()
        for (text in listOf("$minutes min", getDirectionNameFromNorth(start.azimuthInDegrees))) {
            assertTrue("$text in $row", text in row)
        }
        // the peak is interpolated between samples that start at "now": the app's may lie up to about half a minute off
        val highs = listOf(-40_000L, 0L, 40_000L).map { first.highPointTime!!.unixMillis + it }
        val elevation = Math.round(astro.getTopographicISSPosition(first.highPointTime!!).elevationInDegrees)
        for (texts in listOf(highs.map { SimpleDateFormat("dd.MM.yyyy").format(Date(it)) }, highs.map { SimpleDateFormat("HH:mm").format(Date(it)) + " Uhr" },
                (elevation - 1..elevation + 1).map { "$it°" })) {
            assertTrue("$texts in $row", texts.any { it in row })
        }
        assertTrue(row.toString(), row.any { it.startsWith("In ") && it.endsWith("Minuten") })
    }

    @Test
    fun leavingWhileTheDeviceLocationIsSought_doesNotCrashWhenTheLookupEnds() {
        // Fine location is granted so the screen starts its device lookup, and the tutorial is
        // marked as seen so the screen opens directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = launchMain { App.Config.tutorials.add(Tutorials.ISSSichtungenTutorial.name) }
        activity.openSichtungen()
        assertEquals(R.id.ISSSichtungenFragment, activity.destination)
        // the location lookup gives up after 10 s; what the app does then must not crash it
        val crashes = mutableListOf<Throwable>()
        // Swaps the main thread's uncaught-exception handler for one that records errors, so a
        // crash after the fragment is gone shows up as a failed assertion; the old handler is
        // restored before asserting.
        val mainThread = Thread.currentThread()
        val handler = mainThread.uncaughtExceptionHandler
        mainThread.setUncaughtExceptionHandler { _, e -> crashes += e }
        activity.onBackPressed()
        idle(11_000)
        mainThread.uncaughtExceptionHandler = handler
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(R.id.issMenuFragment, activity.destination)
    }

    @Test
    fun showsTheEmptyTextWhereTheIssIsNeverSeen() {
        // At −89.9° latitude no pass is found, so the empty text must replace the list.
        val activity = openSichtungenOf("Südpol", -89.9, 0.0)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_list).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.list).visibility)
    }

    @Test
    fun searchedCityBecomesTheSichtungenPlace() {
        val activity = openSichtungenOf("Köln", 50.94, 6.96)
        activity.findViewById<View>(R.id.constraintLayout).performClick()
        idle()
        assertEquals(R.id.locationFragment, activity.destination)
        // Clears queries left by earlier tests, so the checks below see only this test's lookups.
        ShadowCityGeocoder.queries.clear()

        // A two-letter entry: after the click and a 200 ms pause, the geocoder must not have been
        // asked and the progress bar must be hidden.
        activity.findViewById<EditText>(R.id.city).setText("Be")
        activity.findViewById<View>(R.id.search).performClick()
        Thread.sleep(200)
        idle()
        assertTrue(ShadowCityGeocoder.queries.isEmpty())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)

        activity.findViewById<EditText>(R.id.city).setText("Berlin")
        activity.findViewById<View>(R.id.search).performClick()
        // "Berlin" yields Berlin and Berlingerode, hence two result rows from exactly one query.
        waitFor { activity.findViewById<RecyclerView>(R.id.results).childCount == 2 }
        assertEquals(listOf("Berlin"), ShadowCityGeocoder.queries)
        // Results read "<locality>, <country>"; choosing Berlin must store its name and
        // coordinates in App.Config and return to the list titled Berlin.
        activity.window.decorView.clickText("Berlin, Deutschland")

        assertEquals(R.id.ISSSichtungenFragment, activity.destination)
        assertEquals("Berlin" to (52.52 to 13.405), App.Config.city to (App.Config.lat to App.Config.lon))
        assertEquals("Berlin", activity.findViewById<TextView>(R.id.location_title).text)
    }
}
