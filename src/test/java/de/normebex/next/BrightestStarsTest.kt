/*
 * Robolectric tests of the brightest-stars screens on a 400dp by 1200dp window. From the drawer
 * they open the star menu and the carousel. They scroll and tap carousel pages, and they navigate
 * straight to the details screen with bundle arguments. Assertions compare the visible German
 * texts, including decimal commas, against expected ranks, names and values.
 */
package de.normebex.next

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import de.normebex.next.repository.StarRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class BrightestStarsTest {

    /**
     * Leaves the activity on the carousel screen, asserting it got there before any test
     * continues.
     */
    private fun openBrightestStars(): MainActivity = launchMain().apply {
        openDrawerItem(R.id.starViewMenuFragment)
        window.decorView.clickText("Die 100 hellsten Sterne")
        assertEquals(R.id.starsNavigationFragment, destination)
    }

    private fun MainActivity.tapPage(page: Int) {
        // Taps the carousel item's own view at that adapter position; the holder must exist, so
        // the page has to be laid out first.
        findViewById<RecyclerView>(R.id.brightest_stars_navi_list).findViewHolderForAdapterPosition(page)!!.itemView.performClick()
        idle()
    }

    private fun MainActivity.openDetails(vararg args: Pair<String, Any>): List<String> {
        // Skips the lists and navigates by arguments, so details can be checked for inputs the
        // lists never send.
        navController.navigate(R.id.starDetailsFragment, bundleOf(*args))
        idle()
        return window.decorView.texts()
    }

    @Test
    fun carouselPageFourOpensRanks31To40() {
        val activity = openBrightestStars()
        val carousel = activity.findViewById<RecyclerView>(R.id.brightest_stars_navi_list)
        // Ten pages of ten stars each cover the 100 stars.
        assertEquals(10, carousel.adapter!!.itemCount)
        assertTrue("Platz 1 bis 10" in activity.window.decorView.texts())

        carousel.smoothScrollToPosition(3)
        // Allows the smooth scroll up to 3000 ms to settle before the page's caption is read.
        idle(3000)
        // Page index 3 covers ranks 3 × 10 + 1 = 31 to 40.
        assertTrue("Platz 31 bis 40" in activity.window.decorView.texts())
        activity.tapPage(3)

        assertEquals(R.id.starsListFragment, activity.destination)
        val texts = activity.window.decorView.texts()
        val rows = listOf("Alnilam", "Alnair", "Alioth", "Mirfak", "Dubhe", "Wezen", "Kaus Australis", "Benetnasch", "Avior", "Sargas")
        // Rows are the texts that start with a digit; index i gives the label "31+i. name", so
        // Alnilam is "31. Alnilam" and Sargas is "40. Sargas".
        assertEquals(rows.mapIndexed { i, name -> "${31 + i}. $name" }, texts.filter { it.first().isDigit() })
    }

    @Test
    fun listEntryOpensStarDetailsAndCombinedStarShowsBothRanks() {
        val activity = openBrightestStars()
        // Page 0 lists ranks 1 to 10, where the fourth row is Alpha Centauri A.
        activity.tapPage(0)
        activity.window.decorView.clickText("4. Alpha Centauri A")

        assertEquals(R.id.starDetailsFragment, activity.destination)
        val texts = activity.window.decorView.texts()
        // Each value is checked on its own, and the failure message prints all shown texts.
        for (shown in listOf("Alpha Centauri A", "4", "in Lichtjahren", "4,4", "im Vergleich zur Sonne", "1,2", "Zentaur", "(Centaurus)"))
            assertTrue("$shown in $texts", shown in texts)

        // Sternenhimmel Live opens the details of catalogue star 4 at the grade of its description
        val catalogueStar4 = StarRepo(activity).getAllStars()[3]
        // Index 3 of getAllStars is the fourth catalogue star, and its grade becomes the position
        // argument.
        val combined = activity.openDetails("position" to catalogueStar4.detail!!.grade.toInt())
        // The combined entry shows both ranks and both values joined by "und".
        assertTrue("Alpha Centauri" in combined && "4 und 21" in combined && "1,2 und 0,86" in combined)
    }

    @Test
    fun planetDetailsShowDistanceInAeAndHideStarRows() {
        // A planet argument switches the details screen to distances in AE.
        val texts = openBrightestStars().openDetails("planet" to "Mars")
        for (shown in listOf("Mars", "in Astronomischen Einheiten (AE)", "1,52 AE", "Durchmesser", "6.779 km"))
            assertTrue("$shown in $texts", shown in texts)
        // Rows specific to stars must be absent for a planet.
        assertFalse(texts.any { it in listOf("Rang", "Sternbild", "in Lichtjahren") })
    }
}
