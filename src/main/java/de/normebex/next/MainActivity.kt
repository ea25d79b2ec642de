/*
 * Hosts the navigation graph, toolbar and drawer, and redirects to FirstStartActivity while
 * App.Config.internetAllowed is false. On tablets, listed destinations count as top-level in an
 * AppBarConfiguration; phones are locked to portrait and use the drawer layout. Night mode flows
 * through changeNightMode, which saves the flag and restyles the toolbar, drawer and content, both
 * at start and from the toolbar toggle. A destination listener swaps the toolbar menu and
 * reapplies content styling for each destination. Back presses go first to a WebViewNavigation
 * child.
 */
package de.normebex.next

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.navigation.NavigationView
import de.normebex.next.utils.applyNightMode

/**
 * Enthält die ActionBar und ist Host für die Fragmente.
 */
class MainActivity : AppCompatActivity() {

    val navController by lazy { findNavController(R.id.nav_host_fragment) }
    val content by lazy { findViewById<View>(R.id.nav_host_fragment) }
    val navView by lazy { findViewById<NavigationView>(R.id.nav_view) }
    val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    val drawerLayout by lazy { findViewById<DrawerLayout>(R.id.drawer_layout) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if (!isTablet()) {
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }

        // finish does not return early, so the rest of onCreate still runs for this instance
        // before it is destroyed.
        if (!App.Config.internetAllowed) {
            startActivity(Intent(this, FirstStartActivity::class.java))
            finish()
        }

        if (isTablet()) {
            // The listed ids count as top-level destinations, so the toolbar shows no up arrow on
            // them.
            val appBarConfiguration = AppBarConfiguration.Builder(R.navigation.mobile_nav, R.menu.drawer_menu,
                    R.id.worldMenuFragment,
                    R.id.issMenuFragment,
                    R.id.starViewMenuFragment,
                    R.id.dlrNextFragment,
                    R.id.ueberDlrFragment,
                    R.id.settingsFragment,
                    R.id.datenschutzFragment,
                    R.id.impressumFragment).build()
            toolbar.setupWithNavController(navController, appBarConfiguration)

        } else {
            toolbar.setupWithNavController(navController, drawerLayout)
        }

        // Klicks auf die Menüpunkte der Toolbar manuell behandeln.
        toolbar.setOnMenuItemClickListener {
            // Passes the inverse of the item's current checked state, so each click toggles night
            // mode.
            if (it.itemId == R.id.menu_nightmode)
                changeNightMode(!it.isChecked)

            if (it.itemId == R.id.licences) {
                OssLicensesMenuActivity.setActivityTitle("Lizenzen");
                startActivity(Intent(this, OssLicensesMenuActivity::class.java));
            }

            // Returning true consumes every toolbar menu click, including ids not handled above.
            true
        }

        // Drawer Menü Events verwalten.
        navView.setupWithNavController(navController)
        navView.setNavigationItemSelectedListener {
            // Skipping navigation when the chosen item is already current avoids stacking a
            // duplicate destination.
            if (navController.currentDestination?.id != it.itemId) {
                navController.navigate(it.itemId)

                if (!isTablet()) {
                    drawerLayout.closeDrawers()
                }
            }

            true
        }

        // At this point the toolbar menu may not yet hold the night mode item, so only the styling
        // and saving take effect here.
        changeNightMode(App.Config.nightMode)

        // Je nachdem welches Fragment aktiv ist, ändern wir das Menü.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.worldMenuFragment -> {
                    // Clearing before each inflate keeps items from the previous destination from
                    // piling up.
                    toolbar.menu.clear()
                    toolbar.inflateMenu(R.menu.night_mode_menu)

                    // The freshly inflated item needs its checked state and icon set from the
                    // saved config.
                    updateToolbarMenuState(App.Config.nightMode)
                }
                R.id.impressumFragment -> {
                    toolbar.menu.clear()
                    toolbar.inflateMenu(R.menu.imprint)
                }
                else -> {
                    toolbar.menu.clear()
                }
            }

            applyNightModeToContentFragment(destination.id)
        }
    }

    /**
     * Safe calls make this do nothing when the current toolbar menu has no night mode item, such
     * as after the menu was cleared.
     */
    private fun updateToolbarMenuState(nightMode: Boolean) {
        val menuNightLight = toolbar.menu?.findItem(R.id.menu_nightmode)
        menuNightLight?.isChecked = nightMode
        menuNightLight?.setIcon(if (nightMode) R.drawable.ic_night_mode_active else R.drawable.ic_night_mode_inactive)
    }

    fun changeNightMode(active: Boolean) {
        // saveConfig persists the flag, so it is the value read on the next start.
        App.Config.nightMode = active
        (application as? App)?.saveConfig()

        updateToolbarMenuState(active)
        toolbar.applyNightMode(active)
        navView.applyNightMode(active)

        navController.currentDestination?.id?.let {
            applyNightModeToContentFragment(it)

            // setGraph rebuilds the back stack from the graph's start destination, so this
            // destination is recreated under the new mode.
            if (it == R.id.worldMenuFragment) {
                navController.setGraph(R.navigation.mobile_nav)
            }
        }
    }

    /**
     * For the five listed destinations the content is forced out of night styling after 250 ms,
     * but only if one of them is still current then. Every other destination gets the saved night
     * mode applied at once.
     */
    private fun applyNightModeToContentFragment(id: Int) {
        if (id == R.id.starViewFragment || id == R.id.worldMenuFragment || id == R.id.issNextViewFragment || id == R.id.issViewFragment || id == R.id.issWorldFragment) {
            Handler().postDelayed({
                if (navController.currentDestination?.id == R.id.starViewFragment || navController.currentDestination?.id == R.id.issViewFragment || navController.currentDestination?.id == R.id.issNextViewFragment || navController.currentDestination?.id == R.id.issWorldFragment || navController.currentDestination?.id == R.id.worldMenuFragment) {
                    content.applyNightMode(false)
                }
            }, 250)
        } else {
            content.applyNightMode(App.Config.nightMode)
        }
    }

    /**
     * Reports the event as handled even when navigateUp has nothing to pop.
     */
    override fun onSupportNavigateUp(): Boolean {
        navController.navigateUp()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The first fragment in the NavHostFragment's child manager is taken as the visible
        // screen.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

        val childFragment = ((currentFragment as? NavHostFragment)?.childFragmentManager)?.fragments?.firstOrNull()

        // A WebViewNavigation child can consume back for its own history. Only a result of true
        // stops further handling; otherwise navigateUp is tried, then the default back behaviour,
        // which can close the activity.
        if ((childFragment as? WebViewNavigation)?.goBackIfPossible() != true) {
            if (!navController.navigateUp()) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Reads a boolean resource, so the result follows the resource qualifiers that match the
     * device configuration.
     */
    fun isTablet(): Boolean = resources.getBoolean(R.bool.tablet)
}
