package com.jaldetix.eurovelo6.database

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.jaldetix.eurovelo6.R
import com.jaldetix.eurovelo6.database.entities.EcoVelo
import com.jaldetix.eurovelo6.database.entities.InfoPoint
import com.jaldetix.eurovelo6.database.entities.Poi
import com.jaldetix.eurovelo6.database.entities.RoadInfo
import com.jaldetix.eurovelo6.database.entities.RoadWarning
import com.jaldetix.eurovelo6.database.entities.Route
import com.jaldetix.eurovelo6.helpers.disposeWith
import com.jaldetix.eurovelo6.helpers.getCompatColor
import com.jaldetix.eurovelo6.poi_categories.PoiCategoriesBottomPanelFragment
import com.jaldetix.eurovelo6.poi_categories.PoiType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Class stores the loaded data lists in memory.
 */
object DataProvider {
    /**
     * Reset to false in onDestroy together with the lists, so data loaded after a destroy counts
     * as not ready until it is set again.
     */
    var polylineListReady = false
    var poiList: List<Poi> = ArrayList()
    var infoPointList: List<InfoPoint> = ArrayList()
    var ecoVeloList: List<EcoVelo> = ArrayList()
    var polylineList: MutableList<PolylineOptions> = ArrayList()
    var roadInfoList: List<RoadInfo> = ArrayList()
    var roadWarningList: List<RoadWarning> = ArrayList()

    /**
     * Resets the cached lists and sets each observer object to null.
     */
    fun onDestroy() {
        // Fresh lists are assigned instead of clearing in place, so a list handed out before
        // onDestroy keeps its contents.
        poiList = ArrayList()
        infoPointList = ArrayList()
        ecoVeloList = ArrayList()
        polylineList = ArrayList()
        roadInfoList = ArrayList()
        roadWarningList = ArrayList()
        polylineListReady = false
        poiListObserver = null
        infoPointObserver = null
        polylineObserver = null
        roadInfoObserver = null
        roadWarningObserver = null
    }
}

/**
 * THE FIRST CHUNK OF ROUTES IS DECODED 3 SECONDS AFTER THE ROUTES ARRIVE.
 */
private const val POLYLINE_OBSERVER_INITIAL_DELAY = 3000L
/**
 * EACH FOLLOWING CHUNK IS DECODED 500 MS AFTER THE ONE BEFORE IT.
 */
private const val POLYLINE_OBSERVER_PERIOD = 500L
/**
 * EACH CHUNK HOLDS UP TO 50 ROUTES.
 */
private const val POLYLINE_OBSERVER_BUFFER = 50

internal var infoPointObserver: Observer<List<InfoPoint>>? = null
internal var roadInfoObserver: Observer<List<RoadInfo>>? = null
internal var roadWarningObserver: Observer<List<RoadWarning>>? = null
internal var poiListObserver: Observer<List<Poi>>? = null
private var poiListObserved: LiveData<List<Poi>>? = null
private var ecoVeloObserver: Observer<List<EcoVelo>>? = null
/**
 * THE LAST ROAD INFO LIST WHOSE IDS WERE MAPPED TO INDEXES. LIVEDATA HANDS THE SAME LIST TO A NEW
 * OBSERVER, AND IT MUST NOT BE MAPPED TWICE.
 */
private var roadInfoListMapped: List<RoadInfo>? = null
internal var polylineObserver: Observer<List<Route>>? = null

/**
 * ASSIGNED ONLY WHEN A NON-EMPTY ROUTE LIST ARRIVES, AFTER THE CHAIN OF THE LIST BEFORE IT IS ENDED,
 * AND READ INSIDE THE CHAIN CREATED RIGHT AFTER THAT ASSIGNMENT.
 */
private lateinit var onPolylineDisposable: CompositeDisposable

fun EV6ViewModel?.observePoiList(
    fragment: PoiCategoriesBottomPanelFragment?,
    lifecycleOwner: LifecycleOwner,
    type: PoiType
) {
    // REMOVE OLD OBSERVERS FIRST
    poiListObserver?.let {
        poiListObserved?.removeObserver(it)
    }

    // CREATE NEW OBSERVERS
    val newPoiListObserver = Observer<List<Poi>> {
        // THE LIST IS REPLACED BEFORE THE PINS ARE DRAWN, SO THE FRAGMENT READS THE NEW DATA.
        DataProvider.poiList = it
        fragment?.populateMapWithPoiPins()
    }

    // SETUP NEW OBSERVERS FOR CURRENT POI TYPE
    this?.poiLiveData(type)?.observe(lifecycleOwner, newPoiListObserver)

    // UPDATE INSTANCES TO ABLE OBSERVERS CLEANING
    poiListObserver = newPoiListObserver
    poiListObserved = this?.poiLiveData(type)
}

/**
 * IDS ARE GROUPED BY TENS, ONE GROUP PER CATEGORY. AN UNKNOWN ID GIVES NULL, AND NOTHING IS
 * OBSERVED FOR IT.
 */
private fun EV6ViewModel?.poiLiveData(type: PoiType): LiveData<List<Poi>>? {
    return when (type.id) {
        PoiType.POI_ACCOMMODATION_LUXURY_OR_HIGH_QUALITY_HOTELS -> this?.accommodationLuxuryOrHighQualityHotels
        PoiType.POI_ACCOMMODATION_MEDIUM_AND_STANDARD_HOTELS -> this?.accommodationMediumAndStandardHotels
        PoiType.POI_ACCOMMODATION_BUDGET -> this?.accommodationBudgetHostelYouth
        PoiType.POI_ACCOMMODATION_CAMPING -> this?.accommodationCamping
        PoiType.POI_ACCOMMODATION_CYCLIST_FRIENDLY_CERTIFIED -> this?.accommodationCyclistFriendly

        PoiType.POI_FOOD_GOURMET_RESTAURANT -> this?.foodAndRestGourmetRestaurant
        PoiType.POI_FOOD_STANDARD_RESTAURANT -> this?.foodAndRestStandardRestaurant
        PoiType.POI_FOOD_BAR_CAFE_FOOD_SHOP -> this?.foodAndRestBarCafeFoodShop
        PoiType.POI_FOOD_CYCLIST_FRIENDLY_CERTIFIED -> this?.foodAndRestCyclistFriendly
        PoiType.POI_FOOD_DRINKING_WATER -> this?.foodAndRestDrinkingWater
        PoiType.POI_FOOD_REST_AREA_WITH_TOILET -> this?.foodAndRestAreaWithToilet

        PoiType.POI_BIKE_SHOP_BIKE_REPAIR_SHOP -> this?.bikeServicesBikeRepairShop
        PoiType.POI_BIKE_SHOP_VENDING_MACHINE -> this?.bikeServicesVendingMachineSelfService
        PoiType.POI_BIKE_SHOP_SHOP_WITH_SPARE_PARTS -> this?.bikeServicesShopSpareParts
        PoiType.POI_BIKE_SHOP_E_BIKE_CHARGING_FACILITY -> this?.bikeServicesEBikeChargingFacility
        PoiType.POI_BIKE_SHOP_BICYCLE_PEDELEC_RENTAL -> this?.bikeServicesBicyclePedelecRental
        PoiType.POI_BIKE_SHOP_HELPLINE_SIGNALIZED -> this?.bikeServicesHelpline

        PoiType.POI_PUBLIC_TRANSPORTATION_BUS -> this?.publicTransportBus
        PoiType.POI_PUBLIC_TRANSPORTATION_SHIP_AND_FERRY -> this?.publicTransportShipFerry
        PoiType.POI_PUBLIC_TRANSPORTATION_TRAIN -> this?.publicTransportTrain
        else -> null
    }
}

fun EV6ViewModel?.observeInfoPointList(lifecycleOwner: LifecycleOwner) {
    // REMOVE OLD OBSERVER FIRST
    infoPointObserver?.let {
        this?.infoPoints?.removeObserver(it)
    }

    // CREATE NEW OBSERVER
    val newInfoPointObserver = Observer<List<InfoPoint>> {
        DataProvider.infoPointList = it
    }

    // SETUP NEW OBSERVER
    this?.infoPoints?.observe(lifecycleOwner, newInfoPointObserver)

    // UPDATE INSTANCE TO ABLE OBSERVER CLEANING
    infoPointObserver = newInfoPointObserver
}

fun EV6ViewModel?.observeEcoVeloList(lifecycleOwner: LifecycleOwner) {
    // REMOVE OLD OBSERVER FIRST
    ecoVeloObserver?.let {
        this?.ecoVelos?.removeObserver(it)
    }

    // CREATE NEW OBSERVER
    val newEcoVeloObserver = Observer<List<EcoVelo>> {
        DataProvider.ecoVeloList = it
    }

    // SETUP NEW OBSERVER
    this?.ecoVelos?.observe(lifecycleOwner, newEcoVeloObserver)

    // UPDATE INSTANCE TO ABLE OBSERVER CLEANING
    ecoVeloObserver = newEcoVeloObserver
}

fun EV6ViewModel?.observePolylineList(
    lifecycleOwner: LifecycleOwner,
    context: Context,
    googleMap: GoogleMap? = null,
    compositeDisposable: CompositeDisposable
) {
    // REMOVE OLD OBSERVER FIRST
    polylineObserver?.let {
        this?.routes?.removeObserver(it)
    }

    // CREATE NEW OBSERVER
    val newPolylineObserver = Observer<List<Route>> { routeList ->

        // FIRST GRAB ROUTE COLORS
        val routePerfect = context.getCompatColor(R.color.route_surface_perfect)
        val routeWell = context.getCompatColor(R.color.route_surface_well)
        val routeModerately = context.getCompatColor(R.color.route_surface_moderately)
        val routeBadly = context.getCompatColor(R.color.route_surface_badly)
        val routeNone = context.getCompatColor(R.color.route_surface_none)

        // NEXT DECLARE HELPER COUNTERS FOR DEBUGGING ENCODED SECTIONS DECODING
        var encodingErrorCount = 0
        // THESE COUNTERS START AT ZERO FOR EACH ROUTE LIST EMISSION AND KEEP GROWING ACROSS ALL OF
        // ITS TICKS.
        var encodingFallbackTry1SuccessCount = 0
        var encodingFallbackTry2SuccessCount = 0

        // THIS RUNS ONLY AFTER PLAIN DECODING HAS FAILED. IT RETRIES WITH ONE '@' APPENDED, THEN
        // WITH TWO. IF BOTH FAIL, THE SECTION YIELDS NO POINTS BUT STILL GETS AN EMPTY POLYLINE.
        fun handleDecodingError(encodedCoordinates: String): List<LatLng> {
            encodingErrorCount++

            // FIRST TRY TO DECODE STRING WITH ONE '@' APPENDED
            runCatching { PolyUtil.decode(encodedCoordinates + '@') }.onSuccess {
                encodingFallbackTry1SuccessCount++
                return it
            }

            // SECOND TRY TO DECODE STRING WITH TWO '@' APPENDED
            runCatching { PolyUtil.decode(encodedCoordinates + '@' + '@') }.onSuccess {
                encodingFallbackTry2SuccessCount++
                return it
            }

            // LOG UNPARSABLE SECTION ONLY IF RECOVERY TRIES WERE UNSUCCESSFUL
            Log.w("EncodedSectionsErrors", "START#${encodedCoordinates}#END")
            return emptyList()
        }

        // REINITIALIZE POLYLINE LIST IN DATA PROVIDER, NOT READY UNTIL EVERY ROUTE IS DECODED AGAIN
        DataProvider.polylineList = arrayListOf()
        DataProvider.polylineListReady = false

        // ONLY IF DOWNLOADED ROUTES ARE AVAILABLE DO LOGIC (POTENTIAL UPDATES)
        if (routeList.isNotEmpty()) {
            // CREATE OBSERVABLE FOR POLYLINE DISPOSING, ENDING THE CHAIN OF A PREVIOUS ROUTE LIST
            if (::onPolylineDisposable.isInitialized) onPolylineDisposable.dispose()
            onPolylineDisposable = CompositeDisposable()
            // CREATE OBSERVABLE PROCESSING HEAVY DECODING AND CALCULATIONS
            Observable.interval(
                POLYLINE_OBSERVER_INITIAL_DELAY,
                POLYLINE_OBSERVER_PERIOD,
                TimeUnit.MILLISECONDS
            )
                .subscribeOn(Schedulers.io())
                .map { interval ->
                    // CREATE LIST FOR POLYLINES THAT WILL BE CREATED
                    val currentPolylineList = ArrayList<PolylineOptions>()
                    // CALCULATE CHUNKS FOR ROUTE LIST AND CREATE POLYLINES
                    val start = interval.toInt() * POLYLINE_OBSERVER_BUFFER
                    var end = start + POLYLINE_OBSERVER_BUFFER - 1
                    if (end >= routeList.size) end = routeList.size - 1
                    // IF START IS NOT EQUAL TO NUMBER OF ELEMENTS (IF WE STILL HAVE SOME LEFT TO PROCESS)
                    if (start >= 0 && start < routeList.size) {
                        // THE RANGE IS INCLUSIVE, AND END WAS CLAMPED TO THE LAST INDEX ABOVE.
                        for (routesIndex in start..end) {
                            // DECODE SECTION FOR MAP PRINTING AND DISTANCE ALGO
                            val encodedCoordinates = routeList[routesIndex].encodedCoordinates
                            var decodedPolyline = listOf<LatLng>()


                            // ANY EXCEPTION FROM THE DECODER IS CAUGHT HERE, SO ONE BAD SECTION
                            // DOES NOT STOP THE REST OF THE CHUNK.
                            runCatching {
                                decodedPolyline =
                                    PolyUtil.decode(encodedCoordinates)
                            }.onFailure {
                                decodedPolyline = handleDecodingError(encodedCoordinates)
                            }
                            // TICKS ARRIVE ONE AT A TIME AND IN ORDER, SO POINTS ARE APPENDED IN
                            // ROUTE LIST ORDER.
                            DistanceAlgorithm.routePoints.addAll(decodedPolyline)
                            // SETUP LIST OF POLYLINES WITH APPROPRIATE COLORS (SURFACE QUALITY)
                            // AND ADD THEM TO APPROPRIATE LISTS FOR DISPLAYING (MAP) AND
                            // SYNCHRONIZING ROUTE POINTS WITH APPROPRIATE INDEXES ON ROUTE LIST
                            val currentPolyline =
                                PolylineOptions().addAll(decodedPolyline).clickable(false)
                                    .color(
                                        when (routeList[routesIndex].surfaceQualityId) {
                                            // SURFACE QUALITY RUNS FROM 1 (BADLY) TO 4 (PERFECT).
                                            // ANY OTHER VALUE, INCLUDING 0, USES THE NONE COLOR.
                                            Route.SURFACE_BADLY_RIDEABLE -> routeBadly
                                            Route.SURFACE_MODERATELY_RIDEABLE -> routeModerately
                                            Route.SURFACE_WELL_RIDEABLE -> routeWell
                                            Route.SURFACE_PERFECT_RIDEABLE -> routePerfect
                                            else -> routeNone
                                        }
                                    )
                            currentPolylineList.add(currentPolyline)
                            DataProvider.polylineList.add(currentPolyline)
                        }
                    }
                    currentPolylineList
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { polylineList ->
                    Log.d("Distance", "Total points: ${DistanceAlgorithm.routePoints.size}")
                    // THIS RUNS ON EVERY TICK, SO IT SHOWS RUNNING TOTALS, NOT PER-CHUNK COUNTS.
                    Log.e(
                        "EncodedSectionsErrors",
                        "While processing routes, app found " +
                                "$encodingErrorCount unparsable route sections."
                    )
                    Log.e(
                        "EncodedSectionsErrors",
                        "Fallback try 1 success counter: $encodingFallbackTry1SuccessCount."
                    )
                    Log.e(
                        "EncodedSectionsErrors",
                        "Fallback try 2 success counter: $encodingFallbackTry2SuccessCount."
                    )
                    // RENDER ROUTES LINES ON MAP
                    if (polylineList.isNotEmpty()) for (polyIndex in polylineList.indices) {
                        // IF THE MAP REJECTS ONE POLYLINE, IT IS LOGGED AND THE REST OF THE CHUNK
                        // IS STILL DRAWN.
                        try {
                            googleMap?.addPolyline(polylineList[polyIndex])
                        } catch (e: Exception) {
                            Log.w(
                                "EncodedSectionsErrors",
                                "Map does not accept: ${polylineList[polyIndex]}"
                            )
                        }
                    }
                    // AN EMPTY CHUNK CAN ONLY COME FROM A TICK PAST THE LAST ROUTE. A CHUNK OF
                    // SECTIONS THAT FAILED TO DECODE STILL HOLDS THEIR POLYLINE OPTIONS, SO IT IS
                    // NOT EMPTY. THE LIST IS MARKED READY AND THE INTERVAL STOPS ONLY AFTER EVERY
                    // ROUTE HAS BEEN PROCESSED.
                    if (polylineList.isEmpty()) {
                        // SET POLYLINE LIST AS AVAILABLE FOR DISTANCE ALGORITHM
                        DataProvider.polylineListReady = true

                        // DISPOSE OBSERVABLE
                        onPolylineDisposable.dispose()
                    }
                }.apply {
                    // THE OWN DISPOSABLE ENDS THE INTERVAL WHEN DONE. THE MAIN ONE ENDS IT EARLIER
                    // IF THE CALLER IS TORN DOWN.
                    onPolylineDisposable.add(this)
                    compositeDisposable.add(this) // ADD TO MAIN COMPOSITE DISPOSABLE
                }
        }
    }

    // SETUP NEW OBSERVER
    this?.routes?.observe(lifecycleOwner, newPolylineObserver)

    // UPDATE INSTANCE TO ABLE OBSERVER CLEANING
    polylineObserver = newPolylineObserver
}

fun EV6ViewModel?.observeRoadInfoList(
    lifecycleOwner: LifecycleOwner,
    compositeDisposable: CompositeDisposable
) {
    // REMOVE OLD OBSERVER FIRST
    roadInfoObserver?.let {
        this?.roadInfo?.removeObserver(it)
    }

    // CREATE NEW OBSERVER
    val newRoadInfoObserver = Observer<List<RoadInfo>> {
        DataProvider.roadInfoList = it

        // BUT GET ALL INDEXES FOR NAVIGATION IF WE HAVE SOME ROAD INFORMATION ALREADY
        if (it.isNotEmpty() && it !== roadInfoListMapped) Completable.complete().subscribeOn(Schedulers.io()).subscribe {
            repeat(DataProvider.roadInfoList.size) {
                DataProvider.roadInfoList.getOrNull(it)?.mapNextAndPrevIndexes()
            }
        }.disposeWith(compositeDisposable)
        roadInfoListMapped = it
    }

    // SETUP NEW OBSERVER
    this?.roadInfo?.observe(lifecycleOwner, newRoadInfoObserver)

    // UPDATE INSTANCE TO ABLE OBSERVER CLEANING
    roadInfoObserver = newRoadInfoObserver
}

// OUR NEXT ID AND PREV ID IS REFERENCE TO DEFAULT IDS
// NOW WE NEED TO DO MAPPING FROM THOSE NUMBERS (IDS)
// TO INDEXES IN ARRAY WE JUST SET
internal fun RoadInfo?.mapNextAndPrevIndexes() {
    // A NULL RECEIVER IS IGNORED.
    this ?: return

    // BEFORE THIS FUNCTION RUNS THESE HOLD ROAD INFO IDS. AFTERWARDS THEY HOLD INDEXES INTO
    // ROADINFOLIST. AN ID WITH NO MATCHING ENTRY IS KEPT AS IT IS.
    var nextIndex = this.nextId
    var prevIndex = this.previousId

    if (DataProvider.roadInfoList.isNotEmpty()) {
        var nextMapped = false
        var prevMapped = false

        val roadInfoListSize = DataProvider.roadInfoList.size
        for (index in 0 until roadInfoListSize) {
            val currentRoadInfo = DataProvider.roadInfoList.getOrNull(index)

            // SEARCH FOR PREV AND NEXT INDEXES (AS IT MATTERS
            // FOR NAVIGATION AND CROSSROADS)
            if (!nextMapped && currentRoadInfo?.id == nextIndex) {
                nextIndex = index

                nextMapped = true
            }

            if (!prevMapped && currentRoadInfo?.id == prevIndex) {
                prevIndex = index

                prevMapped = true
            }

            // WHEN PREV AND NEXT INDEXES ARE REFERENCED TO CURRENT
            // ROAD INFO AND MAPPED AND ALSO WHEN THEY ARE BOTH REFERENCED
            // TO THE SAME ROAD INFO (CROSSROAD), WE SHOULD STOP HERE
            if (prevMapped && nextMapped) break
        }

        // CALLING THIS AGAIN ON THE SAME OBJECT WOULD LOOK UP THE INDEXES AS IF THEY WERE IDS.
        this.nextId = nextIndex
        this.previousId = prevIndex
    }
}

fun EV6ViewModel?.observeRoadWarningList(lifecycleOwner: LifecycleOwner) {
    // REMOVE OLD OBSERVER FIRST
    roadWarningObserver?.let {
        this?.roadWarnings?.removeObserver(it)
    }

    // CREATE NEW OBSERVER
    val newRoadWarningObserver = Observer<List<RoadWarning>> {
        DataProvider.roadWarningList = it
    }

    // SETUP NEW OBSERVER
    this?.roadWarnings?.observe(lifecycleOwner, newRoadWarningObserver)

    // UPDATE INSTANCE TO ABLE OBSERVER CLEANING
    roadWarningObserver = newRoadWarningObserver
}
