/*
 * Starts the activity the manifest names as launcher and waits in real time for it to start the
 * next one. It then builds that one from the same intent and, once DataProvider reports the route
 * drawn, renders its decor view into a PNG under target/. Both waits go through until, so a
 * stalled start fails after 20 s.
 */
package com.jaldetix.eurovelo6

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.jaldetix.eurovelo6.database.DataProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The app's start command (`mvn -B test -Dtest=AppStart`): runs it in real time and saves a screenshot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * Polls done; after each miss it checks the 20 s deadline, runs the main looper's queued work
     * and sleeps 50 ms so background threads get real time.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        var next: Intent? = null
        // nextStartedActivity takes the intent off the shadow's queue, so it is kept in next the
        // moment it appears.
        until { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val activity = Robolectric.buildActivity(Class.forName(next!!.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        until { DataProvider.polylineListReady }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/app-start.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot of ${activity.javaClass.simpleName}: $file")
    }
}
