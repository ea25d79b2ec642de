/*
 * Draws the next visible ISS pass over a chosen location in a 3D scene that the device's rotation
 * sensor steers, so the user can point the phone toward the sky path. In onResume a
 * rotation-vector sensor is registered and location and camera permissions are requested. A chosen
 * location then arrives through the LocationScreen methods. initWithLocation sets the AstroLib
 * observer, computes passes for the next seven days, and builds the first pass's path, its time
 * labels and a camera-feed model under centerNode. On every frame, an on-screen arrow is shown
 * while highTimeNode is off screen, and onSensorChanged turns that arrow toward it.
 */
package de.normebex.next.iss

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.ar.sceneform.Camera
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.SceneView
import com.google.ar.sceneform.math.Matrix
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ExternalTexture
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ViewRenderable
import com.google.ar.sceneform.rendering.Color as RenderColor
import com.lanvodex.astro.AstroLib
import com.lanvodex.astro.DateTime
import com.lanvodex.astro.IssPass
import com.innfinity.permissionflow.lib.requestPermissions
import de.normebex.next.App
import de.normebex.next.R
import de.normebex.next.utils.setFadeVisibility
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The camera, the pass sphere and centerNode all sit at the world origin, so the path surrounds
 * the viewer.
 */
class IssNextViewFragment : Fragment(), SensorEventListener, CoroutineScope, LocationScreen {
    /**
     * Reused buffer that getQuaternionFromVector fills in w, x, y, z order on every sensor event.
     */
    private val quaternion = FloatArray(4)
    var rootView: View? = null

    var sceneView: SceneView? = null
    /**
     * Parent of all pass geometry and of the camera model. It is replaced on each
     * initWithLocation, so removing it removes the previous pass at once.
     */
    var centerNode: Node = Node().apply { worldPosition = Vector3(0f, 0f, 0f) }
    /**
     * Target of the on-screen direction arrow. While it is null, neither the frame listener nor
     * onSensorChanged touches the arrow.
     */
    var highTimeNode: Node? = null
    var direction: ImageView? = null
    var infoTime: TextView? = null
    var infoCity: TextView? = null
    var infoNoPass: TextView? = null
    override var locationProgressView: View? = null
    /**
     * Holds the raw rotation-vector values of the latest sensor event.
     */
    var smoothed: FloatArray? = null
    var camera: CameraDevice? = null
    internal var captureSession: CameraCaptureSession? = null
    internal var captureRequestBuilder: CaptureRequest.Builder? = null
    /**
     * Created in onCreate and cancelled in onDestroy, so coroutineContext must not be read before
     * onCreate.
     */
    lateinit var job: Job

    private lateinit var sensorManager: SensorManager
    /**
     * Shared 24-hour clock format for the headline time and for the 3D time labels.
     */
    val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm")

    /**
     * The TLE from App.Config is loaded once, when the fragment is constructed.
     */
    val astro: AstroLib = AstroLib().apply {
        setIssTwolines(App.Config.issTLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
    }

    /**
     * Coroutines launched here run on the main thread and are all cancelled together with job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear all view references
        rootView = null
        direction = null
        infoTime = null
        infoCity = null
        infoNoPass = null
        locationProgressView = null

        // A new node is created so a recreated view never reuses a node attached to the destroyed
        // scene.
        centerNode = Node()
        highTimeNode = null

        sceneView?.run {
            destroy()
            scene?.children?.let {
                // The children are copied first because removeChild changes the list being
                // iterated.
                for (child in ArrayList<Node>(it)) {
                    child.setOnTouchListener(null)
                    scene?.removeChild(child)
                }
            }

            sceneView = null
        }

        // sensorManager is lateinit, so this line throws if onCreateView never reached the point
        // where it is assigned.
        sensorManager.unregisterListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onDestroyView clears rootView, so a cached view is returned only when onCreateView runs
        // again without an onDestroyView in between.
        if (rootView != null) {
            // Return previous view if we already have something
            return rootView
        }

        val root = inflater.inflate(R.layout.fragment_issnextview, container, false)

        infoTime = root.findViewById(R.id.time)
        infoCity = root.findViewById(R.id.city)
        infoNoPass = root.findViewById(R.id.no_passes)
        direction = root.findViewById(R.id.direction)
        locationProgressView = root.findViewById(R.id.location_progress)

        if (App.Config.nightMode) {
            direction?.drawable?.setTint(Color.RED)
            infoTime?.setTextColor(Color.parseColor("#f67616"))
            infoNoPass?.setTextColor(Color.parseColor("#f67616"))
            infoCity?.setTextColor(Color.parseColor("#7c0000"))
        }

        sceneView = root.findViewById(R.id.scene_view)
        sceneView?.setBackgroundColor(Color.BLACK)

        // Without a scene view the method returns null before rootView is stored.
        val scene = sceneView?.scene ?: return null

        val cam = scene.camera
        cam.worldPosition = Vector3(0f, 0f, 0f)

        // Runs every frame. The arrow fades in only while the high point's world position lies
        // outside the camera frustum.
        scene.addOnUpdateListener {
            highTimeNode?.let {
                direction?.let { indicator ->
                    indicator.setFadeVisibility(!cam.isWorldPositionVisible(it.worldPosition))
                }
            }
        }

        scene.addChild(centerNode)

        // sensorManager is assigned only if an activity is attached here. onResume, onPause and
        // onDestroyView rely on it.
        activity?.apply {
            sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        // The path line model loads asynchronously. Its material colour is dark red in night mode
        // and light blue otherwise.
        val future = ModelRenderable.builder()
            .setSource(context, Uri.parse("line.sfb"))
            .build()
        future.thenAccept { modelRenderable ->
            if (App.Config.nightMode) {
                modelRenderable.material.setFloat4("matColor", RenderColor(0.5f, 0f, 0f))
            } else {
                modelRenderable.material.setFloat4("matColor", RenderColor(0.486f, 0.706f, 0.945f))
            }
            modelRenderable.renderPriority = 0
            val modelNode = Node().apply {
                renderable = modelRenderable
            }
            sceneView?.scene?.addChild(modelNode)
            modelNode.localPosition = Vector3(0f, 0f, 0f)
        }

        this.rootView = root
        return root
    }

    fun requestLocation() {
        launch {
            // Both location and camera are asked for in one flow, and RequestLocationCollector
            // receives the results.
            val flow = requestPermissions(
                this@IssNextViewFragment,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA
            )
            flow.collect(RequestLocationCollector(this@IssNextViewFragment))
        }
    }

    override fun initWithFallbackLocation() {
        // Fixed coordinates with a given place name, so no geocoding takes place.
        initWithLocation(50.855, 7.119, "Köln")
    }

    override fun initWithLocation(lat: Double, lon: Double, locationOverride: String?) {
        // Each start draws the pass anew, in place of the one drawn before
        sceneView?.scene?.removeChild(centerNode)
        centerNode = Node().also { sceneView?.scene?.addChild(it) }
        highTimeNode = null

        if (locationOverride != null) {
            updateLocation(locationOverride, "Deutschland")
        } else {
            Thread {
                try {
                    activity?.let { activity ->
                        val address = try {
                            // Reverse geocoding runs on a separate thread. A failure or an empty
                            // result becomes null and is shown as "Unbekannt" on the UI thread.
                            Geocoder(activity, Locale.GERMANY)
                                .getFromLocation(lat, lon, 1)?.firstOrNull()
                        } catch (e: Exception) {
                            null
                        }
                        activity.runOnUiThread {
                            if (address != null) {
                                val area = address.adminArea ?: "Unbekannt"
                                updateLocation(area, address.countryName ?: "Unbekannt")
                            } else {
                                updateLocation("Unbekannt", "Unbekannt")
                            }
                        }
                    }
                } catch (e: Exception) {
                    updateLocation("Unbekannt", "Unbekannt")
                }
            }.start()
        }

        // The observer must be set before computeISSPasses, or the passes would be computed for
        // the previous location.
        astro.setUserLocation(lat, lon)

        val now = Date().time
        // The window is now to now plus 604,800,000 ms (7 days). The leading 1000L keeps the
        // product in Long.
        val times = astro.computeISSPasses(
            DateTime(now),
            DateTime(now + 1000L * 60L * 60 * 24 * 7)
        )

        // Only the first pass is shown, and the device camera is opened only when there is one.
        if (times.isEmpty()) {
            showNoPass()
        } else {
            showPass(times[0])
            loadCamera()
        }
    }

    fun showNoPass() {
        infoNoPass?.visibility = View.VISIBLE
        infoTime?.visibility = View.GONE
        infoCity?.visibility = View.GONE
    }

    fun showPass(pass: IssPass) {
        infoNoPass?.visibility = View.GONE
        infoTime?.visibility = View.VISIBLE
        infoCity?.visibility = View.VISIBLE
        // A pass without a start time is labelled with the current time.
        val date = Date(pass.startTime?.unixMillis ?: Date().time)
        val dformatter = SimpleDateFormat("dd.MM.yyyy")
        val dateStr = dformatter.format(date)
        val timeStr = timeFormat.format(date)
        infoTime?.text = "Nächster Überflug:\n$dateStr\n$timeStr"

        loadIssCubePath(pass)
    }

    fun updateLocation(city: String, state: String) {
        infoCity?.text = "Gewählter Ort:\n$city\n$state"
    }

    fun loadCamera() {
        initCamera()
    }

    /**
     * Loads the camera model and binds a fresh ExternalTexture to its "cameraTexture" parameter.
     * It then opens the first camera through IssNextViewFragmentInitCameraClosure, and the model
     * is parented to the centerNode current at that moment.
     */
    fun initCamera() {
        val future = ModelRenderable.builder()
            .setSource(context, Uri.parse("camera.sfb"))
            .build()
        future.thenAccept { modelRenderable ->
            val externalTexture = ExternalTexture()
            val material = modelRenderable.material
            material.setExternalTexture("cameraTexture", externalTexture)
            val appcontext = context?.applicationContext ?: return@thenAccept
            val cameraManager =
                appcontext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // The first listed camera is used. An empty list makes this index throw inside the
            // callback.
            val myCameraId = cameraManager.cameraIdList[0]
            if (ActivityCompat.checkSelfPermission(
                    appcontext, Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Without camera permission, nothing is opened and no camera node is added.
                return@thenAccept
            }
            cameraManager.openCamera(
                myCameraId,
                IssNextViewFragmentInitCameraClosure(
                    cameraManager,
                    myCameraId,
                    externalTexture,
                    this@IssNextViewFragment,
                    material
                ),
                null
            )
            // Added to centerNode, so the next initWithLocation removes it together with the old
            // path.
            val cameraNode = Node()
            cameraNode.renderable = modelRenderable
            centerNode.addChild(cameraNode)
        }
    }

    fun loadIssCubePath(pass: IssPass) {
        val startTime = pass.startTime?.unixMillis ?: Date().time
        // Missing end or high-point times become 0. A zero end time makes the range below empty,
        // so no path is drawn.
        val endTime = pass.endTime?.unixMillis ?: 0L
        val highTime = pass.highPointTime?.unixMillis ?: 0L
        val timeRange = startTime.rangeTo(endTime)
        // The pass is sampled about 60 times, and the floor of 1 ms avoids a zero step, which
        // step() rejects. Example: a 360,000 ms pass gives a 6,000 ms step, which yields 61 points
        // including the end.
        val timeStep = maxOf((endTime - startTime) / 60, 1L)

        val points: MutableList<Vector3> = mutableListOf()
        for (t in timeRange.step(timeStep)) {
            // A missing position becomes azimuth 0 and elevation 0, which sphericalToCartesian
            // maps to (2, 0, 0).
            val data = astro.getTopographicISSPosition(DateTime(t))
                ?: com.lanvodex.astro.Vector3(0.0, 0.0, 0.0)
            points.add(sphericalToCartesian(radius = 2.0, azimuth = data.azimuthInDegrees, elevation = data.elevationInDegrees))
        }

        val normalColor = ResourcesCompat.getColor(resources, R.color.orange, null)
        val darkColor = Color.parseColor("#f60000")
        val colorToUse = if (App.Config.nightMode) {
            darkColor
        } else {
            normalColor
        }

        // n points give n − 1 consecutive pairs. For example, 61 points give 59 line segments plus
        // a final arrow. A single point draws nothing.
        val pointTransforms = points.windowed(2, 1, false)
        var previousRotation: Quaternion? = null
        for ((index, p) in pointTransforms.withIndex()) {
            val first = p.first()
            val second = p.last()
            val color = RenderColor(colorToUse)
            if (index == pointTransforms.size - 1) {
                addArrowBetweenPoints(first, second, centerNode, color)
            } else {
                // Each segment's orientation is passed to the next, so the line's twist can stay
                // continuous.
                previousRotation =
                    addLineBetweenPoints(first, second, centerNode, color, previousRotation)
            }
        }

        addTimes(startTime, endTime, highTime);
    }

    private fun addTimes(startTime: Long, endTime: Long, highTime: Long) {

        // The start and end labels are visible. The high-point label is built hidden, with center
        // set, for IssNextViewFragmentAddTextInfoClosure to handle.
        addTextInfo(startTime)
        addTextInfo(endTime)
        addTextInfo(highTime, true, true)

    }

    fun addTextInfo(time: Long, center: Boolean = false, hideText: Boolean = false) {
        val inflater = LayoutInflater.from(context)
        // A separate view is inflated for each label. The local rootView shadows the fragment's
        // field.
        val rootView = inflater.inflate(R.layout.overlay_iss_text, null, false)

        val textView = rootView.findViewById<TextView>(R.id.text)
        textView.text = timeFormat.format(Date(time))
        if (App.Config.nightMode) {
            textView.setTextColor(Color.RED)
        } else {
            textView.setTextColor(Color.WHITE)
        }

        // A hidden label is still turned into a renderable, just with its view GONE.
        rootView.visibility = if (hideText) View.GONE else View.VISIBLE

        val future = ViewRenderable.builder()
            .setView(context, rootView)
            .setHorizontalAlignment(ViewRenderable.HorizontalAlignment.CENTER)
            .setVerticalAlignment(ViewRenderable.VerticalAlignment.CENTER)
            .build()

        future.thenAccept(IssNextViewFragmentAddTextInfoClosure(center, this, time))
    }

    private fun addArrowBetweenPoints(
        from: Vector3,
        to: Vector3,
        anchorNode: Node,
        color: RenderColor
    ) {
        // Points from the segment's end back to its start. It serves as the up vector for
        // lookRotation.
        val difference = from - to
        val directionFromTopToBottom = difference.normalized()
        // The model is centred at the segment's midpoint on the sphere.
        val worldPosition = (from + to).scaled(0.5f)
        // The midpoint, as seen from the origin, is the forward direction, and the backward
        // segment direction is up.
        val rotationFromAToB = Quaternion.lookRotation(worldPosition, directionFromTopToBottom)

        val rotationFromAToB2 = Quaternion.rotationBetweenVectors(from, to)
        val rotationFromAToB3 = Quaternion.eulerAngles(Vector3(90f, 0f, 90f))

        // The arrow model's orientation composes three parts: the look rotation, the rotation from
        // the start vector to the end vector, and a fixed Euler tilt of (90, 0, 90).
        val rotationFromAToBFixed =
            Quaternion.multiply(Quaternion.multiply(rotationFromAToB, rotationFromAToB2), rotationFromAToB3)
        val future = ModelRenderable.builder()
            .setSource(context, Uri.parse("isspath.sfb"))
            .build()
        future.thenAccept(
            IssNextViewFragmentAddArrowBetweenPointsClosure(
                color,
                worldPosition,
                rotationFromAToBFixed,
                anchorNode
            )
        )
    }

    private fun addLineBetweenPoints(
        from: Vector3,
        to: Vector3,
        anchorNode: Node,
        color: RenderColor,
        prev: Quaternion?
    ): Quaternion {
        // The backward segment vector serves as the up direction and is also handed to the closure
        // for sizing the segment.
        val difference = from - to
        val directionFromTopToBottom = difference.normalized()
        val worldPosition = (from + to).scaled(0.5f)
        var rotationFromAToB = Quaternion.lookRotation(worldPosition, directionFromTopToBottom)

        if (prev != null) {
            // This is a signed sum of component differences, not a true distance. A value above
            // 0.25 in magnitude marks a jump from the previous segment.
            val dist =
                (rotationFromAToB.x - prev.x + rotationFromAToB.y - prev.y + rotationFromAToB.z - prev.z + rotationFromAToB.w - prev.w)
            val forceDifference = abs(dist) > 0.25

            val rot = Quaternion.lookRotation(worldPosition, directionFromTopToBottom)
            // The alternative looks from the opposite side and keeps the same up vector.
            val rot2 = Quaternion.lookRotation(worldPosition.negated(), directionFromTopToBottom)
            val rotList = rot.toRoundedList().sorted()

            // rot is kept unless there was a jump and rot2's rounded absolute components, once
            // sorted, are not all found in rot's. Only then is the flipped rot2 used.
            rotationFromAToB = if (rotList.containsAll(rot2.toRoundedList().sorted()) || !forceDifference) {
                rot
            } else {
                rot2
            }
        }

        // left as rotation axis
        val rotationFromAToBFixed =
            Quaternion.multiply(
                rotationFromAToB,
                Quaternion.axisAngle(Vector3.left(), 90f)
            )

        // An empty node that the closure fills once the model has loaded.
        val modelNode = Node()
        val future = ModelRenderable.builder()
            .setSource(context, Uri.parse("isspath.sfb"))
            .build()
        future.thenAccept(
            IssNextViewFragmentAddLineBetweenPointsClosure(
                color,
                difference,
                modelNode,
                worldPosition,
                rotationFromAToBFixed,
                anchorNode
            )
        )
        // The unrotated orientation is returned so the next segment compares against it, not
        // against the tilted model rotation.
        return rotationFromAToB
    }

    override fun onSensorChanged(event: SensorEvent) {
        smoothed = event.values
        // Android gives w first, while Sceneform's constructor takes x, y, z, w, hence the
        // reordering below.
        SensorManager.getQuaternionFromVector(quaternion, event.values)
        val sc = sceneView?.scene ?: return
        // Fixed turns of −90° about X and −90° about Z map the sensor's world frame into the scene
        // frame before the device rotation is applied.
        sc.camera.localRotation = Quaternion.multiply(
            Quaternion.multiply(
                Quaternion.axisAngle(
                    Vector3(1f, 0f, 0f),
                    -90f
                ),
                Quaternion.axisAngle(
                    Vector3(0f, 0f, 1f),
                    -90f
                )
            ),
            Quaternion(quaternion[1], quaternion[2], quaternion[3], quaternion[0])
        )

        val cam = sc.camera

        highTimeNode?.let {
            // The direction in which the camera currently looks, as a unit vector in world space.
            val currentRotation = Quaternion.rotateVector(cam.localRotation, Vector3.forward())
            val targetPosition = it.worldPosition.normalized()

            // acos(y) gives the angle down from straight up (+Y), and atan2(z, x) gives the
            // heading in the XZ plane. Both vectors are unit length, so acos stays within its
            // domain.
            val currentPhi = acos(currentRotation.y) // Current vertical angle
            val currentTheta =
                atan2(currentRotation.z, currentRotation.x) // Current horizontal angle
            val targetPhi = acos(targetPosition.y) // Target vertical angle
            val targetTheta =
                atan2(targetPosition.z, targetPosition.x) // Target horizontal angle

            // Calculate the difference in angles
            val deltaPhi = currentPhi - targetPhi // Vertical angle difference
            var deltaTheta = currentTheta - targetTheta // Horizontal angle difference

            // This wraps the heading difference into −π..π. Example: 3.0 − (−3.0) = 6.0 becomes
            // 6.0 − 6.283 = −0.283, the short way round.
            if (deltaTheta > Math.PI) {
                deltaTheta -= 2 * Math.PI.toFloat()
            } else if (deltaTheta < -Math.PI) {
                deltaTheta += 2 * Math.PI.toFloat()
            }

            // The angle of the (deltaTheta, deltaPhi) vector, shifted by −90°, becomes the arrow's
            // rotation in degrees.
            val angle = atan2(deltaPhi.toDouble(), deltaTheta.toDouble()) - PI / 2
            direction?.rotation = Math.toDegrees(angle).toFloat()
        }
    }

    fun applyLowPassFilter(input: FloatArray, output: FloatArray?): FloatArray {
        // Without a previous value, the input array itself is returned unchanged.
        if (output == null) return input

        // This is exponential smoothing with output + 0.5 × (input − output). Example: a previous
        // 0.2 and a new 0.6 give 0.4. output must be at least as long as input.
        val alpha = 0.5f // Adjust this for more/less smoothing

        return input.mapIndexed { index, value ->
            output[index] + alpha * (value - output[index])
        }.toFloatArray()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onResume() {
        super.onResume()
        sceneView?.resume()
        // The geomagnetic rotation vector is used only if the standard rotation vector sensor is
        // missing.
        val env =
            sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
                ?: sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)

        if (env == null) {
            Toast.makeText(requireContext(), "Kein Kompass gefunden.", Toast.LENGTH_LONG)
                .show()
            // Without either sensor, the screen is left, and no listener or location request is
            // started.
            findNavController().popBackStack()
            return
        }

        sensorManager.registerListener(
            this,
            env, SensorManager.SENSOR_DELAY_UI
        )

        // Runs on every resume, so the location and the pass are determined again each time.
        requestLocation()
    }

    override fun onPause() {
        sceneView?.pause()
        super.onPause()
        sensorManager.unregisterListener(this)
        // The camera device is closed on each pause and only reopened by a later initWithLocation
        // that finds a pass.
        camera?.close()
        camera = null
    }

    fun sphericalToCartesian(
        origin: Double = PI / 2,
        radius: Double,
        azimuth: Double,
        elevation: Double
    ): Vector3 {
        // phi = π/2 − azimuth, and theta = π/2 − elevation is measured down from +Y. Elevation 90°
        // gives (0, r, 0), azimuth 0° gives +X, and azimuth 90° gives +Z, each at elevation 0.
        val phi = Math.toRadians(azimuth) * -1.0 + origin
        val theta = Math.toRadians(elevation) * -1.0 + origin
        val x = sin(theta) * radius * sin(phi)
        val y = cos(theta) * radius
        val z = radius * sin(theta) * cos(phi)
        return Vector3(x.toFloat(), y.toFloat(), z.toFloat())
    }

    operator fun Vector3.minus(other: Vector3): Vector3 = Vector3.subtract(this, other)

    operator fun Vector3.plus(other: Vector3): Vector3 = Vector3.add(this, other)

    // Projects the position into clip space and checks that it lies inside the view frustum
    fun Camera.isWorldPositionVisible(worldPosition: Vector3): Boolean {
        val viewProjection = Matrix()
        Matrix.multiply(projectionMatrix, viewMatrix, viewProjection)
        val data = viewProjection.data
        val x = worldPosition.x
        val y = worldPosition.y
        val z = worldPosition.z
        // The matrix data is column-major, so indices 3, 7, 11 and 15 form the w row. A negative w
        // means the point is behind the camera.
        val w = data[3] * x + data[7] * y + data[11] * z + data[15] * 1f
        if (w < 0f) {
            return false
        }
        val screenPoint = Vector3()
        screenPoint.x = data[0] * x + data[4] * y + data[8] * z + data[12] * 1f
        screenPoint.x /= w
        // Only x and y are tested against the −1..1 range after division by w. Depth is not
        // checked.
        if (screenPoint.x !in -1f..1f) {
            return false
        }
        screenPoint.y = x * data[1] + y * data[5] + z * data[9] + data[13] * 1f
        screenPoint.y /= w
        return screenPoint.y in -1f..1f
    }

    /**
     * Rounded absolute components scaled by 100. Example: (0.5, −0.5, 0.5, 0.5) gives [50, 50, 50,
     * 50], so sign and order do not affect the comparison in addLineBetweenPoints.
     */
    fun Quaternion.toRoundedList(): List<Int> = listOf(
        abs((x * 100f).roundToInt()),
        abs((y * 100f).roundToInt()),
        abs((z * 100f).roundToInt()),
        abs((w * 100f).roundToInt())
    )

    /**
     * Height divided by width. Example: Size(1920, 1080) gives 0.5625.
     */
    val Size.ratio: Float
        get() = height.toFloat() / width
}
