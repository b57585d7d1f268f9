/*
 * Shows an about screen with two buttons: one closes the activity, and the other asks in a dialog
 * whether to open a project web page in an external browser. Button clicks arrive as Rx streams
 * from the clicks helper. Each subscription is added to onDestroyDisposable, and all of them are
 * disposed together when the activity is destroyed.
 */
package com.jaldetix.eurovelo6

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.jaldetix.eurovelo6.helpers.clicks
import com.jaldetix.eurovelo6.helpers.disposeWith
import com.jaldetix.eurovelo6.helpers.launchWebBrowser
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.disposables.CompositeDisposable

class AboutActivity : AppCompatActivity() {

    companion object {
        private const val URL_MORE = "http://www.interreg-danube.eu/approved-projects/transdanube-pearls"
    }

    /**
     * Collects the click subscriptions made in onCreate and is disposed once in onDestroy. After
     * that, RxJava disposes anything added to it right away.
     */
    private val onDestroyDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        with(findViewById<Button>(R.id.buttonClose)) {
            clicks()
                    .subscribe {
                        finish()
                    }
                    .disposeWith(onDestroyDisposable)
        }

        with(findViewById<Button>(R.id.buttonMore)) {
            clicks()
                    .subscribe {
                        // Each click builds and shows a new dialog. Because it is cancelable, the
                        // back button or a tap outside closes it the same way as the negative
                        // button.
                        MaterialAlertDialogBuilder(this@AboutActivity)
                                .setTitle(R.string.about_dialog_open_url_title)
                                .setMessage(R.string.about_dialog_open_url_message)
                                .setCancelable(true)
                                .setBackground(this@AboutActivity.getDrawable(R.drawable.alert_dialog_background))
                                .setPositiveButton(R.string.about_dialog_open_url_dialog_positive) { _, _ ->
                                    try {
                                        this@AboutActivity.launchWebBrowser(URL_MORE)
                                    } catch (e: ActivityNotFoundException) {
                                        // No app could open the link, point the user to a browser in the store
                                        this@AboutActivity.launchWebBrowser("https://play.google.com/store/search?q=Chrome&c=apps")
                                    }
                                }
                                .setNegativeButton(R.string.about_dialog_open_url_dialog_negative) { di, _ ->
                                    di.dismiss()
                                }
                                .show()
                    }
                    .disposeWith(onDestroyDisposable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the click subscriptions so that their lambdas, which reference this activity, are
        // released once it is destroyed.
        onDestroyDisposable.dispose()
    }
}
