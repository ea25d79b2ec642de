/*
 * Shows a live sky view. The device location comes from the app, AstroLib turns the stored stars
 * and planets into azimuth and elevation for the current time, and each body becomes a Sceneform
 * node on a sphere of radius 4 around a camera at the origin. onCreateView sets up the camera,
 * loads two line models as shells around it and starts a coroutine that checks the location
 * permission. loadLocationAndStars then calls addStars and addStar, whose asynchronous renderable
 * callbacks create the nodes. While resumed, rotation-vector sensor events turn the camera and
 * re-orient every node in nodeTextNodes. onCreateView must run before onResume, because it assigns
 * sensorManager.
 */
package de.normebex.next.starview

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color as AndroidColor
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.SceneView
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Renderable
import com.google.ar.sceneform.rendering.ViewRenderable
import com.lanvodex.astro.AstroLib
import com.lanvodex.astro.DateTime
import com.lanvodex.astro.HeavenlyBody
import com.innfinity.permissionflow.lib.requestEachPermissions

import de.normebex.next.App
import de.normebex.next.R
import de.normebex.next.model.FullStar
import de.normebex.next.model.Planet
import de.normebex.next.repository.PlanetRepo
import de.normebex.next.repository.StarRepo

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Acts as its own coroutine scope on the main dispatcher, so the permission and location work
 * launched here runs on the UI thread and stops when job is cancelled in onDestroyView.
 */
class StarViewFragment : Fragment(), SensorEventListener,  CoroutineScope {
    var rootView: View? = null
    var sceneView: SceneView? = null
    var starView: View? = null
    var starMarker: View? = null
    var nonStarMarker: View? = null
    var locationProgressView: View? = null
    var topText: TextView? = null
    var bottomText: TextView? = null

    private lateinit var sensorManager: SensorManager

    /**
     * Reused output buffer for SensorManager.getQuaternionFromVector, which fills it in (w, x, y,
     * z) order.
     */
    private val quaternion = FloatArray(4)
    /**
     * Holds the latest rotation-vector values exactly as delivered; they are passed on unchanged.
     */
    var smoothed : FloatArray? = null

    /**
     * Holds the two line-shell nodes added by onRenderableLoaded.
     */
    val nodeList = mutableListOf<Node>()
    /**
     * Holds marker and label nodes; onSensorChanged re-rotates each of them on every event so they
     * face the camera.
     */
    val nodeTextNodes = mutableListOf<Node>()
    /**
     * Maps a node to its FullStar, Planet or null; only createStarNode writes to it.
     */
    val nodeToDetail = HashMap<Node, Any?>()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    lateinit var job: Job

    /**
     * Lazy, so the detector is built on the first touch event, when the fragment already has a
     * context.
     */
    val gestureDetector by lazy { GestureDetector(context, StarViewFragmentGestureDetectorClosure(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreateView also replaces job, so a recreated view gets a scope that has not been
        // cancelled.
        job = Job()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancels a pending location or permission coroutine so it cannot write to the views
        // cleared below.
        job.cancel()

        starView = null
        starMarker = null
        nonStarMarker = null
        rootView = null
        locationProgressView = null
        topText = null
        bottomText = null
        nodeList.clear()
        nodeTextNodes.clear()
        nodeToDetail.clear()
        sceneView?.setOnTouchListener(null)
        sceneView?.destroy()
        // The children are copied into a new list first, because removeChild changes the
        // collection being iterated.
        sceneView?.scene?.children?.toMutableList()?.forEach {
            it.setOnTouchListener(null)
            sceneView?.scene?.removeChild(it)
        }
        sceneView = null
        // Requires that onCreateView assigned sensorManager; the lateinit property is never set
        // otherwise.
        sensorManager.unregisterListener(this)
    }

    override fun onCreateView(
            inflater : LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        job = Job()
        setRetainInstance(false)
        // onDestroyView sets rootView to null, so this early return happens only when the existing
        // view was never destroyed.
        if (rootView != null)
        {
            return rootView
        }
        // This local shadows the field; the field is assigned only at the end, once setup has
        // finished.
        val rootView = inflater.inflate(R.layout.fragment_starview, container, false)
        topText = rootView.findViewById(R.id.top_text)
        bottomText = rootView.findViewById(R.id.bottom_text)
        sceneView = rootView.findViewById(R.id.scene_view)
        locationProgressView = rootView.findViewById(R.id.location_progress)

        if (App.Config.nightMode) {
            rootView.findViewById<ImageView>(R.id.image)?.drawable?.setTint(AndroidColor.RED)
            topText?.setTextColor(AndroidColor.RED)
            bottomText?.setTextColor(AndroidColor.RED)
        }

        // Shows the current day, abbreviated month and year in the default locale.
        topText?.text = SimpleDateFormat("dd. MMM. yyyy").format(Date())
        sceneView?.setBackgroundColor(AndroidColor.BLACK)

        // Returns whether the gesture detector consumed the event.
        sceneView?.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }

        // Loads asynchronously. matColor is set on the model's material, and RENDER_PRIORITY_FIRST
        // makes the lines draw before the star sprites.
        val futureLines = ModelRenderable.builder()
                .setSource(context, Uri.parse("wireframe.sfb"))
                .build()
        futureLines.thenAccept { renderable ->
            if (App.Config.nightMode) {
                renderable.material.setFloat4("matColor", Color(0.5f, 0f, 0f))
            } else {
                renderable.material.setFloat4("matColor", Color(0.1f, 0.1f, 0.1f))
            }
            renderable.renderPriority = Renderable.RENDER_PRIORITY_FIRST
            onRenderableLoaded(renderable)
        }

        val futureLinesBlue = ModelRenderable.builder()
                .setSource(context, Uri.parse("line.sfb"))
                .build()
        futureLinesBlue.thenAccept { renderable ->
            if (App.Config.nightMode) {
                renderable.material.setFloat4("matColor", Color(0.5f, 0f, 0f))
            } else {
                renderable.material.setFloat4("matColor", Color(0.486f, 0.706f, 0.945f))
            }
            renderable.renderPriority = Renderable.RENDER_PRIORITY_FIRST
            onRenderableLoaded(renderable)
        }

        // Without a scene the method returns no view; the pending model callbacks then reach
        // sceneView only through safe calls.
        val scene = sceneView?.scene ?: return null


        val camNode = scene.camera
        // The camera sits at the sphere's centre, so every body placed at radius 4 is the same
        // distance away. The far clip of 50 leaves room for the shells, which are scaled by 8.
        camNode.worldPosition = Vector3(0.0f, 0.0f, 0.0f)
        camNode.verticalFovDegrees = 70.0f
        camNode.farClipPlane = 50.0f

        launch {
            // If the permission is already granted, stars load at once; otherwise each permission
            // result from the request flow goes to the collector closure.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                loadLocationAndStars()
            } else {
                requestEachPermissions(this@StarViewFragment, Manifest.permission.ACCESS_FINE_LOCATION).
                collect(StarViewFragmentOnCreateViewClosure(this@StarViewFragment))
            }
        }
        // sensorManager is assigned only when the fragment is attached to an activity.
        activity?.let {
            sensorManager = it.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        this.rootView = rootView
        return rootView
    }

    /**
     * The progress view is hidden again on both paths. When no location is found, a toast is shown
     * and the fragment leaves the back stack.
     */
    internal suspend fun loadLocationAndStars() {
        locationProgressView?.visibility = View.VISIBLE

        // Null when the application is not an App or when updateLocation returns null.
        val location = (activity?.application as? App)?.updateLocation(requireContext())

        if (location == null) {
            activity?.let {
                Toast.makeText(it, "Fehler bei der Ortung", Toast.LENGTH_LONG).show()
            }
            findNavController().popBackStack()
        } else {
            // Three decimals in the default locale, for example latitude 52.52 prints as "52.520".
            bottomText?.text = String.format("LAT: %.3f   LON: %.3f", location.latitude, location.longitude)

            addStars(location)
        }

        locationProgressView?.visibility = View.GONE
    }

    /**
     * Registers every stored star with its ra, dec and mag, asks AstroLib for all bodies at the
     * current time, and pairs each body with its matching data before adding it.
     */
    private fun addStars(location: Location) {
        val astroLib = AstroLib()
        astroLib.setUserLocation(location.latitude, location.longitude)
        val stars = StarRepo(requireContext()).getAllStars()
        val planets = PlanetRepo(requireContext()).getAllPlanets()
        for (star in stars) {
            astroLib.addStar(star.name, star.ra, star.dec, star.mag)
        }
        val now = Date().time
        val heavenlyBodies = astroLib.getHeavenlyBodies(DateTime(now))

        // A body first matches a FullStar by name, then a Planet by nameHA, and otherwise gets
        // null. With duplicate names, the first entry in the list wins.
        fun getExtraData(it: HeavenlyBody): Any? {
            return stars.find { star ->
                star.name == it.name()
            } ?: planets.find { planet ->
                planet.nameHA == it.name()
            }
        }
        heavenlyBodies.map {
            Pair(it, getExtraData(it))
        }.forEach {
            addStar(it)
        }
    }

    /**
     * Always builds the star sprite, whose node is created in StarViewFragmentAddStarClosure. A
     * marker and a label follow only for bodies without a FullStar, or for stars whose hasDetail
     * is true.
     */
    private fun addStar(data: Pair<HeavenlyBody, Any?>) {
        val (heavenly, extraData) = data
        val star = extraData as? FullStar
        val planet = extraData as? Planet

        // The field is overwritten for each body, so after the loop it refers only to the last
        // sprite inflated.
        starView = LayoutInflater.from(context).inflate(R.layout.overlay_star, null, false)
        if (App.Config.nightMode) {
            starView?.findViewById<ImageView>(R.id.image)?.drawable?.setTint(AndroidColor.RED)
        }
        ViewRenderable.builder()
                .setView(context, starView)
                .setHorizontalAlignment(ViewRenderable.HorizontalAlignment.CENTER)
                .setVerticalAlignment(ViewRenderable.VerticalAlignment.CENTER)
                .build()
                .thenAccept(StarViewFragmentAddStarClosure(star, planet, this, heavenly))

        // star is null for planets and for bodies with no matching data.
        if (star == null || star.hasDetail) {
            // Only one of the two marker fields is replaced. The other keeps whatever an earlier
            // call inflated, and both receive the tint below.
            if (star == null) nonStarMarker = LayoutInflater.from(context).inflate(R.layout.overlay_star_marker, null, false)
            else starMarker = LayoutInflater.from(context).inflate(R.layout.overlay_star_marker, null, false)

            if (App.Config.nightMode) {
                starMarker?.findViewById<ImageView>(R.id.image)?.drawable?.setTint(AndroidColor.RED)
                nonStarMarker?.findViewById<ImageView>(R.id.image)?.drawable?.setTint(AndroidColor.RED)
            } else {
                starMarker?.findViewById<ImageView>(R.id.image)?.drawable?.setTint(ResourcesCompat.getColor(resources, R.color.orange, null))
                nonStarMarker?.findViewById<ImageView>(R.id.image)?.drawable?.setTint(AndroidColor.WHITE)
            }
            ViewRenderable.builder()
                    .setView(context, if (star == null) nonStarMarker else starMarker)
                    .setHorizontalAlignment(ViewRenderable.HorizontalAlignment.CENTER)
                    .setVerticalAlignment(ViewRenderable.VerticalAlignment.CENTER)
                    .build()
                    .thenAccept {
                        createStarMarkerNode(it, heavenly)
                    }

            val starTextView = LayoutInflater.from(context).inflate(R.layout.overlay_star_text, null, false)
            val starText = starTextView.findViewById<TextView>(R.id.text)
            // Falls back from the star name to the planet name to AstroLib's own name.
            starText.text = star?.name ?: planet?.name ?: heavenly.name()
            if (App.Config.nightMode) {
                starText.setTextColor(AndroidColor.RED)
            } else if (star == null) {
                starText.setTextColor(AndroidColor.WHITE)
            } else {
                starText.setTextColor(ResourcesCompat.getColor(starText.resources, R.color.orange, null))
            }
            // Uses RIGHT horizontal alignment rather than CENTER, so the label is not centred on
            // the same point as the marker.
            ViewRenderable.builder()
                    .setView(context, starTextView)
                    .setHorizontalAlignment(ViewRenderable.HorizontalAlignment.RIGHT)
                    .setVerticalAlignment(ViewRenderable.VerticalAlignment.CENTER)
                    .build()
                    .thenAccept {
                        // The label is placed at the body's position like the marker, and both are
                        // kept in nodeTextNodes.
                        createStarMarkerNode(it, heavenly)
                    }
        }
    }

    /**
     * Records the body's data for the node in nodeToDetail, then places the node at radius 4 in
     * the body's direction.
     */
    internal fun createStarNode(
            renderable: ViewRenderable,
            heavenly: HeavenlyBody,
            star: Any?
    ) {
        val node = Node()
        nodeToDetail.put(node, star)
        node.renderable = renderable
        val worldOrigin = heavenly.position()
        val coordinate =
                sphericalToCartesian(radius = 4.0, azimuth = worldOrigin.azimuthInDegrees, elevation = worldOrigin.elevationInDegrees);
        node.worldPosition = coordinate
        // This is the inverse of the rotation that takes the position direction onto -Z, so the
        // node's -Z axis points along the line from the origin to the node.
        node.worldRotation = Quaternion.rotationBetweenVectors(coordinate, Vector3(0f, 0f, -1f)).inverted()
        sceneView?.scene?.addChild(node)
    }

    /**
     * Same placement as createStarNode, without an entry in nodeToDetail.
     */
    internal fun createNonStarNode(
            renderable: ViewRenderable,
            heavenly: HeavenlyBody
    ) {
        val node = Node()
        node.renderable = renderable
        val worldOrigin = heavenly.position()
        val coordinate =
                sphericalToCartesian(radius = 4.0, azimuth = worldOrigin.azimuthInDegrees, elevation = worldOrigin.elevationInDegrees);
        node.worldPosition = coordinate
        node.worldRotation = Quaternion.rotationBetweenVectors(coordinate, Vector3(0f, 0f, -1f)).inverted()
        sceneView?.scene?.addChild(node)
    }

    /**
     * Same placement, but the node is also added to nodeTextNodes so onSensorChanged keeps turning
     * it.
     */
    private fun createStarMarkerNode(renderable: ViewRenderable, heavenly: HeavenlyBody) {
        val node = Node()
        node.renderable = renderable
        val worldOrigin = heavenly.position()
        val coordinate =
                sphericalToCartesian(radius = 4.0, azimuth = worldOrigin.azimuthInDegrees, elevation = worldOrigin.elevationInDegrees);
        node.worldPosition = coordinate
        node.worldRotation = Quaternion.rotationBetweenVectors(coordinate, Vector3(0f, 0f, -1f)).inverted()
        nodeTextNodes.add(node)
        sceneView?.scene?.addChild(node)
    }

    override fun onSensorChanged(event: SensorEvent) {
        smoothed = event.values
        // Turns the rotation vector into a unit quaternion in the reused buffer.
        SensorManager.getQuaternionFromVector(quaternion, smoothed)

        // Android delivers (w, x, y, z), Sceneform expects (x, y, z, w)
        sceneView?.scene?.camera?.localRotation =
                Quaternion.multiply(
                        Quaternion.multiply(
                                Quaternion.axisAngle(
                                        Vector3(1f, 0f, 0f), -90f
                                ),
                                Quaternion.axisAngle(Vector3(0f, 0f, 1f), -90f)
                        ),
                        Quaternion(quaternion[1], quaternion[2], quaternion[3], quaternion[0])
                )

        // lookRotation uses the node's position as forward and the camera's up vector, so sprites
        // stay upright relative to the screen. If there is no camera, the up vector falls back to
        // -Z.
        nodeTextNodes.forEach {
            it.worldRotation = Quaternion.lookRotation(it.worldPosition, sceneView?.scene?.camera?.up ?: Vector3(0f, 0f, -1f))
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Both shells are added here, centred on the origin where the camera sits, with a scale factor
     * of 8 in model units.
     */
    fun onRenderableLoaded(model: Renderable) {
        val node = Node()
        node.renderable = model
        sceneView?.scene?.addChild(node)
        // The node's parent is the scene, so this local position is also its world position.
        node.setLocalPosition(Vector3(0f, 0f, 0f))
        // negative scale turns the shell inside out around the camera
        node.worldScale = Vector3(-8.0f, -8.0f, -8.0f)
        nodeList.add(node)
    }

    override fun onResume() {
        super.onResume()
        sceneView?.resume()
        // Prefers the rotation vector and falls back to the geomagnetic one. If neither sensor
        // exists, a toast is shown and the fragment leaves.
        var sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)
        }
        if (sensor == null) {
            Toast.makeText(requireContext(), "Kein Kompass gefunden.", Toast.LENGTH_LONG).show()
            findNavController().popBackStack()
        } else {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onPause() {
        // Pauses rendering, then stops sensor events so the camera no longer updates.
        sceneView?.pause()
        super.onPause()
        sensorManager.unregisterListener(this)
    }

    /**
     * Both angles are offset from origin and negated, so elevationRad is the angle down from +Y.
     * With origin π/2 and radius 4: azimuth 0 and elevation 0 give (4, 0, 0); azimuth 90 gives (0,
     * 0, 4); elevation 90 gives (0, 4, 0), the zenith.
     */
    fun sphericalToCartesian(
            origin: Double = PI / 2,
            radius: Double,
            azimuth: Double,
            elevation: Double
    ): Vector3 {
        // For example, azimuth 90 gives π/2 − π/2 = 0, so the sine term is 0 and the cosine term
        // is 1.
        val azimuthRad = origin + Math.toRadians(azimuth) * -1
        val elevationRad = origin + Math.toRadians(elevation) * -1
        return Vector3(
                (radius * sin(elevationRad) * sin(azimuthRad)).toFloat(),
                (radius * cos(elevationRad)).toFloat(),
                (radius * sin(elevationRad) * cos(azimuthRad)).toFloat()
        )
    }
}
