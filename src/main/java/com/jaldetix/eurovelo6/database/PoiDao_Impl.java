/*
 * Turns the pois view into twenty self-refreshing lists of points, one for each S2 category flag,
 * each ordered by shortName. Each public method splices one Constants pattern into the same SELECT
 * text and passes it to __loadPois. __loadPois binds a pooled statement to a callable that the
 * invalidation tracker reruns while the LiveData is active. Each run calls __readPois, which
 * resolves all column indexes by name and decodes every row into a Poi, keeping SQL NULL as null
 * for the numeric columns. The two column names that contain a '.' are resolved through
 * __getColumnIndexExactOrThrow.
 */
package com.jaldetix.eurovelo6.database;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.jaldetix.eurovelo6.database.entities.Poi;
import java.lang.Exception;
import java.lang.IllegalArgumentException;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The pois view holds the rows of the data table, so every query here observes data. All twenty
 * queries read the same columns, so __loadPois and __readPois serve each of them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PoiDao_Impl implements PoiDao {
  // Shared by every LiveData this class creates; it is set once and each query and the
  // invalidation tracker come from it.
  private final RoomDatabase __db;

  public PoiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<Poi>> loadPublicTransportBus() {
    // For the bus pattern the SQL becomes SELECT * FROM pois WHERE type LIKE 'S2-Public Transport:
    // Bus' ORDER BY shortName COLLATE NOCASE ASC; with no % or _ in the pattern, LIKE matches the
    // whole type, ignoring case for ASCII letters.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.PUBLIC_TRANSPORT_BUS_VEHICLE_PATTERN + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadPublicTransportTrain() {
    // NOCASE folds only ASCII letters when sorting: 'abbey' sorts before 'Bridge', whereas a plain
    // binary order would put 'Bridge' first because 'B' (66) is below 'a' (97).
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.PUBLIC_TRANSPORT_TRAIN_VEHICLE_PATTERN + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadPublicTransportShipFerry() {
    // The pattern sits between single quotes in the SQL text, so a pattern that held a quote would
    // end the literal early; none of the Constants values holds one.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.PUBLIC_TRANSPORT_SHIP_FERRY_VEHICLE_PATTERN + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadAccommodationCyclistFriendly() {
    // ACCOMMODATION_CYCLIST_FRIENDLY2 is the accommodation flag; the food-and-rest flag of the
    // same wording has a different prefix, so the two lists never mix.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.ACCOMMODATION_CYCLIST_FRIENDLY2 + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadAccommodationCamping() {
    // Each call builds a new statement and a new LiveData, so two calls give two observers that
    // each run and refresh the query on their own.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.ACCOMMODATION_CAMPING + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadAccommodationMediumAndStandardHotels() {
    // The constant is spelled MEDIUM_SANDARD, but its value is the medium and standard hotels
    // column name, and only that value reaches the SQL.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.ACCOMMODATION_MEDIUM_SANDARD_HOTELS + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadAccommodationLuxuryOrHighQualityHotels() {
    // A data row with several S2 flags set appears in several of these lists, because the pois
    // view gives that row one type for each flag it has.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.ACCOMMODATION_LUXURY_AND_HIGH_QUALITY_HOTELS + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadAccommodationBudgetHostelYouth() {
    // The dots in '...' are literal for LIKE and need no escaping, but they are also why
    // __readPois finds this column with the exact-name lookup.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.ACCOMMODATION_BUDGET_AND_HOSTEL + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadFoodAndRestAreaWithToilet() {
    // FOOD_AND_REST_TOILETS holds the 'Rest area with toilet' column name, so this method and that
    // constant select the same flag despite their different names.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.FOOD_AND_REST_TOILETS + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadFoodAndRestDrinkingWater() {
    // There is no filter on place, route or section; the list holds every pois row with this type,
    // ordered only by shortName.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.FOOD_AND_REST_DRINKING_WATER + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadFoodAndRestCyclistFriendly() {
    // Every Poi in the list carries all its flag columns, so a caller can still see, for example,
    // that a cyclist-friendly stop also has its drinking-water flag set.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.FOOD_AND_REST_CYCLIST_FRIENDLY + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadFoodAndRestBarCafeFoodShop() {
    // This pattern contains the non-ASCII é; SQLite's LIKE folds case only for ASCII, so the type
    // must hold exactly that character to match.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.FOOD_AND_REST_BARS_RESTAURANTS + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadFoodAndRestStandardRestaurant() {
    // Standard and gourmet restaurants are separate flags; a row flagged as both appears in both
    // lists.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.FOOD_AND_REST_STANDARD_RESTAURANT + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadFoodAndRestGourmetRestaurant() {
    // The ORDER BY has only one key, so rows with equal shortName come back in no defined order
    // relative to each other.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.FOOD_AND_REST_GOURMET_RESTAURANT + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadBikeServicesBikeRepairShop() {
    // Building the LiveData runs nothing; the first query happens when an observer makes it
    // active.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.BIKE_SERVICES_BIKE_REPAIR_SHOP + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadBikeServicesVendingMachineSelfService() {
    // BIKE_SERVICES_SERVICE_POINT holds the vending machine / self service station column name;
    // the '/' is a plain character for LIKE.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.BIKE_SERVICES_SERVICE_POINT + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadBikeServicesShopSpareParts() {
    // Spare-parts shops and repair shops are separate flags, decoded into different Poi arguments
    // in __readPois.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.BIKE_SERVICES_SPARE_PARTS + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadBikeServicesEBikeChargingFacility() {
    // The '-' in E-Bike is literal; only % and _ act as wildcards in LIKE.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.BIKE_SERVICES_E_BIKE_CHARGING_FACILITY + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadBikeServicesBicyclePedelecRental() {
    // The comma in this pattern is inside the quoted literal, so the SQL parser reads it as text,
    // not as a separator.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.BIKE_SERVICES_BIKE_PEDELEC_RENTAL + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  @Override
  public LiveData<List<Poi>> loadBikeServicesHelpline() {
    // The parentheses are plain characters for LIKE, and since this name has no '.', __readPois
    // finds its column with the ordinary lookup.
    return __loadPois("SELECT * FROM pois WHERE type LIKE '" + Constants.BIKE_SERVICES_HELPLINE + "'" + " ORDER BY shortName COLLATE NOCASE ASC");
  }

  private LiveData<List<Poi>> __loadPois(final String _sql) {
    // 0 declares no bind arguments, because the pattern is already part of the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData runs the callable on Room's query executor when it becomes active and again
    // after each invalidation of data; false keeps each run outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"data"}, false, new Callable<List<Poi>>() {
      @Override
      public List<Poi> call() throws Exception {
        // Every run reads through this same statement, so the SQL stays fixed for the life of the
        // returned LiveData.
        return __readPois(_statement);
      }

      @Override
      protected void finalize() {
        // Returning the statement to the pool only on collection keeps another acquire from
        // resetting it with different SQL while this LiveData can still rerun it.
        _statement.release();
      }
    });
  }

  // Reads one full result set into a new list on each call; a failed lookup or conversion
  // propagates out of call(), and the finally still closes the cursor first.
  private List<Poi> __readPois(final RoomSQLiteQuery _statement) {
    // false asks for the cursor as the database returns it, without first copying it into memory;
    // null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once per run, so the view may reorder its columns without
      // breaking the mapping, but any name it lacks throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfR1AreaLandscapeMonotonousUnattractive = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-Area / landscape: Monotonous/unattractive");
      final int _cursorIndexOfS1ContentNextMainTownFinalDestinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "S1-Content: Next main town/final destination name");
      // The ordinary lookup would cut this name at its last '.' and search for ')' alone, so the
      // exact helper is used instead.
      final int _cursorIndexOfS2AccommodationBudgetHostelYouthHostel = __getColumnIndexExactOrThrow(_cursor, "S2-Accommodation: Budget (hostel, youth hostel...)");
      final int _cursorIndexOfBidirectional = CursorUtil.getColumnIndexOrThrow(_cursor, "bidirectional");
      final int _cursorIndexOfS2BikeServicesHelplineSignalized = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Bike services: Helpline (signalized)");
      final int _cursorIndexOfS1ContentAttractionsVillagesNames = CursorUtil.getColumnIndexOrThrow(_cursor, "S1-Content: Attractions/Villages names");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfKilometre = CursorUtil.getColumnIndexOrThrow(_cursor, "Kilometre");
      final int _cursorIndexOfS1SigningDefectsMissingSign = CursorUtil.getColumnIndexOrThrow(_cursor, "S1-Signing defects: Missing sign");
      final int _cursorIndexOfR2SurfaceQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "R2-Surface quality");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "Version");
      final int _cursorIndexOfS1TouristInfoTouristInformationCentre = CursorUtil.getColumnIndexOrThrow(_cursor, "S1-Tourist Info: Tourist Information Centre");
      final int _cursorIndexOfR1Direction = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-Direction");
      final int _cursorIndexOfUploader = CursorUtil.getColumnIndexOrThrow(_cursor, "Uploader");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "Route");
      final int _cursorIndexOfR1CrossingsVeryDangerous = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-Crossings: Very dangerous");
      final int _cursorIndexOfS2BikeServicesBikeRepairShop = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Bike services: Bike repair shop");
      final int _cursorIndexOfS1SigningReadable = CursorUtil.getColumnIndexOrThrow(_cursor, "S1-Signing Readable");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "Device");
      final int _cursorIndexOfS1NationalSigningConformity = CursorUtil.getColumnIndexOrThrow(_cursor, "S1-National signing conformity");
      final int _cursorIndexOfS1ContentDirectionConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "S1-Content: Direction, confirmation");
      // With the ordinary lookup, 'etc.' would leave only ' with <1,30m' to search for, so this
      // name also goes through the exact helper.
      final int _cursorIndexOfR2BarriersAndObstaclesChicanePoleEtcWith1Dot30m = __getColumnIndexExactOrThrow(_cursor, "R2-Barriers and obstacles: Chicane, pole etc. with <1,30m");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfS2BikeServicesBicyclePedelecRental = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Bike services: Bicycle, pedelec rental");
      final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warning id");
      final int _cursorIndexOfR2BarriersAndObstaclesMultipleStepsEasy = CursorUtil.getColumnIndexOrThrow(_cursor, "R2-Barriers and obstacles: Multiple steps - easy");
      final int _cursorIndexOfR1NuisancesNoiseDustSmell = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-Nuisances: Noise/dust/smell");
      final int _cursorIndexOfR1Type = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-Type");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "Note");
      final int _cursorIndexOfUnnamed29 = CursorUtil.getColumnIndexOrThrow(_cursor, "Unnamed: 29");
      final int _cursorIndexOfUploadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Upload Date");
      final int _cursorIndexOfTrafficSpeedCat = CursorUtil.getColumnIndexOrThrow(_cursor, "traffic speed cat");
      final int _cursorIndexOfUnnamed25 = CursorUtil.getColumnIndexOrThrow(_cursor, "Unnamed: 25");
      final int _cursorIndexOfUnnamed69 = CursorUtil.getColumnIndexOrThrow(_cursor, "Unnamed: 69");
      final int _cursorIndexOfS1ContentDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "S1-Content: Distances");
      final int _cursorIndexOfS2PublicTransportBus = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Public Transport: Bus");
      final int _cursorIndexOfR1AreaLandscapeAttractive = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-Area / landscape: Attractive");
      final int _cursorIndexOfS2FoodAndRestAreasStandardRestaurant = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Food and rest areas: Standard restaurant");
      final int _cursorIndexOfS2BikeServicesVendingMachineSelfServiceStation = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Bike services: Vending machine / self service station");
      final int _cursorIndexOfS2BikeServicesEBikeChargingFacility = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Bike services: E-Bike charging facility");
      final int _cursorIndexOfR1SurfaceMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-Surface material");
      final int _cursorIndexOfR1NuisancesCrimeWildDogs = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-Nuisances: Crime/wild dogs");
      final int _cursorIndexOfR1AttractionsCulturalNaturalNote = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-Attractions: Cultural/natural (Note)");
      final int _cursorIndexOfUnnamed53 = CursorUtil.getColumnIndexOrThrow(_cursor, "Unnamed: 53");
      final int _cursorIndexOfS2AccommodationCamping = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Accommodation: Camping");
      final int _cursorIndexOfR1CrossingsDangerous = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-Crossings: Dangerous");
      final int _cursorIndexOfS2AccommodationLuxuryOrHighQualityHotels = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Accommodation: Luxury or high quality hotels");
      final int _cursorIndexOfR1LegalDismount = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-Legal: Dismount");
      final int _cursorIndexOfUnnamed52 = CursorUtil.getColumnIndexOrThrow(_cursor, "Unnamed: 52");
      final int _cursorIndexOfS2FoodAndRestAreasDrinkingWater = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Food and rest areas: Drinking water");
      final int _cursorIndexOfS2FoodAndRestAreasGourmetRestaurant = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Food and rest areas: Gourmet restaurant");
      final int _cursorIndexOfR1AreaLandscapeHighlyAttractive = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-Area / landscape: Highly attractive");
      final int _cursorIndexOfS2PublicTransportTrain = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Public Transport: Train");
      final int _cursorIndexOfS1TouristInfoTouristInformationPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "S1-Tourist Info: Tourist Information Panel");
      final int _cursorIndexOfTrafficVolumeCat = CursorUtil.getColumnIndexOrThrow(_cursor, "traffic volume cat");
      final int _cursorIndexOfS2AccommodationCyclistFriendlyCertified = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Accommodation: Cyclist friendly (certified)");
      final int _cursorIndexOfOK = CursorUtil.getColumnIndexOrThrow(_cursor, "OK?");
      final int _cursorIndexOfSide = CursorUtil.getColumnIndexOrThrow(_cursor, "side");
      final int _cursorIndexOfR2BarriersAndObstaclesMultipleStepsDifficult = CursorUtil.getColumnIndexOrThrow(_cursor, "R2-Barriers and obstacles: Multiple steps - difficult");
      final int _cursorIndexOfS2FoodAndRestAreasRestAreaWithToilet = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Food and rest areas: Rest area with toilet");
      // 'ridability cat' is the column name the view must supply; the index variable has a
      // different name, so trace this column by its string.
      final int _cursorIndexOfReadabilityCat = CursorUtil.getColumnIndexOrThrow(_cursor, "ridability cat");
      final int _cursorIndexOfS1SigningDefectsBadlyNotReadableSign = CursorUtil.getColumnIndexOrThrow(_cursor, "S1-Signing defects: Badly/not readable sign");
      final int _cursorIndexOfR1LegalEntryByBikeIsProhibited = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-Legal: Entry by bike is prohibited?");
      final int _cursorIndexOfS2PublicTransportShipFerry = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Public Transport: Ship, ferry");
      final int _cursorIndexOfR2TrafficVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "R2-Traffic volume");
      final int _cursorIndexOfS2FoodAndRestAreasCyclistFriendlyCertified = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Food and rest areas: Cyclist friendly (certified)");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "Section");
      final int _cursorIndexOfS2AccommodationMediumAndStandardHotels = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Accommodation: Medium and standard hotels");
      final int _cursorIndexOfR1Width = CursorUtil.getColumnIndexOrThrow(_cursor, "R1-WIdth");
      final int _cursorIndexOfS1EuroVeloLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "S1-EuroVelo logo");
      final int _cursorIndexOfR2SpeedLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "R2-Speed limit");
      final int _cursorIndexOfS2FoodAndRestAreasBarCafeFoodShop = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Food and rest areas: Bar/caf\u00e9/food shop");
      final int _cursorIndexOfBarriers = CursorUtil.getColumnIndexOrThrow(_cursor, "barriers");
      final int _cursorIndexOfR2BarriersAndObstaclesOtherObstacles = CursorUtil.getColumnIndexOrThrow(_cursor, "R2-Barriers and obstacles: Other obstacles");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfS1SigningDefectsWrongPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "S1-Signing defects: Wrong place");
      final int _cursorIndexOfR2BarriersAndObstaclesHighKerbSingleSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "R2-Barriers and obstacles: High kerb, single steps");
      final int _cursorIndexOfS2BikeServicesShopWithSpareParts = CursorUtil.getColumnIndexOrThrow(_cursor, "S2-Bike services: Shop with spare parts");
      // Sized to the row count; an empty view or no matching type gives an empty list, never null.
      final List<Poi> _result = new ArrayList<Poi>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Poi _item;
        final int _tmpId;
        // Id is the only numeric column read as a primitive with no isNull check; every other
        // numeric column goes into a nullable wrapper.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpR1AreaLandscapeMonotonousUnattractive;
        // The isNull check must come first, because getInt cannot return null; without it a NULL
        // flag would turn into a number.
        if (_cursor.isNull(_cursorIndexOfR1AreaLandscapeMonotonousUnattractive)) {
          _tmpR1AreaLandscapeMonotonousUnattractive = null;
        } else {
          _tmpR1AreaLandscapeMonotonousUnattractive = _cursor.getInt(_cursorIndexOfR1AreaLandscapeMonotonousUnattractive);
        }
        final Integer _tmpS1ContentNextMainTownFinalDestinationName;
        if (_cursor.isNull(_cursorIndexOfS1ContentNextMainTownFinalDestinationName)) {
          _tmpS1ContentNextMainTownFinalDestinationName = null;
        } else {
          _tmpS1ContentNextMainTownFinalDestinationName = _cursor.getInt(_cursorIndexOfS1ContentNextMainTownFinalDestinationName);
        }
        final Integer _tmpS2AccommodationBudgetHostelYouthHostel;
        if (_cursor.isNull(_cursorIndexOfS2AccommodationBudgetHostelYouthHostel)) {
          _tmpS2AccommodationBudgetHostelYouthHostel = null;
        } else {
          _tmpS2AccommodationBudgetHostelYouthHostel = _cursor.getInt(_cursorIndexOfS2AccommodationBudgetHostelYouthHostel);
        }
        final Integer _tmpBidirectional;
        if (_cursor.isNull(_cursorIndexOfBidirectional)) {
          _tmpBidirectional = null;
        } else {
          _tmpBidirectional = _cursor.getInt(_cursorIndexOfBidirectional);
        }
        final Integer _tmpS2BikeServicesHelplineSignalized;
        if (_cursor.isNull(_cursorIndexOfS2BikeServicesHelplineSignalized)) {
          _tmpS2BikeServicesHelplineSignalized = null;
        } else {
          _tmpS2BikeServicesHelplineSignalized = _cursor.getInt(_cursorIndexOfS2BikeServicesHelplineSignalized);
        }
        final Integer _tmpS1ContentAttractionsVillagesNames;
        if (_cursor.isNull(_cursorIndexOfS1ContentAttractionsVillagesNames)) {
          _tmpS1ContentAttractionsVillagesNames = null;
        } else {
          _tmpS1ContentAttractionsVillagesNames = _cursor.getInt(_cursorIndexOfS1ContentAttractionsVillagesNames);
        }
        final Float _tmpLatitude;
        // Coordinates are nullable, so a row with no position gives a Poi whose latitude is null,
        // not a numeric default.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
        }
        final Integer _tmpKilometre;
        if (_cursor.isNull(_cursorIndexOfKilometre)) {
          _tmpKilometre = null;
        } else {
          _tmpKilometre = _cursor.getInt(_cursorIndexOfKilometre);
        }
        final Integer _tmpS1SigningDefectsMissingSign;
        if (_cursor.isNull(_cursorIndexOfS1SigningDefectsMissingSign)) {
          _tmpS1SigningDefectsMissingSign = null;
        } else {
          _tmpS1SigningDefectsMissingSign = _cursor.getInt(_cursorIndexOfS1SigningDefectsMissingSign);
        }
        final String _tmpR2SurfaceQuality;
        // Text columns need no isNull check, because getString returns null for a NULL cell.
        _tmpR2SurfaceQuality = _cursor.getString(_cursorIndexOfR2SurfaceQuality);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final Integer _tmpS1TouristInfoTouristInformationCentre;
        if (_cursor.isNull(_cursorIndexOfS1TouristInfoTouristInformationCentre)) {
          _tmpS1TouristInfoTouristInformationCentre = null;
        } else {
          _tmpS1TouristInfoTouristInformationCentre = _cursor.getInt(_cursorIndexOfS1TouristInfoTouristInformationCentre);
        }
        final String _tmpR1Direction;
        _tmpR1Direction = _cursor.getString(_cursorIndexOfR1Direction);
        final String _tmpUploader;
        _tmpUploader = _cursor.getString(_cursorIndexOfUploader);
        final Integer _tmpRoute;
        if (_cursor.isNull(_cursorIndexOfRoute)) {
          _tmpRoute = null;
        } else {
          _tmpRoute = _cursor.getInt(_cursorIndexOfRoute);
        }
        final Integer _tmpR1CrossingsVeryDangerous;
        if (_cursor.isNull(_cursorIndexOfR1CrossingsVeryDangerous)) {
          _tmpR1CrossingsVeryDangerous = null;
        } else {
          _tmpR1CrossingsVeryDangerous = _cursor.getInt(_cursorIndexOfR1CrossingsVeryDangerous);
        }
        final Integer _tmpS2BikeServicesBikeRepairShop;
        if (_cursor.isNull(_cursorIndexOfS2BikeServicesBikeRepairShop)) {
          _tmpS2BikeServicesBikeRepairShop = null;
        } else {
          _tmpS2BikeServicesBikeRepairShop = _cursor.getInt(_cursorIndexOfS2BikeServicesBikeRepairShop);
        }
        final String _tmpS1SigningReadable;
        _tmpS1SigningReadable = _cursor.getString(_cursorIndexOfS1SigningReadable);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpS1NationalSigningConformity;
        _tmpS1NationalSigningConformity = _cursor.getString(_cursorIndexOfS1NationalSigningConformity);
        // This S1 column is decoded as a Float, not an Integer like the S1 columns around it, so
        // the Poi argument in this position takes a Float.
        final Float _tmpS1ContentDirectionConfirmation;
        if (_cursor.isNull(_cursorIndexOfS1ContentDirectionConfirmation)) {
          _tmpS1ContentDirectionConfirmation = null;
        } else {
          _tmpS1ContentDirectionConfirmation = _cursor.getFloat(_cursorIndexOfS1ContentDirectionConfirmation);
        }
        final Integer _tmpR2BarriersAndObstaclesChicanePoleEtcWith1Dot30m;
        if (_cursor.isNull(_cursorIndexOfR2BarriersAndObstaclesChicanePoleEtcWith1Dot30m)) {
          _tmpR2BarriersAndObstaclesChicanePoleEtcWith1Dot30m = null;
        } else {
          _tmpR2BarriersAndObstaclesChicanePoleEtcWith1Dot30m = _cursor.getInt(_cursorIndexOfR2BarriersAndObstaclesChicanePoleEtcWith1Dot30m);
        }
        final Float _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
        }
        final Integer _tmpS2BikeServicesBicyclePedelecRental;
        if (_cursor.isNull(_cursorIndexOfS2BikeServicesBicyclePedelecRental)) {
          _tmpS2BikeServicesBicyclePedelecRental = null;
        } else {
          _tmpS2BikeServicesBicyclePedelecRental = _cursor.getInt(_cursorIndexOfS2BikeServicesBicyclePedelecRental);
        }
        final Integer _tmpWarningId;
        if (_cursor.isNull(_cursorIndexOfWarningId)) {
          _tmpWarningId = null;
        } else {
          _tmpWarningId = _cursor.getInt(_cursorIndexOfWarningId);
        }
        final Integer _tmpR2BarriersAndObstaclesMultipleStepsEasy;
        if (_cursor.isNull(_cursorIndexOfR2BarriersAndObstaclesMultipleStepsEasy)) {
          _tmpR2BarriersAndObstaclesMultipleStepsEasy = null;
        } else {
          _tmpR2BarriersAndObstaclesMultipleStepsEasy = _cursor.getInt(_cursorIndexOfR2BarriersAndObstaclesMultipleStepsEasy);
        }
        final Integer _tmpR1NuisancesNoiseDustSmell;
        if (_cursor.isNull(_cursorIndexOfR1NuisancesNoiseDustSmell)) {
          _tmpR1NuisancesNoiseDustSmell = null;
        } else {
          _tmpR1NuisancesNoiseDustSmell = _cursor.getInt(_cursorIndexOfR1NuisancesNoiseDustSmell);
        }
        final String _tmpR1Type;
        _tmpR1Type = _cursor.getString(_cursorIndexOfR1Type);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        // The Unnamed columns are all read as nullable Floats, in the same way as Section further
        // down.
        final Float _tmpUnnamed29;
        if (_cursor.isNull(_cursorIndexOfUnnamed29)) {
          _tmpUnnamed29 = null;
        } else {
          _tmpUnnamed29 = _cursor.getFloat(_cursorIndexOfUnnamed29);
        }
        final Timestamp _tmpUploadDate;
        final String _tmp;
        // Upload Date is stored as text; the raw string, null when the cell is NULL, goes through
        // TimeStampTypeConverter to become the Timestamp argument.
        _tmp = _cursor.getString(_cursorIndexOfUploadDate);
        _tmpUploadDate = TimeStampTypeConverter.INSTANCE.fromTimestamp(_tmp);
        final Integer _tmpTrafficSpeedCat;
        if (_cursor.isNull(_cursorIndexOfTrafficSpeedCat)) {
          _tmpTrafficSpeedCat = null;
        } else {
          _tmpTrafficSpeedCat = _cursor.getInt(_cursorIndexOfTrafficSpeedCat);
        }
        final Float _tmpUnnamed25;
        if (_cursor.isNull(_cursorIndexOfUnnamed25)) {
          _tmpUnnamed25 = null;
        } else {
          _tmpUnnamed25 = _cursor.getFloat(_cursorIndexOfUnnamed25);
        }
        final Float _tmpUnnamed69;
        if (_cursor.isNull(_cursorIndexOfUnnamed69)) {
          _tmpUnnamed69 = null;
        } else {
          _tmpUnnamed69 = _cursor.getFloat(_cursorIndexOfUnnamed69);
        }
        final Integer _tmpS1ContentDistances;
        if (_cursor.isNull(_cursorIndexOfS1ContentDistances)) {
          _tmpS1ContentDistances = null;
        } else {
          _tmpS1ContentDistances = _cursor.getInt(_cursorIndexOfS1ContentDistances);
        }
        final Integer _tmpS2PublicTransportBus;
        if (_cursor.isNull(_cursorIndexOfS2PublicTransportBus)) {
          _tmpS2PublicTransportBus = null;
        } else {
          _tmpS2PublicTransportBus = _cursor.getInt(_cursorIndexOfS2PublicTransportBus);
        }
        final Integer _tmpR1AreaLandscapeAttractive;
        if (_cursor.isNull(_cursorIndexOfR1AreaLandscapeAttractive)) {
          _tmpR1AreaLandscapeAttractive = null;
        } else {
          _tmpR1AreaLandscapeAttractive = _cursor.getInt(_cursorIndexOfR1AreaLandscapeAttractive);
        }
        final Integer _tmpS2FoodAndRestAreasStandardRestaurant;
        if (_cursor.isNull(_cursorIndexOfS2FoodAndRestAreasStandardRestaurant)) {
          _tmpS2FoodAndRestAreasStandardRestaurant = null;
        } else {
          _tmpS2FoodAndRestAreasStandardRestaurant = _cursor.getInt(_cursorIndexOfS2FoodAndRestAreasStandardRestaurant);
        }
        final Integer _tmpS2BikeServicesVendingMachineSelfServiceStation;
        if (_cursor.isNull(_cursorIndexOfS2BikeServicesVendingMachineSelfServiceStation)) {
          _tmpS2BikeServicesVendingMachineSelfServiceStation = null;
        } else {
          _tmpS2BikeServicesVendingMachineSelfServiceStation = _cursor.getInt(_cursorIndexOfS2BikeServicesVendingMachineSelfServiceStation);
        }
        final Integer _tmpS2BikeServicesEBikeChargingFacility;
        if (_cursor.isNull(_cursorIndexOfS2BikeServicesEBikeChargingFacility)) {
          _tmpS2BikeServicesEBikeChargingFacility = null;
        } else {
          _tmpS2BikeServicesEBikeChargingFacility = _cursor.getInt(_cursorIndexOfS2BikeServicesEBikeChargingFacility);
        }
        final String _tmpR1SurfaceMaterial;
        _tmpR1SurfaceMaterial = _cursor.getString(_cursorIndexOfR1SurfaceMaterial);
        final Integer _tmpR1NuisancesCrimeWildDogs;
        if (_cursor.isNull(_cursorIndexOfR1NuisancesCrimeWildDogs)) {
          _tmpR1NuisancesCrimeWildDogs = null;
        } else {
          _tmpR1NuisancesCrimeWildDogs = _cursor.getInt(_cursorIndexOfR1NuisancesCrimeWildDogs);
        }
        final Integer _tmpR1AttractionsCulturalNaturalNote;
        if (_cursor.isNull(_cursorIndexOfR1AttractionsCulturalNaturalNote)) {
          _tmpR1AttractionsCulturalNaturalNote = null;
        } else {
          _tmpR1AttractionsCulturalNaturalNote = _cursor.getInt(_cursorIndexOfR1AttractionsCulturalNaturalNote);
        }
        final Float _tmpUnnamed53;
        if (_cursor.isNull(_cursorIndexOfUnnamed53)) {
          _tmpUnnamed53 = null;
        } else {
          _tmpUnnamed53 = _cursor.getFloat(_cursorIndexOfUnnamed53);
        }
        final Integer _tmpS2AccommodationCamping;
        if (_cursor.isNull(_cursorIndexOfS2AccommodationCamping)) {
          _tmpS2AccommodationCamping = null;
        } else {
          _tmpS2AccommodationCamping = _cursor.getInt(_cursorIndexOfS2AccommodationCamping);
        }
        final Integer _tmpR1CrossingsDangerous;
        if (_cursor.isNull(_cursorIndexOfR1CrossingsDangerous)) {
          _tmpR1CrossingsDangerous = null;
        } else {
          _tmpR1CrossingsDangerous = _cursor.getInt(_cursorIndexOfR1CrossingsDangerous);
        }
        final Integer _tmpS2AccommodationLuxuryOrHighQualityHotels;
        if (_cursor.isNull(_cursorIndexOfS2AccommodationLuxuryOrHighQualityHotels)) {
          _tmpS2AccommodationLuxuryOrHighQualityHotels = null;
        } else {
          _tmpS2AccommodationLuxuryOrHighQualityHotels = _cursor.getInt(_cursorIndexOfS2AccommodationLuxuryOrHighQualityHotels);
        }
        final Integer _tmpR1LegalDismount;
        if (_cursor.isNull(_cursorIndexOfR1LegalDismount)) {
          _tmpR1LegalDismount = null;
        } else {
          _tmpR1LegalDismount = _cursor.getInt(_cursorIndexOfR1LegalDismount);
        }
        final Float _tmpUnnamed52;
        if (_cursor.isNull(_cursorIndexOfUnnamed52)) {
          _tmpUnnamed52 = null;
        } else {
          _tmpUnnamed52 = _cursor.getFloat(_cursorIndexOfUnnamed52);
        }
        final Integer _tmpS2FoodAndRestAreasDrinkingWater;
        if (_cursor.isNull(_cursorIndexOfS2FoodAndRestAreasDrinkingWater)) {
          _tmpS2FoodAndRestAreasDrinkingWater = null;
        } else {
          _tmpS2FoodAndRestAreasDrinkingWater = _cursor.getInt(_cursorIndexOfS2FoodAndRestAreasDrinkingWater);
        }
        final Integer _tmpS2FoodAndRestAreasGourmetRestaurant;
        if (_cursor.isNull(_cursorIndexOfS2FoodAndRestAreasGourmetRestaurant)) {
          _tmpS2FoodAndRestAreasGourmetRestaurant = null;
        } else {
          _tmpS2FoodAndRestAreasGourmetRestaurant = _cursor.getInt(_cursorIndexOfS2FoodAndRestAreasGourmetRestaurant);
        }
        final Integer _tmpR1AreaLandscapeHighlyAttractive;
        if (_cursor.isNull(_cursorIndexOfR1AreaLandscapeHighlyAttractive)) {
          _tmpR1AreaLandscapeHighlyAttractive = null;
        } else {
          _tmpR1AreaLandscapeHighlyAttractive = _cursor.getInt(_cursorIndexOfR1AreaLandscapeHighlyAttractive);
        }
        final Integer _tmpS2PublicTransportTrain;
        if (_cursor.isNull(_cursorIndexOfS2PublicTransportTrain)) {
          _tmpS2PublicTransportTrain = null;
        } else {
          _tmpS2PublicTransportTrain = _cursor.getInt(_cursorIndexOfS2PublicTransportTrain);
        }
        final Integer _tmpS1TouristInfoTouristInformationPanel;
        if (_cursor.isNull(_cursorIndexOfS1TouristInfoTouristInformationPanel)) {
          _tmpS1TouristInfoTouristInformationPanel = null;
        } else {
          _tmpS1TouristInfoTouristInformationPanel = _cursor.getInt(_cursorIndexOfS1TouristInfoTouristInformationPanel);
        }
        final Integer _tmpTrafficVolumeCat;
        if (_cursor.isNull(_cursorIndexOfTrafficVolumeCat)) {
          _tmpTrafficVolumeCat = null;
        } else {
          _tmpTrafficVolumeCat = _cursor.getInt(_cursorIndexOfTrafficVolumeCat);
        }
        // This accommodation flag is read as a Float, unlike the other S2 flags; list membership
        // uses the view's type, not this value.
        final Float _tmpS2AccommodationCyclistFriendlyCertified;
        if (_cursor.isNull(_cursorIndexOfS2AccommodationCyclistFriendlyCertified)) {
          _tmpS2AccommodationCyclistFriendlyCertified = null;
        } else {
          _tmpS2AccommodationCyclistFriendlyCertified = _cursor.getFloat(_cursorIndexOfS2AccommodationCyclistFriendlyCertified);
        }
        final String _tmpOK;
        // The 'OK?' column keeps its question mark in its name and is read as text.
        _tmpOK = _cursor.getString(_cursorIndexOfOK);
        final String _tmpSide;
        _tmpSide = _cursor.getString(_cursorIndexOfSide);
        final Integer _tmpR2BarriersAndObstaclesMultipleStepsDifficult;
        if (_cursor.isNull(_cursorIndexOfR2BarriersAndObstaclesMultipleStepsDifficult)) {
          _tmpR2BarriersAndObstaclesMultipleStepsDifficult = null;
        } else {
          _tmpR2BarriersAndObstaclesMultipleStepsDifficult = _cursor.getInt(_cursorIndexOfR2BarriersAndObstaclesMultipleStepsDifficult);
        }
        final Integer _tmpS2FoodAndRestAreasRestAreaWithToilet;
        if (_cursor.isNull(_cursorIndexOfS2FoodAndRestAreasRestAreaWithToilet)) {
          _tmpS2FoodAndRestAreasRestAreaWithToilet = null;
        } else {
          _tmpS2FoodAndRestAreasRestAreaWithToilet = _cursor.getInt(_cursorIndexOfS2FoodAndRestAreasRestAreaWithToilet);
        }
        final Integer _tmpReadabilityCat;
        if (_cursor.isNull(_cursorIndexOfReadabilityCat)) {
          _tmpReadabilityCat = null;
        } else {
          _tmpReadabilityCat = _cursor.getInt(_cursorIndexOfReadabilityCat);
        }
        final Integer _tmpS1SigningDefectsBadlyNotReadableSign;
        if (_cursor.isNull(_cursorIndexOfS1SigningDefectsBadlyNotReadableSign)) {
          _tmpS1SigningDefectsBadlyNotReadableSign = null;
        } else {
          _tmpS1SigningDefectsBadlyNotReadableSign = _cursor.getInt(_cursorIndexOfS1SigningDefectsBadlyNotReadableSign);
        }
        final Integer _tmpR1LegalEntryByBikeIsProhibited;
        if (_cursor.isNull(_cursorIndexOfR1LegalEntryByBikeIsProhibited)) {
          _tmpR1LegalEntryByBikeIsProhibited = null;
        } else {
          _tmpR1LegalEntryByBikeIsProhibited = _cursor.getInt(_cursorIndexOfR1LegalEntryByBikeIsProhibited);
        }
        final Integer _tmpS2PublicTransportShipFerry;
        if (_cursor.isNull(_cursorIndexOfS2PublicTransportShipFerry)) {
          _tmpS2PublicTransportShipFerry = null;
        } else {
          _tmpS2PublicTransportShipFerry = _cursor.getInt(_cursorIndexOfS2PublicTransportShipFerry);
        }
        final String _tmpR2TrafficVolume;
        _tmpR2TrafficVolume = _cursor.getString(_cursorIndexOfR2TrafficVolume);
        final Integer _tmpS2FoodAndRestAreasCyclistFriendlyCertified;
        if (_cursor.isNull(_cursorIndexOfS2FoodAndRestAreasCyclistFriendlyCertified)) {
          _tmpS2FoodAndRestAreasCyclistFriendlyCertified = null;
        } else {
          _tmpS2FoodAndRestAreasCyclistFriendlyCertified = _cursor.getInt(_cursorIndexOfS2FoodAndRestAreasCyclistFriendlyCertified);
        }
        // Section is a nullable Float, so fractional section values survive the mapping.
        final Float _tmpSection;
        if (_cursor.isNull(_cursorIndexOfSection)) {
          _tmpSection = null;
        } else {
          _tmpSection = _cursor.getFloat(_cursorIndexOfSection);
        }
        final Integer _tmpS2AccommodationMediumAndStandardHotels;
        if (_cursor.isNull(_cursorIndexOfS2AccommodationMediumAndStandardHotels)) {
          _tmpS2AccommodationMediumAndStandardHotels = null;
        } else {
          _tmpS2AccommodationMediumAndStandardHotels = _cursor.getInt(_cursorIndexOfS2AccommodationMediumAndStandardHotels);
        }
        final String _tmpR1Width;
        _tmpR1Width = _cursor.getString(_cursorIndexOfR1Width);
        final String _tmpS1EuroVeloLogo;
        _tmpS1EuroVeloLogo = _cursor.getString(_cursorIndexOfS1EuroVeloLogo);
        final String _tmpR2SpeedLimit;
        _tmpR2SpeedLimit = _cursor.getString(_cursorIndexOfR2SpeedLimit);
        final Integer _tmpS2FoodAndRestAreasBarCafeFoodShop;
        if (_cursor.isNull(_cursorIndexOfS2FoodAndRestAreasBarCafeFoodShop)) {
          _tmpS2FoodAndRestAreasBarCafeFoodShop = null;
        } else {
          _tmpS2FoodAndRestAreasBarCafeFoodShop = _cursor.getInt(_cursorIndexOfS2FoodAndRestAreasBarCafeFoodShop);
        }
        final Integer _tmpBarriers;
        if (_cursor.isNull(_cursorIndexOfBarriers)) {
          _tmpBarriers = null;
        } else {
          _tmpBarriers = _cursor.getInt(_cursorIndexOfBarriers);
        }
        final Integer _tmpR2BarriersAndObstaclesOtherObstacles;
        if (_cursor.isNull(_cursorIndexOfR2BarriersAndObstaclesOtherObstacles)) {
          _tmpR2BarriersAndObstaclesOtherObstacles = null;
        } else {
          _tmpR2BarriersAndObstaclesOtherObstacles = _cursor.getInt(_cursorIndexOfR2BarriersAndObstaclesOtherObstacles);
        }
        // 'width' and 'R1-WIdth' are different columns: this one is a nullable Integer, the other
        // is text read at its own index.
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        final Integer _tmpS1SigningDefectsWrongPlace;
        if (_cursor.isNull(_cursorIndexOfS1SigningDefectsWrongPlace)) {
          _tmpS1SigningDefectsWrongPlace = null;
        } else {
          _tmpS1SigningDefectsWrongPlace = _cursor.getInt(_cursorIndexOfS1SigningDefectsWrongPlace);
        }
        final Integer _tmpR2BarriersAndObstaclesHighKerbSingleSteps;
        if (_cursor.isNull(_cursorIndexOfR2BarriersAndObstaclesHighKerbSingleSteps)) {
          _tmpR2BarriersAndObstaclesHighKerbSingleSteps = null;
        } else {
          _tmpR2BarriersAndObstaclesHighKerbSingleSteps = _cursor.getInt(_cursorIndexOfR2BarriersAndObstaclesHighKerbSingleSteps);
        }
        final Integer _tmpS2BikeServicesShopWithSpareParts;
        if (_cursor.isNull(_cursorIndexOfS2BikeServicesShopWithSpareParts)) {
          _tmpS2BikeServicesShopWithSpareParts = null;
        } else {
          _tmpS2BikeServicesShopWithSpareParts = _cursor.getInt(_cursorIndexOfS2BikeServicesShopWithSpareParts);
        }
        // The decoded values are passed by position, so their order and types must match the Poi
        // constructor exactly; adding a column means adding its lookup, its decode step and its
        // argument in the matching place.
        _item = new Poi(_tmpId,_tmpR1AreaLandscapeMonotonousUnattractive,_tmpS1ContentNextMainTownFinalDestinationName,_tmpS2AccommodationBudgetHostelYouthHostel,_tmpBidirectional,_tmpS2BikeServicesHelplineSignalized,_tmpS1ContentAttractionsVillagesNames,_tmpLatitude,_tmpKilometre,_tmpS1SigningDefectsMissingSign,_tmpR2SurfaceQuality,_tmpVersion,_tmpS1TouristInfoTouristInformationCentre,_tmpR1Direction,_tmpUploader,_tmpRoute,_tmpR1CrossingsVeryDangerous,_tmpS2BikeServicesBikeRepairShop,_tmpS1SigningReadable,_tmpDevice,_tmpS1NationalSigningConformity,_tmpS1ContentDirectionConfirmation,_tmpR2BarriersAndObstaclesChicanePoleEtcWith1Dot30m,_tmpLongitude,_tmpS2BikeServicesBicyclePedelecRental,_tmpWarningId,_tmpR2BarriersAndObstaclesMultipleStepsEasy,_tmpR1NuisancesNoiseDustSmell,_tmpR1Type,_tmpNote,_tmpUnnamed29,_tmpUploadDate,_tmpTrafficSpeedCat,_tmpUnnamed25,_tmpUnnamed69,_tmpS1ContentDistances,_tmpS2PublicTransportBus,_tmpR1AreaLandscapeAttractive,_tmpS2FoodAndRestAreasStandardRestaurant,_tmpS2BikeServicesVendingMachineSelfServiceStation,_tmpS2BikeServicesEBikeChargingFacility,_tmpR1SurfaceMaterial,_tmpR1NuisancesCrimeWildDogs,_tmpR1AttractionsCulturalNaturalNote,_tmpUnnamed53,_tmpS2AccommodationCamping,_tmpR1CrossingsDangerous,_tmpS2AccommodationLuxuryOrHighQualityHotels,_tmpR1LegalDismount,_tmpUnnamed52,_tmpS2FoodAndRestAreasDrinkingWater,_tmpS2FoodAndRestAreasGourmetRestaurant,_tmpR1AreaLandscapeHighlyAttractive,_tmpS2PublicTransportTrain,_tmpS1TouristInfoTouristInformationPanel,_tmpTrafficVolumeCat,_tmpS2AccommodationCyclistFriendlyCertified,_tmpOK,_tmpSide,_tmpR2BarriersAndObstaclesMultipleStepsDifficult,_tmpS2FoodAndRestAreasRestAreaWithToilet,_tmpReadabilityCat,_tmpS1SigningDefectsBadlyNotReadableSign,_tmpR1LegalEntryByBikeIsProhibited,_tmpS2PublicTransportShipFerry,_tmpR2TrafficVolume,_tmpS2FoodAndRestAreasCyclistFriendlyCertified,_tmpSection,_tmpS2AccommodationMediumAndStandardHotels,_tmpR1Width,_tmpS1EuroVeloLogo,_tmpR2SpeedLimit,_tmpS2FoodAndRestAreasBarCafeFoodShop,_tmpBarriers,_tmpR2BarriersAndObstaclesOtherObstacles,_tmpWidth,_tmpS1SigningDefectsWrongPlace,_tmpR2BarriersAndObstaclesHighKerbSingleSteps,_tmpS2BikeServicesShopWithSpareParts);
        // Rows are added in cursor order, which keeps the shortName ordering from the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed in finally, so a throwing lookup, decode or conversion does not leak
      // it.
      _cursor.close();
    }
  }

  /**
   * Finds a column by its exact name. Used for the column names that hold a '.': the framework
   * cursor reads such a name as "table.column" and looks up only the part after the last '.',
   * so CursorUtil.getColumnIndexOrThrow cannot find them.
   */
  private static int __getColumnIndexExactOrThrow(Cursor _cursor, String _name) {
    // Scans the names in cursor order and returns the first equal one, so with duplicate names the
    // earliest index wins.
    final String[] _names = _cursor.getColumnNames();
    for (int _i = 0; _i < _names.length; _i++) {
      // Compares the whole name with equals, so no part of it, including any '.', is cut away
      // before the match.
      if (_name.equals(_names[_i])) {
        return _i;
      }
    }
    // Reached only when no name matches, and it throws IllegalArgumentException, the same type of
    // exception as a failed CursorUtil lookup.
    throw new IllegalArgumentException("column '" + _name + "' does not exist");
  }
}
