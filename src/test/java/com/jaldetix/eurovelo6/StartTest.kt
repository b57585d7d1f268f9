/*
 * Covers the screens before and around the map: the splash loading the tracks and opening the map
 * after two seconds on the test clock, the welcome screen on the first start only, and the help
 * screen with its dialog. Activities are built directly, and nextStartedActivity, which takes each
 * intent off the queue, shows what each would open.
 */
package com.jaldetix.eurovelo6

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jaldetix.eurovelo6.database.DistanceAlgorithm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class StartTest : AppTestBase() {

    @Test
    fun splashLoadsTracksAndOpensMapAfterTwoSeconds() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        // The layout's root is the first child of the content frame; its first child holds the app
        // name.
        val root = splash.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        assertEquals(splash.getString(R.string.app_name), (root.getChildAt(0) as TextView).text)
        val north = DistanceAlgorithm.northTrack
        val south = DistanceAlgorithm.southTrack
        // Eight points per track, and each north point lies above the south point at the same
        // index.
        waitFor { north.size == 8 && south.size == 8 }
        assertTrue(north.zip(south).all { (n, s) -> n.latitude > s.latitude })
        // The delay runs on the test clock: at 1999 ms nothing has started, one more millisecond
        // starts the map.
        advance(1999)
        assertNull(shadowOf(splash).nextStartedActivity)
        advance(1)
        assertEquals(MapsActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // back on the splash after the map closed: it opens the map again
        controller.pause().stop().restart().resume()
        // Returning to the splash after a restart schedules a new two-second delay that opens the
        // map again.
        advance(2000)
        assertEquals(MapsActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun welcomeShowsOnFirstStartOnly() {
        val first = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        var intent: Intent? = null
        // The first map start opens the welcome screen; the intent is kept as soon as it appears.
        waitFor { shadowOf(first).nextStartedActivity?.also { intent = it } != null }
        assertEquals(WelcomeActivity::class.java.name, intent!!.component!!.className)
        val second = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        // A second map start within the same test opens nothing within a second.
        advance(1000)
        assertNull(shadowOf(second).nextStartedActivity)

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()
        waitFor { welcome.findViewById<TextView>(R.id.textViewPageText) != null }
        assertEquals(welcome.getString(R.string.welcome_dialog_text_view_welcome_text),
            welcome.findViewById<TextView>(R.id.textViewPageText)!!.text.toString())
        // Dot views are found by name, imageViewDot1 to imageViewDot10; !! fails if any is
        // missing.
        val dots = (1..10).map { welcome.findViewById<ImageView>(welcome.resources.getIdentifier("imageViewDot$it", "id", welcome.packageName))!! }
        assertEquals(View.VISIBLE, dots[0].visibility)
        // Only the first dot shows, drawn from the selected shape, and the rest are gone.
        assertEquals(R.drawable.shape_dot_indicator_selected, shadowOf(dots[0].drawable).createdFromResId)
        assertTrue(dots.drop(1).all { it.visibility == View.GONE })
        welcome.findViewById<View>(R.id.buttonClose)!!.performClick()
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun helpOpensAboutWithCloseAndMoreDialog() {
        val maps = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        // Help starts the about screen, which is then built from that intent.
        maps.findViewById<View>(R.id.fabHelp)!!.performClick()
        val intent = shadowOf(maps).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, intent.component!!.className)

        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        // More opens a dialog; its positive button, once the looper runs, opens a browser view
        // intent.
        about.findViewById<View>(R.id.buttonMore)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val browser = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://www.interreg-danube.eu/approved-projects/transdanube-pearls", browser.dataString)

        about.findViewById<View>(R.id.buttonMore)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The negative button closes the dialog and starts nothing; null holds because the browser
        // intent was already taken off the queue.
        dialog.getButton(BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(about).nextStartedActivity)

        // Close finishes the about screen.
        about.findViewById<View>(R.id.buttonClose)!!.performClick()
        assertTrue(about.isFinishing)
    }
}
