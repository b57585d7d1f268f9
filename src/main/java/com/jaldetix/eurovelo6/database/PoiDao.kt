package com.jaldetix.eurovelo6.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.jaldetix.eurovelo6.database.entities.Poi

/**
 * Each query splices a Constants value between single quotes at build time, so each value must be
 * a compile-time constant. A quote inside a value would break the SQL. The value acts as a LIKE
 * pattern, so % and _ in it are wildcards, and SQLite matches ASCII letters case-insensitively by
 * default. A type matching several patterns shows up in several lists.
 */
@Dao
interface PoiDao {
    /**
     * Querying the pois table to get the list of the Bus Poi <br></br>
     * Return type is a LiveData list containing all Bus Poi objects
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.PUBLIC_TRANSPORT_BUS_VEHICLE_PATTERN + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    /**
     * COLLATE NOCASE folds only ASCII case, so "abc" and "ABC" sort together but accented letters
     * do not fold. A NULL shortName sorts first in ascending order. Rows with equal names come
     * back in no fixed order.
     */
    fun loadPublicTransportBus(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Train Poi <br></br>
     * Return type is a LiveData list containing all Train Poi objects
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.PUBLIC_TRANSPORT_TRAIN_VEHICLE_PATTERN + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadPublicTransportTrain(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Ship, Ferry Poi <br></br>
     * Return type is a LiveData list containing all Ship, Ferry Poi objects
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.PUBLIC_TRANSPORT_SHIP_FERRY_VEHICLE_PATTERN + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadPublicTransportShipFerry(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of Cyclist Friendly Accommodation pois<br></br>
     * Return type is a LiveData list containing all Cyclist Friendly pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.ACCOMMODATION_CYCLIST_FRIENDLY2 + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadAccommodationCyclistFriendly(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of Camping Accommodation pois<br></br>
     * Return type is a LiveData list containing all Camping pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.ACCOMMODATION_CAMPING + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadAccommodationCamping(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Medium and Standard Hotels Accommodation pois<br></br>
     * Return type is a LiveData list containing all Medium and Standard Hotels pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.ACCOMMODATION_MEDIUM_SANDARD_HOTELS + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadAccommodationMediumAndStandardHotels(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Luxury and High Quality Hotels Accommodation Poi<br></br>
     * Return type is a LiveData list containing all Luxury and High Quality pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.ACCOMMODATION_LUXURY_AND_HIGH_QUALITY_HOTELS + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadAccommodationLuxuryOrHighQualityHotels(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Budget/Hostels Hotels Accommodation Poi<br></br>
     * Return type is a LiveData list containing all Budget and Hostels pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.ACCOMMODATION_BUDGET_AND_HOSTEL + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadAccommodationBudgetHostelYouth(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Area with toilet Food&Rest Poi<br></br>
     * Return type is a LiveData list containing all Area with toilet pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.FOOD_AND_REST_TOILETS + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadFoodAndRestAreaWithToilet(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Drinking Water Food&Rest Poi<br></br>
     * Return type is a LiveData list containing all Drinking Water pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.FOOD_AND_REST_DRINKING_WATER + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadFoodAndRestDrinkingWater(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Cyclist Friendly Food&Rest Poi<br></br>
     * Return type is a LiveData list containing all Cyclist Friendly pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.FOOD_AND_REST_CYCLIST_FRIENDLY + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadFoodAndRestCyclistFriendly(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Bar or Cafe or Food shop Poi<br></br>
     * Return type is a LiveData list containing all Bar or Cafe or Food shop pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.FOOD_AND_REST_BARS_RESTAURANTS + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadFoodAndRestBarCafeFoodShop(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Standard Restaurant Poi<br></br>
     * Return type is a LiveData list containing all Standard Restaurant pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.FOOD_AND_REST_STANDARD_RESTAURANT + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadFoodAndRestStandardRestaurant(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Gourmet Food&Rest Poi<br></br>
     * Return type is a LiveData list containing all Gourmet pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.FOOD_AND_REST_GOURMET_RESTAURANT + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadFoodAndRestGourmetRestaurant(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Bike Repair Shop Poi<br></br>
     * Return type is a LiveData list containing all Bike Repair Shop pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.BIKE_SERVICES_BIKE_REPAIR_SHOP + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadBikeServicesBikeRepairShop(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Vending Machine Self service Poi<br></br>
     * Return type is a LiveData list containing all Vending Machine Self service pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.BIKE_SERVICES_SERVICE_POINT + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadBikeServicesVendingMachineSelfService(): LiveData<List<Poi>>

    /**
     * Querying the pois table to get the list of the Shop Spare Parts Poi<br></br>
     * Return type is a LiveData list containing all Shop Spare Parts pois
     */
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.BIKE_SERVICES_SPARE_PARTS + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadBikeServicesShopSpareParts(): LiveData<List<Poi>>

    // # new POIs
    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.BIKE_SERVICES_E_BIKE_CHARGING_FACILITY + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    /**
     * These queries follow the same pattern-and-sort rule as the ones above. Changing a constant
     * changes which rows match.
     */
    fun loadBikeServicesEBikeChargingFacility(): LiveData<List<Poi>>

    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.BIKE_SERVICES_BIKE_PEDELEC_RENTAL + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadBikeServicesBicyclePedelecRental(): LiveData<List<Poi>>

    // for PoiDB
    @Query("SELECT * FROM pois WHERE type LIKE '" + Constants.BIKE_SERVICES_HELPLINE + "'" +
            " ORDER BY shortName COLLATE NOCASE ASC")
    fun loadBikeServicesHelpline(): LiveData<List<Poi>>
}
