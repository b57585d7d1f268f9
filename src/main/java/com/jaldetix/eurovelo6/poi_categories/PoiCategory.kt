/*
 * Describes a point-of-interest category: a numeric id, a drawable resource, a display title and a
 * list of PoiType entries. The companion builds the fixed list of four categories in id order. It
 * reads each title from the fragment's string resources and fills typesList by calling
 * PoiType.createTypesList with the same id. getCategoryTitle maps an id back to the same title
 * strings, so the two must stay in step.
 */
package com.jaldetix.eurovelo6.poi_categories

import androidx.fragment.app.Fragment

import com.jaldetix.eurovelo6.R

class PoiCategory(val id: Int, val imageRes: Int, val text: String) {

    companion object {
        /**
         * Ids 0 to 3 are added in this order, so a category's index in createCategoriesList equals
         * its id.
         */
        const val POI_CATEGORY_ACCOMMODATION = 0
        const val POI_CATEGORY_FOOD = 1
        const val POI_CATEGORY_BIKE_SHOP = 2
        const val POI_CATEGORY_TRANSPORTATION = 3

        const val NUM_OF_COLUMNS = 2

        /**
         * Calls Fragment.getString, which needs the fragment attached to a context. Returns four
         * categories, each with its types already filled.
         */
        fun createCategoriesList(fragment: Fragment): List<PoiCategory> {

            val listCategories: MutableList<PoiCategory> = mutableListOf()

            // let only binds the id to a name for the block. All four blocks have the same shape
            // and differ in the title string and icon.
            POI_CATEGORY_ACCOMMODATION.let { categoryId ->
                val title = fragment.getString(R.string.poi_accommodation_title)
                val category = PoiCategory(
                        categoryId,
                        R.drawable.icon_poi_accommodation,
                        title)
                // typesList is a var outside the constructor, so it is filled after construction.
                category.typesList = PoiType.createTypesList(fragment, categoryId)
                listCategories.add(category)
            }

            POI_CATEGORY_FOOD.let { categoryId ->
                val title = fragment.getString(R.string.poi_food_title)
                val category = PoiCategory(
                        categoryId,
                        R.drawable.icon_poi_food,
                        title)
                category.typesList = PoiType.createTypesList(fragment, categoryId)
                listCategories.add(category)
            }

            POI_CATEGORY_BIKE_SHOP.let { categoryId ->
                val title = fragment.getString(R.string.poi_bike_shop_title)
                val category = PoiCategory(
                        categoryId,
                        R.drawable.icon_poi_bike_shop,
                        title)
                category.typesList = PoiType.createTypesList(fragment, categoryId)
                listCategories.add(category)
            }

            POI_CATEGORY_TRANSPORTATION.let { categoryId ->
                val title = fragment.getString(R.string.poi_public_transportation_title)
                val category = PoiCategory(
                        categoryId,
                        R.drawable.icon_poi_public_transportation,
                        title)
                category.typesList = PoiType.createTypesList(fragment, categoryId)
                listCategories.add(category)
            }

            return listCategories
        }

        /**
         * Any id outside 0 to 3, such as 7, matches no branch and returns "".
         */
        fun getCategoryTitle(fragment: Fragment, categoryId: Int): String {
            var result = ""
            when (categoryId) {
                POI_CATEGORY_ACCOMMODATION -> {
                    result = fragment.getString(R.string.poi_accommodation_title)
                }
                POI_CATEGORY_FOOD -> {
                    result = fragment.getString(R.string.poi_food_title)
                }
                POI_CATEGORY_BIKE_SHOP -> {
                    result = fragment.getString(R.string.poi_bike_shop_title)
                }
                POI_CATEGORY_TRANSPORTATION -> {
                    result = fragment.getString(R.string.poi_public_transportation_title)
                }
            }
            return result
        }
    }

    /**
     * Starts empty, so a category built outside createCategoriesList has no types.
     */
    var typesList: List<PoiType> = ArrayList()

}
