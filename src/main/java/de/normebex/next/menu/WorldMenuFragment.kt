/*
 * Shows a 3D menu screen in a Sceneform SceneView: an earth sphere with a spinning cloud layer, a
 * sky sphere seen from inside, and one floating text label per MenuElement. Models, textures and
 * label views load asynchronously, and each completion callback adds its node to the scene. Nodes
 * in nodeList are turned together by rotate(), which a looping ValueAnimator calls for a slow
 * continuous spin; resetPauseTimer halts that spin for 2.5 s. App.Config.nightMode picks red or
 * white tints for the switch, logo, earth, clouds and labels. onDestroyView clears the lists and
 * rootView so the next onCreateView builds everything again.
 */
package de.normebex.next.menu

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.graphics.Color as GraphicsColor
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.SceneView
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Renderable
import com.google.ar.sceneform.rendering.ShapeFactory
import com.google.ar.sceneform.rendering.Texture
import com.google.ar.sceneform.rendering.ViewRenderable

import de.normebex.next.App
import de.normebex.next.MainActivity
import de.normebex.next.R

import timber.log.Timber

class WorldMenuFragment : Fragment() {
    var sceneView: SceneView? = null

    /**
     * Nodes whose world rotation rotate() overwrites: the label root node and, once loaded, the
     * earth and sky nodes; cloud nodes are children of the earth and follow it.
     */
    val nodeList = mutableListOf<Node>()

    val menuNodes: MutableMap<Node, MenuElement> = mutableMapOf()

    val cloudNodeList = mutableListOf<Node>()

    var rootView: View? = null

    /**
     * Holds only the animator from the most recent onCloudsLoaded call.
     */
    var cloudAnimator: Animator? = null

    /**
     * currentPlayTime of the previous auto-rotation tick, used to get the milliseconds elapsed per
     * frame.
     */
    var lastRotationAnimationTick: Long = 0

    var lastRotationFlingAnimationTick: Long = 0

    var rotationAnimator: Animator? = null

    var rotationFlingAnimator: Animator? = null

    /**
     * Accumulated yaw in degrees around the y axis; it is never wrapped and keeps growing.
     */
    var rotation = 0.0f

    var tilt = 0.0f

    var scene: Scene? = null

    // Resumes the automatic rotation after a user interaction paused it
    val rotationPauseTimer: Runnable = Runnable {
        rotationAnimator?.resume()
    }

    /**
     * Posts rotationPauseTimer on the looper of the thread that constructed the fragment.
     */
    val handler = Handler()

    /**
     * Lazy, so it is built on first use, after the fragment has a context rather than at
     * construction.
     */
    val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, WorldMenuFragmentGestureDetectorClosure(this))
    }

    /**
     * The order of values() sets each label's angle around the globe, index times 120 degrees for
     * three entries.
     */
    enum class MenuElement(val text: String) {
        ISS("ISS"),
        DLR("DLR"),
        STARVIEW("Star View");
    }

    /**
     * Resetting rootView to null is what makes the guard in onCreateView inflate and rebuild the
     * scene next time.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        nodeList.clear()
        menuNodes.clear()
        cloudNodeList.clear()
        cloudAnimator = null
        rotationAnimator = null
        rotationFlingAnimator = null
        lastRotationAnimationTick = 0
        lastRotationFlingAnimationTick = 0
        rootView = null
        sceneView?.destroy()

        // Children are copied to a new list first, because removeChild changes the collection
        // being iterated.
        sceneView?.scene?.children?.toMutableList()?.forEach {
            it.setOnTouchListener(null)
            sceneView?.scene?.removeChild(it)
        }

        sceneView = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view that has not been destroyed is returned as is, so the scene and animators are not
        // built twice.
        if (rootView != null) {
            return rootView
        }
        setRetainInstance(false)
        val rootView = inflater.inflate(R.layout.fragment_world_menu, container, false)

        val container: LinearLayout = rootView.findViewById(R.id.night_mode_container)
        val nightMode: SwitchCompat = container.findViewById(R.id.night_mode)
        val nightModeIcon: ImageView = container.findViewById(R.id.night_mode_icon)
        // The switch ignores taps itself; the container handles them, toggles the switch, swaps
        // the icon and reports the new state to MainActivity.
        nightMode.isClickable = false
        container.setOnClickListener {
            nightMode.toggle()
            nightModeIcon.setImageResource(if (nightMode.isChecked) R.drawable.ic_night_mode_active else R.drawable.ic_night_mode_inactive)
            val activity = activity
            if (activity is MainActivity) {
                activity.changeNightMode(nightMode.isChecked)
            }
        }
        // Set after the click listener is attached, but that listener reacts only to container
        // clicks, so this does not call changeNightMode.
        nightMode.isChecked = App.Config.nightMode

        nightModeIcon.setImageResource(if (nightMode.isChecked) R.drawable.ic_night_mode_active else R.drawable.ic_night_mode_inactive)

        // These tints come from App.Config.nightMode when the view is built; the click handler
        // changes only the icon image.
        nightMode.thumbDrawable.let { thumbDrawable -> thumbDrawable.setTint(if (App.Config.nightMode) GraphicsColor.RED else GraphicsColor.WHITE) }
        nightMode.trackDrawable.let { backgroundDrawable -> backgroundDrawable.setTint(if (App.Config.nightMode) GraphicsColor.RED else GraphicsColor.WHITE) }
        nightModeIcon.drawable.setTint(if (App.Config.nightMode) GraphicsColor.RED else GraphicsColor.WHITE)

        rootView.isNestedScrollingEnabled = false
        sceneView = rootView.findViewById(R.id.scene_view)
        sceneView?.setBackgroundColor(GraphicsColor.BLACK)

        // The detector's result is returned as whether the touch was consumed.
        sceneView?.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }

        val logo: ImageView = rootView.findViewById(R.id.logo)
        logo.drawable.setTint(if (!App.Config.nightMode) GraphicsColor.WHITE else GraphicsColor.RED)

        // The earth model is loaded only for its material, which is tinted red in night mode and
        // then put on a sphere of radius 0.5 at the origin.
        val earthModel = ModelRenderable.builder()
            .setSource(context, Uri.parse("earth.sfb"))
            .build()
        earthModel.thenAccept {
            if (App.Config.nightMode) {
                it.material.setFloat3("baseColorFactor", Color(1f, 0f, 0f))
            } else {
                it.material.setFloat3("baseColorFactor", Color(1f, 1f, 1f))
            }
            val planetRenderable = ShapeFactory.makeSphere(
                0.5f, Vector3(0f, 0f, 0f),
                it.material
            )
            onEarthLoaded(planetRenderable)
        }

        ModelRenderable.builder()
            .setSource(context, Uri.parse("sky.sfb"))
            .build()
            .thenAccept {
                // Negative radius so the sky sphere is seen from inside
                val planetRenderable = ShapeFactory.makeSphere(
                    -10f, Vector3(0f, 0f, 0f),
                    it.material
                )
                onRenderableLoaded(planetRenderable)
            }

        // Without a scene the method returns null and leaves rootView unset, so the next call
        // inflates again.
        scene = sceneView?.scene ?: return null

        val camera = scene!!.camera
        // With the camera at z 1.2 looking down -z, the front of the radius 0.5 earth is 0.7 units
        // away.
        camera.setLookDirection(Vector3(0f, 0f, -1f))
        camera.setWorldPosition(Vector3(0f, 0f, 1.2f))

        scene?.sunlight?.light?.color

        // Root node for the menu labels; it is in nodeList so the labels turn with the earth.
        val node = Node()
        sceneView?.scene?.addChild(node)
        nodeList.add(node)

        loadMenuElements(node)

        // Loops every second forever; each tick adds 3 degrees per elapsed second, so a 16 ms tick
        // adds 0.048 degrees. A gap over 500 ms adds nothing instead of a jump, and fadeTilt lets
        // the tilt decay on each tick.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = LinearInterpolator()
        animator.duration = 1000L
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener { va ->
            val animatedTick = va.currentPlayTime
            var delta: Long = animatedTick - lastRotationAnimationTick
            // Ignore large gaps between ticks
            if (delta > 500L) {
                delta = 0L
            }
            lastRotationAnimationTick = animatedTick
            rotate(delta / 1000f * 3f, 0f, true)
        }
        animator.start()

        rotationAnimator = animator

        this.rootView = rootView

        return rootView
    }

    /**
     * Removing the pending callback before posting means repeated calls push the resume 2500 ms
     * past the last call instead of queueing several.
     */
    fun resetPauseTimer() {
        rotationAnimator?.pause()

        handler.removeCallbacks(rotationPauseTimer)
        handler.postDelayed(rotationPauseTimer, 2500)
    }

    /**
     * The red or normal cloud texture becomes a transparent material, which is passed to
     * WorldMenuFragmentLoadCloudsClosure built with this fragment and the earth node.
     */
    private fun loadClouds(parentNode: Node) {
        val clouds = if (App.Config.nightMode) R.raw.earth_clouds_red else R.raw.earth_clouds
        Texture.builder()
            .setSource(context, clouds).build()
            .thenAccept { res ->
                val onMaterial = WorldMenuFragmentLoadCloudsClosure(this, parentNode)
                MaterialFactory.makeTransparentWithTexture(
                    context,
                    res
                ).thenAccept { onMaterial(it) }
            }
    }

    /**
     * Adds the node at the scene root and to nodeList, so rotate() turns it with the earth.
     */
    fun onRenderableLoaded(model: Renderable?) {
        val node = Node()
        node.renderable = model
        sceneView?.scene?.addChild(node)
        node.localPosition = Vector3(0f, 0f, 0f)
        nodeList.add(node)
    }

    /**
     * The cloud node is a child of parentNode and scaled 0.1% larger than it. Its own spin is 360
     * degrees per 300000 ms, which is 1.2 degrees per second around y, added on top of the
     * parent's rotation.
     */
    fun onCloudsLoaded(model: Renderable?, parentNode: Node) {
        val node = Node()
        node.renderable = model
        node.localScale = Vector3(1.001f, 1.001f, 1.001f)
        node.localPosition = Vector3(0f, 0f, 0f)
        parentNode.addChild(node)
        cloudNodeList.add(node)

        val animator = ValueAnimator.ofFloat(0f, 360f)
        animator.interpolator = LinearInterpolator()
        animator.duration = 300000L
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener { a ->
            node.localRotation = Quaternion.axisAngle(Vector3.up(), a.animatedValue as Float)
        }
        animator.start()
        cloudAnimator = animator
    }

    /**
     * angleStep is 360 divided by the entry count: 120 degrees for three, so the labels get 0, 120
     * and 240. Each label has a sharp text and a copy blurred with radius 5. Builds finish
     * asynchronously, so labels can arrive in any order.
     */
    fun loadMenuElements(parent: Node) {
        val localPosition = Vector3(-0.55f, 0f, 0f)
        val angleStep = 360f / MenuElement.values().size.toFloat()
        MenuElement.values().forEachIndexed { index, menuElement ->
            val view = LayoutInflater.from(context).inflate(R.layout.overlay_menu_text, null, false)
            val textView = view.findViewById<TextView>(R.id.text)
            textView.text = menuElement.text
            if(App.Config.nightMode) {
                textView.setTextColor(GraphicsColor.RED)
            } else {
                textView.setTextColor(ResourcesCompat.getColor(textView.resources, R.color.white, null))
            }

            val blurTextView = view.findViewById<TextView>(R.id.text_blur)
            blurTextView.text = menuElement.text
            if(App.Config.nightMode) {
                blurTextView.setTextColor(GraphicsColor.RED)
            } else {
                blurTextView.setTextColor(ResourcesCompat.getColor(blurTextView.resources, R.color.white, null))
            }
            val filter = BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL)
            blurTextView.paint.maskFilter = filter

            // Receives the step, the index, the base position (-0.55, 0, 0), the angle for this
            // index, the fragment, the entry and the parent node.
            val onRenderable = WorldMenuFragmentLoadMenuElementsClosure(
                angleStep, index, localPosition, angleStep * index, this, menuElement, parent
            )
            ViewRenderable.builder()
                .setView(context, view)
                .setHorizontalAlignment(ViewRenderable.HorizontalAlignment.CENTER)
                .setVerticalAlignment(ViewRenderable.VerticalAlignment.CENTER)
                .build()
                .thenAccept { onRenderable(it) }
        }
    }

    /**
     * Clearing the collision shape keeps the earth out of scene hit tests; the clouds are loaded
     * as its children.
     */
    fun onEarthLoaded(model: Renderable?) {
        val node = Node()
        node.renderable = model
        node.collisionShape = null
        sceneView?.scene?.addChild(node)
        loadClouds(node)
        nodeList.add(node)
    }

    /**
     * Resumes in the reverse order of onPause: the scene first, then the animators.
     */
    override fun onResume() {
        Timber.e("onResume()")

        super.onResume()
        sceneView?.resume()
        cloudAnimator?.resume()
        rotationAnimator?.resume()
    }

    override fun onPause() {
        Timber.e("onPause()")

        rotationAnimator?.pause()
        cloudAnimator?.pause()
        sceneView?.pause()

        super.onPause()
    }

    /**
     * Bounds in degrees for user tilt; the decay in rotate() only moves tilt toward zero.
     */
    val MAX_TILT = 30f
    val MIN_TILT = -30f

    /**
     * rotation grows by amount. Without fadeTilt, tilt plus tAmount is clamped, so 28 plus 5 gives
     * 30. With fadeTilt, tAmount is ignored and tilt shrinks by 2%, 10 to 9.8. The x-axis tilt is
     * multiplied onto the y-axis spin, and the result replaces the world rotation of every node in
     * nodeList instead of adding to it.
     */
    fun rotate(amount: Float, tAmount: Float = 0f, fadeTilt: Boolean = false) {
        rotation += amount
        if (!fadeTilt) {
            tilt = when {
                tilt + tAmount > MAX_TILT -> MAX_TILT
                tilt + tAmount < MIN_TILT -> MIN_TILT
                else -> tilt + tAmount
            }
        } else {
            // Slowly return the tilt towards zero
            tilt *= 0.98f
        }
        val yRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), rotation)
        val finalRotation = Quaternion.multiply(Quaternion.axisAngle(Vector3(1f, 0f, 0f), tilt), yRotation)
        nodeList.forEach {
            it.worldRotation = finalRotation
        }
    }

    /**
     * The when covers every MenuElement, and each entry navigates with its own generated action.
     */
    fun onMenuNodeClick(element: MenuElement) {
        when(element) {
            MenuElement.DLR -> findNavController().navigate(WorldMenuFragmentDirections.actionWorldMenuFragmentToUeberDlrFragment())
            MenuElement.STARVIEW -> findNavController().navigate(WorldMenuFragmentDirections.actionWorldMenuFragmentToStarViewMenuFragment())
            MenuElement.ISS -> findNavController().navigate(WorldMenuFragmentDirections.actionWorldMenuFragmentToIssMenuFragment())
        }
    }

    /**
     * Called because onCreate enabled the options menu with setHasOptionsMenu(true).
     */
    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.night_mode_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
