/*
 * Builds the fixed list of point-of-interest types for one category and gives the grid column
 * count used to lay that category out. createTypesList switches on a PoiCategory id and, for each
 * type in that category, creates a PoiType holding a numeric id, a drawable, and a title and
 * description read from string resources through the given fragment. Type ids are grouped in tens
 * by category: accommodation 11–15, food 21–26, bike shop 31–36 and public transport 41–43.
 * PoiTypesAdapter shows the icon and title of each type, while PoiTypeDescriptionAdapter shows
 * only the description.
 */
package com.jaldetix.eurovelo6.poi_categories

import androidx.fragment.app.Fragment
import com.jaldetix.eurovelo6.R

/**
 * A single selectable type: id is one of the companion constants, imageRes is a drawable resource
 * id, text is the short title and description is the longer explanation. It is a plain class, not
 * a data class, so two instances with the same id are not equal under == and share no hashCode.
 */
class PoiType(val id: Int, val imageRes: Int, val text: String, val description: String) {

    /**
     * The id constants are what PoiType.id holds and what click handlers receive, so a maintainer
     * renumbering one must keep it inside its category's block of ten and not reuse an id already
     * taken.
     */
    companion object {

        //restaurants
        const val POI_FOOD_GOURMET_RESTAURANT = 21
        const val POI_FOOD_STANDARD_RESTAURANT = 22
        const val POI_FOOD_BAR_CAFE_FOOD_SHOP = 23
        const val POI_FOOD_CYCLIST_FRIENDLY_CERTIFIED = 24
        const val POI_FOOD_DRINKING_WATER = 25
        const val POI_FOOD_REST_AREA_WITH_TOILET = 26

        //accommodation
        const val POI_ACCOMMODATION_LUXURY_OR_HIGH_QUALITY_HOTELS = 11
        const val POI_ACCOMMODATION_MEDIUM_AND_STANDARD_HOTELS = 12
        const val POI_ACCOMMODATION_BUDGET = 13
        const val POI_ACCOMMODATION_CAMPING = 14
        const val POI_ACCOMMODATION_CYCLIST_FRIENDLY_CERTIFIED = 15

        //bike shop
        const val POI_BIKE_SHOP_BIKE_REPAIR_SHOP = 31
        const val POI_BIKE_SHOP_VENDING_MACHINE = 32
        const val POI_BIKE_SHOP_SHOP_WITH_SPARE_PARTS = 33
        const val POI_BIKE_SHOP_E_BIKE_CHARGING_FACILITY = 34
        const val POI_BIKE_SHOP_BICYCLE_PEDELEC_RENTAL = 35
        const val POI_BIKE_SHOP_HELPLINE_SIGNALIZED = 36

        //public transportation
        const val POI_PUBLIC_TRANSPORTATION_BUS = 41
        const val POI_PUBLIC_TRANSPORTATION_SHIP_AND_FERRY = 42
        const val POI_PUBLIC_TRANSPORTATION_TRAIN = 43

        /**
         * Every category currently uses 3 columns; each constant is read only by
         * getNumOfColumnsForCategory, so changing one affects only that category's grid.
         */
        private const val NUM_OF_COLUMNS_FOOD = 3
        private const val NUM_OF_COLUMNS_ACCOMMODATION = 3
        private const val NUM_OF_COLUMNS_BIKE_SHOP = 3
        private const val NUM_OF_COLUMNS_TRANSPORTATION = 3

        /**
         * Returns a new list on each call, with entries in the order they are added below, which
         * is the order the adapters display them. An id matching none of the four categories adds
         * nothing, so the caller gets an empty list. Fragment.getString needs the fragment to be
         * attached to a context, otherwise it throws IllegalStateException. Titles and
         * descriptions are resolved once, at call time, in the current locale.
         */
        fun createTypesList(fragment: Fragment, categoryId: Int) : List<PoiType> {
            val listTypes = arrayListOf<PoiType>()
            when (categoryId) {
                // food
                PoiCategory.POI_CATEGORY_FOOD -> {
                    // Food yields six entries, ids 21 through 26 in ascending order, with title
                    // and description keys numbered 1 to 6 to match.
                    listTypes.add(
                            PoiType(POI_FOOD_GOURMET_RESTAURANT,
                                    R.drawable.icon_poi_food_gourmet_restaurant,
                                    fragment.getString(R.string.poi_food_1_title),
                                    fragment.getString(R.string.poi_food_1_type_description)))

                    listTypes.add(
                            PoiType(POI_FOOD_STANDARD_RESTAURANT,
                                    R.drawable.icon_poi_food_standard_restaurant,
                                    fragment.getString(R.string.poi_food_2_title),
                                    fragment.getString(R.string.poi_food_2_type_description)))

                    listTypes.add(
                            PoiType(POI_FOOD_BAR_CAFE_FOOD_SHOP,
                                    R.drawable.icon_poi_food_bar_cafe_food_shop,
                                    fragment.getString(R.string.poi_food_3_title),
                                    fragment.getString(R.string.poi_food_3_type_description)))

                    listTypes.add(
                            PoiType(POI_FOOD_CYCLIST_FRIENDLY_CERTIFIED,
                                    R.drawable.icon_poi_food_cyclist_friendly_certified,
                                    fragment.getString(R.string.poi_food_4_title),
                                    fragment.getString(R.string.poi_food_4_type_description)))

                    listTypes.add(
                            PoiType(POI_FOOD_DRINKING_WATER,
                                    R.drawable.icon_poi_food_drinking_water,
                                    fragment.getString(R.string.poi_food_5_title),
                                    fragment.getString(R.string.poi_food_5_type_description)))

                    listTypes.add(
                            PoiType(POI_FOOD_REST_AREA_WITH_TOILET,
                                    R.drawable.icon_poi_food_rest_area_with_toilet,
                                    fragment.getString(R.string.poi_food_6_title),
                                    fragment.getString(R.string.poi_food_6_type_description)))

                }
                // accommodation
                PoiCategory.POI_CATEGORY_ACCOMMODATION -> {
                    // Accommodation yields five entries, ids 11 through 15 in ascending order.
                    // Here the title keys are named by kind while the description keys are
                    // numbered 1 to 5, so adding a type needs both a named title and the next
                    // numbered description.
                    listTypes.add(
                            PoiType(POI_ACCOMMODATION_LUXURY_OR_HIGH_QUALITY_HOTELS,
                                    R.drawable.icon_poi_accommodation_luxury_or_high_quality_hotels,
                                    fragment.getString(R.string.poi_accommodation_luxury_title),
                                    fragment.getString(R.string.poi_accommodation_1_type_description)))

                    listTypes.add(
                            PoiType(POI_ACCOMMODATION_MEDIUM_AND_STANDARD_HOTELS,
                                    R.drawable.icon_poi_accommodation_medium_and_standard_hotels,
                                    fragment.getString(R.string.poi_accommodation_standard_title),
                                    fragment.getString(R.string.poi_accommodation_2_type_description)))

                    listTypes.add(
                            PoiType(POI_ACCOMMODATION_BUDGET,
                                    R.drawable.icon_poi_accommodation_budget,
                                    fragment.getString(R.string.poi_accommodation_budget_title),
                                    fragment.getString(R.string.poi_accommodation_3_type_description)))

                    listTypes.add(
                            PoiType(POI_ACCOMMODATION_CAMPING,
                                    R.drawable.icon_poi_accommodation_camping,
                                    fragment.getString(R.string.poi_accommodation_camping_title),
                                    fragment.getString(R.string.poi_accommodation_4_type_description)))

                    // The last accommodation entry pairs the cyclist-friendly title key with
                    // description number 5; its drawable name is used as it stands in the
                    // resources.
                    listTypes.add(
                            PoiType(POI_ACCOMMODATION_CYCLIST_FRIENDLY_CERTIFIED,
                                    R.drawable.icon_poi_accommodoation_cyclist_friendly_certified,
                                    fragment.getString(R.string.poi_accommodation_cyclist_friendly_title),
                                    fragment.getString(R.string.poi_accommodation_5_type_description)))
                }
                // bike shop
                PoiCategory.POI_CATEGORY_BIKE_SHOP -> {
                    // Bike shop yields six entries, ids 31 through 36 in ascending order, with
                    // title and description keys numbered 1 to 6. The first entry's drawable is
                    // taken from a resource whose name carries the food prefix, so renaming
                    // drawables must update this reference too.
                    listTypes.add(
                            PoiType(POI_BIKE_SHOP_BIKE_REPAIR_SHOP,
                                    R.drawable.icon_poi_food_bike_shop_bike_repair_shop,
                                    fragment.getString(R.string.poi_bike_shop_1_title),
                                    fragment.getString(R.string.poi_bike_shop_1_type_description)))

                    listTypes.add(
                            PoiType(POI_BIKE_SHOP_VENDING_MACHINE,
                                    R.drawable.icon_poi_bike_shop_vending_machine,
                                    fragment.getString(R.string.poi_bike_shop_2_title),
                                    fragment.getString(R.string.poi_bike_shop_2_type_description)))

                    listTypes.add(
                            PoiType(POI_BIKE_SHOP_SHOP_WITH_SPARE_PARTS,
                                    R.drawable.icon_poi_bike_shop_shop_with_spare_parts,
                                    fragment.getString(R.string.poi_bike_shop_3_title),
                                    fragment.getString(R.string.poi_bike_shop_3_type_description)))

                    listTypes.add(
                            PoiType(POI_BIKE_SHOP_E_BIKE_CHARGING_FACILITY,
                                    R.drawable.icon_poi_bike_shop_e_bike_charging_facility,
                                    fragment.getString(R.string.poi_bike_shop_4_title),
                                    fragment.getString(R.string.poi_bike_shop_4_type_description)))

                    // Rental and the signalized helpline are the fifth and sixth entries, so they
                    // appear last in the bike shop grid; with 3 columns the six entries fill
                    // exactly two rows.
                    listTypes.add(
                            PoiType(POI_BIKE_SHOP_BICYCLE_PEDELEC_RENTAL,
                                    R.drawable.icon_poi_bike_shop_bicycle_pedelec_rental,
                                    fragment.getString(R.string.poi_bike_shop_5_title),
                                    fragment.getString(R.string.poi_bike_shop_5_type_description)))

                    listTypes.add(
                            PoiType(POI_BIKE_SHOP_HELPLINE_SIGNALIZED,
                                    R.drawable.icon_poi_bike_shop_helpline_signalized,
                                    fragment.getString(R.string.poi_bike_shop_6_title),
                                    fragment.getString(R.string.poi_bike_shop_6_type_description)))
                }
                // public transportation
                PoiCategory.POI_CATEGORY_TRANSPORTATION -> {
                    // Public transportation yields three entries, ids 41 through 43. Title keys
                    // are numbered 1 to 3 but description keys are named by mode (bus, ship and
                    // ferry, train), so the two kinds of key do not follow the same pattern.
                    listTypes.add(
                            PoiType(POI_PUBLIC_TRANSPORTATION_BUS,
                                    R.drawable.icon_poi_public_transportation_bus,
                                    fragment.getString(R.string.poi_public_transportation_1_title),
                                    fragment.getString(R.string.poi_public_transportation_bus_type_description)))

                    listTypes.add(
                            PoiType(POI_PUBLIC_TRANSPORTATION_SHIP_AND_FERRY,
                                    R.drawable.icon_poi_public_transportation_ship_and_ferry,
                                    fragment.getString(R.string.poi_public_transportation_2_title),
                                    fragment.getString(R.string.poi_public_transportation_ship_ferry_type_description)))

                    listTypes.add(
                            PoiType(POI_PUBLIC_TRANSPORTATION_TRAIN,
                                    R.drawable.icon_poi_public_transportation_train,
                                    fragment.getString(R.string.poi_public_transportation_3_title),
                                    fragment.getString(R.string.poi_public_transportation_train_type_description)))
                }
            }
            // The ArrayList is returned typed as a read-only List, so callers cannot add or remove
            // types through this reference.
            return listTypes
        }

        /**
         * Maps a category id to the number of grid columns used for its types. For example,
         * POI_CATEGORY_BIKE_SHOP returns NUM_OF_COLUMNS_BIKE_SHOP, which is 3. Any unknown id
         * falls through to the else branch and gets the food value, so the method never throws and
         * always returns a positive count.
         */
        fun getNumOfColumnsForCategory(categoryId: Int) : Int {
            return when (categoryId) {
                PoiCategory.POI_CATEGORY_FOOD -> {
                    NUM_OF_COLUMNS_FOOD
                }
                PoiCategory.POI_CATEGORY_ACCOMMODATION -> {
                    NUM_OF_COLUMNS_ACCOMMODATION
                }
                PoiCategory.POI_CATEGORY_BIKE_SHOP -> {
                    NUM_OF_COLUMNS_BIKE_SHOP
                }
                PoiCategory.POI_CATEGORY_TRANSPORTATION -> {
                    // Transportation has only three types, so with 3 columns they fill a single
                    // row.
                    NUM_OF_COLUMNS_TRANSPORTATION
                }
                else -> {
                    //default
                    NUM_OF_COLUMNS_FOOD
                }
            }
        }
    }
}
