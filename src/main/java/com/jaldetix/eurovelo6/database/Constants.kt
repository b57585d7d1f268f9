package com.jaldetix.eurovelo6.database

/**
 * POI type patterns the PoiDao splices into its queries. Each is the exact name of an `S2-...` flag
 * column of the `data` table (see EV6RoomDatabase_Impl); the bundled database's `pois` view gives
 * every row with that flag set the column name as its `type`.
 */
object Constants {
    // Accommodation
    const val ACCOMMODATION_LUXURY_AND_HIGH_QUALITY_HOTELS = "S2-Accommodation: Luxury or high quality hotels"
    const val ACCOMMODATION_MEDIUM_SANDARD_HOTELS = "S2-Accommodation: Medium and standard hotels"
    const val ACCOMMODATION_BUDGET_AND_HOSTEL = "S2-Accommodation: Budget (hostel, youth hostel...)"
    const val ACCOMMODATION_CAMPING = "S2-Accommodation: Camping"
    const val ACCOMMODATION_CYCLIST_FRIENDLY2 = "S2-Accommodation: Cyclist friendly (certified)"

    // Food and rest areas
    const val FOOD_AND_REST_GOURMET_RESTAURANT = "S2-Food and rest areas: Gourmet restaurant"
    const val FOOD_AND_REST_STANDARD_RESTAURANT = "S2-Food and rest areas: Standard restaurant"
    const val FOOD_AND_REST_BARS_RESTAURANTS = "S2-Food and rest areas: Bar/café/food shop"
    const val FOOD_AND_REST_CYCLIST_FRIENDLY = "S2-Food and rest areas: Cyclist friendly (certified)"
    const val FOOD_AND_REST_DRINKING_WATER = "S2-Food and rest areas: Drinking water"
    const val FOOD_AND_REST_TOILETS = "S2-Food and rest areas: Rest area with toilet"

    // Bike services
    const val BIKE_SERVICES_BIKE_REPAIR_SHOP = "S2-Bike services: Bike repair shop"
    const val BIKE_SERVICES_SERVICE_POINT = "S2-Bike services: Vending machine / self service station"
    const val BIKE_SERVICES_SPARE_PARTS = "S2-Bike services: Shop with spare parts"
    const val BIKE_SERVICES_E_BIKE_CHARGING_FACILITY = "S2-Bike services: E-Bike charging facility"
    const val BIKE_SERVICES_BIKE_PEDELEC_RENTAL = "S2-Bike services: Bicycle, pedelec rental"
    const val BIKE_SERVICES_HELPLINE = "S2-Bike services: Helpline (signalized)"

    // Public transport
    const val PUBLIC_TRANSPORT_BUS_VEHICLE_PATTERN = "S2-Public Transport: Bus"
    const val PUBLIC_TRANSPORT_SHIP_FERRY_VEHICLE_PATTERN = "S2-Public Transport: Ship, ferry"
    const val PUBLIC_TRANSPORT_TRAIN_VEHICLE_PATTERN = "S2-Public Transport: Train"
}
