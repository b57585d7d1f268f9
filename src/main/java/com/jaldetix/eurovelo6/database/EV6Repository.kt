/*
 * Turns the seven DAO parameters into fixed LiveData properties, one per query. It keeps no
 * reference to the DAOs, because they are plain constructor parameters rather than properties.
 * Each loader is called exactly once, when the repository is built, so every reader of a property
 * shares one LiveData object and sees the same emissions.
 */
package com.jaldetix.eurovelo6.database

import androidx.lifecycle.LiveData
import com.jaldetix.eurovelo6.database.entities.EcoVelo
import com.jaldetix.eurovelo6.database.entities.InfoPoint
import com.jaldetix.eurovelo6.database.entities.NorthRoutePoint
import com.jaldetix.eurovelo6.database.entities.Poi
import com.jaldetix.eurovelo6.database.entities.RoadInfo
import com.jaldetix.eurovelo6.database.entities.RoadWarning
import com.jaldetix.eurovelo6.database.entities.Route
import com.jaldetix.eurovelo6.database.entities.SouthRoutePoint

/**
 * Repository class to provide data for places which needs it.
 *
 * Each variable is one live data object loaded from a DAO.
 */
class EV6Repository(
        infoPointDao : InfoPointDao,
        ecoVeloDao: EcoVeloDao,
        poiDataDao: PoiDao,
        roadInfoDao: RoadInfoDao,
        roadWarningDao: RoadWarningDao,
        routeDao: RouteDao,
        routeTracksDao: RouteTracksDao
) {
    /**
     * Property initializers and the init block run in declaration order, so these seven loaders
     * are called before any POI loader. trackNorth and trackSouth share one DAO but use separate
     * queries and element types.
     */
    val infoPoints: LiveData<List<InfoPoint>> = infoPointDao.loadInfoPoints()
    val ecoVeloRegions: LiveData<List<EcoVelo>> = ecoVeloDao.loadEcoVeloRegions()
    val roadInfo: LiveData<List<RoadInfo>> = roadInfoDao.loadRoadInfo()
    val roadWarnings: LiveData<List<RoadWarning>> = roadWarningDao.loadRoadWarnings()
    val routes: LiveData<List<Route>> = routeDao.loadRoutes()
    val trackNorth: LiveData<List<NorthRoutePoint>> = routeTracksDao.loadNorthTrack()
    val trackSouth: LiveData<List<SouthRoutePoint>> = routeTracksDao.loadSouthTrack()

    /**
     * These twenty POI categories have no initializer, and each must be assigned exactly once in
     * init or the class does not compile. Adding a category therefore needs both a declaration
     * here and a loader call below.
     */
    val publicTransportBus: LiveData<List<Poi>>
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
     * Initializing the POI category variables from the PoiDao.
     */
    init {
        // Each category is a separate PoiDao query with its own LiveData. Showing a different
        // category means observing another object rather than filtering one list, and an observer
        // on one category never sees updates to another.
        publicTransportBus = poiDataDao.loadPublicTransportBus()
        publicTransportShipFerry = poiDataDao.loadPublicTransportShipFerry()
        publicTransportTrain = poiDataDao.loadPublicTransportTrain()
        accommodationLuxuryOrHighQualityHotels = poiDataDao.loadAccommodationLuxuryOrHighQualityHotels()
        accommodationMediumAndStandardHotels = poiDataDao.loadAccommodationMediumAndStandardHotels()
        accommodationBudgetHostelYouth = poiDataDao.loadAccommodationBudgetHostelYouth()
        accommodationCamping = poiDataDao.loadAccommodationCamping()
        accommodationCyclistFriendly = poiDataDao.loadAccommodationCyclistFriendly()
        foodAndRestGourmetRestaurant = poiDataDao.loadFoodAndRestGourmetRestaurant()
        foodAndRestStandardRestaurant = poiDataDao.loadFoodAndRestStandardRestaurant()
        foodAndRestBarCafeFoodShop = poiDataDao.loadFoodAndRestBarCafeFoodShop()
        foodAndRestCyclistFriendly = poiDataDao.loadFoodAndRestCyclistFriendly()
        foodAndRestDrinkingWater = poiDataDao.loadFoodAndRestDrinkingWater()
        foodAndRestAreaWithToilet = poiDataDao.loadFoodAndRestAreaWithToilet()
        bikeServicesBikeRepairShop = poiDataDao.loadBikeServicesBikeRepairShop()
        bikeServicesVendingMachineSelfService = poiDataDao.loadBikeServicesVendingMachineSelfService()
        bikeServicesShopSpareParts = poiDataDao.loadBikeServicesShopSpareParts()
        bikeServicesEBikeChargingFacility = poiDataDao.loadBikeServicesEBikeChargingFacility()
        bikeServicesBicyclePedelecRental = poiDataDao.loadBikeServicesBicyclePedelecRental()
        bikeServicesHelpline = poiDataDao.loadBikeServicesHelpline()
    }
}
