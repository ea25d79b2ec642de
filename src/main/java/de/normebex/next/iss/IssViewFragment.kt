/*
 * Shows the ISS orbit as a ring of thin segments in a Sceneform scene centered on the viewer, with
 * an ISS marker on it, a phone-camera backdrop and a box of height, speed, time and direction.
 * onResume registers a rotation-vector sensor that turns the scene camera, then requests location
 * and camera permissions. initWithLocation and initWithFallbackLocation both end in addIss, which
 * sets the observer position and starts two self-reposting runnables on handler: one rebuilds the
 * path, the other refreshes the info box. onPause removes both and closes the camera. Segment
 * nodes are kept in pathNodeCache across rebuilds, and each new path root replaces centerNode in
 * the scene.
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
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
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
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ShapeFactory
import com.google.ar.sceneform.rendering.ViewRenderable
import com.google.ar.sceneform.rendering.Color as RenderColor
import com.lanvodex.astro.AstroLib
import com.lanvodex.astro.DateTime
import com.innfinity.permissionflow.lib.requestPermissions
import de.normebex.next.App
import de.normebex.next.R
import de.normebex.next.utils.getDirectionNameFromNorth
import de.normebex.next.utils.setFadeVisibility
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Acts as its own coroutine scope, sensor listener and LocationScreen; sensorManager must be set
 * in onCreateView before onResume, onPause and onDestroyView use it.
 */
class IssViewFragment : Fragment(), CoroutineScope, SensorEventListener, LocationScreen {
    /**
     * Delay after which loadIssCubePath posts itself again, so the path is rebuilt about once per
     * second.
     */
    val LINE_UPDATE_TIME_IN_MS: Long = 1_000
    /**
     * Delay after which updateInfoBox posts itself again.
     */
    val INFO_UPDATE_TIME_IN_MS: Long = 1_000

    /**
     * Views
     */
    var rootView: View? = null
    var infoDirection: TextView? = null
    var infoTime: TextView? = null
    var infoHeight: TextView? = null
    var infoSpeed: TextView? = null
    var direction: ImageView? = null
    var sceneView: SceneView? = null
    override var locationProgressView: View? = null

    /**
     * Coroutine Vars
     */
    lateinit var job: Job
    /**
     * Launched coroutines run on the main thread under job, which onCreate creates and onDestroy
     * cancels; reading this before onCreate fails because job is lateinit.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    /**
     * AR Vars
     */
    var issNode: Node? = null
    /**
     * Path refresh runnable created in addIss; onPause removes its pending posts, and once it is
     * null loadIssCubePath stops reposting.
     */
    private var updateTimer: Runnable? = null
    var updateInfoBoxTimer: Runnable? = null
    private lateinit var sensorManager: SensorManager
    /**
     * Reused buffer that SensorManager.getQuaternionFromVector fills in w, x, y, z order.
     */
    private val quaternion = FloatArray(4)
    val handler = Handler()
    /**
     * Root of the path now in the scene; each rebuild adds a new root, removes this one and stores
     * the new one here.
     */
    var centerNode = Node().apply { worldPosition = Vector3.zero() }
    /**
     * Segment nodes indexed by offset + 240, so index 0 is the oldest sample; filled by the first
     * path build and reused by later ones.
     */
    var pathNodeCache = mutableListOf<Node?>()


    /**
     * Camera Vars
     */
    var camera: CameraDevice? = null
    /**
     * Carries the camera backdrop renderable once loadCamera has loaded it.
     */
    val cameraNode = Node()
    internal var captureSession: CameraCaptureSession? = null
    internal var captureRequestBuilder: CaptureRequest.Builder? = null

    /**
     * Astro Lib
     */
    val astro = AstroLib().apply {
        // App.Config.issTLE is read once, when the fragment instance is constructed.
        setIssTwolines(App.Config.issTLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job ends any permission flow still collecting from requestLocation.
        job.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        rootView = null
        direction = null
        infoDirection = null
        infoTime = null
        infoHeight = null
        infoSpeed = null
        locationProgressView = null

        updateTimer = null
        updateInfoBoxTimer = null
        // A fresh root and an emptied cache make the next view build all segment nodes anew.
        centerNode = Node()
        pathNodeCache.clear()
        issNode = null

        // The scene is destroyed first; then each remaining child loses its touch listener and is
        // detached, iterating a toList copy so removal does not change the list being walked.
        sceneView?.destroy()
        sceneView?.scene?.children?.toList()?.forEach {
            it.setOnTouchListener(null)
            sceneView?.scene?.removeChild(it);
        }
        sceneView = null

        sensorManager.unregisterListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses a still-held view; onDestroyView nulls rootView, so after a view teardown a new
        // layout is inflated.
        if(rootView != null) {
            return rootView
        }

        retainInstance = false

        val inflatedView = inflater.inflate(R.layout.fragment_issview, container, false)

        infoDirection = inflatedView.findViewById(R.id.directionText)
        infoTime = inflatedView.findViewById(R.id.time)
        infoHeight = inflatedView.findViewById(R.id.height)
        infoSpeed = inflatedView.findViewById(R.id.speed)
        direction = inflatedView.findViewById(R.id.direction)
        sceneView = inflatedView.findViewById(R.id.scene_view)
        sceneView?.setBackgroundColor(Color.BLACK)
        locationProgressView = inflatedView.findViewById(R.id.location_progress)

        // In night mode the arrow and all four info texts are drawn in red tones.
        if(App.Config.nightMode) {
            direction?.drawable?.setTint(Color.RED)
            infoHeight?.setTextColor(Color.RED)
            infoSpeed?.setTextColor(Color.RED)
            infoTime?.setTextColor(Color.RED)
            infoDirection?.setTextColor(Color.parseColor("#f60000"))
        }


        // Without a scene no view is returned and rootView stays unset.
        val scene = sceneView?.scene ?: return null

        val camera = scene.camera
        // The camera sits at the origin, the center of the radius-2 sphere the path is drawn on.
        camera.worldPosition = Vector3.zero()
        scene.addChild(centerNode)
        // Every frame the arrow fades in while the ISS marker is off screen and fades out when it
        // is visible; nothing happens before issNode exists.
        scene.addOnUpdateListener {
            issNode?.let { issNode ->
                direction?.let { direction ->
                    direction.setFadeVisibility(!camera.isWorldPositionVisible(issNode.worldPosition))
                }
            }
        }

        activity?.let {
            // sensorManager is only assigned when an activity is attached here.
            sensorManager = it.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        // Loads the line model asynchronously, colors it dark red in night mode or light blue
        // otherwise, and adds it at the origin when loading completes.
        ModelRenderable.builder()
            .setSource(context, Uri.parse("line.sfb"))
            .build()
            .thenAccept { renderable ->
                if (App.Config.nightMode) {
                    renderable.material.setFloat4("matColor", RenderColor(0.5f, 0.0f, 0.0f))
                } else {
                    renderable.material.setFloat4("matColor", RenderColor(0.486f, 0.706f, 0.945f))
                }

                renderable.renderPriority = 0
                val node = Node()
                node.renderable = renderable
                sceneView?.scene?.addChild(node)
                node.localPosition = Vector3.zero()
            }

        this.rootView = inflatedView

        return inflatedView
    }

    private fun requestLocation() {
        // Requests fine location and camera permission together; RequestLocationCollector receives
        // the results. Runs on every onResume.
        launch {
            requestPermissions(this@IssViewFragment, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA)
                .collect( RequestLocationCollector(this@IssViewFragment) )
        }
    }

    fun loadCamera() {
        ModelRenderable.builder()
            .setSource(context, Uri.parse("camera.sfb"))
            .build()
            .thenAccept { cameraRenderable ->
                val externalTexture = ExternalTexture()
                val material = cameraRenderable.material
                material.setExternalTexture ("cameraTexture", externalTexture)

                // Stops if the fragment has lost its context before the model finished loading.
                val applicationContext = context?.applicationContext ?: return@thenAccept
                val manager = applicationContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                // Uses the first camera id the device lists.
                val cameraId = manager.cameraIdList[0]

                // Without camera permission the camera is not opened and the backdrop node is not
                // added.
                if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) !=  PackageManager.PERMISSION_GRANTED) {
                    return@thenAccept
                }

                // The state callback gets the manager, id, texture and material; a null handler
                // makes the camera deliver callbacks on the current thread's looper.
                manager.openCamera(cameraId, IssViewFragmentLoadCameraClosure( this, manager, cameraId, externalTexture, material ), null)

                cameraNode.renderable = cameraRenderable
                sceneView?.scene?.addChild(cameraNode)
            }
    }

    internal fun closeCamera() {
        // Closing is queued on handler behind work already posted there; clearing camera
        // afterwards makes a second call do nothing.
        handler.post {
            camera?.close()
            camera = null
        }
    }

    /**
     * Fixed coordinates go through initWithLocation, so the fallback runs the same setup as a real
     * location.
     */
    override fun initWithFallbackLocation() = initWithLocation(50.855, 7.119)

    /**
     * locationOverride is ignored; only latitude and longitude reach addIss.
     */
    override fun initWithLocation(lat: Double, lon: Double, locationOverride: String?) =
        addIss(Location("").apply { latitude = lat; longitude = lon })

    /**
     * Sets the observer position first, since both runnables query the ISS as seen from it, then
     * posts the first path build and info refresh and starts the camera backdrop.
     */
    internal fun addIss(location: Location) {
        astro.setUserLocation(
            location.latitude,
            location.longitude
        )

        updateTimer = Runnable { loadIssCubePath() }
        updateTimer?.let { handler.post(it) }

        updateInfoBoxTimer = Runnable { updateInfoBox(Date().time) }
        updateInfoBoxTimer?.let { handler.post(it) }

        loadCamera()
    }

    fun loadIssCubePath() {
        val rootNode = Node()
        rootNode.worldPosition = Vector3.zero()

        val date = Date().time
        val colorDay = ResourcesCompat.getColor(resources, R.color.orange, null)
        val colorDayRed = Color.parseColor("#f60000")
        val computedDayColor = if (App.Config.nightMode) colorDayRed else colorDay
        val colorNight =
            ResourcesCompat.getColor(resources, R.color.light_blue, null)
        val colorNightRed = Color.parseColor("#7c0000")
        val computedNightColor = if (App.Config.nightMode) colorNightRed else colorNight

        // Takes 480 samples 7 seconds apart, from offset -240 (1680 s ago) to 239 (1673 s ahead);
        // a null position becomes a zero astro Vector3. Each sample becomes a point on the
        // radius-2 sphere, and windowed pairs neighbors into 479 segments tagged with their first
        // offset, -240 to 238.
        val positions = (-240 until 240)
            .map { offset -> offset to (astro.getTopographicISSPosition(DateTime(date + 7_000 * offset)) ?: com.lanvodex.astro.Vector3(0.0, 0.0, 0.0)) }
            .map { (offset, position) ->
                sphericalToCartesian(
                    radius = 2.0,
                    azimuth = position.azimuthInDegrees,
                    elevation = position.elevationInDegrees
                ) to offset
            }
            .windowed(size = 2, step = 1, partialWindows = false)

        // Rotation returned for the previous segment, passed to loadIss at offset 0.
        var lastRotation: Quaternion? = null
        positions.forEach { segment ->
            val (vec1, vec2) = Pair(
                segment.first().first,
                segment.last().first
            )

            val offset = segment.first().second
            // Past segments use the night color, the rest the day color; beyond 180 samples alpha
            // falls linearly, e.g. offset -210 gives 1 - 30/60 = 0.5 and offset 238 about 0.03.
            val color = run {
                if (offset < 0) {
                    RenderColor(computedNightColor).apply {
                        if (abs(offset) > 180) {
                            a = 1f - (abs(offset) - 180).toFloat() / 60f
                        }
                    }
                } else {
                    RenderColor(computedDayColor).apply {
                        if (abs(offset) > 180) {
                            a = 1f - (abs(offset) - 180).toFloat() / 60f
                        }
                    }
                }
            }

            // On the first build every slot is empty; offsets arrive in ascending order, so each
            // add at offset + 240 appends at the list end.
            val cachedLine = pathNodeCache.getOrNull(offset+240)
            val line = addLineBetweenPoints(vec1, vec2, rootNode, color, cachedLine)

            val lineForCache = line.first

            if(cachedLine == null) {
                pathNodeCache.add(offset+240, lineForCache)
            }

            // The segment starting now places the ISS marker between the current and next sample.
            if (offset == 0) {
                loadIss(vec1, vec2, rootNode, lastRotation)
            }

            lastRotation = line.second
        }

        // The new root is added before the old one is removed, and centerNode then points at it
        // for the next rebuild to remove.
        sceneView?.scene?.addChild(rootNode)
        sceneView?.scene?.removeChild(centerNode)
        centerNode = rootNode

        // Load ISS again in x seconds
        updateTimer?.let {
            handler.postDelayed(it, LINE_UPDATE_TIME_IN_MS)
        }
    }

    /**
     * Maps azimuth and elevation in degrees to a point with y up: both are negated and shifted by
     * origin, so with radius 2, azimuth 0 and elevation 0 give (2, 0, 0), azimuth 90 gives (0, 0,
     * 2) and elevation 90 gives (0, 2, 0).
     */
    fun sphericalToCartesian(
        origin: Double = PI / 2.0,
        radius: Double, azimuth: Double, elevation: Double
    ): Vector3 {
        val azimuthRotated = -1f * Math.toRadians(azimuth) + origin
        val elevationRotated = -1f * Math.toRadians(elevation) + origin

        val x = radius * sin(elevationRotated) * sin(azimuthRotated)
        val y = radius * cos(elevationRotated)
        val z = radius * sin(elevationRotated) * cos(azimuthRotated)

        return Vector3(x.toFloat(), y.toFloat(), z.toFloat())
    }

    /**
     * Height is rounded to whole km, speed is multiplied by 3600 for the km/h label, and a null
     * position shows the direction name for azimuth 0; reposts itself while updateInfoBoxTimer is
     * set.
     */
    fun updateInfoBox(time: Long) {
        val height = Math.round(astro.getIssHeight(DateTime(time)))
        val speed = astro.getIssSpeed(DateTime(time)) * 60 * 60
        val position = astro.getTopographicISSPosition(DateTime(time))
        val direction = getDirectionNameFromNorth(position?.azimuthInDegrees ?: 0.0)

        infoHeight?.text = "Höhe\n$height km"
        infoSpeed?.text = "Geschwindigkeit\n%.2f km/h".format(speed)
        // Formats hours and minutes in the device's default time zone.
        infoTime?.text = "Zeit\n${SimpleDateFormat("HH:mm").format(Date(time))}"
        infoDirection?.text = "Richtung\n$direction"

        updateInfoBoxTimer?.let {
            handler.postDelayed(it, INFO_UPDATE_TIME_IN_MS)
        }
    }

    /**
     * Lets the line and marker code combine Sceneform vectors with - and +.
     */
    operator fun Vector3.minus(other: Vector3): Vector3 = Vector3.subtract(this, other)
    operator fun Vector3.plus(other: Vector3): Vector3 = Vector3.add(this, other)

    /**
     * Places one flat cube centered on the midpoint of two path points, 2.5 % longer than their
     * distance so neighbors overlap, e.g. 0.2 becomes 0.205. Returns the node at once with the
     * untilted look rotation; a new node gets its renderable, pose and parent only after the
     * isspath model loads.
     */
    private fun addLineBetweenPoints(
        from: Vector3,
        to: Vector3,
        anchorNode: Node,
        color: RenderColor,
        node: Node? = null,
        prev: Quaternion? = null
    ): Pair<Node, Quaternion> {
        // The difference serves as the up vector and the midpoint, seen from the origin, as the
        // forward vector.
        val difference = from - to
        val directionFromTopToBottom = difference.normalized()
        val position = (from + to).scaled(0.5f)

        var rotationFromAToB = Quaternion.lookRotation(
            position,
            directionFromTopToBottom
        )

        // With a previous rotation, the component differences are summed; if that sum's absolute
        // value exceeds 0.25 and not every rounded component of the inward-facing candidate
        // appears among the outward one's, the inward one is used, otherwise the outward one.
        prev?.let { prev ->
            val co = abs((rotationFromAToB.x - prev.x) +
                    (rotationFromAToB.y - prev.y) +(rotationFromAToB.z - prev.z) +
                    (rotationFromAToB.w - prev.w)) > 0.25f

            val a = Quaternion.lookRotation(position, directionFromTopToBottom)
            val b = Quaternion.lookRotation(position.negated(), directionFromTopToBottom)

            if(a.toRoundedList().sorted().containsAll(b.toRoundedList().sorted()) ||
                !co) {
                rotationFromAToB = a
            } else {
                rotationFromAToB = b
            }
        }

        // The path cube lies flat, so it is tilted by 90 degrees around the left axis
        val rotation = Quaternion.multiply(rotationFromAToB, Quaternion.axisAngle(Vector3.left(), 90f))

        // Only new nodes get the color passed here; cached nodes keep their material, and one
        // whose model has not loaded yet is just attached to the new root.
        if (node == null) {
            val newNode = Node()
            ModelRenderable.builder()
                .setSource(context, Uri.parse("isspath.sfb"))
                .build()
                .thenAccept { line ->
                    line.material.setFloat4(MaterialFactory.MATERIAL_COLOR, RenderColor(color))

                    // The cube is 0.1 wide and 0.01 thick, with shadows off.
                    ShapeFactory.makeCube(
                        Vector3(0.1f, 0.01f, difference.length() * 1.025f),
                        Vector3(0.0f, 0.0f, 0.0f), line.material
                    ).apply {
                        isShadowCaster = false
                        isShadowReceiver = false
                    }.let { line ->
                        newNode.renderable = line
                    }

                    newNode.worldPosition = position
                    newNode.worldRotation = rotation

                    anchorNode.addChild(newNode)
                }

            return newNode to rotationFromAToB
        } else {
            (node.renderable as? ModelRenderable)?.let { line ->
                ShapeFactory.makeCube(
                    Vector3(0.1f, 0.01f, difference.length() * 1.025f),
                    Vector3(0.0f, 0.0f, 0.0f), line.material
                ).apply {
                    isShadowCaster = false
                    isShadowReceiver = false
                }.let { line ->
                    node.renderable = line
                }

                node.worldPosition = position
                node.worldRotation = rotation
            }

            anchorNode.addChild(node)

            return node to rotationFromAToB
        }
    }

    /**
     * Positions the ISS marker at 90 % of the segment midpoint, about 1.8 from the origin, using
     * the same look rotation and flip check as addLineBetweenPoints. While issNode is null, each
     * call starts a new ViewRenderable build and hands it to IssViewFragmentLoadIssClosure;
     * otherwise the node is moved under parentNode. Returns the rotation used.
     */
    fun loadIss(
        from: Vector3,
        to: Vector3,
        parentNode: Node,
        prev: Quaternion?
    ): Quaternion {
        val difference = from - to
        val directionFromTopToBottom = difference.normalized()
        val directionFromCenterToVec1 = (from + to).scaled(0.5f)

        var rotationFromAToB = Quaternion.lookRotation(
            directionFromCenterToVec1,
            directionFromTopToBottom
        )

        prev?.let { prev ->
            val co = abs((rotationFromAToB.x - prev.x) +
                (rotationFromAToB.y - prev.y) +(rotationFromAToB.z - prev.z) +
                (rotationFromAToB.w - prev.w)) > 0.25f

            val a = Quaternion.lookRotation(directionFromCenterToVec1, directionFromTopToBottom)
            val b = Quaternion.lookRotation(directionFromCenterToVec1.negated(), directionFromTopToBottom)

            if(a.toRoundedList().sorted().containsAll(b.toRoundedList().sorted()) ||
                !co) {
                rotationFromAToB = a
            } else {
                rotationFromAToB = b
            }
        }

        if (issNode == null) {
            ViewRenderable.builder()
                .setView(
                    context,
                    LayoutInflater.from(context).inflate(R.layout.overlay_path_iss_2, null, false).apply {
                        if (App.Config.nightMode) {
                            findViewById<ImageView>(R.id.image)?.drawable?.setTint(Color.RED)
                        }
                    })
                .setHorizontalAlignment(ViewRenderable.HorizontalAlignment.CENTER)
                .setVerticalAlignment(ViewRenderable.VerticalAlignment.CENTER)
                .build()
                .thenAccept (IssViewFragmentLoadIssClosure(rotationFromAToB, directionFromCenterToVec1, this, parentNode))
        } else {
            issNode?.let { issNode ->
                issNode.localRotation = rotationFromAToB
                issNode.localPosition = directionFromCenterToVec1.scaled(0.9f)

                parentNode.addChild(issNode)
            }
        }

        return rotationFromAToB
    }

    /**
     * Latest sensor values, replaced on every reading.
     */
    var smoothed: FloatArray? = null
    /**
     * Moves each previous value halfway toward the new one, e.g. 1.0 and input 3.0 give 2.0; with
     * no previous array the input is returned. output must be at least as long as input.
     */
    fun applyLowPassFilter(input: FloatArray, output: FloatArray?): FloatArray {
        val ALPHA = 0.5f

        if (output == null) return input;

        return input.mapIndexed { index, value ->
            val output = output[index]
            output + ALPHA * (input[index] - output)
        }.toFloatArray()
    }

    /**
     * Turns each rotation-vector reading into the scene camera's rotation and, once the marker
     * exists, points the direction arrow toward it.
     */
    override fun onSensorChanged(event: SensorEvent) {

        smoothed = event.values
        // getQuaternionFromVector writes w first while Sceneform's Quaternion takes x, y, z, w,
        // hence the reordering below.
        SensorManager.getQuaternionFromVector(quaternion, smoothed!!)

        // The sensor rotation is pre-multiplied by -90 degree turns about x and z to map device
        // axes onto scene axes.
        sceneView?.scene?.let { scene ->
            val mainCamera = scene.camera

            // Quaternion rotation by sensor
            mainCamera.localRotation = Quaternion
                .multiply(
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

            // Without the marker only the camera is turned.
            val issNode = issNode ?: return

            // find positition in 3d space of both
            val cameraOrientation = Quaternion.rotateVector(
                mainCamera.localRotation, Vector3.forward()
            )
            val issPos = issNode.worldPosition.normalized()

            // Both unit vectors become a polar angle from the y axis and an azimuth in the x-z
            // plane; unit length keeps acos in range.
            val cameraVec = Pair(
                acos(cameraOrientation.y),
                atan2(cameraOrientation.z, cameraOrientation.x)
            )
            val issVec = Pair(
                acos(issPos.y),
                atan2(issPos.z, issPos.x)
            )

            val diffTheta = cameraVec.first - issVec.first
            var diffPsi = cameraVec.second - issVec.second

            // Wraps the azimuth difference into -PI..PI so the arrow takes the shorter way, e.g.
            // 3.5 becomes about -2.78.
            if(diffPsi > PI) diffPsi -= (2*PI).toFloat()
            else if(diffPsi < -PI) diffPsi += (2*PI).toFloat()

            // A quarter turn is subtracted, so a pure positive azimuth difference with no polar
            // difference gives -90 degrees.
            val directionAngle = atan2(diffTheta.toDouble(), diffPsi.toDouble()) - PI / 2.0

            direction?.rotation = Math.toDegrees(directionAngle).toFloat()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onResume() {
        super.onResume()

        sceneView?.resume()

        // With neither the rotation nor the geomagnetic rotation sensor, a toast is shown and the
        // screen is left.
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
            ?: sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)
        if (sensor == null) {
            Toast.makeText(
                requireContext(),
                "Kein Kompass gefunden.",
                Toast.LENGTH_LONG
            ).show()
            findNavController().popBackStack()
        } else {
            // The sensor is registered before permissions are requested, on every resume.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)

            requestLocation()
        }
    }

    override fun onPause() {
        super.onPause()

        // Closing the camera and removing both timers stops all updates; they start again only
        // through a new addIss.
        closeCamera()

        sceneView?.pause()

        // Stop update timer
        updateTimer?.let {
            handler.removeCallbacks(it)
        }
        updateInfoBoxTimer?.let {
            handler.removeCallbacks(it)
        }

        sensorManager.unregisterListener(this)
    }

    /**
     * Multiplies projection by view; indices 3, 7, 11 and 15 of the column-major data give clip w,
     * negative behind the camera. Visible only when x/w and y/w both lie in -1..1, e.g. x/w = 1.2
     * returns false; depth is not checked.
     */
    fun Camera.isWorldPositionVisible(worldPosition: Vector3): Boolean {
        val vpMatrix = Matrix()
        Matrix.multiply(projectionMatrix, viewMatrix, vpMatrix)

        val x = worldPosition.x
        val y = worldPosition.y
        val z = worldPosition.z

        val zC = vpMatrix.data[3] * x + vpMatrix.data[7] * y + vpMatrix.data[11] * z + vpMatrix.data[15] * 1f

        if(zC < 0f) {
            return false
        }

        val screenPoint = Vector3()
        screenPoint.x = (vpMatrix.data[0] * x + vpMatrix.data[4] * y + vpMatrix.data[8] * z + vpMatrix.data[12] * 1f) / zC
        val inViewX = screenPoint.x >=- 1 && screenPoint.x <= 1

        if(!inViewX) {
            return false
        }
        screenPoint.y = (x * vpMatrix.data[1] + y * vpMatrix.data[5] + z * vpMatrix.data[9] + vpMatrix.data[13] * 1f) / zC
        val inViewY = screenPoint.y >=- 1 && screenPoint.y <= 1

        return inViewY
    }

    /**
     * Absolute components times 100, rounded, e.g. 0.7071 becomes 71 and -0.5 becomes 50; sorted,
     * these compare rotations regardless of sign and component order.
     */
    fun Quaternion.toRoundedList(): List<Int> {
        val x = abs(Math.round(this.x * 100))
        val y = abs(Math.round(this.y * 100))
        val z = abs(Math.round(this.z * 100))
        val w = abs(Math.round(this.w * 100))

        return listOf(x, y, z, w)
    }

    /**
     * Returns the size whose height/width ratio is closest to the target's, e.g. for target
     * 1080x1920 (1.78) it prefers 1080x1920 over 1920x1080 (0.56); ties keep the earlier entry and
     * an empty list throws.
     */
    fun findBestSize(chooses: List<Size>, target: Size): Size =
        chooses
            .map { abs((it.ratio - target.ratio)) to it }
            .sortedBy { it.first }
            .first()
            .second

    /**
     * Height over width as floats; a zero width gives infinity or NaN, not an exception.
     */
    val Size.ratio: Float
        get() = height.toFloat() / width.toFloat();
}
