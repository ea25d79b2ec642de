/*
 * Robolectric tests of the app shell: the first-start consent flow, the navigation drawer's
 * destinations and the tablet layout. Each test builds activities in a simulated Android
 * environment and inspects the next started intent, shared preferences and the current navigation
 * destination. The shared helpers launchMain, idle and openDrawerItem run the main activity and
 * settle pending work.
 */
package de.normebex.next

import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.widget.Button
import android.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AppShellTest {

    @Test
    fun firstStartAsksForConsentThenOpensTheGlobeMenu() {
        // Set before any activity is built, so the app starts with the local address.
        App.Config.tleUrl = "http://localhost:9/tle"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // On a first start MainActivity only redirects, so the started intent and the finishing
        // flag are what the test checks.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FirstStartActivity::class.java.name, intent.component!!.className)
        assertTrue(main.isFinishing)

        val firstStart = Robolectric.buildActivity(FirstStartActivity::class.java, intent).setup().get()
        val button = firstStart.findViewById<Button>(R.id.button)
        // The button stays disabled until the consent switch is on; turning the switch on enables
        // it.
        assertFalse(button.isEnabled)
        firstStart.findViewById<Switch>(R.id.switch1).isChecked = true
        assertTrue(button.isEnabled)
        button.performClick()

        // The click must have stored internetAllowed as true in the "config" preferences; false is
        // the fallback if the key is missing.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("internetAllowed", false))
        val next = shadowOf(firstStart).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // A second MainActivity, started from the intent FirstStartActivity sent, now stays open
        // and lands on the globe menu.
        val activity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Lets queued main-thread work finish before the destination is read.
        idle()
        assertFalse(activity.isFinishing)
        assertEquals(R.id.worldMenuFragment, activity.destination)
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        val activity = launchMain()
        val items = listOf(R.id.issMenuFragment, R.id.starViewMenuFragment, R.id.dlrNextFragment, R.id.ueberDlrFragment,
            R.id.settingsFragment, R.id.datenschutzFragment, R.id.impressumFragment, R.id.worldMenuFragment)
        // The drawer menu must hold exactly these eight entries, so adding or removing one fails
        // here.
        assertEquals(items.size, activity.navView.menu.size())
        for (id in items) {
            // Each entry's id must equal its destination id; the list ends on worldMenuFragment,
            // the start screen.
            activity.openDrawerItem(id)
            assertEquals(id, activity.destination)
        }
    }

    /**
     * A wide screen with a smallest width of 800dp.
     */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    fun tabletShowsTheDrawerMenuBesideTheContent() {
        val activity = launchMain()
        // On this width the orientation is left unspecified instead of being locked.
        assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        assertEquals(R.id.worldMenuFragment, activity.destination)
        assertTrue(activity.navView.isShown && activity.content.isShown)
        val navLocation = IntArray(2).also { activity.navView.getLocationOnScreen(it) }
        val contentLocation = IntArray(2).also { activity.content.getLocationOnScreen(it) }
        // The drawer's right edge must not pass the content's left edge, so the two sit side by
        // side without overlapping.
        assertTrue(navLocation[0] + activity.navView.width <= contentLocation[0])

        activity.openDrawerItem(R.id.issMenuFragment)
        assertEquals(R.id.issMenuFragment, activity.destination)
        // After navigating, the drawer stays shown and the toolbar has no navigation icon.
        assertTrue(activity.navView.isShown)
        assertNull(activity.toolbar.navigationIcon)
    }
}
