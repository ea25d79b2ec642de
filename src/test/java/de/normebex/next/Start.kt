package de.normebex.next

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: the README's start command. Starts the launcher activity on a fresh install as a phone's launcher
 * would, follows the activities it starts, prints the shown activity, screen and texts, writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        // Started as the launcher does, with the full create, start and resume lifecycle.
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        while (true) {
            // Follows each started activity until one starts no further activity.
            val next = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                .setup().get()
            idle()
        }
        val root = activity.window.decorView
        println("Activity: ${activity.javaClass.simpleName}")
        (activity as? MainActivity)?.let { println("Screen: ${it.navController.currentDestination?.label}") }
        println("Texts: ${root.texts()}")
        // Drawn at the root's laid-out size. Native graphics mode makes the pixels real.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }
}
