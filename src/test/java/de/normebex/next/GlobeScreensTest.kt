/*
 * Drives the globe screens under Robolectric. On the globe menu, the labels must lie on a sphere
 * of radius 0.55, a paced synthetic drag must turn the globe, and a tap on the ISS label,
 * projected to screen pixels, must open the ISS menu. On the ISS livemap, the position box and the
 * globe marker must match AstroLib's values for the app's own TLE and moment, and the globe must
 * keep its nodes after the user comes back from another screen. The helpers at the end build
 * gestures: touch shares one downTime field so that DOWN, MOVE and UP form one gesture, and drag
 * feeds touch a paced series of moves.
 */
package de.normebex.next

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.SceneView
import com.google.ar.sceneform.math.Matrix
import com.google.ar.sceneform.math.Vector3
import com.lanvodex.astro.AstroLib
import com.lanvodex.astro.DateTime
import de.normebex.next.iss.IssMenuFragment
import de.normebex.next.iss.IssWorldFragment
import de.normebex.next.menu.WorldMenuFragment
import de.normebex.next.menu.WorldMenuFragment.MenuElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2

@RunWith(RobolectricTestRunner::class)
class GlobeScreensTest {

    @Test
    fun globeMenu_labelsCircleTheGlobe_dragTurnsIt_tapOnIssOpensIssMenu() {
        val activity = launchMain()
        assertEquals(R.id.worldMenuFragment, activity.destination)
        val menu = activity.shownFragment() as WorldMenuFragment
        // Flips the scene's node-to-element map into element-to-node, so each element can be
        // looked up; the next line requires every MenuElement to own a label.
        val labels = menu.menuNodes.entries.associate { (node, element) -> element to node }
        assertEquals(MenuElement.values().toSet(), labels.keys)
        val positions = labels.values.map { it.worldPosition }
        positions.forEach { assertEquals(0.55f, it.length(), 0.001f) }
        // On a sphere of radius r, two points 120° apart are r·√3 apart, so 0.55·1.732 ≈ 0.953
        // means each neighbouring pair, in the map's iteration order, is a third of a turn apart.
        positions.zipWithNext().forEach { (a, b) -> assertEquals(0.55f * 1.732f, Vector3.subtract(a, b).length(), 0.002f) }

        val iss = labels.getValue(MenuElement.ISS)
        val sceneView = menu.sceneView!!
        // The azimuth is read before and after the drag; a 900 px rightward drag must turn the ISS
        // label by roughly 80–110° in the azimuth's sense.
        val before = iss.worldPosition.azimuth()
        sceneView.drag(dx = 900f)
        val turned = iss.worldPosition.azimuth() - before
        assertTrue("globe turned by $turned°", turned in 80.0..110.0)

        // DOWN and UP at the same projected pixel, with no move between, so the scene sees a tap
        // on the label rather than a drag.
        val point = sceneView.screenPoint(iss)
        sceneView.touch(MotionEvent.ACTION_DOWN, point[0], point[1])
        sceneView.touch(MotionEvent.ACTION_UP, point[0], point[1])
        idle()
        assertEquals(R.id.issMenuFragment, activity.destination)
    }

    @Test
    fun issLivemap_afterItsTutorial_showsTheIssNowAndPlacesItOnTheGlobe() {
        val activity = launchMain()
        activity.openDrawerItem(R.id.issMenuFragment)
        activity.findViewById<RecyclerView>(R.id.list).scrollToPosition(IssMenuFragment.MenuElement.LIVE.ordinal)
        idle()
        activity.window.decorView.clickText("ISS Livemap")
        assertEquals(R.id.tutorialFragment, activity.destination)
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        pager.currentItem = pager.adapter!!.itemCount - 1
        idle()
        activity.window.decorView.clickText("Weiter")
        assertEquals(R.id.issWorldFragment, activity.destination)
        idle(1500)

        val now = Date().time
        val astro = AstroLib().apply { setIssTwolines(App.Config.issTLE) }
        val geo = astro.getGeocentricISSPosition(DateTime(now))
        val lat = Math.toDegrees(geo.latitude())
        val lon = Math.toDegrees(geo.longitude())
        val texts = activity.window.decorView.texts()
        // The box reads "Position", then latitude and longitude lines, each a number with a
        // decimal comma followed by a hemisphere word; e.g. latitude −12.3° must read "12,3 Süd",
        // which parses back to 12.3 and is compared with |lat| to within 0.2°.
        val position = texts.single { it.startsWith("Position\n") }.split("\n")
        assertEquals(if (lat >= 0) "Nord" else "Süd", position[1].substringAfter(" "))
        assertEquals(if (lon >= 0) "Ost" else "West", position[2].substringAfter(" "))
        assertEquals(abs(lat), position[1].substringBefore(" ").replace(',', '.').toDouble(), 0.2)
        assertEquals(abs(lon), position[2].substringBefore(" ").replace(',', '.').toDouble(), 0.2)
        val time = texts.single { it.startsWith("Zeit\n") }
        // The shown minute may be the current one or the one before, since the box can have been
        // filled just before now was read.
        assertTrue(time, listOf(now, now - 60_000).any { time == "Zeit\n" + SimpleDateFormat("HH:mm").format(Date(it)) })
        val height = texts.single { it.startsWith("Höhe\n") }.removePrefix("Höhe\n").removeSuffix(" km").toDouble()
        assertEquals(astro.getIssHeight(DateTime(now)), height, 2.0)
        val speed = texts.single { it.startsWith("Geschwindigkeit\n") }.removePrefix("Geschwindigkeit\n").removeSuffix(" km/h")
        assertEquals(astro.getIssSpeed(DateTime(now)) * 3600, speed.toDouble(), 5.0)

        val issNode = (activity.shownFragment() as IssWorldFragment).pathNodeMap.getValue(0)
        val p = issNode.localPosition
        assertEquals(0.55f, p.length(), 0.001f)
        // The marker's local position must convert back to the geographic position: latitude is
        // asin(y/0.55) and longitude is atan2(−z, x); e.g. 90° E puts the node at x = 0, z =
        // −0.55.
        assertEquals(lat, Math.toDegrees(asin(p.y / 0.55)), 0.2)
        assertEquals(lon, Math.toDegrees(atan2(-p.z, p.x).toDouble()), 0.2)

        // back from another screen, the same globe with its one earth and path
        val livemap = activity.shownFragment() as IssWorldFragment
        // The children are counted, the user leaves for settings and comes back; the same fragment
        // must be shown, with no second earth or path added.
        val nodes = livemap.centerNode.children.size
        activity.openDrawerItem(R.id.settingsFragment)
        activity.onBackPressed()
        idle(1500)
        assertSame(livemap, activity.shownFragment())
        assertEquals(nodes, livemap.centerNode.children.size)
    }

    private fun MainActivity.shownFragment() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    // Degrees around the globe's axis, in the sense the globe turns
    private fun Vector3.azimuth() = Math.toDegrees(atan2(z, -x).toDouble())

    /**
     * Start time of the current gesture: each ACTION_DOWN sets it, and the MOVE and UP events that
     * follow reuse it so they belong to that gesture, which means a DOWN must come first.
     */
    private var downTime = 0L

    private fun View.touch(action: Int, x: Float, y: Float) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    // A slow drag to the right that ends at rest, so it does not fling
    private fun View.drag(dx: Float) {
        val y = height / 2f
        touch(MotionEvent.ACTION_DOWN, 0f, y)
        // 30 moves, 16 ms apart, each 1/30 of dx further along; for dx = 900 that is 30 px a step.
        for (step in 1..30) {
            idle(16)
            touch(MotionEvent.ACTION_MOVE, dx * step / 30, y)
        }
        // Holding still for 300 ms and repeating the last point before UP leaves the velocity near
        // zero, so the release adds no fling.
        idle(300)
        touch(MotionEvent.ACTION_MOVE, dx, y)
        touch(MotionEvent.ACTION_UP, dx, y)
    }

    // Where the camera shows the node, in the view's pixels
    private fun SceneView.screenPoint(node: Node): FloatArray {
        val vp = Matrix()
        Matrix.multiply(scene.camera.projectionMatrix, scene.camera.viewMatrix, vp)
        val d = vp.data
        val (x, y, z) = node.worldPosition.let { listOf(it.x, it.y, it.z) }
        // The data is read column-major, with d[12], d[13] and d[15] the translation terms; w is
        // the clip-space w used for the perspective divide.
        val w = d[3] * x + d[7] * y + d[11] * z + d[15]
        val ndcX = (d[0] * x + d[4] * y + d[8] * z + d[12]) / w
        val ndcY = (d[1] * x + d[5] * y + d[9] * z + d[13]) / w
        // Normalised coordinates run from −1 to 1 with y up, while pixels run down from the top,
        // hence the flip; e.g. NDC (0, 0) maps to the view's centre.
        return floatArrayOf((ndcX + 1) / 2 * width, (1 - ndcY) / 2 * height)
    }
}
