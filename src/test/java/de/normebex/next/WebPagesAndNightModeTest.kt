/*
 * Drives MainActivity through its drawer and toolbar to check the web pages, back navigation and
 * night mode. Pages are checked by the URL last loaded into the webview. The licences link is
 * checked by building the activity from the intent it started. Back handling is checked against
 * history pushed onto the shadow WebView. Night mode is checked by the layer type of toolbar,
 * drawer and content and by the saved preference. Each test begins with launchMain, so city,
 * location and consent are reset before the activity starts.
 */
package de.normebex.next

import android.content.Context
import android.view.View
import android.webkit.WebView
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPagesAndNightModeTest {

    /**
     * Robolectric's shadow records what is loaded into the WebView instead of rendering it, so
     * assertions read lastLoadedUrl and the history calls.
     */
    private fun MainActivity.webView() = shadowOf(findViewById<WebView>(R.id.webview))

    @Test
    fun webPagesLoadTheirAddresses() {
        val activity = launchMain()
        activity.openDrawerItem(R.id.dlrNextFragment)
        assertEquals("https://www.agency.example", activity.webView().lastLoadedUrl)
        activity.openDrawerItem(R.id.datenschutzFragment)
        assertEquals("https://www.agency.example/de/service/datenschutz", activity.webView().lastLoadedUrl)

        // The generated directions carry both the address and the toolbar title, so this checks
        // that both reach the screen.
        activity.navController.navigate(MobileNavDirections.actionGlobalWebViewFragement("https://www.agency.example/next", "Schule"))
        idle()
        assertEquals("https://www.agency.example/next", activity.webView().lastLoadedUrl)
        assertEquals("Schule", activity.toolbar.title)

        activity.openDrawerItem(R.id.impressumFragment)
        assertEquals("https://www.agency.example/de/service/impressum", activity.webView().lastLoadedUrl)
        // Robolectric does not start the activity that the click requests; it only records the
        // intent, which is picked up and built by hand below.
        activity.window.decorView.clickText("Lizenzen")
        val intent = shadowOf(activity).nextStartedActivity
        val licences = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, intent).setup().get()
        // The licences stub's default title is "Open source licenses", so "Lizenzen" shows the app
        // set the title before starting it.
        assertEquals("Lizenzen", licences.title)
    }

    @Test
    fun backStepsThroughTheWebHistoryBeforeLeavingThePage() {
        val activity = launchMain()
        activity.openDrawerItem(R.id.datenschutzFragment)
        val webView = activity.findViewById<WebView>(R.id.webview)
        val link = "https://www.agency.example/de/service/kontakt"
        // The shadow only knows history that is pushed onto it, so the page already shown is
        // pushed before the link. After that, one back step can return to it.
        shadowOf(webView).pushEntryToHistory(shadowOf(webView).lastLoadedUrl)
        // true means the app handles the link itself instead of leaving it to the WebView. The
        // next asserts show it loads the link into the same view.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        shadowOf(webView).pushEntryToHistory(link)
        assertEquals(link, shadowOf(webView).lastLoadedUrl)

        // With two history entries, the first back goes back inside the WebView (one goBack call)
        // and stays on the page. The second back then leaves the page for worldMenuFragment.
        activity.onBackPressed()
        idle()
        assertEquals(R.id.datenschutzFragment, activity.destination)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        activity.onBackPressed()
        idle()
        assertEquals(R.id.worldMenuFragment, activity.destination)
    }

    @Test
    fun nightModeFiltersToolbarDrawerAndContentAndIsSaved() {
        val activity = launchMain()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
        // The night filter is seen only through the layer type: a filtered view has a hardware
        // layer, and a plain one has none.
        fun filtered(vararg views: View) = views.all { it.layerType == View.LAYER_TYPE_HARDWARE }
        fun plain(vararg views: View) = views.all { it.layerType == View.LAYER_TYPE_NONE }

        activity.findViewById<View>(R.id.night_mode_container).performClick()
        // 500 ms of simulated time lets the toggle's posted work and animations finish before the
        // checks.
        idle(500)
        assertTrue(App.Config.nightMode && prefs.getBoolean("nightMode", false))
        assertTrue(filtered(activity.toolbar, activity.navView))
        assertTrue(activity.toolbar.menu.findItem(R.id.menu_nightmode).isChecked)
        // A screen opened after the switch must be filtered too, not only the views present when
        // it was switched.
        activity.openDrawerItem(R.id.issMenuFragment)
        assertTrue(filtered(activity.content))

        activity.openDrawerItem(R.id.worldMenuFragment)
        // Switches night mode off through the toolbar menu, so both ways of switching are covered.
        activity.toolbar.menu.performIdentifierAction(R.id.menu_nightmode, 0)
        idle(500)
        // The default true makes a missing key fail, so the false value must really have been
        // saved.
        assertTrue(!App.Config.nightMode && !prefs.getBoolean("nightMode", true))
        assertTrue(plain(activity.toolbar, activity.navView, activity.content))
    }
}
