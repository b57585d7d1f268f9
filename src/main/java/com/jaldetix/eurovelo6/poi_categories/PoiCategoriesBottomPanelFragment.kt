/*
 * Runs a bottom panel as a five-state machine: hidden, a category grid, the types of one category,
 * the description of one type, and the details of a tapped map marker. Every transition is pushed
 * through stateChangeSubject, whose subscriber runs the matching handler and only afterwards
 * stores the new state in fragmentState, so handlers can still see where the panel came from.
 * System back, the panel's own back button, map clicks and marker taps read fragmentState to pick
 * the next state and to highlight or restore markers. A marker tap also starts a background
 * distance estimate along the north and south tracks, which is written into the details adapter.
 */
package com.jaldetix.eurovelo6.poi_categories

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldetix.eurovelo6.R
import com.jaldetix.eurovelo6.database.DataProvider
import com.jaldetix.eurovelo6.database.DistanceAlgorithm
import com.jaldetix.eurovelo6.database.EV6ViewModel
import com.jaldetix.eurovelo6.database.entities.Poi
import com.jaldetix.eurovelo6.database.observePoiList
import com.jaldetix.eurovelo6.google.maps.Markers
import com.jaldetix.eurovelo6.helpers.clicks
import com.jaldetix.eurovelo6.helpers.disposeWith
import com.jaldetix.eurovelo6.helpers.toLocation
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sqrt

class PoiCategoriesBottomPanelFragment : Fragment(), PoiCategoriesAdapter.Callbacks, PoiTypesAdapter.Callbacks {

	companion object {
		/**
		 * STATE_DEFAULT is the hidden panel and matches the initial value of fragmentState.
		 */
		private const val STATE_DEFAULT = 0
		private const val STATE_CATEGORIES = 1
		private const val STATE_TYPES = 2
		private const val STATE_TYPE_DESCRIPTION = 3
		private const val STATE_POI_DETAILS = 4
	}

	/**
	 * Holds the state subscription, the back-button clicks and every distance computation, all
	 * disposed together in onDestroy.
	 */
	private val onDestroyDisposable = CompositeDisposable()

	/**
	 * While a handler runs, this still holds the previous state, because the subscriber assigns it
	 * only after the handler returns.
	 */
	private var fragmentState = 0

	/**
	 * Set in onAttach and cleared in onDetach; every use is null-safe, so a detached fragment
	 * pushes nothing to the map.
	 */
	private var callbacks: FragmentCallbacks? = null

	interface FragmentCallbacks {
		/**
		 * The back handlers call this with both defaults, an empty list and -1.
		 */
		fun populateMapWithPoiPins( listPoi: List<Poi> = mutableListOf(), @DrawableRes imageRes: Int = -1 )
	}

	private lateinit var dataProvider: EV6ViewModel

	/**
	 * Assigned in onCategoryClick before STATE_TYPES is emitted; showTypes reads it, so that state
	 * must not be reached before a category click.
	 */
	private lateinit var categorySelected: PoiCategory

	private var categoriesList: List<PoiCategory> = mutableListOf()
	private var categoriesAdapter: PoiCategoriesAdapter? = null

	/**
	 * Assigned in onTypeClick; showTypeDescription, showPoiDetails and populateMapWithPoiPins read
	 * it and throw UninitializedPropertyAccessException if no type was clicked yet.
	 */
	private lateinit var typeSelected: PoiType

	private var typesAdapter: PoiTypesAdapter? = null

	private var typeDescriptionAdapter: PoiTypeDescriptionAdapter? = null

	private var poiDetailsAdapter: PoiDetailsAdapter? = null

	/**
	 * With no scheduler attached, each onNext runs the subscriber synchronously on the caller's
	 * thread, so the panel has already changed when onNext returns.
	 */
	private val stateChangeSubject: PublishSubject<Int> = PublishSubject.create()

	/**
	 * Becomes true on entering the category grid and stays true through the deeper states; only
	 * STATE_DEFAULT clears it. show() and hide() emit only when this disagrees with the request.
	 */
	private var visibility = false

	/**
	 * The highlighted marker while in STATE_POI_DETAILS, and the tag it had, which is reused as
	 * its z-index when it is unhighlighted (1.0f when the tag was null).
	 */
	private var poiMarker: Marker? = null
	private var poiIndex: Int? = -1

	override fun onAttach( context: Context ) {
		super.onAttach( context )
		// A host that does not implement FragmentCallbacks fails here at attach time instead of at
		// the first map update.
		callbacks = when( context ) {
			is FragmentCallbacks -> context
			else -> throw ClassCastException( "$context must implement FragmentCallbacks" )
		}
	}

	override fun onCreate( savedInstanceState: Bundle? ) {
		super.onCreate( savedInstanceState )
		// The view model is scoped to this fragment.
		dataProvider = ViewModelProviders.of( this ).get( EV6ViewModel::class.java )
		categoriesList = PoiCategory.createCategoriesList( this )
		categoriesAdapter = PoiCategoriesAdapter( this, categoriesList )
		val disposable = stateChangeSubject.subscribe { state ->
			when( state ) {
				STATE_DEFAULT -> onStateChangedDefault()
				STATE_CATEGORIES -> onStateChangedCategories()
				STATE_TYPES -> onStateChangedTypes()
				STATE_TYPE_DESCRIPTION -> onStateChangedTypeDescription()
				STATE_POI_DETAILS -> onStateChangedPoiDetails()
			}
			fragmentState = state
		}
		disposable.disposeWith( onDestroyDisposable )
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate( R.layout.fragment_poi_categories_bottom_panel, container, false )
	}

	override fun onViewCreated( view: View, savedInstanceState: Bundle? ) {
		super.onViewCreated( view, savedInstanceState )
		// The panel starts out hidden.
		view.visibility = View.INVISIBLE
		val btnBack = requireView().findViewById<ImageView>( R.id.buttonBack )
		val disposable = btnBack.clicks().subscribe { onPanelBackPressed() }
		disposable.disposeWith( onDestroyDisposable )
	}

	override fun onResume() {
		super.onResume()
		// Restore the panel according to the last known visibility.
		if( visibility ) {
			show()
		} else {
			hide()
		}
	}

	override fun onDestroy() {
		typesAdapter?.dispose()
		categoriesAdapter?.dispose()
		onDestroyDisposable.dispose()
		super.onDestroy()
	}

	override fun onDetach() {
		callbacks = null
		super.onDetach()
	}

	// PoiCategoriesAdapter.Callbacks
	override fun onCategoryClick( category: PoiCategory ) {
		categorySelected = category
		stateChangeSubject.onNext( STATE_TYPES )
	}

	// PoiTypesAdapter.Callbacks
	override fun onTypeClick( type: PoiType ) {
		// The description view is built before the POI list for this type is observed.
		typeSelected = type
		stateChangeSubject.onNext( STATE_TYPE_DESCRIPTION )
		dataProvider.observePoiList( this, this, typeSelected )
	}

	fun populateMapWithPoiPins() {
		// Sends the shared DataProvider.poiList with the selected type's icon to the host.
		callbacks?.populateMapWithPoiPins( DataProvider.poiList, typeSelected.imageRes )
	}

	fun show() {
		if( !visibility ) {
			stateChangeSubject.onNext( STATE_CATEGORIES )
		}
	}

	fun hide() {
		if( visibility ) {
			stateChangeSubject.onNext( STATE_DEFAULT )
		}
	}

	/**
	 * Returns true only when it hides the panel from the category grid; stepping back inside the
	 * panel and the hidden state return false.
	 */
	fun onBackPressed(): Boolean {
		var consumeEvent = true
		when( fragmentState ) {
			STATE_TYPES -> {
				stateChangeSubject.onNext( STATE_CATEGORIES )
				consumeEvent = false
			}
			STATE_TYPE_DESCRIPTION -> {
				stateChangeSubject.onNext( STATE_TYPES )
				// Calls the host with the defaults, an empty list and -1.
				callbacks?.populateMapWithPoiPins()
				consumeEvent = false
			}
			STATE_POI_DETAILS -> {
				// Restores the highlighted marker to its tag-based z-index and normal icon, then
				// drops the reference before returning to the description.
				if( poiMarker != null ) {
					poiMarker?.zIndex = poiIndex?.toFloat() ?: 1.0f
				}
				Markers.poiMarkerIcon?.let { markerIcon ->
					poiMarker?.setIcon( markerIcon )
				}
				poiMarker = null
				stateChangeSubject.onNext( STATE_TYPE_DESCRIPTION )
				consumeEvent = false
			}
			STATE_CATEGORIES -> stateChangeSubject.onNext( STATE_DEFAULT )
			else -> consumeEvent = false
		}
		return consumeEvent
	}

	/**
	 * From the type grid or the description the panel closes at once and the click is reported as
	 * consumed; from the details it only steps back to the description and returns false.
	 */
	fun onMapClick(): Boolean {
		var consumeEvent = true
		when( fragmentState ) {
			STATE_TYPES -> stateChangeSubject.onNext( STATE_DEFAULT )
			STATE_TYPE_DESCRIPTION -> stateChangeSubject.onNext( STATE_DEFAULT )
			STATE_POI_DETAILS -> {
				if( poiMarker != null ) {
					poiMarker?.zIndex = poiIndex?.toFloat() ?: 1.0f
				}
				Markers.poiMarkerIcon?.let { markerIcon ->
					poiMarker?.setIcon( markerIcon )
				}
				poiMarker = null
				stateChangeSubject.onNext( STATE_TYPE_DESCRIPTION )
				consumeEvent = false
			}
			STATE_CATEGORIES -> stateChangeSubject.onNext( STATE_DEFAULT )
			else -> consumeEvent = false
		}
		return consumeEvent
	}

	fun onPoiClick( marker: Marker? ) {
		var index: Int? = -1
		if( marker != null ) {
			// The tag is cast to Int?, so a marker whose tag is of another type throws
			// ClassCastException here.
			index = marker.tag as Int?
			// Calculate distance from user location to
			// POI marker in a background thread.
			val poiLocation = Location( LocationManager.GPS_PROVIDER )
			poiLocation.latitude = marker.position.latitude
			poiLocation.longitude = marker.position.longitude
			// Starts for every non-null marker in any state, before the state check below. The
			// result is posted to the main thread, so when this runs there it reaches the adapter
			// that this method's state change creates.
			calculateDistanceFromPoiInBackground( Markers.userLocation, marker.position )
		}
		// Only the description and details states react to the tap; elsewhere only the distance
		// computation runs.
		when( fragmentState ) {
			STATE_TYPE_DESCRIPTION -> {
				// Highlights the marker: top z-index, selected icon, and remembers it and its tag.
				poiIndex = index
				if( marker != null ) {
					marker.zIndex = Markers.MARKER_MAX_Z_INDEX
				}
				Markers.poiMarkerIconSelected?.let { markerIcon ->
					if( marker != null ) {
						marker.setIcon( markerIcon )
					}
				}
				poiMarker = marker
				stateChangeSubject.onNext( STATE_POI_DETAILS )
			}
			STATE_POI_DETAILS -> {
				// Tapping a different marker unhighlights the old one, highlights the new one and
				// re-enters STATE_POI_DETAILS, which builds a fresh details adapter. Tapping the
				// same marker again unhighlights it and returns to the description.
				if( poiIndex != index ) {
					if( poiMarker != null ) {
						poiMarker?.zIndex = poiIndex?.toFloat() ?: 1.0f
					}
					Markers.poiMarkerIcon?.let { markerIcon ->
						poiMarker?.setIcon( markerIcon )
					}
					poiIndex = index
					if( marker != null ) {
						marker.zIndex = Markers.MARKER_MAX_Z_INDEX
					}
					Markers.poiMarkerIconSelected?.let { markerIcon ->
						if( marker != null ) {
							marker.setIcon( markerIcon )
						}
					}
					poiMarker = marker
					stateChangeSubject.onNext( STATE_POI_DETAILS )
				} else {
					if( poiMarker != null ) {
						poiMarker?.zIndex = poiIndex?.toFloat() ?: 1.0f
					}
					Markers.poiMarkerIcon?.let { markerIcon ->
						poiMarker?.setIcon( markerIcon )
					}
					poiMarker = null
					stateChangeSubject.onNext( STATE_TYPE_DESCRIPTION )
				}
			}
		}
	}

	/**
	 * Same steps back as onBackPressed, except that from the category grid it does nothing and
	 * nothing is returned.
	 */
	private fun onPanelBackPressed() {
		when( fragmentState ) {
			STATE_TYPES -> stateChangeSubject.onNext( STATE_CATEGORIES )
			STATE_TYPE_DESCRIPTION -> {
				stateChangeSubject.onNext( STATE_TYPES )
				callbacks?.populateMapWithPoiPins()
			}
			STATE_POI_DETAILS -> {
				if( poiMarker != null ) {
					poiMarker?.zIndex = poiIndex?.toFloat() ?: 1.0f
				}
				Markers.poiMarkerIcon?.let { markerIcon ->
					poiMarker?.setIcon( markerIcon )
				}
				poiMarker = null
				stateChangeSubject.onNext( STATE_TYPE_DESCRIPTION )
			}
		}
	}

	private fun onStateChangedDefault() {
		visibility = false
		// fragmentState has not been updated yet, so this is the state being left; only that
		// level's title is hidden, and the list keeps its adapter.
		val prevState = fragmentState
		view?.visibility = View.INVISIBLE
		when( prevState ) {
			STATE_CATEGORIES -> hideCategories()
			STATE_TYPES -> hideTypes()
			STATE_TYPE_DESCRIPTION -> hideTypeDescription()
			STATE_POI_DETAILS -> hidePoiDetails()
		}
	}

	/**
	 * Hides the title of whichever deeper level is being left before showing the categories; from
	 * the hidden state only the categories are shown.
	 */
	private fun onStateChangedCategories() {
		visibility = true
		view?.visibility = View.VISIBLE
		when( fragmentState ) {
			STATE_TYPES -> hideTypes()
			STATE_TYPE_DESCRIPTION -> hideTypeDescription()
			STATE_POI_DETAILS -> hidePoiDetails()
		}
		showCategories()
	}

	/**
	 * Types, description and details share layoutTitle4 and R.id.title, so hiding one of them and
	 * showing another leaves that title visible with new text, in either direction.
	 */
	private fun onStateChangedTypes() {
		hideCategories()
		showTypes()
	}

	private fun onStateChangedTypeDescription() {
		hideTypes()
		showTypeDescription()
	}

	private fun onStateChangedPoiDetails() {
		hideTypeDescription()
		showPoiDetails()
	}

	private fun showCategories() {
		// The categories reuse the single adapter created in onCreate, under their own title row
		// layoutTitle3.
		requireView().findViewById<TextView>( R.id.title3 ).text = getString( R.string.poi_categories_title )
		requireView().findViewById<View>( R.id.layoutTitle3 ).visibility = View.VISIBLE
		requireView().findViewById<RecyclerView>( R.id.layoutContentRecyclerView ).layoutManager =
				GridLayoutManager( activity, PoiCategory.NUM_OF_COLUMNS )
		requireView().findViewById<RecyclerView>( R.id.layoutContentRecyclerView ).adapter =
				categoriesAdapter;
		requireView().findViewById<RecyclerView>( R.id.layoutContentRecyclerView ).overScrollMode =
				View.OVER_SCROLL_NEVER;
	}

	private fun hideCategories() {
		requireView().findViewById<View>( R.id.layoutTitle3 ).visibility = View.INVISIBLE
	}

	private fun showTypes() {
		requireView().findViewById<TextView>( R.id.title ).text =
				PoiCategory.getCategoryTitle( this, categorySelected.id )
		requireView().findViewById<View>( R.id.layoutTitle4 ).visibility = View.VISIBLE
		// The column count depends on the category, and a new types adapter is built on each
		// entry.
		val columns = PoiType.getNumOfColumnsForCategory( categorySelected.id )
		requireView().findViewById<RecyclerView>( R.id.layoutContentRecyclerView ).layoutManager =
				GridLayoutManager( activity, columns )
		typesAdapter = PoiTypesAdapter( this, categorySelected.typesList )
		requireView().findViewById<RecyclerView>( R.id.layoutContentRecyclerView ).adapter =
				typesAdapter
		requireView().findViewById<RecyclerView>( R.id.layoutContentRecyclerView ).overScrollMode =
				View.OVER_SCROLL_NEVER;
	}

	private fun hideTypes() {
		requireView().findViewById<View>( R.id.layoutTitle4 ).visibility = View.INVISIBLE
		typesAdapter?.dispose()
	}

	private fun showTypeDescription() {
		requireView().findViewById<TextView>( R.id.title ).text = typeSelected.text
		requireView().findViewById<View>( R.id.layoutTitle4 ).visibility = View.VISIBLE
		requireView().findViewById<RecyclerView>( R.id.layoutContentRecyclerView ).layoutManager =
				GridLayoutManager( activity, 1 )
		// The description adapter shows a one-item list holding only the selected type.
		val poiTypesList = ArrayList<PoiType>()
		poiTypesList.add( typeSelected )
		typeDescriptionAdapter = PoiTypeDescriptionAdapter( poiTypesList )
		requireView().findViewById<RecyclerView>( R.id.layoutContentRecyclerView ).adapter =
				typeDescriptionAdapter
		requireView().findViewById<RecyclerView>( R.id.layoutContentRecyclerView ).overScrollMode =
				View.OVER_SCROLL_ALWAYS;
	}

	private fun hideTypeDescription() {
		requireView().findViewById<View>( R.id.layoutTitle4 ).visibility = View.INVISIBLE
	}

	private fun showPoiDetails() {
		requireView().findViewById<TextView>( R.id.title ).text = typeSelected.text
		requireView().findViewById<View>( R.id.layoutTitle4 ).visibility = View.VISIBLE
		requireView().findViewById<RecyclerView>( R.id.layoutContentRecyclerView ).layoutManager =
				GridLayoutManager( activity, 1 )
		// Falls back to "km" when no activity is attached; the adapter starts without a distance,
		// which arrives later from the background computation.
		val distanceUnit = activity?.getString( R.string.poi_details_distance_unit ) ?: "km"
		poiDetailsAdapter = PoiDetailsAdapter( null, distanceUnit )
		requireView().findViewById<RecyclerView>( R.id.layoutContentRecyclerView ).adapter =
				poiDetailsAdapter
		requireView().findViewById<RecyclerView>( R.id.layoutContentRecyclerView ).overScrollMode =
				View.OVER_SCROLL_NEVER;
	}

	private fun hidePoiDetails() {
		requireView().findViewById<View>( R.id.layoutTitle4 ).visibility = View.INVISIBLE
	}

	/**
	 * Returns metres, or 0 when either point is missing. For each track it takes the first node
	 * from the sorted track for the user and for the POI, sums the segment lengths of the sublist
	 * between them and converts km to metres. The track with the shorter sum wins (ties go north),
	 * and the straight distance from the user to that track's entry node is added. Example: south
	 * sum 3200 m, north 4000 m, user 150 m from the south node gives 3350 m. The airline value is
	 * only logged.
	 */
	private fun calculateDistanceFromPoi( userLocation: Location?, poi: LatLng? ): Float {
		if( userLocation == null || poi == null ) return 0.0f
		val t1 = System.currentTimeMillis()
		val airline = userLocation.distanceTo( poi.toLocation() )
		val nodeA = DistanceAlgorithm.sortNorthTrack( userLocation ).first()
		val distanceFromUserToRoute = userLocation.distanceTo( nodeA.toLocation() )
		val nodeB = DistanceAlgorithm.sortSouthTrack( userLocation ).first()
		val distanceFromUserToRoute2 = userLocation.distanceTo( nodeB.toLocation() )
		val nodeC = DistanceAlgorithm.sortNorthTrack( poi.toLocation() ).first()
		val nodeD = DistanceAlgorithm.sortSouthTrack( poi.toLocation() ).first()
		val northTrackNodesList = DistanceAlgorithm.subsetOfList( DistanceAlgorithm.northTrack, nodeA, nodeC )
		val southTrackNodesList = DistanceAlgorithm.subsetOfList( DistanceAlgorithm.southTrack, nodeB, nodeD )
		var distanceFromEntryToPin = 0.0
		// A sublist of zero or one node gives a sum of 0.
		northTrackNodesList.forEachIndexed { index, node ->
			if( index + 1 < northTrackNodesList.size ) {
				val nodeF = northTrackNodesList[ index + 1 ]
				distanceFromEntryToPin += calculateDistance( node.latitude, node.longitude, nodeF.latitude, nodeF.longitude )
			}
		}
		distanceFromEntryToPin *= 1000.0
		var distanceFromEntryToPin2 = 0.0
		southTrackNodesList.forEachIndexed { index, node ->
			if( index + 1 < southTrackNodesList.size ) {
				val nodeF = southTrackNodesList[ index + 1 ]
				distanceFromEntryToPin2 += calculateDistance( node.latitude, node.longitude, nodeF.latitude, nodeF.longitude )
			}
		}
		distanceFromEntryToPin2 *= 1000.0
		// Choose North or South track
		var distanceFromUser = distanceFromUserToRoute2
		var finalDistance = 0.0f
		if( distanceFromEntryToPin2 < distanceFromEntryToPin ) {
			finalDistance = distanceFromEntryToPin2.toFloat()
		} else {
			distanceFromUser = distanceFromUserToRoute
			finalDistance = distanceFromEntryToPin.toFloat()
		}
		val t2 = System.currentTimeMillis()
		Log.d( "Distance", "Computation: ${( t2 - t1 )} msec." )
		Log.d( "Distance", "Airline=$airline;" )
		Log.d( "Distance", "distanceFromUserToRoute=$distanceFromUser;" )
		Log.d( "Distance", "distanceFromEntryToPin=$finalDistance;" )
		return distanceFromUser + finalDistance
	}

	/**
	 * Haversine formula: p converts degrees to radians, and 12742 is twice a mean Earth radius of
	 * 6371 km, so the result is in km. Example: two points one degree of latitude apart on the
	 * same meridian give a = sin²(0.5°) ≈ 7.615e-5, asin(sqrt(a)) ≈ 0.008727, about 111.2 km.
	 */
	private fun calculateDistance( lat1: Double, lon1: Double, lat2: Double, lon2: Double ): Double {
		val p = 0.017453292519943295
		val a = 0.5 - cos( ( lat2 - lat1 ) * p ) / 2 +
				cos( lat1 * p ) * cos( lat2 * p ) *
				(1 - cos( ( lon2 - lon1 ) * p ) ) / 2
		return 12742 * asin( sqrt( a ) )
	}

	private fun calculateDistanceFromPoiInBackground( userLocation: Location?, poi: LatLng?) {
		// Emits one value and completes. An exception thrown inside, such as first() on an empty
		// list, becomes an error, which onErrorReturnItem turns into 0.
		Flowable.create( FlowableOnSubscribe<Float>{
			it.onNext( calculateDistanceFromPoi( userLocation, poi ) )
			it.onComplete()
		}, BackpressureStrategy.LATEST )
			.subscribeOn( Schedulers.computation() )
			.observeOn( AndroidSchedulers.mainThread() )
			.onErrorReturnItem( 0.0f )
			.subscribe { distance ->
				poiDetailsAdapter?.distanceValue = distance / 1000
				// The result is divided by 1000 to km before being shown; if no details adapter
				// exists yet, the value is dropped.
				poiDetailsAdapter?.notifyDataSetChanged()
			}
			.disposeWith( onDestroyDisposable )
	}

}
