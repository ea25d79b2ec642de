/*
 * Shows a rotating 3D globe with Sceneform: a textured earth sphere, a cloud layer, an inside-out
 * sky sphere and a track of 61 markers tracing the ISS orbit from one hour before to one hour
 * after now, plus text fields for height, speed, time and position. onCreateView builds the scene
 * and starts a frame-driven auto-rotation. onResume posts updateTimer, and loadIssPath reposts it,
 * so markers and text refresh about once a second until onPause removes it. Touches go to a
 * gesture detector. rotate() writes one shared rotation into every node in nodeList. onDestroyView
 * drops views, nodes and animators so the next onCreateView rebuilds them.
 */
package de.normebex.next.iss

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.SceneView
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Renderable
import com.google.ar.sceneform.rendering.ShapeFactory
import com.google.ar.sceneform.rendering.Texture
import com.google.ar.sceneform.rendering.ViewRenderable
import com.lanvodex.astro.AstroLib
import com.lanvodex.astro.DateTime

import de.normebex.next.App
import de.normebex.next.R

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.abs

class IssWorldFragment : Fragment() {
    /**
     * Root of the earth and path markers. Because its rotation is set by rotate(), the globe,
     * clouds and track turn together.
     */
    val centerNode = Node()
    /**
     * Nodes whose world rotation rotate() overwrites: centerNode and the sky sphere.
     */
    val nodeList: MutableList<Node> = mutableListOf()
    /**
     * Path markers keyed by step -30..30, two minutes per step. Entries appear asynchronously as
     * each ViewRenderable finishes building, so the map can be partly filled.
     */
    val pathNodeMap: MutableMap<Int, Node> = mutableMapOf()
    val cloudNodeList: MutableList<Node> = mutableListOf()
    var scene: Scene? = null

    var sceneView: SceneView? = null
    var rootView: View? = null

    var infoPosition: TextView? = null
    var infoTime: TextView? = null
    var infoHeight: TextView? = null
    var infoSpeed: TextView? = null

    var cloudAnimator: Animator? = null
    var rotationAnimator: Animator? = null
    var rotationFlingAnimator: Animator? = null
    /**
     * Resumes auto-rotation. resetPauseTimer schedules it 500 ms after the latest call.
     */
    val rotationPauseTimer = Runnable { rotationAnimator?.resume() }
    /**
     * loadIssPath reposts this itself, so one post starts a one-second refresh loop.
     */
    val updateTimer = Runnable { loadIssPath(centerNode) }

    /**
     * Last currentPlayTime seen by the rotation listener, used to turn animator ticks into elapsed
     * milliseconds.
     */
    var lastRotationAnimationTick = 0L
    var lastRotationFlingAnimationTick = 0L

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment.
     */
    val handler = Handler()
    /**
     * The TLE is read from config once, when the fragment is constructed.
     */
    val astro = AstroLib().apply {
        this.setIssTwolines(App.Config.issTLE)
    }
    /**
     * Degrees. rotation accumulates without wrapping. tilt is clamped by rotate() unless it is
     * being faded.
     */
    var rotation: Float = 0F
    var tilt: Float = 0F


    val MAX_TILT = 30F
    val MIN_TILT = -30F
    /**
     * Lazy because the fragment has no context until it is attached.
     */
    val gestureDetector by lazy {
        GestureDetector(context, IssWorldFragmentGestureDetectorClosure(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        infoPosition = null
        infoTime = null
        infoHeight = null
        infoSpeed = null
        nodeList.clear()
        pathNodeMap.clear()
        cloudNodeList.clear()
        cloudAnimator = null
        rotationAnimator = null
        rotationFlingAnimator = null
        lastRotationAnimationTick = 0L
        lastRotationFlingAnimationTick = 0L
        // Children are copied first because removeChild would otherwise change the collection
        // being iterated.
        centerNode.children.toList().forEach { centerNode.removeChild(it) }
        sceneView?.destroy()
        sceneView?.scene?.children
            ?.forEach {
                it.setOnTouchListener(null)
                sceneView?.scene?.removeChild(it)
            }
        sceneView = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A view still held from an earlier call is reused instead of rebuilding the scene.
        if (rootView != null) return rootView
        retainInstance = false

        val view = inflater.inflate(R.layout.fragment_iss_world, container, false).apply {
            isNestedScrollingEnabled = false
            infoPosition = findViewById(R.id.positionText)
            infoTime = findViewById(R.id.time)
            infoHeight = findViewById(R.id.height)
            infoSpeed = findViewById(R.id.speed)
            if (App.Config.nightMode) {
                infoHeight?.setTextColor(Color.RED)
                infoSpeed?.setTextColor(Color.RED)
                infoTime?.setTextColor(Color.RED)
                infoPosition?.setTextColor(Color.parseColor("#f60000"))
            }
            sceneView = findViewById(R.id.scene_view)
            sceneView?.setBackgroundColor(Color.BLACK)


            // The detector's result is returned as "consumed", so unrecognised events fall
            // through.
            sceneView?.setOnTouchListener { _, motionEvent ->
                gestureDetector.onTouchEvent(motionEvent)
            }
        }
        // Only the material of the earth model is used. It goes onto a fresh sphere of radius 0.5,
        // tinted pure red in night mode and white otherwise.
        ModelRenderable
            .builder()
            .setSource(context, Uri.parse("earth.sfb"))
            .build()
            .thenAccept { renderable ->
                if (App.Config.nightMode)
                    renderable.material.setFloat3(
                        "baseColorFactor",
                        com.google.ar.sceneform.rendering.Color(1.0f, 0f, 0.0f)
                    )
                else
                    renderable.material.setFloat3(
                        "baseColorFactor",
                        com.google.ar.sceneform.rendering.Color(1.0f, 1.0f, 1.0f)
                    )
                onEarthLoaded(
                    ShapeFactory.makeSphere(
                        0.5f,
                        Vector3(0f, 0f, 0f),
                        renderable.material
                    )
                )
            }
        ModelRenderable
            .builder()
            .setSource(context, Uri.parse("sky.sfb"))
            .build()
            .thenAccept { renderable ->
                // Negative radius turns the sphere inside out so the sky is visible from within
                onRenderableLoaded(
                    ShapeFactory.makeSphere(
                        -10f,
                        Vector3(0f, 0f, 0f),
                        renderable.material
                    )
                )
            }

        val scene = sceneView?.scene ?: return null
        this.scene = scene
        scene.camera.apply {
            lookDirection = Vector3(0f, 0f, -1f)
            // The camera sits 1.2 units out on +z looking at the origin. The globe's radius is 0.5
            // and the path radius is 0.55, so the track floats just above the surface.
            worldPosition = Vector3(0.0f, 0.0f, 1.2f)
        }

        sceneView?.scene?.addChild(centerNode)
        nodeList.add(centerNode)

        // The animated value is ignored. Only currentPlayTime deltas matter: a 16 ms frame turns
        // the globe 16/1000*3 = 0.048°, so the rate is 3° per second. A gap over 500 ms counts as
        // 0, so a stall causes no jump. fadeTilt eases the tilt back during auto-rotation.
        rotationAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { ani ->
                val delta = ani.currentPlayTime - lastRotationAnimationTick
                rotate(
                    ((if (delta > 500) 0L else delta) / 1000f) * 3f,
                    fadeTilt = true
                )
                lastRotationAnimationTick = ani.currentPlayTime
            }
            start()
        }
        rootView = view
        return view
    }

    /**
     * Pauses auto-rotation and restarts a 500 ms countdown. Calls repeated within that window keep
     * postponing the resume, because the pending post is removed first.
     */
    fun resetPauseTimer() {
        rotationAnimator?.pause()
        handler.removeCallbacks(rotationPauseTimer)
        handler.postDelayed(rotationPauseTimer, 500)
    }

    /**
     * Loading runs in two async steps, texture and then transparent material. The result is handed
     * to the closure together with the node the clouds should hang under.
     */
    private fun loadClouds(parentNode: Node) {
        val resId = if (App.Config.nightMode)
            R.raw.earth_clouds_red
        else
            R.raw.earth_clouds

        Texture.builder()
            .setSource(context, resId)
            .build()
            .thenAccept { texture ->
                MaterialFactory
                    .makeTransparentWithTexture(context, texture)
                    .thenAccept(IssWorldFragmentLoadCloudsClosure(this, parentNode))
            }
    }

    /**
     * The sky node goes on the scene root and into nodeList, so rotate() turns it with centerNode
     * even though it isn't a child of it.
     */
    fun onRenderableLoaded(model: Renderable?) {
        val node = Node()
        node.renderable = model
        sceneView?.scene?.addChild(node)
        node.localPosition = Vector3(0f, 0f, 0f)
        nodeList.add(node)
    }

    /**
     * A scale of 1.001 places the transparent cloud sphere just outside the earth surface instead
     * of exactly on it.
     */
    fun onCloudsLoaded(model: Renderable?, parentNode: Node) {
        val node = Node()
        node.renderable = model
        node.localScale = Vector3(1.001f, 1.001f, 1.001f)
        node.localPosition = Vector3(0f, 0f, 0f)
        parentNode.addChild(node)
        cloudNodeList.add(node)

        // Turns the clouds 360° about the vertical axis every 300000 ms, which is five minutes per
        // revolution, independent of the globe rotation.
        cloudAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            interpolator = LinearInterpolator()
            duration = 60000 * 5
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                node.localRotation = Quaternion.axisAngle(Vector3.up(), animation.animatedValue as Float)
            }
            start()
        }
    }

    fun loadIssPath(parent: Node) {
        // Rescheduled first, so the next refresh is queued even if the rest of this call throws.
        handler.postDelayed(updateTimer, 1000)

        // A point on the path sphere at latitude 0 and longitude 0. updatePosition rotates it to
        // each orbit point.
        val pathOffset = Vector3(0.55f, 0f, 0f)

        val dayLightColor = ResourcesCompat.getColor(resources, R.color.light_blue, null)
        val dayDarkColor = ResourcesCompat.getColor(resources, R.color.orange, null)
        val nightLightColor = Color.parseColor("#7c0000")
        val nightDarkColor = Color.parseColor("#f60000")
        val nightMode = App.Config.nightMode
        val lightColor = if (nightMode) nightLightColor else dayLightColor
        val darkColor = if (nightMode) nightDarkColor else dayDarkColor

        val issOverlay = LayoutInflater.from(context).inflate(
            if (nightMode)
                R.layout.overlay_path_iss_night
            else
                R.layout.overlay_path_iss,
            null,
            false
        )
        // Each call inflates a fresh view. The 56 plain markers (steps -28..-1 and 1..28) each
        // need their own, because an Android view can have only one parent.
        fun overlayLight() = LayoutInflater.from(context).inflate(R.layout.overlay_path, null, false).apply {
            (this as? ViewGroup)?.children?.first()?.setBackgroundColor(lightColor)
        }
        fun overlayDark() = LayoutInflater.from(context).inflate(R.layout.overlay_path, null, false).apply {
            (this as? ViewGroup)?.children?.first()?.setBackgroundColor(darkColor)
        }
        val overlayPrev1 = LayoutInflater.from(context).inflate(R.layout.overlay_path, null, false).apply {
            (this as? ViewGroup)?.children?.first()?.apply {
                setBackgroundResource(R.drawable.bg_path_fade_prev_1)
                background.setTint(lightColor)
            }
        }
        val overlayPrev2 = LayoutInflater.from(context).inflate(R.layout.overlay_path, null, false).apply {
            (this as? ViewGroup)?.children?.first()?.apply {
                setBackgroundResource(R.drawable.bg_path_fade_prev_2)
                background.setTint(lightColor)
            }
        }
        val overlayNext1 = LayoutInflater.from(context).inflate(R.layout.overlay_path, null, false).apply {
            (this as? ViewGroup)?.children?.first()?.apply {
                setBackgroundResource(R.drawable.bg_path_fade_next_1)
                background.setTint(darkColor)
            }
        }
        val overlayNext2 = LayoutInflater.from(context).inflate(R.layout.overlay_path, null, false).apply {
            (this as? ViewGroup)?.children?.first()?.apply {
                setBackgroundResource(R.drawable.bg_path_fade_next_2)
                background.setTint(darkColor)
            }
        }

        val nowTimestamp = Date().time
        // The first call builds all 61 markers. Later calls only move the markers already in the
        // map.
        if (pathNodeMap.isEmpty()) {
            (-30..30).forEach { i ->
                val overlay = when {
                    // Step 0 is the ISS icon. Steps -30, -29, 29 and 30 use fading end images.
                    // Past steps use the light colour and future steps the dark colour.
                    i == 0 -> issOverlay
                    i == -30 -> overlayPrev2
                    i == -29 -> overlayPrev1
                    i == 29 -> overlayNext1
                    i == 30 -> overlayNext2
                    i < 0 -> overlayLight()
                    else -> overlayDark()
                }
                ViewRenderable.builder()
                    .setView(context, overlay)
                    .setHorizontalAlignment(ViewRenderable.HorizontalAlignment.CENTER)
                    .setVerticalAlignment(ViewRenderable.VerticalAlignment.CENTER)
                    .build()
                    .thenAccept { r ->
                        Node().apply {
                            renderable = r
                            // Positions use the timestamp taken when this call started, not when
                            // the renderable finished building.
                            updatePosition(nowTimestamp, i, pathOffset, this)
                            pathNodeMap[i] = this
                            parent.addChild(this)
                        }
                    }
            }
        } else {
            (-30..30).forEach { i ->
                pathNodeMap[i]?.let { updatePosition(nowTimestamp, i, pathOffset, it) }
            }
        }
        // Speed is multiplied by 3600 to turn the per-second value into the per-hour figure shown
        // as km/h.
        val height = Math.round(astro.getIssHeight(DateTime(nowTimestamp)))
        val speed = Math.round(astro.getIssSpeed(DateTime(nowTimestamp)) * 60 * 60)
        val geoPos = astro.getGeocentricISSPosition(DateTime(nowTimestamp))
        // Coordinates are in radians. A missing position falls back to 0°, 0°.
        val lat = Math.toDegrees(geoPos?.latitude() ?: 0.0)
        val lon = Math.toDegrees(geoPos?.longitude() ?: 0.0)
        // The sign picks the hemisphere word and the absolute value is printed. A latitude of
        // -12.345 becomes "12.35 Süd", with the decimal separator taken from the default locale.
        val northSouthDir = if (lat >= 0) "Nord" else "Süd"
        val westEastDir = if (lon >= 0) "Ost" else "West"
        val coordinates = String.format("%.2f %s\n%.2f %s", Math.abs(lat), northSouthDir, Math.abs(lon), westEastDir)

        infoHeight?.text = "Höhe\n$height km"
        infoSpeed?.text = "Geschwindigkeit\n$speed km/h"
        // Formatted in the device's default time zone.
        infoTime?.text = "Zeit\n${SimpleDateFormat("HH:mm").format(Date(nowTimestamp))}"
        infoPosition?.text = "Position\n$coordinates"
    }

    // Places a path segment on the orbit (segments are two minutes apart) and orients it
    // towards the previous segment
    private fun updatePosition(
        nowTimestamp: Long,
        i: Int,
        pathOffset: Vector3,
        path: Node
    ) {
        // For example, step i = -3 gives now - 360000 ms, six minutes earlier.
        val timestamp = nowTimestamp + (120000 * i)
        val position = astro.getGeocentricISSPosition(DateTime(timestamp))
        val lat = Math.toDegrees(position?.latitude() ?: 0.0)
        val lon = Math.toDegrees(position?.longitude() ?: 0.0)
        // Longitude turns about the vertical axis and latitude about the z axis. multiply(qLon,
        // qLat) applies latitude first, then longitude, to the +x offset.
        val qLon = Quaternion.axisAngle(Vector3.up(), lon.toFloat())
        val qLat = Quaternion.axisAngle(Vector3.back(), lat.toFloat())

        // The points two and four minutes earlier are sampled to get the direction of travel at
        // this step.
        val positionMinus1 = astro.getGeocentricISSPosition(DateTime(timestamp - (120000 * 1)))
        val latMinus1 = Math.toDegrees(positionMinus1?.latitude() ?: 0.0)
        val lonMinus1 = Math.toDegrees(positionMinus1?.longitude() ?: 0.0)
        val qLonMinus1 = Quaternion.axisAngle(Vector3.up(), lonMinus1.toFloat())
        val qLatMinus1 = Quaternion.axisAngle(Vector3.back(), latMinus1.toFloat())

        val positionMinus2 = astro.getGeocentricISSPosition(DateTime(timestamp - (120000 * 2)))
        val latMinus2 = Math.toDegrees(positionMinus2?.latitude() ?: 0.0)
        val lonMinus2 = Math.toDegrees(positionMinus2?.longitude() ?: 0.0)
        val qLonMinus2 = Quaternion.axisAngle(Vector3.up(), lonMinus2.toFloat())
        val qLatMinus2 = Quaternion.axisAngle(Vector3.back(), latMinus2.toFloat())

        val pathLook1 = Quaternion.rotateVector(
            Quaternion.multiply(qLonMinus1, qLatMinus1),
            pathOffset
        )
        val pathLook2 = Quaternion.rotateVector(
            Quaternion.multiply(qLonMinus2, qLatMinus2),
            pathOffset
        )

        val pathPosition = Quaternion.rotateVector(
            Quaternion.multiply(qLon, qLat),
            pathOffset
        )
        path.localPosition = pathPosition
        // lookRot1A orients this step toward the previous one. lookRot1B is the same for the
        // previous step toward the one before it.
        val lookRot1A = Quaternion.lookRotation(pathPosition, pathLook1)
        val lookRot1B = Quaternion.lookRotation(pathLook1, pathLook2)

        // Signed sum of component differences, so opposite differences can cancel. Over 0.25
        // counts as a jump.
        val diff = lookRot1A.x - lookRot1B.x + lookRot1A.y - lookRot1B.y +
            lookRot1A.z - lookRot1B.z + lookRot1A.w - lookRot1B.w
        val dif = abs(diff) > 0.25
        val rotation1 = Quaternion.lookRotation(pathPosition, pathLook1)
        // The same orientation built from the mirrored position, used as the flipped alternative.
        val rotation2 = Quaternion.lookRotation(pathPosition.negated(), pathLook1)
        // Flip the segment when its orientation jumps compared to the previous one
        path.localRotation = if (
            rotation1.toRoundedList().sorted()
                .containsAll(rotation2.toRoundedList().sorted()).not() &&
            dif
        ) {
            rotation2
        } else {
            rotation1
        }
    }

    /**
     * The earth is parented under centerNode, so it follows rotate(). Its clouds become its
     * children, so they inherit its 180° turn about the vertical axis. With no collision shape,
     * the earth takes no touch hits.
     */
    fun onEarthLoaded(model: Renderable?) {
        val node = Node()
        node.renderable = model
        node.collisionShape = null
        node.localRotation = Quaternion.axisAngle(Vector3.up(), 180.0f)
        sceneView?.scene?.addChild(node)
        loadClouds(node)
        centerNode.addChild(node)
    }

    /**
     * Posting updateTimer runs loadIssPath at once and restarts the one-second loop.
     */
    override fun onResume() {
        super.onResume()
        sceneView?.resume()
        handler.post(updateTimer)
        cloudAnimator?.resume()
        rotationAnimator?.resume()
    }

    /**
     * Removing the pending callback is enough to stop the refresh loop, since only loadIssPath
     * reposts it.
     */
    override fun onPause() {
        handler.removeCallbacks(updateTimer)
        rotationAnimator?.pause()
        cloudAnimator?.pause()
        sceneView?.pause()
        super.onPause()
    }

    /**
     * Gesture calls clamp tilt: 25 + 10 gives 35, which becomes 30. Faded calls scale tilt by
     * 0.98, so 30° drops to about 8.9° after 60 calls.
     */
    fun rotate(amount: Float, tAmount: Float = 0f, fadeTilt: Boolean = false) {
        rotation += amount
        if (fadeTilt.not()) {
            when {
                (tilt + tAmount) > MAX_TILT -> {
                    this.tilt = MAX_TILT
                }
                (tilt + tAmount) < MIN_TILT -> {
                    this.tilt = MIN_TILT
                }
                else -> {
                    this.tilt += tAmount
                }
            }
        } else {
            // Slowly ease the tilt back to the equator
            this.tilt *= 0.98f
        }
        // qUp is applied first, then qRight, so the tilt always happens about the screen's
        // horizontal axis, whatever the spin.
        val qUp = Quaternion.axisAngle(Vector3(0f, 1f, 0f), rotation)
        val qRight = Quaternion.axisAngle(Vector3(1f, 0f, 0f), tilt)
        val rotation = Quaternion.multiply(qRight, qUp)
        // The local rotation shadows the field. Every node in nodeList gets the identical world
        // rotation.
        nodeList.forEach {
            it.worldRotation = rotation
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only inflates the menu. Item selection is not handled here.
        inflater.inflate(R.menu.night_mode_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Each component is scaled by 100, rounded and made absolute. For example, x = -0.123 gives
     * 12. Dropping signs lets a quaternion and its negation, which is the same rotation, compare
     * equal.
     */
    fun Quaternion.toRoundedList(): List<Int> {
        return listOf(
            abs(Math.round(x * 100)),
            abs(Math.round(y * 100)),
            abs(Math.round(z * 100)),
            abs(Math.round(w * 100))
        )
    }
}
