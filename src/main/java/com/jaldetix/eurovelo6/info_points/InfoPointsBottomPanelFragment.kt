/*
 * Drives a bottom panel over the map that shows either a general description of info points or the
 * details of one selected map marker. Every transition goes through stateChangeSubject: a posted
 * state runs the matching onStateChanged handler, which swaps the title rows and rebuilds the
 * adapter of the shared RecyclerView, and only then is fragmentState updated. The public map-event
 * methods (onPoiClick, onMapClick, onBackPressed) read fragmentState, restyle the previously and
 * newly selected markers with icons from Markers, and post the next state. Marker lookups index
 * DataProvider.infoPointList by the integer stored in each marker's tag, so marker tags and list
 * order must agree.
 */
package com.jaldetix.eurovelo6.info_points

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
import com.jaldetix.eurovelo6.database.entities.InfoPoint
import com.jaldetix.eurovelo6.database.observeInfoPointList
import com.jaldetix.eurovelo6.google.maps.Markers
import com.jaldetix.eurovelo6.helpers.clicks
import com.jaldetix.eurovelo6.helpers.disposeWith
import com.jaldetix.eurovelo6.helpers.openUrl
import com.google.android.gms.maps.model.Marker
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class InfoPointsBottomPanelFragment : Fragment(), InfoPointsDetailsAdapter.Callbacks {

    companion object {

        /**
         * The three panel states: DEFAULT hides the panel, DESCRIPTION shows the general text, and
         * DETAILS shows one selected info point.
         */
        private const val STATE_DEFAULT = 0

        private const val STATE_DESCRIPTION = 1

        private const val STATE_DETAILS = 2

    }


    // Callback methods that the parent activity has to implement
    interface FragmentCallbacks {
        // Update map
        fun populateMapWithInfoPointPins(listPoi: List<InfoPoint>)
    }

    private lateinit var dataProvider: EV6ViewModel

    private var callbacks: FragmentCallbacks? = null

    private var detailsAdapter: InfoPointsDetailsAdapter? = null

    private var descriptionAdapter: InfoPointsDescriptionAdapter? = null

    /**
     * Holds the state subscription and the back-button click subscription, and is disposed once in
     * onDestroy.
     */
    private var onDestroyDisposable = CompositeDisposable()

    /**
     * No scheduler is applied, so onNext runs the state handler synchronously and the new state is
     * fully applied when onNext returns.
     */
    private val stateChangeSubject = PublishSubject.create<Int>()

    /**
     * Set to true by the description handler and to false by the default handler; the details
     * state leaves it unchanged, so it stays true there. show() and hide() use it to ignore
     * repeated calls, and onResume reapplies it.
     */
    private var visibility = false

    /**
     * Written only after a state handler returns, so the handlers still see the previous state
     * here.
     */
    private var fragmentState: Int = 0

    /**
     * The marker currently drawn with the selected icon and the raised z-index; null when no
     * marker is selected.
     */
    private var infoPointMarker: Marker? = null

    /**
     * Position in DataProvider.infoPointList of the selected marker, taken from its tag; it also
     * becomes the marker's resting z-index when the marker is deselected.
     */
    private var infoPointIndex: Int? = -1

    /**
     * Distance from the user to the selected marker in whole kilometres, passed to the details
     * adapter.
     */
    private var distanceValue = 0f


    /**
     * Throws if the host does not implement FragmentCallbacks, so callbacks is non-null from here
     * until onDetach.
     */
    override fun onAttach(context: Context) {

        super.onAttach(context)

        if (context is FragmentCallbacks) {

            callbacks = context

        } else {

            throw ClassCastException("$context must implement FragmentCallbacks")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        dataProvider = ViewModelProviders.of(this).get(EV6ViewModel::class.java)

        dataProvider.observeInfoPointList(this)

        // Subscribed in onCreate, before the view exists, but every handler ends up calling
        // requireView(), so no state may be posted until onViewCreated has run.
        stateChangeSubject.subscribe { newState ->

            when (newState) {

                STATE_DEFAULT -> {

                    onStateChangedDefault()
                }

                STATE_DESCRIPTION -> {

                    onStateChangedDescription()
                }

                STATE_DETAILS -> {

                    onStateChangedDetails()
                }
            }

            // Saved after dispatch so that the handlers above can compare against the state being
            // left.
            fragmentState = newState
        }

                .disposeWith(onDestroyDisposable)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_info_points_bottom_panel, container,

                false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The panel starts hidden; only the description handler makes it visible again.
        view.visibility = View.GONE

        // The panel's own back button only steps from details back to description and never closes
        // the panel.
        requireView().findViewById<ImageView>(R.id.buttonBack).clicks().subscribe {

            onPanelBackPressed()
        }

                .disposeWith(onDestroyDisposable)
    }


    override fun onResume() {

        super.onResume()

        // Reapplies the last known visibility; on the first resume visibility is false, so hide()
        // does nothing.
        if (visibility) {

            show()

        } else {

            hide()
        }
    }


    override fun onDestroy() {

        detailsAdapter?.onDestroy()

        onDestroyDisposable.dispose()

        super.onDestroy()

    }


    override fun onDetach() {

        callbacks = null

        super.onDetach()
    }


    /**
     * Called by the details adapter; a null URL is ignored, and nothing opens while the fragment
     * has no activity.
     */
    override fun openUrl(urlString: String?) {

        if (urlString != null) {

            activity?.openUrl(urlString)
        }
    }


    /**
     * Opens the panel in the description state and asks the host to pin every info point; a call
     * while already visible is ignored, so the pins are not repopulated.
     */
    fun show() {

        if (!visibility) {

            stateChangeSubject.onNext(STATE_DESCRIPTION)

            callbacks?.populateMapWithInfoPointPins(DataProvider.infoPointList)
        }
    }


    /**
     * Closes the panel from either description or details; ignored when already hidden.
     */
    fun hide() {

        if (visibility) {

            stateChangeSubject.onNext(STATE_DEFAULT)
        }
    }


    /**
     * From description it closes the panel and returns true; from details it deselects the marker
     * and goes back to description, returning false; in the default state it does nothing and
     * returns false.
     */
    fun onBackPressed(): Boolean {

        var konsumiran = false

        when (fragmentState) {

            STATE_DESCRIPTION -> {

                stateChangeSubject.onNext(STATE_DEFAULT)
                konsumiran = true
            }

            STATE_DETAILS -> {

                // Deselection: the marker sinks back to a z-index equal to its list index (1 if
                // the index is null) and gets the normal icon for its type; a marker at index 4
                // returns to z-index 4.
                if (infoPointMarker != null) {

                    infoPointMarker!!.zIndex = infoPointIndex?.toFloat() ?: 1f
                }

                if (infoPointIndex != null) {

                    val type = DataProvider.infoPointList[infoPointIndex!!].type

                    if (type != null) {

                        Markers.listInfoPointIcons[type]?.let {

                            infoPointMarker?.setIcon(it)
                        }
                    }
                }

                // Cleared so that later clicks find no selected marker.
                infoPointMarker = null
                stateChangeSubject.onNext(STATE_DESCRIPTION)
            }
        }

        return konsumiran
    }


    /**
     * Applies the same transitions as onBackPressed to a tap on empty map.
     */
    fun onMapClick(): Boolean {

        var konsumiran = false

        when (fragmentState) {

            STATE_DESCRIPTION -> {

                stateChangeSubject.onNext(STATE_DEFAULT)
                konsumiran = true
            }

            STATE_DETAILS -> {

                if (infoPointMarker != null) {

                    infoPointMarker!!.zIndex = infoPointIndex?.toFloat() ?: 1f
                }

                if (infoPointIndex != null) {

                    val type = DataProvider.infoPointList[infoPointIndex!!].type

                    if (type != null) {

                        Markers.listInfoPointIcons[type]?.let {

                            infoPointMarker?.setIcon(it)
                        }
                    }
                }

                infoPointMarker = null
                stateChangeSubject.onNext(STATE_DESCRIPTION)
            }
        }

        return konsumiran
    }


    /**
     * The tapped marker's tag gives its list index, and its distance to Markers.userLocation gives
     * the distance. A null marker keeps index -1 and distance 0, and with no known user location
     * the distance stays 0. Taps in the default state are ignored.
     */
    fun onPoiClick(marker: Marker?) {

        var markerIndex: Int? = -1
        var distance = 0f

        if (marker != null) {

            markerIndex = marker.tag as Int?

            val poiLocation = Location(LocationManager.GPS_PROVIDER)
            poiLocation.latitude = marker.position.latitude
            poiLocation.longitude = marker.position.longitude

            if (Markers.userLocation != null) {

                distance = Markers.userLocation!!.distanceTo(poiLocation)
            }
        }

        when (fragmentState) {

            STATE_DESCRIPTION -> {

                infoPointIndex = markerIndex

                // Truncates metres to whole kilometres: 2750 m gives 2.75, then 2, stored as 2.0.
                distanceValue = (distance / 1000).toInt().toFloat()

                // Raises the selected marker above all others and swaps in the selected icon for
                // its type.
                marker?.zIndex = Markers.MARKER_MAX_Z_INDEX

                if (markerIndex != null) {

                    val type = DataProvider.infoPointList[markerIndex].type

                    if (type != null) {

                        Markers.listInfoPointIconsSelected[type]?.let {

                            marker?.setIcon(it)
                        }
                    }
                }

                infoPointMarker = marker

                stateChangeSubject.onNext(STATE_DETAILS)
            }

            STATE_DETAILS -> {

                // A different marker moves the selection: the old marker is restored, the new one
                // is selected, and DETAILS is posted again so that showDetails rebuilds the
                // adapter for the new point. Tapping the already selected marker deselects it and
                // returns to description.
                if (infoPointIndex != markerIndex) {

                    if (infoPointMarker != null) {

                        infoPointMarker!!.zIndex = infoPointIndex?.toFloat() ?: 1f
                    }

                    if (infoPointIndex != null) {

                        val type = DataProvider.infoPointList[infoPointIndex!!].type

                        if (type != null) {

                            Markers.listInfoPointIcons[type]?.let {

                                infoPointMarker?.setIcon(it)
                            }
                        }
                    }

                    infoPointIndex = markerIndex

                    distanceValue = (distance / 1000).toInt().toFloat()

                    marker?.zIndex = Markers.MARKER_MAX_Z_INDEX

                    if (markerIndex != null) {

                        val type = DataProvider.infoPointList[markerIndex].type

                        if (type != null) {

                            Markers.listInfoPointIconsSelected[type]?.let {

                                marker?.setIcon(it)
                            }
                        }
                    }

                    infoPointMarker = marker

                    stateChangeSubject.onNext(STATE_DETAILS)

                } else {

                    if (infoPointMarker != null) {

                        infoPointMarker!!.zIndex = infoPointIndex?.toFloat() ?: 1f
                    }

                    if (infoPointIndex != null) {

                        val type = DataProvider.infoPointList[infoPointIndex!!].type

                        if (type != null) {

                            Markers.listInfoPointIcons[type]?.let {

                                infoPointMarker?.setIcon(it)
                            }
                        }
                    }

                    infoPointMarker = null
                    stateChangeSubject.onNext(STATE_DESCRIPTION)
                }
            }
        }
    }


    /**
     * Acts only in details, doing the same deselection as onBackPressed; ignored in description
     * and default.
     */
    private fun onPanelBackPressed() {

        when (fragmentState) {

            STATE_DETAILS -> {

                if (infoPointMarker != null) {

                    infoPointMarker!!.zIndex = infoPointIndex?.toFloat() ?: 1f
                }

                if (infoPointIndex != null) {

                    val type = DataProvider.infoPointList[infoPointIndex!!].type

                    if (type != null) {

                        Markers.listInfoPointIcons[type]?.let {

                            infoPointMarker?.setIcon(it)
                        }
                    }
                }

                infoPointMarker = null
                stateChangeSubject.onNext(STATE_DESCRIPTION)
            }
        }
    }


    /**
     * Hides the whole panel and, if details were showing, their title row. The description content
     * is still rebuilt, so the panel reopens with it.
     */
    private fun onStateChangedDefault() {


        visibility = false

        // Read before the subscriber updates fragmentState, so this is the state being left.
        val oldState = fragmentState

        view?.visibility = View.GONE

        when (oldState) {

            STATE_DETAILS -> {

                hideDetails()
            }
        }

        showDescription()
    }


    /**
     * Makes the panel visible and replaces the details with the description if details were
     * showing.
     */
    private fun onStateChangedDescription() {


        visibility = true

        val oldState = fragmentState

        view?.visibility = View.VISIBLE

        when (oldState) {

            STATE_DETAILS -> {

                hideDetails()
            }
        }

        showDescription()
    }


    /**
     * Panel visibility and the visibility flag are left as they were in description.
     */
    private fun onStateChangedDetails() {


        hideDescription()
        showDetails()
    }


    /**
     * Fills the shared RecyclerView with a single description item, creating a new adapter on each
     * call.
     */
    private fun showDescription() {

        requireView().findViewById<TextView>(R.id.title3)?.text = getString(R.string.info_points_description_title)

        requireView().findViewById<View>(R.id.layoutTitle3)?.visibility = View.VISIBLE

        // A one-span grid lays the items out as a full-width vertical list.
        requireView().findViewById<RecyclerView>(R.id.layoutContentRecyclerView)?.layoutManager = GridLayoutManager(activity, 1)

        val description = getString(R.string.info_points_description_text)

        descriptionAdapter = InfoPointsDescriptionAdapter(description)

        requireView().findViewById<RecyclerView>(R.id.layoutContentRecyclerView)?.adapter = descriptionAdapter

        requireView().findViewById<RecyclerView>(R.id.layoutContentRecyclerView)?.overScrollMode = View.OVER_SCROLL_ALWAYS

    }


    private fun hideDescription() {

        requireView().findViewById<View>(R.id.layoutTitle3)?.visibility = View.INVISIBLE
    }


    /**
     * Builds a details adapter for the selected point and picks the title from its type; a type
     * outside the three listed ones keeps the mobility-info-point title set as the default.
     */
    private fun showDetails() {

        requireView().findViewById<View>(R.id.layoutTitle4)?.visibility = View.VISIBLE

        requireView().findViewById<RecyclerView>(R.id.layoutContentRecyclerView)?.layoutManager = GridLayoutManager(activity, 1)

        var title: String? = getString(R.string.info_points_details_3_title)
        // Falls back to "km" when the fragment has no activity.
        var distanceUnit = activity?.getString(R.string.info_points_details_distance_unit) ?: "km"

        // Get title, address and website from selected InfoPoint object
        var address: String? = null
        var website: String? = null

        if (infoPointIndex != null) {

            when (DataProvider.infoPointList[infoPointIndex!!].type) {

                InfoPoint.TYPE_BUS_STATION -> title = getString(R.string.info_points_details_1_title)

                InfoPoint.TYPE_TRAIN_STATION -> title = getString(R.string.info_points_details_2_title)

                InfoPoint.TYPE_MOBILITY_INFO_POINT -> title = getString(R.string.info_points_details_3_title)
            }

            address = DataProvider.infoPointList[infoPointIndex!!].address

            website = DataProvider.infoPointList[infoPointIndex!!].website
        }

        requireView().findViewById<TextView>(R.id.title)?.text = title

        detailsAdapter = InfoPointsDetailsAdapter(distanceValue, distanceUnit,
                address, website)

        // Lets the adapter route URL taps back through this fragment's openUrl.
        detailsAdapter!!.setCallbacks(this)

        requireView().findViewById<RecyclerView>(R.id.layoutContentRecyclerView)?.adapter = detailsAdapter

        // Details never over-scroll, whereas the description list always does.
        requireView().findViewById<RecyclerView>(R.id.layoutContentRecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
    }


    private fun hideDetails() {

        requireView().findViewById<View>(R.id.layoutTitle4)?.visibility = View.INVISIBLE
    }

}
