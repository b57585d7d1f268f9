/*
 * Defines the concrete SQLite schema behind EV6RoomDatabase and hands out its data-access objects.
 * createOpenHelper wires a RoomOpenHelper whose delegate creates, drops and checks eight entity
 * tables plus room_master_table, then builds the platform open helper from the caller's
 * configuration. onOpen stores the live connection and starts the invalidation tracker, whose
 * table list matches the eight tables created here. clearAllTables empties those tables in one
 * transaction and then compacts the file. Each DAO getter builds its implementation once, bound to
 * this database, and returns that same instance on every later call.
 */
package com.jaldetix.eurovelo6.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database for EV6RoomDatabase: the schema SQL and its checks live inside
 * createOpenHelper, and seven DAO implementations are built on first request. The same eight table
 * names appear in createAllTables, dropAllTables, validateMigration, createInvalidationTracker and
 * clearAllTables, so adding, renaming or removing a table means editing all five places in step.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EV6RoomDatabase_Impl extends EV6RoomDatabase {
  // Cached DAO instances, each null until its getter first runs. They are volatile so that the
  // unsynchronized null check in each getter only ever sees a fully constructed object published
  // by another thread from inside the synchronized block.
  private volatile InfoPointDao _infoPointDao;

  private volatile EcoVeloDao _ecoVeloDao;

  private volatile PoiDao _poiDao;

  private volatile RoadInfoDao _roadInfoDao;

  private volatile RoadWarningDao _roadWarningDao;

  private volatile RouteDao _routeDao;

  private volatile RouteTracksDao _routeTracksDao;

  // Builds the open helper that the base class uses for every connection. The RoomOpenHelper
  // callback decides, when the file is opened, whether to create, migrate or validate the schema
  // using the delegate below. The configuration's sqliteOpenHelperFactory then creates the actual
  // helper for the named file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 5 goes to the delegate; together with the two hash strings passed after the
    // delegate, it lets the helper tell whether an existing file already matches this schema or
    // has to be migrated first.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Called when the file has no schema yet, and again after dropAllTables when a destructive
      // fallback rebuilds the database. IF NOT EXISTS keeps a second run from failing on tables
      // that are already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A single INTEGER PRIMARY KEY column stands for the SQLite rowid, so inserting a null id
        // gets the next row number. road_info and road_warnings follow the same pattern, while
        // eco_velo, route_sections and the two track tables require an explicit id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mobility_points` (`id` INTEGER, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `address` TEXT, `website` TEXT, `type` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `eco_velo` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `website` TEXT, PRIMARY KEY(`id`))");
        // Column names contain spaces, colons, slashes, commas and question marks, so every
        // reference to them must be backtick-quoted. Only Id is NOT NULL; every other column may
        // be null. Each declared type has to match one of the 79 entries checked in
        // validateMigration exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `data` (`Id` INTEGER NOT NULL, `R1-Area / landscape: Monotonous/unattractive` INTEGER, `S1-Content: Next main town/final destination name` INTEGER, `S2-Accommodation: Budget (hostel, youth hostel...)` INTEGER, `bidirectional` INTEGER, `S2-Bike services: Helpline (signalized)` INTEGER, `S1-Content: Attractions/Villages names` INTEGER, `Latitude` REAL, `Kilometre` INTEGER, `S1-Signing defects: Missing sign` INTEGER, `R2-Surface quality` TEXT, `Version` TEXT, `S1-Tourist Info: Tourist Information Centre` INTEGER, `R1-Direction` TEXT, `Uploader` TEXT, `Route` INTEGER, `R1-Crossings: Very dangerous` INTEGER, `S2-Bike services: Bike repair shop` INTEGER, `S1-Signing Readable` TEXT, `Device` TEXT, `S1-National signing conformity` TEXT, `S1-Content: Direction, confirmation` REAL, `R2-Barriers and obstacles: Chicane, pole etc. with <1,30m` INTEGER, `Longitude` REAL, `S2-Bike services: Bicycle, pedelec rental` INTEGER, `warning id` INTEGER, `R2-Barriers and obstacles: Multiple steps - easy` INTEGER, `R1-Nuisances: Noise/dust/smell` INTEGER, `R1-Type` TEXT, `Note` TEXT, `Unnamed: 29` REAL, `Upload Date` TEXT, `traffic speed cat` INTEGER, `Unnamed: 25` REAL, `Unnamed: 69` REAL, `S1-Content: Distances` INTEGER, `S2-Public Transport: Bus` INTEGER, `R1-Area / landscape: Attractive` INTEGER, `S2-Food and rest areas: Standard restaurant` INTEGER, `S2-Bike services: Vending machine / self service station` INTEGER, `S2-Bike services: E-Bike charging facility` INTEGER, `R1-Surface material` TEXT, `R1-Nuisances: Crime/wild dogs` INTEGER, `R1-Attractions: Cultural/natural (Note)` INTEGER, `Unnamed: 53` REAL, `S2-Accommodation: Camping` INTEGER, `R1-Crossings: Dangerous` INTEGER, `S2-Accommodation: Luxury or high quality hotels` INTEGER, `R1-Legal: Dismount` INTEGER, `Unnamed: 52` REAL, `S2-Food and rest areas: Drinking water` INTEGER, `S2-Food and rest areas: Gourmet restaurant` INTEGER, `R1-Area / landscape: Highly attractive` INTEGER, `S2-Public Transport: Train` INTEGER, `S1-Tourist Info: Tourist Information Panel` INTEGER, `traffic volume cat` INTEGER, `S2-Accommodation: Cyclist friendly (certified)` REAL, `OK?` TEXT, `side` TEXT, `R2-Barriers and obstacles: Multiple steps - difficult` INTEGER, `S2-Food and rest areas: Rest area with toilet` INTEGER, `ridability cat` INTEGER, `S1-Signing defects: Badly/not readable sign` INTEGER, `R1-Legal: Entry by bike is prohibited?` INTEGER, `S2-Public Transport: Ship, ferry` INTEGER, `R2-Traffic volume` TEXT, `S2-Food and rest areas: Cyclist friendly (certified)` INTEGER, `Section` REAL, `S2-Accommodation: Medium and standard hotels` INTEGER, `R1-WIdth` TEXT, `S1-EuroVelo logo` TEXT, `R2-Speed limit` TEXT, `S2-Food and rest areas: Bar/café/food shop` INTEGER, `barriers` INTEGER, `R2-Barriers and obstacles: Other obstacles` INTEGER, `width` INTEGER, `S1-Signing defects: Wrong place` INTEGER, `R2-Barriers and obstacles: High kerb, single steps` INTEGER, `S2-Bike services: Shop with spare parts` INTEGER, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `road_info` (`id` INTEGER, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `is_bidirectional` INTEGER NOT NULL, `width_id` INTEGER NOT NULL, `surface_quality_id` INTEGER NOT NULL, `traffic_volume_id` INTEGER NOT NULL, `speed_limit_id` INTEGER NOT NULL, `kilometer` INTEGER, `section` REAL, `side` TEXT, `next_id` INTEGER, `prev_id` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `road_warnings` (`id` INTEGER, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `warning_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every column here is NOT NULL, and a section's coordinates are held as a single TEXT
        // value per row rather than as one row per point.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `route_sections` (`section_id` INTEGER NOT NULL, `surface_quality_id` INTEGER NOT NULL, `encoded_coordinates` TEXT NOT NULL, PRIMARY KEY(`section_id`))");
        // track_north and track_south have identical columns but are separate tables, so a query,
        // insert or delete must name the right one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `track_north` (`id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `track_type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `track_south` (`id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `track_type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The master table holds the identity hash of this schema, which the open helper reads on
        // later opens to detect a mismatch. INSERT OR REPLACE on the fixed id overwrites the
        // existing row instead of adding another one if creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f6b26b49ca22e40e2e7aa959d23606fc\")");
      }

      // Drops only the eight entity tables. room_master_table is left in place, and its row is
      // overwritten by the next createAllTables. No table declares foreign keys, so the order of
      // the drops does not matter.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `mobility_points`");
        _db.execSQL("DROP TABLE IF EXISTS `eco_velo`");
        _db.execSQL("DROP TABLE IF EXISTS `data`");
        _db.execSQL("DROP TABLE IF EXISTS `road_info`");
        _db.execSQL("DROP TABLE IF EXISTS `road_warnings`");
        _db.execSQL("DROP TABLE IF EXISTS `route_sections`");
        _db.execSQL("DROP TABLE IF EXISTS `track_north`");
        _db.execSQL("DROP TABLE IF EXISTS `track_south`");
      }

      // Runs each registered callback's onCreate after the tables exist. mCallbacks is checked for
      // null because the base class may hold no callback list at all.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase must be set and the invalidation tracker initialised before the user callbacks
      // run. That way, any query or observer a callback starts already finds the live connection
      // and a working tracker.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before any migration step runs, triggers that keep FTS tables in sync are removed, so
      // migrations can alter tables freely. This schema creates no FTS tables, which the empty
      // shadow-table map in createInvalidationTracker also reflects.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations to prove the migrated file matches this schema. For each table it
      // builds the expected TableInfo from each column's name, type, not-null flag and primary-key
      // position (0 means not part of the key, 1 means the first key column). It then reads the
      // real table with TableInfo.read and throws IllegalStateException on any difference,
      // printing the expected and found descriptions. Tables are checked in creation order, so
      // only the first mismatch is reported.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity of 6 equals the column count. Because the map is keyed by name, the
        // order of the puts does not need to follow the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMobilityPoints = new HashMap<String, TableInfo.Column>(6);
        // id is declared nullable with primary-key position 1, matching the nullable INTEGER
        // PRIMARY KEY in createAllTables. Passing true here would make the expected and found
        // descriptions differ and fail validation.
        _columnsMobilityPoints.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsMobilityPoints.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsMobilityPoints.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsMobilityPoints.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsMobilityPoints.put("website", new TableInfo.Column("website", "TEXT", false, 0));
        _columnsMobilityPoints.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMobilityPoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMobilityPoints = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMobilityPoints = new TableInfo("mobility_points", _columnsMobilityPoints, _foreignKeysMobilityPoints, _indicesMobilityPoints);
        // TableInfo.read inspects the table as it exists in the opened file. Comparing it with the
        // expected description catches a migration that left a column with the wrong type,
        // nullability or key position.
        final TableInfo _existingMobilityPoints = TableInfo.read(_db, "mobility_points");
        if (! _infoMobilityPoints.equals(_existingMobilityPoints)) {
          // The message names the entity class mapped to the table, which points a maintainer at
          // the class whose fields must change alongside the SQL.
          throw new IllegalStateException("Migration didn't properly handle mobility_points(com.jaldetix.eurovelo6.database.entities.InfoPoint).\n"
                  + " Expected:\n" + _infoMobilityPoints + "\n"
                  + " Found:\n" + _existingMobilityPoints);
        }
        // Unlike mobility_points, eco_velo marks id as NOT NULL (true) while keeping key position
        // 1, and name and description are required too.
        final HashMap<String, TableInfo.Column> _columnsEcoVelo = new HashMap<String, TableInfo.Column>(6);
        _columnsEcoVelo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEcoVelo.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsEcoVelo.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsEcoVelo.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsEcoVelo.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsEcoVelo.put("website", new TableInfo.Column("website", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEcoVelo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEcoVelo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEcoVelo = new TableInfo("eco_velo", _columnsEcoVelo, _foreignKeysEcoVelo, _indicesEcoVelo);
        final TableInfo _existingEcoVelo = TableInfo.read(_db, "eco_velo");
        if (! _infoEcoVelo.equals(_existingEcoVelo)) {
          throw new IllegalStateException("Migration didn't properly handle eco_velo(com.jaldetix.eurovelo6.database.entities.EcoVelo).\n"
                  + " Expected:\n" + _infoEcoVelo + "\n"
                  + " Found:\n" + _existingEcoVelo);
        }
        // 79 is the column count of the data table. Keys are the raw column names, spaces and
        // punctuation included, and each must equal the name in the CREATE statement character for
        // character, including letter case.
        final HashMap<String, TableInfo.Column> _columnsData = new HashMap<String, TableInfo.Column>(79);
        // Id is the only required column of this table and its only key column.
        _columnsData.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsData.put("R1-Area / landscape: Monotonous/unattractive", new TableInfo.Column("R1-Area / landscape: Monotonous/unattractive", "INTEGER", false, 0));
        _columnsData.put("S1-Content: Next main town/final destination name", new TableInfo.Column("S1-Content: Next main town/final destination name", "INTEGER", false, 0));
        _columnsData.put("S2-Accommodation: Budget (hostel, youth hostel...)", new TableInfo.Column("S2-Accommodation: Budget (hostel, youth hostel...)", "INTEGER", false, 0));
        _columnsData.put("bidirectional", new TableInfo.Column("bidirectional", "INTEGER", false, 0));
        _columnsData.put("S2-Bike services: Helpline (signalized)", new TableInfo.Column("S2-Bike services: Helpline (signalized)", "INTEGER", false, 0));
        _columnsData.put("S1-Content: Attractions/Villages names", new TableInfo.Column("S1-Content: Attractions/Villages names", "INTEGER", false, 0));
        _columnsData.put("Latitude", new TableInfo.Column("Latitude", "REAL", false, 0));
        _columnsData.put("Kilometre", new TableInfo.Column("Kilometre", "INTEGER", false, 0));
        _columnsData.put("S1-Signing defects: Missing sign", new TableInfo.Column("S1-Signing defects: Missing sign", "INTEGER", false, 0));
        _columnsData.put("R2-Surface quality", new TableInfo.Column("R2-Surface quality", "TEXT", false, 0));
        _columnsData.put("Version", new TableInfo.Column("Version", "TEXT", false, 0));
        _columnsData.put("S1-Tourist Info: Tourist Information Centre", new TableInfo.Column("S1-Tourist Info: Tourist Information Centre", "INTEGER", false, 0));
        _columnsData.put("R1-Direction", new TableInfo.Column("R1-Direction", "TEXT", false, 0));
        _columnsData.put("Uploader", new TableInfo.Column("Uploader", "TEXT", false, 0));
        _columnsData.put("Route", new TableInfo.Column("Route", "INTEGER", false, 0));
        _columnsData.put("R1-Crossings: Very dangerous", new TableInfo.Column("R1-Crossings: Very dangerous", "INTEGER", false, 0));
        _columnsData.put("S2-Bike services: Bike repair shop", new TableInfo.Column("S2-Bike services: Bike repair shop", "INTEGER", false, 0));
        _columnsData.put("S1-Signing Readable", new TableInfo.Column("S1-Signing Readable", "TEXT", false, 0));
        _columnsData.put("Device", new TableInfo.Column("Device", "TEXT", false, 0));
        _columnsData.put("S1-National signing conformity", new TableInfo.Column("S1-National signing conformity", "TEXT", false, 0));
        // This column is REAL while most of its neighbours are INTEGER. The type here and in the
        // CREATE statement must be changed together, or validation fails.
        _columnsData.put("S1-Content: Direction, confirmation", new TableInfo.Column("S1-Content: Direction, confirmation", "REAL", false, 0));
        _columnsData.put("R2-Barriers and obstacles: Chicane, pole etc. with <1,30m", new TableInfo.Column("R2-Barriers and obstacles: Chicane, pole etc. with <1,30m", "INTEGER", false, 0));
        _columnsData.put("Longitude", new TableInfo.Column("Longitude", "REAL", false, 0));
        _columnsData.put("S2-Bike services: Bicycle, pedelec rental", new TableInfo.Column("S2-Bike services: Bicycle, pedelec rental", "INTEGER", false, 0));
        _columnsData.put("warning id", new TableInfo.Column("warning id", "INTEGER", false, 0));
        _columnsData.put("R2-Barriers and obstacles: Multiple steps - easy", new TableInfo.Column("R2-Barriers and obstacles: Multiple steps - easy", "INTEGER", false, 0));
        _columnsData.put("R1-Nuisances: Noise/dust/smell", new TableInfo.Column("R1-Nuisances: Noise/dust/smell", "INTEGER", false, 0));
        _columnsData.put("R1-Type", new TableInfo.Column("R1-Type", "TEXT", false, 0));
        _columnsData.put("Note", new TableInfo.Column("Note", "TEXT", false, 0));
        _columnsData.put("Unnamed: 29", new TableInfo.Column("Unnamed: 29", "REAL", false, 0));
        _columnsData.put("Upload Date", new TableInfo.Column("Upload Date", "TEXT", false, 0));
        _columnsData.put("traffic speed cat", new TableInfo.Column("traffic speed cat", "INTEGER", false, 0));
        _columnsData.put("Unnamed: 25", new TableInfo.Column("Unnamed: 25", "REAL", false, 0));
        _columnsData.put("Unnamed: 69", new TableInfo.Column("Unnamed: 69", "REAL", false, 0));
        _columnsData.put("S1-Content: Distances", new TableInfo.Column("S1-Content: Distances", "INTEGER", false, 0));
        _columnsData.put("S2-Public Transport: Bus", new TableInfo.Column("S2-Public Transport: Bus", "INTEGER", false, 0));
        _columnsData.put("R1-Area / landscape: Attractive", new TableInfo.Column("R1-Area / landscape: Attractive", "INTEGER", false, 0));
        _columnsData.put("S2-Food and rest areas: Standard restaurant", new TableInfo.Column("S2-Food and rest areas: Standard restaurant", "INTEGER", false, 0));
        _columnsData.put("S2-Bike services: Vending machine / self service station", new TableInfo.Column("S2-Bike services: Vending machine / self service station", "INTEGER", false, 0));
        _columnsData.put("S2-Bike services: E-Bike charging facility", new TableInfo.Column("S2-Bike services: E-Bike charging facility", "INTEGER", false, 0));
        _columnsData.put("R1-Surface material", new TableInfo.Column("R1-Surface material", "TEXT", false, 0));
        _columnsData.put("R1-Nuisances: Crime/wild dogs", new TableInfo.Column("R1-Nuisances: Crime/wild dogs", "INTEGER", false, 0));
        _columnsData.put("R1-Attractions: Cultural/natural (Note)", new TableInfo.Column("R1-Attractions: Cultural/natural (Note)", "INTEGER", false, 0));
        _columnsData.put("Unnamed: 53", new TableInfo.Column("Unnamed: 53", "REAL", false, 0));
        _columnsData.put("S2-Accommodation: Camping", new TableInfo.Column("S2-Accommodation: Camping", "INTEGER", false, 0));
        _columnsData.put("R1-Crossings: Dangerous", new TableInfo.Column("R1-Crossings: Dangerous", "INTEGER", false, 0));
        _columnsData.put("S2-Accommodation: Luxury or high quality hotels", new TableInfo.Column("S2-Accommodation: Luxury or high quality hotels", "INTEGER", false, 0));
        _columnsData.put("R1-Legal: Dismount", new TableInfo.Column("R1-Legal: Dismount", "INTEGER", false, 0));
        _columnsData.put("Unnamed: 52", new TableInfo.Column("Unnamed: 52", "REAL", false, 0));
        _columnsData.put("S2-Food and rest areas: Drinking water", new TableInfo.Column("S2-Food and rest areas: Drinking water", "INTEGER", false, 0));
        _columnsData.put("S2-Food and rest areas: Gourmet restaurant", new TableInfo.Column("S2-Food and rest areas: Gourmet restaurant", "INTEGER", false, 0));
        _columnsData.put("R1-Area / landscape: Highly attractive", new TableInfo.Column("R1-Area / landscape: Highly attractive", "INTEGER", false, 0));
        _columnsData.put("S2-Public Transport: Train", new TableInfo.Column("S2-Public Transport: Train", "INTEGER", false, 0));
        _columnsData.put("S1-Tourist Info: Tourist Information Panel", new TableInfo.Column("S1-Tourist Info: Tourist Information Panel", "INTEGER", false, 0));
        _columnsData.put("traffic volume cat", new TableInfo.Column("traffic volume cat", "INTEGER", false, 0));
        _columnsData.put("S2-Accommodation: Cyclist friendly (certified)", new TableInfo.Column("S2-Accommodation: Cyclist friendly (certified)", "REAL", false, 0));
        _columnsData.put("OK?", new TableInfo.Column("OK?", "TEXT", false, 0));
        _columnsData.put("side", new TableInfo.Column("side", "TEXT", false, 0));
        _columnsData.put("R2-Barriers and obstacles: Multiple steps - difficult", new TableInfo.Column("R2-Barriers and obstacles: Multiple steps - difficult", "INTEGER", false, 0));
        _columnsData.put("S2-Food and rest areas: Rest area with toilet", new TableInfo.Column("S2-Food and rest areas: Rest area with toilet", "INTEGER", false, 0));
        _columnsData.put("ridability cat", new TableInfo.Column("ridability cat", "INTEGER", false, 0));
        _columnsData.put("S1-Signing defects: Badly/not readable sign", new TableInfo.Column("S1-Signing defects: Badly/not readable sign", "INTEGER", false, 0));
        _columnsData.put("R1-Legal: Entry by bike is prohibited?", new TableInfo.Column("R1-Legal: Entry by bike is prohibited?", "INTEGER", false, 0));
        _columnsData.put("S2-Public Transport: Ship, ferry", new TableInfo.Column("S2-Public Transport: Ship, ferry", "INTEGER", false, 0));
        _columnsData.put("R2-Traffic volume", new TableInfo.Column("R2-Traffic volume", "TEXT", false, 0));
        _columnsData.put("S2-Food and rest areas: Cyclist friendly (certified)", new TableInfo.Column("S2-Food and rest areas: Cyclist friendly (certified)", "INTEGER", false, 0));
        _columnsData.put("Section", new TableInfo.Column("Section", "REAL", false, 0));
        _columnsData.put("S2-Accommodation: Medium and standard hotels", new TableInfo.Column("S2-Accommodation: Medium and standard hotels", "INTEGER", false, 0));
        _columnsData.put("R1-WIdth", new TableInfo.Column("R1-WIdth", "TEXT", false, 0));
        _columnsData.put("S1-EuroVelo logo", new TableInfo.Column("S1-EuroVelo logo", "TEXT", false, 0));
        _columnsData.put("R2-Speed limit", new TableInfo.Column("R2-Speed limit", "TEXT", false, 0));
        _columnsData.put("S2-Food and rest areas: Bar/café/food shop", new TableInfo.Column("S2-Food and rest areas: Bar/café/food shop", "INTEGER", false, 0));
        _columnsData.put("barriers", new TableInfo.Column("barriers", "INTEGER", false, 0));
        _columnsData.put("R2-Barriers and obstacles: Other obstacles", new TableInfo.Column("R2-Barriers and obstacles: Other obstacles", "INTEGER", false, 0));
        _columnsData.put("width", new TableInfo.Column("width", "INTEGER", false, 0));
        _columnsData.put("S1-Signing defects: Wrong place", new TableInfo.Column("S1-Signing defects: Wrong place", "INTEGER", false, 0));
        _columnsData.put("R2-Barriers and obstacles: High kerb, single steps", new TableInfo.Column("R2-Barriers and obstacles: High kerb, single steps", "INTEGER", false, 0));
        _columnsData.put("S2-Bike services: Shop with spare parts", new TableInfo.Column("S2-Bike services: Shop with spare parts", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoData = new TableInfo("data", _columnsData, _foreignKeysData, _indicesData);
        final TableInfo _existingData = TableInfo.read(_db, "data");
        if (! _infoData.equals(_existingData)) {
          // The data table is validated against the Poi entity, which is the class named in this
          // message.
          throw new IllegalStateException("Migration didn't properly handle data(com.jaldetix.eurovelo6.database.entities.Poi).\n"
                  + " Expected:\n" + _infoData + "\n"
                  + " Found:\n" + _existingData);
        }
        // road_info has 13 columns. The coordinates, is_bidirectional and the four *_id category
        // columns are required, while kilometer, section, side, next_id and prev_id may be null.
        final HashMap<String, TableInfo.Column> _columnsRoadInfo = new HashMap<String, TableInfo.Column>(13);
        _columnsRoadInfo.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsRoadInfo.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsRoadInfo.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsRoadInfo.put("is_bidirectional", new TableInfo.Column("is_bidirectional", "INTEGER", true, 0));
        _columnsRoadInfo.put("width_id", new TableInfo.Column("width_id", "INTEGER", true, 0));
        _columnsRoadInfo.put("surface_quality_id", new TableInfo.Column("surface_quality_id", "INTEGER", true, 0));
        _columnsRoadInfo.put("traffic_volume_id", new TableInfo.Column("traffic_volume_id", "INTEGER", true, 0));
        _columnsRoadInfo.put("speed_limit_id", new TableInfo.Column("speed_limit_id", "INTEGER", true, 0));
        _columnsRoadInfo.put("kilometer", new TableInfo.Column("kilometer", "INTEGER", false, 0));
        _columnsRoadInfo.put("section", new TableInfo.Column("section", "REAL", false, 0));
        _columnsRoadInfo.put("side", new TableInfo.Column("side", "TEXT", false, 0));
        _columnsRoadInfo.put("next_id", new TableInfo.Column("next_id", "INTEGER", false, 0));
        _columnsRoadInfo.put("prev_id", new TableInfo.Column("prev_id", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoadInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoadInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoadInfo = new TableInfo("road_info", _columnsRoadInfo, _foreignKeysRoadInfo, _indicesRoadInfo);
        final TableInfo _existingRoadInfo = TableInfo.read(_db, "road_info");
        if (! _infoRoadInfo.equals(_existingRoadInfo)) {
          throw new IllegalStateException("Migration didn't properly handle road_info(com.jaldetix.eurovelo6.database.entities.RoadInfo).\n"
                  + " Expected:\n" + _infoRoadInfo + "\n"
                  + " Found:\n" + _existingRoadInfo);
        }
        // Only warning_id and the coordinates are required here; id stays a nullable key, as in
        // mobility_points.
        final HashMap<String, TableInfo.Column> _columnsRoadWarnings = new HashMap<String, TableInfo.Column>(4);
        _columnsRoadWarnings.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsRoadWarnings.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsRoadWarnings.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsRoadWarnings.put("warning_id", new TableInfo.Column("warning_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoadWarnings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoadWarnings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoadWarnings = new TableInfo("road_warnings", _columnsRoadWarnings, _foreignKeysRoadWarnings, _indicesRoadWarnings);
        final TableInfo _existingRoadWarnings = TableInfo.read(_db, "road_warnings");
        if (! _infoRoadWarnings.equals(_existingRoadWarnings)) {
          throw new IllegalStateException("Migration didn't properly handle road_warnings(com.jaldetix.eurovelo6.database.entities.RoadWarning).\n"
                  + " Expected:\n" + _infoRoadWarnings + "\n"
                  + " Found:\n" + _existingRoadWarnings);
        }
        // section_id is a required key column, unlike the nullable keys of mobility_points,
        // road_info and road_warnings.
        final HashMap<String, TableInfo.Column> _columnsRouteSections = new HashMap<String, TableInfo.Column>(3);
        _columnsRouteSections.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 1));
        _columnsRouteSections.put("surface_quality_id", new TableInfo.Column("surface_quality_id", "INTEGER", true, 0));
        _columnsRouteSections.put("encoded_coordinates", new TableInfo.Column("encoded_coordinates", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouteSections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRouteSections = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRouteSections = new TableInfo("route_sections", _columnsRouteSections, _foreignKeysRouteSections, _indicesRouteSections);
        final TableInfo _existingRouteSections = TableInfo.read(_db, "route_sections");
        if (! _infoRouteSections.equals(_existingRouteSections)) {
          throw new IllegalStateException("Migration didn't properly handle route_sections(com.jaldetix.eurovelo6.database.entities.Route).\n"
                  + " Expected:\n" + _infoRouteSections + "\n"
                  + " Found:\n" + _existingRouteSections);
        }
        // track_north and track_south are checked against identical column sets, but each one is
        // validated on its own and reported under its own entity class.
        final HashMap<String, TableInfo.Column> _columnsTrackNorth = new HashMap<String, TableInfo.Column>(4);
        _columnsTrackNorth.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTrackNorth.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsTrackNorth.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsTrackNorth.put("track_type", new TableInfo.Column("track_type", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackNorth = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackNorth = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackNorth = new TableInfo("track_north", _columnsTrackNorth, _foreignKeysTrackNorth, _indicesTrackNorth);
        final TableInfo _existingTrackNorth = TableInfo.read(_db, "track_north");
        if (! _infoTrackNorth.equals(_existingTrackNorth)) {
          throw new IllegalStateException("Migration didn't properly handle track_north(com.jaldetix.eurovelo6.database.entities.NorthRoutePoint).\n"
                  + " Expected:\n" + _infoTrackNorth + "\n"
                  + " Found:\n" + _existingTrackNorth);
        }
        final HashMap<String, TableInfo.Column> _columnsTrackSouth = new HashMap<String, TableInfo.Column>(4);
        _columnsTrackSouth.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTrackSouth.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsTrackSouth.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsTrackSouth.put("track_type", new TableInfo.Column("track_type", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackSouth = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackSouth = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackSouth = new TableInfo("track_south", _columnsTrackSouth, _foreignKeysTrackSouth, _indicesTrackSouth);
        final TableInfo _existingTrackSouth = TableInfo.read(_db, "track_south");
        if (! _infoTrackSouth.equals(_existingTrackSouth)) {
          throw new IllegalStateException("Migration didn't properly handle track_south(com.jaldetix.eurovelo6.database.entities.SouthRoutePoint).\n"
                  + " Expected:\n" + _infoTrackSouth + "\n"
                  + " Found:\n" + _existingTrackSouth);
        }
      }

      // Nothing runs after migrations: with no FTS tables, there are no sync triggers to restore
      // after onPreMigrate.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "f6b26b49ca22e40e2e7aa959d23606fc", "7faff357b17708cfff1525b902647427");
    // The helper configuration carries only the context, the file name and the callback above. The
    // factory from the same configuration decides which SQLite helper implementation is created.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists all eight tables so that writes to any of them notify observers registered with the
  // tracker. Both maps are empty because the schema has no FTS shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mobility_points","eco_velo","data","road_info","road_warnings","route_sections","track_north","track_south");
  }

  // Removes every row from the eight tables but keeps the tables themselves and room_master_table,
  // so the schema and its identity hash survive. assertNotMainThread throws when called on the
  // main thread unless the builder allowed main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes run in one transaction. If any delete throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the deletes already done.
    try {
      super.beginTransaction();
      // No table has foreign keys, so the order of these deletes is free.
      _db.execSQL("DELETE FROM `mobility_points`");
      _db.execSQL("DELETE FROM `eco_velo`");
      _db.execSQL("DELETE FROM `data`");
      _db.execSQL("DELETE FROM `road_info`");
      _db.execSQL("DELETE FROM `road_warnings`");
      _db.execSQL("DELETE FROM `route_sections`");
      _db.execSQL("DELETE FROM `track_north`");
      _db.execSQL("DELETE FROM `track_south`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed, even when a delete
      // throws. The exception still propagates after the cleanup below.
      super.endTransaction();
      // A full WAL checkpoint writes logged pages back into the main file before compaction. The
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call was made within an
      // enclosing transaction that is still open. Otherwise it rebuilds the file to release the
      // space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the fast path reads the volatile field without a lock, and only
  // callers that see null take the monitor. The second null check inside keeps two threads that
  // both saw null from creating two instances, so every call returns the same InfoPointDao_Impl.
  @Override
  public InfoPointDao infoPointDao() {
    if (_infoPointDao != null) {
      return _infoPointDao;
    } else {
      // Locking on this database shares one monitor with every other DAO getter, so the first
      // creation of one DAO can briefly delay the first creation of another.
      synchronized(this) {
        if(_infoPointDao == null) {
          _infoPointDao = new InfoPointDao_Impl(this);
        }
        return _infoPointDao;
      }
    }
  }

  // Same single-instance pattern as infoPointDao: one EcoVeloDao_Impl per database, created under
  // the shared monitor.
  @Override
  public EcoVeloDao ecoVeloDao() {
    if (_ecoVeloDao != null) {
      return _ecoVeloDao;
    } else {
      synchronized(this) {
        if(_ecoVeloDao == null) {
          _ecoVeloDao = new EcoVeloDao_Impl(this);
        }
        return _ecoVeloDao;
      }
    }
  }

  // The getter is named poiDataDao but is backed by the _poiDao field, and it builds a PoiDao_Impl
  // once under the shared monitor.
  @Override
  public PoiDao poiDataDao() {
    if (_poiDao != null) {
      return _poiDao;
    } else {
      synchronized(this) {
        if(_poiDao == null) {
          _poiDao = new PoiDao_Impl(this);
        }
        return _poiDao;
      }
    }
  }

  // Same lazy pattern: after the first call, every caller gets the cached RoadInfoDao_Impl without
  // locking.
  @Override
  public RoadInfoDao roadInfoDao() {
    if (_roadInfoDao != null) {
      return _roadInfoDao;
    } else {
      synchronized(this) {
        if(_roadInfoDao == null) {
          _roadInfoDao = new RoadInfoDao_Impl(this);
        }
        return _roadInfoDao;
      }
    }
  }

  // One RoadWarningDao_Impl per database; the inner null check prevents a duplicate when two
  // threads race on the first call.
  @Override
  public RoadWarningDao roadWarningDao() {
    if (_roadWarningDao != null) {
      return _roadWarningDao;
    } else {
      synchronized(this) {
        if(_roadWarningDao == null) {
          _roadWarningDao = new RoadWarningDao_Impl(this);
        }
        return _roadWarningDao;
      }
    }
  }

  // Builds the RouteDao_Impl on first use and returns the cached instance afterwards, under the
  // same monitor as the other getters.
  @Override
  public RouteDao routeDao() {
    if (_routeDao != null) {
      return _routeDao;
    } else {
      synchronized(this) {
        if(_routeDao == null) {
          _routeDao = new RouteDao_Impl(this);
        }
        return _routeDao;
      }
    }
  }

  // Last of the seven getters: one RouteTracksDao_Impl, published through the volatile field so
  // that later unlocked reads see it fully constructed.
  @Override
  public RouteTracksDao routeTracksDao() {
    if (_routeTracksDao != null) {
      return _routeTracksDao;
    } else {
      synchronized(this) {
        if(_routeTracksDao == null) {
          _routeTracksDao = new RouteTracksDao_Impl(this);
        }
        return _routeTracksDao;
      }
    }
  }
}
