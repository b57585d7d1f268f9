/*
 * Shows a swipeable welcome pager with dot indicators and a close button that finishes the
 * activity. onCreate builds the page texts, hands them to ViewPagerAdapter and shows as many of
 * the ten dots as there are texts. It also registers a page-change listener that calls
 * onPageChanged to highlight the dot for the selected page. onPageChanged relies on welcomeTexts
 * and imageViewDots having been filled in onCreate first. The close-button subscription is kept in
 * a CompositeDisposable that onDestroy disposes.
 */
package com.jaldetix.eurovelo6

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jaldetix.eurovelo6.helpers.clicks
import com.jaldetix.eurovelo6.helpers.disposeWith
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_welcome.*
import kotlinx.android.synthetic.main.view_pager_view_welcome.view.*

class WelcomeActivity : AppCompatActivity() {

    // Holds subscriptions that must end with the activity; onDestroy disposes it.
    private val onDestroyDisposable = CompositeDisposable()
    // Set in onCreate before the page listener is registered, so onPageChanged never reads it
    // uninitialised.
    private lateinit var welcomeTexts: ArrayList<String>
    // Dot views in page order; the dot at index i marks page i.
    private val imageViewDots = ArrayList<ImageView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        // Each click on the close button finishes the activity; the subscription is added to
        // onDestroyDisposable so it is released in onDestroy.
        buttonClose.clicks()
            .subscribe { finish() }
            .disposeWith(onDestroyDisposable)

        // Each entry becomes one pager page, so this list yields a single page.
        welcomeTexts = arrayListOf(getString(R.string.welcome_dialog_text_view_welcome_text))
        val viewPagerAdapter = ViewPagerAdapter(this, "Welcome", welcomeTexts)

        imageViewDots.add(imageViewDot1)
        imageViewDots.add(imageViewDot2)
        imageViewDots.add(imageViewDot3)
        imageViewDots.add(imageViewDot4)
        imageViewDots.add(imageViewDot5)
        imageViewDots.add(imageViewDot6)
        imageViewDots.add(imageViewDot7)
        imageViewDots.add(imageViewDot8)
        imageViewDots.add(imageViewDot9)
        imageViewDots.add(imageViewDot10)

        // Show one dot per page, with the first one selected
        for (i in 0 until imageViewDots.size) {
            if (i == 0)
                imageViewDots[i].setImageResource(R.drawable.shape_dot_indicator_selected)
            // With one text, welcomeTexts.size - 1 is 0, so only dot 0 stays visible and dots 1 to
            // 9 are gone.
            if (i <= welcomeTexts.size - 1)
                imageViewDots[i].visibility = View.VISIBLE
            else
                imageViewDots[i].visibility = View.GONE
        }
        viewPager?.adapter = viewPagerAdapter
        // Each newly selected page index is passed on to onPageChanged.
        viewPager?.addOnPageChangeListener(ViewPagerPageChangeListener(this::onPageChanged))
    }

    override fun onDestroy() {
        super.onDestroy()
        onDestroyDisposable.dispose()
    }

    private fun onPageChanged(position: Int) {
        // Loops over the text count, so only visible dots change; for position 0 with one text,
        // dot 0 gets the selected shape.
        for (i in 0 until welcomeTexts.size) {
            if (i == position)
                imageViewDots[i].setImageResource(R.drawable.shape_dot_indicator_selected)
            else
                imageViewDots[i].setImageResource(R.drawable.shape_dot_indicator_default)
        }
    }

    // Inflates one page per text and returns the same title for every position.
    class ViewPagerAdapter(
        private val context: Context,
        private val title: String,
        private val texts: List<String>
    ): PagerAdapter() {

        override fun getCount(): Int {
            return texts.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the inflated view as the page's key, so a page matches when
            // the view and the key are the same object.
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val text = texts[position]
            val layoutInflater = LayoutInflater.from(context)

            val view = layoutInflater.inflate(R.layout.view_pager_view_welcome, container, false)
            view.textViewPageText?.text = text
            // The adapter adds the page view itself; destroyItem removes it again.
            container.addView(view)

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return title
        }
    }

    // Turns ViewPager's listener interface into a single lambda that receives only page
    // selections; the scroll callbacks do nothing.
    class ViewPagerPageChangeListener(private val closure: (position: Int) -> Unit) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            closure.invoke(position)
        }
    }
}
