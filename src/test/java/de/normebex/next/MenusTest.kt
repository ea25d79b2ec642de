/*
 * Checks the menu and info screens: the ISS and Star View menus must list their title, subtitle
 * and entries in order and open their info pages, the about page must show its title, text and
 * image, and the settings switch must reflect the saved night mode and write it back when toggled.
 */
package de.normebex.next

import android.content.Context
import android.widget.CompoundButton
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenusTest {

    @Test
    fun issMenuShowsItsEntriesAndOpensIssInfo() {
        val activity = launchMain()
        activity.openDrawerItem(R.id.issMenuFragment)
        // The content's texts must match exactly and in order: menu title, subtitle, then one text
        // per entry.
        assertEquals(
            listOf("ISS", "Die Internationale Raumstation", "ISS-Info", "ISS-Position", "ISS Next View", "ISS-Sichtungen", "ISS Livemap"),
            activity.content.texts()
        )

        activity.content.clickText("ISS-Info")
        assertEquals(R.id.issInfoFragment, activity.destination)
        val texts = activity.content.texts()
        assertEquals("ISS-Info", texts[0])
        assertTrue(texts[1].startsWith("Die Internationale Raumstation (ISS) umkreist die Erde"))
    }

    @Test
    fun starViewMenuShowsItsEntriesAndOpensItsInfoPage() {
        val activity = launchMain()
        activity.openDrawerItem(R.id.starViewMenuFragment)
        assertEquals(
            listOf("Star View", "Faszination Universum", "Der Blick ins Weltall", "Die 100 hellsten Sterne", "Sternenhimmel Live"),
            activity.content.texts()
        )

        activity.content.clickText("Der Blick ins Weltall")
        assertEquals(R.id.infoFragment, activity.destination)
        val texts = activity.content.texts()
        assertEquals(listOf("Der Blick ins Weltall", "Der Sternenhimmel - einfach faszinierend!"), texts.take(2))
        assertTrue(texts[2].startsWith("Doch was leuchtet und funkelt dort oben"))
    }

    @Test
    fun ueberDasDlrShowsTitleImageAndText() {
        val activity = launchMain()
        activity.openDrawerItem(R.id.ueberDlrFragment)
        val texts = activity.content.texts()
        assertEquals("Über das DLR", texts[0])
        assertTrue(texts[1].startsWith("Das Deutsche Zentrum für Luft- und Raumfahrt (DLR)"))
        val image = activity.content.findViewById<ImageView>(R.id.image)
        // createdFromResId tells which drawable resource the image was loaded from.
        assertEquals(R.drawable.kv_dlr, shadowOf(image.drawable).createdFromResId)
    }

    @Test
    fun settingsSwitchShowsAndChangesTheSavedNightMode() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
        val activity = launchMain {
            // Writes both flags to the "config" preferences and reloads App.Config from them, so
            // the settings screen starts with night mode on.
            prefs.edit().putBoolean("internetAllowed", true).putBoolean("nightMode", true).commit()
            (RuntimeEnvironment.getApplication() as App).loadConfig()
        }
        activity.openDrawerItem(R.id.settingsFragment)
        val switch = activity.content.findViewById<CompoundButton>(R.id.nightmode)
        assertTrue(switch.isChecked)

        switch.performClick()
        idle()
        assertFalse(App.Config.nightMode)
        // The default of true means this passes only if false was actually written.
        assertFalse(prefs.getBoolean("nightMode", true))
        assertEquals(R.id.settingsFragment, activity.destination)
        // The switch is looked up again rather than reused from the old reference, and it must now
        // be unchecked.
        assertFalse(activity.content.findViewById<CompoundButton>(R.id.nightmode).isChecked)
    }
}
