/*
 * Exercises the camera and sensor screens on a simulated phone. ShadowFusedLocation answers
 * location requests with the LocationManager's last GPS fix, ShadowPhoneCamera tracks open capture
 * devices in previews, and pointPhoneAt feeds the rotation-vector sensor a quaternion. Each test
 * calls open, which installs the sensor, camera, permissions and fix, opens a menu entry and steps
 * past its tutorial. The test then compares what the screen shows, or places in its Sceneform
 * scene, with AstroLib's values for the same place and time, and checks that pausing and resuming
 * closes and reopens the camera without duplicating scene content.
 */
package de.normebex.next

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.NodeParent
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ViewRenderable
import com.lanvodex.astro.AstroLib
import com.lanvodex.astro.DateTime
import de.normebex.next.iss.IssNextViewFragment
import de.normebex.next.iss.IssViewFragment
import de.normebex.next.model.FullStar
import de.normebex.next.model.Planet
import de.normebex.next.starview.StarViewFragment
import de.normebex.next.utils.MenuListAdapter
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
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraDeviceImpl
import org.robolectric.shadows.ShadowSensor
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/** The phone's fused location provider: answers with the location manager's last GPS fix. */
@Implements(LocationServices::class)
class ShadowFusedLocation {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader,
                arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                check(method.name == "getLastLocation") { "no ${method.name} on this phone" }
                Tasks.forResult(context.getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER))
            } as FusedLocationProviderClient
    }
}

/** The phone's camera: like Android, it takes a null handler as the calling thread's; [previews] are those not closed. */
@Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl")
class ShadowPhoneCamera : ShadowCameraDeviceImpl() {
    @Implementation
    override fun createCaptureSession(outputs: List<Surface>, callback: CameraCaptureSession.StateCallback, handler: Handler?) =
        super.createCaptureSession(outputs, callback, handler ?: Handler(Looper.myLooper()!!)).also { previews += this }

    @Implementation
    override fun close() {
        // Closing removes the device, so previews holds the devices that created a session and are
        // not yet closed.
        previews -= this
        super.close()
    }

    companion object {
        val previews = mutableSetOf<ShadowPhoneCamera>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFusedLocation::class, ShadowPhoneCamera::class], instrumentedPackages = ["com.google.android.gms.location"])
class SensorScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sensors = app.getSystemService(SensorManager::class.java)

    /** A phone at [lat]/[lon] with a compass, location and camera allowed; opens [item] of [menu]. */
    private fun open(menu: Int, item: String, lat: Double, lon: Double): MainActivity {
        // Clears previews left by earlier tests, so the later single() and size checks see only
        // this test's camera.
        ShadowPhoneCamera.previews.clear()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        // Adds a rotation-vector sensor and camera "0"; the last GPS fix is stamped with the
        // current time.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = Date().time })
        val activity = launchMain()
        activity.openDrawerItem(menu)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Scrolls to the item's index in the menu adapter's list, so the row is laid out before it
        // is clicked by its text.
        list.scrollToPosition((list.adapter as MenuListAdapter).currentList.indexOf(item))
        idle()
        activity.window.decorView.clickText(item)
        assertEquals(R.id.tutorialFragment, activity.destination)
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        // Jumps the tutorial to its last page and presses its button to reach the screen itself.
        pager.currentItem = pager.adapter!!.itemCount - 1
        idle()
        activity.findViewById<Button>(R.id.button).performClick()
        idle()
        return activity
    }

    /**
     * Every node below the parent, depth first: each child followed by its own descendants.
     */
    private fun NodeParent.descendants(): List<Node> = children.flatMap { listOf(it) + it.descendants() }

    private fun MainActivity.shown() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /** Turns the phone so that its back camera looks at [azimuth]/[elevation] (degrees). */
    private fun pointPhoneAt(azimuth: Double, elevation: Double) {
        // The rotation vector is a quaternion (x, y, z, w) from the device frame to the
        // east-north-up world frame. Here q turns about the world's up axis by −azimuth after
        // turning about east by 90° + elevation, built from half angles. A phone lying flat points
        // its back along −z, which is down; 90° tilts that to the north horizon, the extra
        // elevation raises it, and the yaw swings it toward east. E.g. azimuth 0 and elevation 0
        // give (0.707, 0, 0, 0.707).
        val yaw = (Math.toRadians(-azimuth) / 2).toFloat()
        val pitch = (Math.toRadians(90 + elevation) / 2).toFloat()
        val q = floatArrayOf(cos(yaw) * sin(pitch), sin(yaw) * sin(pitch), sin(yaw) * cos(pitch), cos(yaw) * cos(pitch))
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)).setValues(q).build())
        idle(600)
    }

    @Test
    fun issPosition_infoBoxForTheLocation_arrowHidesWhenThePhoneShowsTheIss() {
        val activity = open(R.id.issMenuFragment, "ISS-Position", 52.52, 13.405)
        assertEquals(R.id.issViewFragment, activity.destination)
        val root = activity.window.decorView
        waitFor { root.texts().any { it.startsWith("Richtung\n") } }
        val now = Date().time
        val astro = astroAt(52.52, 13.405)
        // Directions for now and the three seconds before it are accepted, since the box may have
        // been filled a moment before now was read.
        val directions = (0..3).map { getDirectionNameFromNorth(astro.getTopographicISSPosition(DateTime(now - it * 1000L)).azimuthInDegrees) }
        val texts = root.texts()
        assertTrue(texts.toString(), texts.single { it.startsWith("Richtung\n") }.removePrefix("Richtung\n") in directions)
        assertTrue(texts.toString(), listOf(now, now - 60_000).any { "Zeit\n" + SimpleDateFormat("HH:mm").format(Date(it)) in texts })
        val height = texts.single { it.startsWith("Höhe\n") }.removePrefix("Höhe\n").removeSuffix(" km").toDouble()
        assertEquals(astro.getIssHeight(DateTime(now)), height, 2.0)
        val speed = texts.single { it.startsWith("Geschwindigkeit\n") }.removePrefix("Geschwindigkeit\n").removeSuffix(" km/h")
        // The speed shows a decimal comma, so the comma is swapped for a point before parsing.
        assertEquals(astro.getIssSpeed(DateTime(now)) * 3600, speed.replace(',', '.').toDouble(), 5.0)

        val iss = astro.getTopographicISSPosition(DateTime(Date().time))
        val arrow = activity.findViewById<View>(R.id.direction)
        // Azimuth + 180° with negated elevation aims exactly away from the ISS, where the arrow
        // must show; aiming at the ISS must hide it.
        pointPhoneAt(iss.azimuthInDegrees + 180, -iss.elevationInDegrees)
        assertEquals(View.VISIBLE, arrow.visibility)
        pointPhoneAt(iss.azimuthInDegrees, iss.elevationInDegrees)
        assertEquals(View.GONE, arrow.visibility)
        assertTrue((activity.shown() as IssViewFragment).captureSession != null)
        // back in the app after leaving it: the camera image is shown once, next to the sky's lines
        val camera = ShadowPhoneCamera.previews.single()
        mainController.pause().resume()
        // After pause and resume, the old device must be closed and exactly one new one open.
        waitFor { ShadowPhoneCamera.previews.size == 1 && camera !in ShadowPhoneCamera.previews }
        // Still two ModelRenderable nodes at the scene's top level, so resuming did not add the
        // models a second time.
        assertEquals(2, (activity.shown() as IssViewFragment).sceneView!!.scene.children.count { it.renderable is ModelRenderable })
    }

    @Test
    fun issNextView_showsTheNextPassAsAPath() {
        val activity = open(R.id.issMenuFragment, "ISS Next View", 52.52, 13.405)
        assertEquals(R.id.issNextViewFragment, activity.destination)
        waitFor { activity.window.decorView.texts().any { it.startsWith("Nächster Überflug:") } }
        val now = Date().time
        val astro = astroAt(52.52, 13.405)
        val pass = astro.computeISSPasses(DateTime(now), DateTime(now + 7 * 24 * 3600 * 1000L)).first()
        // the pass's times are interpolated between samples that start at "now", so the app's may differ by a moment
        val start = pass.startTime?.unixMillis ?: now
        // The start time ±10 s; e.g. a start at 21:14:55 may be shown as 21:14 or 21:15.
        val shown = listOf(-10_000L, 0L, 10_000L).map { "Nächster Überflug:\n${SimpleDateFormat("dd.MM.yyyy\nHH:mm").format(Date(start + it))}" }
        assertTrue(shown.any { it in activity.window.decorView.texts() })

        val fragment = activity.shown() as IssNextViewFragment
        assertTrue(fragment.centerNode.children.size >= 50)
        // Smallest distance from the node to the ISS's direction at any moment within ±60 s of
        // millis, in 100 ms steps (1 201 samples), using the fragment's own conversion onto a unit
        // sphere; 0 means the node lies on the pass near that time.
        fun offThePass(millis: Long, node: Node) = (-600..600).minOf {
            val iss = astro.getTopographicISSPosition(DateTime(millis + it * 100L))
            val expected = fragment.sphericalToCartesian(radius = 1.0, azimuth = iss.azimuthInDegrees, elevation = iss.elevationInDegrees)
            com.google.ar.sceneform.math.Vector3.subtract(expected, node.worldPosition).length()
        }
        val labels = fragment.sceneView!!.scene.descendants().filter { it.renderable is ViewRenderable }
        // Exactly three labels: the start and end times must each match one of them, and
        // highTimeNode must match the pass's highest point.
        assertEquals(3, labels.size)
        for (time in listOf(start, pass.endTime!!.unixMillis))
            assertEquals(0f, labels.minOf { offThePass(time, it) }, 0.001f)
        assertEquals(0f, offThePass(pass.highPointTime!!.unixMillis, fragment.highTimeNode!!), 0.001f)
    }

    @Test
    fun issNextView_afterLeavingTheAppAndComingBack_showsThePassOnceWithTheCameraClosedBetween() {
        val activity = open(R.id.issMenuFragment, "ISS Next View", 52.52, 13.405)
        val fragment = activity.shown() as IssNextViewFragment
        // Labels are counted from the scene on each call, so a resume that rebuilt the scene would
        // be noticed.
        fun labels() = fragment.sceneView!!.scene.descendants().count { it.renderable is ViewRenderable }
        waitFor { labels() == 3 && ShadowPhoneCamera.previews.size == 1 }
        mainController.pause()
        // Pausing must close the camera.
        assertEquals(0, ShadowPhoneCamera.previews.size)
        mainController.resume()
        waitFor { ShadowPhoneCamera.previews.size == 1 }
        assertEquals(3, labels())
    }

    @Test
    fun issNextView_saysSoWhereTheIssNeverPasses() {
        val activity = open(R.id.issMenuFragment, "ISS Next View", -89.9, 0.0)
        waitFor { activity.findViewById<View>(R.id.no_passes).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.time).visibility)
    }

    @Test
    fun skyLive_placesStarsAndPlanetsForTheLocationAndTime_tapsOpenTheirDetails() {
        val activity = open(R.id.starViewMenuFragment, "Sternenhimmel Live", 52.52, 13.405)
        assertEquals(R.id.starViewFragment, activity.destination)
        // Runs once for a FullStar whose detail grade is "1" and once for a Planet; the fragment
        // is looked up again each round because the details screen is opened and left between
        // rounds.
        for (pick in listOf<(Any?) -> Boolean>({ (it as? FullStar)?.detail?.grade == "1" }, { it is Planet })) {
            val sky = activity.shown() as StarViewFragment
            waitFor { sky.nodeToDetail.isNotEmpty() }
            val (node, detail) = sky.nodeToDetail.entries.first { pick(it.value) }
            val name = (detail as? FullStar)?.name ?: (detail as Planet).nameHA
            // Expected sky position from a fresh AstroLib at the same place; a star is added by
            // its name, RA, declination and magnitude, then the body is matched by that name, or
            // by nameHA for a planet.
            val astro = AstroLib().apply { setUserLocation(52.52, 13.405) }
            (detail as? FullStar)?.let { astro.addStar(it.name, it.ra, it.dec, it.mag) }
            val body = astro.getHeavenlyBodies(DateTime(Date().time)).single { it.name() == name }.position()
            val p = node.worldPosition
            // The node's azimuth is atan2(z, x) brought into 0..360, so −90° becomes 270°;
            // elevation is asin(y/|p|), so only the direction is checked, not the distance, each
            // within 0.5°.
            assertEquals(body.azimuthInDegrees, (Math.toDegrees(atan2(p.z, p.x).toDouble()) + 360) % 360, 0.5)
            assertEquals(body.elevationInDegrees, Math.toDegrees(asin(p.y / p.length()).toDouble()), 0.5)

            // With the phone aimed at the body, a tap at the view's centre must hit its node and
            // open its details, which show detail.name for a star or Planet.name for a planet.
            pointPhoneAt(body.azimuthInDegrees, body.elevationInDegrees)
            val view = sky.sceneView!!
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.width / 2f, view.height / 2f, 0))
            idle()
            assertEquals(R.id.starDetailsFragment, activity.destination)
            val shownName = (detail as? FullStar)?.detail?.name ?: (detail as Planet).name
            assertTrue(shownName in activity.window.decorView.texts())
            activity.onBackPressed()
            idle()
        }
    }

    @Test
    fun issSichtungen_listsThePassesOfTheDeviceLocation() {
        val activity = open(R.id.issMenuFragment, "ISS-Sichtungen", 48.14, 11.58)
        assertEquals(R.id.ISSSichtungenFragment, activity.destination)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        waitFor { list.visibility == View.VISIBLE }
        val now = Date().time
        // Passes for the week at the fix that open sets; the list must have one row per pass.
        val passes = astroAt(48.14, 11.58).computeISSPasses(DateTime(now), DateTime(now + 7 * 24 * 3600 * 1000L))
        assertTrue(passes.isNotEmpty())
        assertEquals(passes.size, list.adapter!!.itemCount)
    }

    @Test
    fun issSichtungen_deniedLocationGoesBackToTheIssMenu() {
        // No permissions are granted here, so opening the screen must request fine location only;
        // answering with a denial must return to the ISS menu.
        val activity = launchMain { App.Config.tutorials.add(Tutorials.ISSSichtungenTutorial.name) }
        activity.openDrawerItem(R.id.issMenuFragment)
        activity.window.decorView.clickText("ISS-Sichtungen")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(R.id.issMenuFragment, activity.destination)
    }
}
