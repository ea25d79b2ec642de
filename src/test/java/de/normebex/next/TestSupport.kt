package de.normebex.next

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanvodex.astro.AstroLib
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

// Shared steps of the Robolectric tests: start the app as the launcher does and act on it like a user.

/** The last started MainActivity's lifecycle, to leave the app and come back to it. */
lateinit var mainController: ActivityController<MainActivity>

/** Starts MainActivity after the first-start consent was given; [configure] runs before the start. */
fun launchMain(configure: () -> Unit = {}): MainActivity {
    // Reset on every start, so each test begins from the same config whatever ran before.
    App.Config.city = ""
    App.Config.lat = Double.NaN
    App.Config.lon = Double.NaN
    App.Config.internetAllowed = true
    configure()
    // setup() takes the activity through create, start, resume and visible.
    mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity = mainController.get()
    idle()
    return activity
}

/** AstroLib as the ISS screens set it up: the app's TLE, seen from [lat], [lon]. */
fun astroAt(lat: Double, lon: Double) = AstroLib().apply { setIssTwolines(App.Config.issTLE); setUserLocation(lat, lon) }

/** Runs the main looper for [millis] of simulated time (frames, animations, posted work). */
fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper until [condition] holds, giving background threads real time too. */
fun waitFor(timeoutMillis: Long = 5000, condition: () -> Boolean) {
    // Wall-clock time, because background threads run in real time while the main looper only
    // moves when idled.
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        // Fails the test instead of hanging once the timeout has passed.
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
        idle(20)
    }
}

fun MainActivity.openDrawerItem(id: Int) {
    // Acts as a tap on the drawer entry with this id.
    navView.menu.performIdentifierAction(id, 0)
    idle()
}

val MainActivity.destination: Int?
    get() = navController.currentDestination?.id

/** Texts of all shown TextViews below this view. */
fun View.texts(): List<String> = when {
    // isShown is false if the view or any ancestor is hidden, so whole hidden subtrees are
    // skipped.
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun View.findText(text: String): TextView? = when {
    !isShown -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}

/** Taps the shown view with [text], or its nearest clickable parent. */
fun View.clickText(text: String) {
    var view: View = checkNotNull(findText(text)) { "no \"$text\" in ${texts()}" }
    // Climbs to the nearest clickable ancestor. If none is clickable, the topmost view is clicked.
    while (!view.isClickable && view.parent is View) view = view.parent as View
    view.performClick()
    idle()
}
