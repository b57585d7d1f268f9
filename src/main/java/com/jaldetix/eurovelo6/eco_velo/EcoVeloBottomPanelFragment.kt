/*
 * Runs the bottom panel shown over the map, which has three states: hidden (default), a general
 * description, and the details of one selected eco-velo point. Every state change is pushed into
 * stateChangeSubject. Its subscriber runs the handler for the new state first and only then stores
 * it in fragmentState, so each handler can still see the state being left. The host's show/hide,
 * back presses, map clicks, marker clicks and the panel's own back arrow all feed that subject. A
 * selected marker is raised to the top z-index and is set back to an index-based z-index when
 * details are left.
 */
package com.jaldetix.eurovelo6.eco_velo

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldetix.eurovelo6.R
import com.jaldetix.eurovelo6.database.DataProvider
import com.jaldetix.eurovelo6.database.EV6ViewModel
import com.jaldetix.eurovelo6.database.entities.EcoVelo
import com.jaldetix.eurovelo6.database.observeEcoVeloList
import com.jaldetix.eurovelo6.google.maps.Markers
import com.jaldetix.eurovelo6.helpers.clicks
import com.jaldetix.eurovelo6.helpers.disposeWith
import com.jaldetix.eurovelo6.helpers.openUrl
import com.google.android.gms.maps.model.Marker
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class EcoVeloBottomPanelFragment : Fragment(), EcoVeloUrlCallbacks {
    companion object {
        private const val STATE_DEFAULT = 0
        private const val STATE_DESCRIPTION = 1
        private const val STATE_DETAILS = 2
    }

    private lateinit var dataProvider: EV6ViewModel
    private var onDestroyDisposable = CompositeDisposable()

    /**
     * Carries target states. The subscription made in onCreate is the only place where they are
     * applied.
     */
    private val stateChangeSubject = PublishSubject.create<Int>()
    private var callbacks: FragmentCallbacks? = null
    /**
     * The last applied state. It is updated only after the handler for the next state has run.
     */
    private var fragmentState: Int = 0
    /**
     * True in the description and details states and false when hidden. show() and hide() use it
     * to skip redundant transitions.
     */
    private var visibility: Boolean = false
    /**
     * Index into DataProvider.ecoVeloList, read from the selected marker's tag. It also serves as
     * that marker's z-index when it is lowered again, and it is null if the tag was null.
     */
    private var ecoVeloIndex: Int? = -1
    /**
     * Distance to the selected marker, cut to whole kilometres.
     */
    private var distanceValue: Float = 0f
    private var descriptionAdapter: EcoVeloDescriptionAdapter? = null
    private var detailsAdapter: EcoVeloDetailsAdapter? = null
    /**
     * The marker currently raised above the others, or null when nothing is selected.
     */
    private var ecoVeloMarker:Marker? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement FragmentCallbacks; any other host makes attaching fail with
        // ClassCastException.
        if (context is FragmentCallbacks) {
            callbacks = context
        } else {
            throw ClassCastException("$context must implement FragmentCallbacks")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataProvider = ViewModelProviders.of(this).get(EV6ViewModel::class.java)

        dataProvider.observeEcoVeloList(this)

        // Because the handler runs before fragmentState changes, onStateChangedDefault and
        // onStateChangedDescription can tell whether the details header is still showing and hide
        // it.
        stateChangeSubject.subscribe {
            when (it) {
                STATE_DEFAULT -> onStateChangedDefault()
                STATE_DESCRIPTION -> onStateChangedDescription()
                STATE_DETAILS -> onStateChangedDetails()
            }

            fragmentState = it
        }.disposeWith(onDestroyDisposable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_eco_velo_bottom_panel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The panel starts hidden and becomes visible only through the description state.
        view.visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.buttonBack).clicks().subscribe {
            onPanelBackPressed()
        }.disposeWith(onDestroyDisposable)
    }

    override fun onResume() {
        super.onResume()

        if (visibility) {
            show()
        } else {
            hide()
        }
    }

    override fun onDestroy() {
        // The state subscription and button clicks stay alive until onDestroy, not just until the
        // view is destroyed.
        detailsAdapter?.onDestroy()

        onDestroyDisposable.dispose()

        super.onDestroy()
    }

    override fun onDetach() {
        callbacks = null

        super.onDetach()
    }

    /**
     * The details adapter calls this back. A null URL is ignored, and nothing opens while no
     * activity is attached.
     */
    override fun openUrl(urlString: String?) {
        if (urlString != null) {
            activity?.openUrl(urlString)
        }
    }

    /**
     * Acts only while hidden: it moves to the description state and asks the host to draw pins for
     * the current DataProvider.ecoVeloList.
     */
    fun show() {
        if (!visibility) {
            stateChangeSubject.onNext(STATE_DESCRIPTION)

            callbacks?.populateMapWithEcoVeloPins(DataProvider.ecoVeloList)
        }
    }

    fun hide() {
        if (visibility) {
            stateChangeSubject.onNext(STATE_DEFAULT)
        }
    }

    /**
     * Returns true only when an open description was closed. From details it lowers the selected
     * marker, returns to description and returns false. When hidden it returns false.
     */
    fun onBackPressed() = when {
        fragmentState == STATE_DESCRIPTION -> {
            stateChangeSubject.onNext(STATE_DEFAULT)

            true
        }
        fragmentState == STATE_DETAILS -> {
            if (ecoVeloMarker!=null){
                // Undoes the raise from onPoiClick, using the entry index as z-index, or 1 if the
                // index is null.
                ecoVeloMarker?.setZIndex(ecoVeloIndex?.toFloat()?:1f)
            }
            ecoVeloMarker = null
            stateChangeSubject.onNext(STATE_DESCRIPTION)

            false
        }
        else -> false
    }

    /**
     * Same transitions and return values as onBackPressed.
     */
    fun onMapClick() = when {
        fragmentState == STATE_DESCRIPTION -> {
            stateChangeSubject.onNext(STATE_DEFAULT)
            true
        }
        fragmentState == STATE_DETAILS -> {
            if (ecoVeloMarker!=null){
                ecoVeloMarker?.setZIndex(ecoVeloIndex?.toFloat()?:1f)
            }
            ecoVeloMarker = null
            stateChangeSubject.onNext(STATE_DESCRIPTION)

            false
        }
        else -> false
    }

    /**
     * The marker's tag is read as the entry index, and the distance is measured from
     * Markers.userLocation; with no known user location the distance is 0. From description the
     * marker becomes selected. In details, a different marker takes over the selection, while the
     * same marker deselects back to description. While hidden, nothing changes.
     */
    fun onPoiClick(marker: Marker?) {
        var index: Int? = -1
        var distance = 0F

        if (marker != null) {
            // The tag must be an Int or null; any other type throws ClassCastException.
            index = marker.tag as Int?

            val endPoint = Location(LocationManager.GPS_PROVIDER)
            endPoint.latitude = marker.position.latitude
            endPoint.longitude = marker.position.longitude
            distance = Markers.userLocation?.distanceTo(endPoint) ?:0.0f
        }

        when {
            fragmentState == STATE_DESCRIPTION -> {
                ecoVeloIndex = index
                // Truncated to whole kilometres, for example 2750 m gives 2.75, then 2, then 2.0.
                distanceValue = (distance / 1000).toInt().toFloat()

                marker?.setZIndex(Markers.MARKER_MAX_Z_INDEX)
                ecoVeloMarker = marker
                stateChangeSubject.onNext(STATE_DETAILS)
            }
            fragmentState == STATE_DETAILS -> {
                // Selections are compared by tag, so two markers with the same tag count as the
                // same selection.
                if (ecoVeloIndex != index) {
                    if (ecoVeloMarker!=null){
                        ecoVeloMarker?.setZIndex(ecoVeloIndex?.toFloat()?:1f)
                    }
                    ecoVeloIndex = index
                    distanceValue = (distance / 1000).toInt().toFloat()

                    marker?.setZIndex(Markers.MARKER_MAX_Z_INDEX)
                    ecoVeloMarker = marker
                    // Emitting details again rebuilds the title and list for the newly selected
                    // entry.
                    stateChangeSubject.onNext(STATE_DETAILS)
                } else {
                    if (ecoVeloMarker!=null){
                        ecoVeloMarker?.setZIndex(ecoVeloIndex?.toFloat()?:1f)
                    }
                    ecoVeloMarker = null

                    stateChangeSubject.onNext(STATE_DESCRIPTION)
                }
            }
        }
    }

    /**
     * The panel's back arrow only leaves details; in the description or hidden state it does
     * nothing.
     */
    private fun onPanelBackPressed() {
        if (fragmentState == STATE_DETAILS) {
            if (ecoVeloMarker!=null){
                ecoVeloMarker?.setZIndex(ecoVeloIndex?.toFloat()?:1f)
            }
            ecoVeloMarker = null

            stateChangeSubject.onNext(STATE_DESCRIPTION)
        }
    }

    private fun onStateChangedDefault() {
        visibility = false

        val isDetailsStateVisible = fragmentState == STATE_DETAILS
        view?.visibility = View.GONE
        if (isDetailsStateVisible) {
            hideDetails()
        }
        // The shared list is reset to the description content even though the view is now gone.
        showDescription()
    }

    private fun onStateChangedDescription() {
        visibility = true

        view?.visibility = View.VISIBLE
        val isDetailsStateVisible = fragmentState == STATE_DETAILS
        if (isDetailsStateVisible) {
            hideDetails()
        }
        showDescription()
    }

    /**
     * Visibility is left alone because details can only be reached from description, where the
     * panel is already visible.
     */
    private fun onStateChangedDetails() {
        hideDescription()
        showDetails()
    }

    private fun showDescription() {
        requireView().findViewById<TextView>(R.id.title3).text = getString(R.string.eco_velo_description_title)
        requireView().findViewById<View>(R.id.layoutTitle3).visibility = View.VISIBLE

        // Description and details share this one RecyclerView, so each state builds a new layout
        // manager and adapter for it.
        requireView().findViewById<RecyclerView>(R.id.layoutContentRecyclerView).layoutManager = GridLayoutManager(activity, 1)

        descriptionAdapter = EcoVeloDescriptionAdapter(getString(R.string.eco_velo_description_text))
        requireView().findViewById<RecyclerView>(R.id.layoutContentRecyclerView).adapter = descriptionAdapter
        requireView().findViewById<RecyclerView>(R.id.layoutContentRecyclerView).overScrollMode = View.OVER_SCROLL_ALWAYS
    }

    private fun hideDescription() {
        requireView().findViewById<View>(R.id.layoutTitle3).visibility = View.INVISIBLE
    }

    private fun showDetails() {
        requireView().findViewById<View>(R.id.layoutTitle4).visibility = View.VISIBLE

        requireView().findViewById<RecyclerView>(R.id.layoutContentRecyclerView).layoutManager = GridLayoutManager(activity, 1)

        var title : String? = null
        var description : String? = null
        var website : String? = null
        // A null index leaves title, description and website null, and an index outside the list
        // throws IndexOutOfBoundsException.
        ecoVeloIndex?.let { index ->
            DataProvider.ecoVeloList[index].let { item ->
                title = item.name
                description = item.description
                website = item.website
            }
        }

        requireView().findViewById<TextView>(R.id.title).text = title

        detailsAdapter = EcoVeloDetailsAdapter(description, website)
        // The adapter uses these callbacks to reach openUrl for the website link.
        detailsAdapter?.setCallbacks(this)

        requireView().findViewById<RecyclerView>(R.id.layoutContentRecyclerView).adapter = detailsAdapter
        requireView().findViewById<RecyclerView>(R.id.layoutContentRecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun hideDetails() {
        requireView().findViewById<View>(R.id.layoutTitle4).visibility = View.INVISIBLE
    }

    /**
     * The host activity implements this; show() passes it the eco-velo list so it can draw the
     * pins.
     */
    interface FragmentCallbacks {
        fun populateMapWithEcoVeloPins(listEcoVelo: List<EcoVelo>)
    }
}
