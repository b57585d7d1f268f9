/*
 * Gives the UI one object from which to observe every table the app reads, each as LiveData. On
 * construction it takes seven DAOs from EV6RoomDatabase.getInstance(application, scope) and hands
 * them to EV6Repository. It then copies each of the repository's LiveData properties into its own
 * fields. The scope handed to the database runs on parentJob plus the main dispatcher, and
 * onCleared cancels that job.
 */
package com.jaldetix.eurovelo6.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.jaldetix.eurovelo6.database.entities.EcoVelo
import com.jaldetix.eurovelo6.database.entities.InfoPoint
import com.jaldetix.eurovelo6.database.entities.NorthRoutePoint
import com.jaldetix.eurovelo6.database.entities.Poi
import com.jaldetix.eurovelo6.database.entities.RoadInfo
import com.jaldetix.eurovelo6.database.entities.RoadWarning
import com.jaldetix.eurovelo6.database.entities.Route
import com.jaldetix.eurovelo6.database.entities.SouthRoutePoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/*
 * androidViewModel class is part of Jetpack, which grants:
 *      - relieving UI Controllers (Activities & Fragments) of all data handling operations
 *      - decoupling the data layer from UI, making it easier to test
 *      - managing data between configuration changes (such as screen rotation), thus data persistence
 *      - handling asynchronous data tasks
 *
 */

class EV6ViewModel(application: Application) : AndroidViewModel(application) {

    // Parent job
    private var parentJob = Job()
    // Coroutine's main context
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main
    /**
     * The getter is read only once, here, so scope stays bound to the job that existed at
     * construction. Coroutines launched in it start on the main thread unless they switch
     * dispatcher.
     */
    private val scope = CoroutineScope(coroutineContext)

    // defining a repository where the database actually is
    private val repository: EV6Repository

    //LiveData objects.

    val infoPoints: LiveData<List<InfoPoint>>
    /**
     * Filled from repository.ecoVeloRegions, so the repository property has a different name from
     * this field.
     */
    val ecoVelos: LiveData<List<EcoVelo>>
    val roadInfo: LiveData<List<RoadInfo>>
    val roadWarnings: LiveData<List<RoadWarning>>

    //tracks
    val routes: LiveData<List<Route>>
    /**
     * The route track points are kept as two lists with separate types, one for the north track
     * and one for the south track.
     */
    val trackNorth: LiveData<List<NorthRoutePoint>>
    val trackSouth: LiveData<List<SouthRoutePoint>>

    //pois
    val publicTransportBus: LiveData<List<Poi>>
    /**
     * Every list from here down shares the Poi type. Each is its own LiveData, so a screen can
     * observe one category without loading the others.
     */
    val publicTransportShipFerry: LiveData<List<Poi>>
    val publicTransportTrain: LiveData<List<Poi>>
    val accommodationLuxuryOrHighQualityHotels: LiveData<List<Poi>>
    val accommodationMediumAndStandardHotels: LiveData<List<Poi>>
    val accommodationBudgetHostelYouth: LiveData<List<Poi>>
    val accommodationCamping: LiveData<List<Poi>>
    val accommodationCyclistFriendly: LiveData<List<Poi>>
    val foodAndRestGourmetRestaurant: LiveData<List<Poi>>
    val foodAndRestStandardRestaurant: LiveData<List<Poi>>
    val foodAndRestBarCafeFoodShop: LiveData<List<Poi>>
    val foodAndRestCyclistFriendly: LiveData<List<Poi>>
    val foodAndRestDrinkingWater: LiveData<List<Poi>>
    val foodAndRestAreaWithToilet: LiveData<List<Poi>>
    val bikeServicesBikeRepairShop: LiveData<List<Poi>>
    val bikeServicesVendingMachineSelfService: LiveData<List<Poi>>
    val bikeServicesShopSpareParts: LiveData<List<Poi>>
    val bikeServicesEBikeChargingFacility: LiveData<List<Poi>>
    val bikeServicesBicyclePedelecRental: LiveData<List<Poi>>
    val bikeServicesHelpline: LiveData<List<Poi>>


    /**
     * Kotlin needs every val above to be assigned in this block. repository must be set before the
     * fields that read from it.
     */
    init {
        // Each DAO comes from its own getInstance call, and every call passes the same application
        // and scope.
        val infoPointDao = EV6RoomDatabase.getInstance(application, scope).infoPointDao()
        val ecoVeloDao = EV6RoomDatabase.getInstance(application, scope).ecoVeloDao()
        val poiDao = EV6RoomDatabase.getInstance(application, scope).poiDataDao()
        val roadInfoDao = EV6RoomDatabase.getInstance(application, scope).roadInfoDao()
        val roadWarningDao = EV6RoomDatabase.getInstance(application, scope).roadWarningDao()
        val routesDao = EV6RoomDatabase.getInstance(application, scope).routeDao()
        val routeTrackDao = EV6RoomDatabase.getInstance(application, scope).routeTracksDao()
        // The repository takes all seven DAOs, and every LiveData field below is read from it.
        repository = EV6Repository(infoPointDao, ecoVeloDao, poiDao, roadInfoDao, roadWarningDao, routesDao, routeTrackDao)

        // Each field keeps the object that the repository property returned at this moment. Later
        // reads of the field never go back to the repository.
        infoPoints = repository.infoPoints
        ecoVelos = repository.ecoVeloRegions
        roadInfo = repository.roadInfo
        roadWarnings = repository.roadWarnings
        routes = repository.routes
        trackNorth = repository.trackNorth
        trackSouth = repository.trackSouth
        publicTransportBus = repository.publicTransportBus
        publicTransportShipFerry = repository.publicTransportShipFerry
        publicTransportTrain = repository.publicTransportTrain
        accommodationLuxuryOrHighQualityHotels = repository.accommodationLuxuryOrHighQualityHotels
        accommodationMediumAndStandardHotels = repository.accommodationMediumAndStandardHotels
        accommodationBudgetHostelYouth = repository.accommodationBudgetHostelYouth
        accommodationCamping = repository.accommodationCamping
        accommodationCyclistFriendly = repository.accommodationCyclistFriendly
        foodAndRestGourmetRestaurant = repository.foodAndRestGourmetRestaurant
        foodAndRestStandardRestaurant = repository.foodAndRestStandardRestaurant
        foodAndRestBarCafeFoodShop = repository.foodAndRestBarCafeFoodShop
        foodAndRestCyclistFriendly = repository.foodAndRestCyclistFriendly
        foodAndRestDrinkingWater = repository.foodAndRestDrinkingWater
        foodAndRestAreaWithToilet = repository.foodAndRestAreaWithToilet
        bikeServicesBikeRepairShop = repository.bikeServicesBikeRepairShop
        bikeServicesVendingMachineSelfService = repository.bikeServicesVendingMachineSelfService
        bikeServicesShopSpareParts = repository.bikeServicesShopSpareParts
        bikeServicesEBikeChargingFacility = repository.bikeServicesEBikeChargingFacility
        bikeServicesBicyclePedelecRental = repository.bikeServicesBicyclePedelecRental
        bikeServicesHelpline = repository.bikeServicesHelpline

    }

    // Cancelling coroutines
    override fun onCleared() {
        // onCleared runs when the owner of this view model is finished with it for good, not on a
        // configuration change.
        super.onCleared()
        // Cancelling the parent job cancels every coroutine started in scope, including any the
        // database started with it. Anything launched in scope afterwards is cancelled at once.
        parentJob.cancel()
    }
}
