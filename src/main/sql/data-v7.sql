-- The bundled database, as SQL text: the build runs
--   sqlite3 data-v7.db < data-v7.sql
-- and puts data-v7.db into the assets, which EV6RoomDatabase copies on first start.
-- The eight CREATE TABLE statements are copied verbatim from EV6RoomDatabase_Impl.createAllTables
-- (Room validates this version-0 file against them and stamps it on first open). The views give
-- the DAO queries the names they read. The rows are a small sample along the Danube between
-- Vienna and Bratislava.

-- Tables (verbatim from EV6RoomDatabase_Impl)
CREATE TABLE IF NOT EXISTS `mobility_points` (`id` INTEGER, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `address` TEXT, `website` TEXT, `type` INTEGER, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `eco_velo` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `website` TEXT, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `data` (`Id` INTEGER NOT NULL, `R1-Area / landscape: Monotonous/unattractive` INTEGER, `S1-Content: Next main town/final destination name` INTEGER, `S2-Accommodation: Budget (hostel, youth hostel...)` INTEGER, `bidirectional` INTEGER, `S2-Bike services: Helpline (signalized)` INTEGER, `S1-Content: Attractions/Villages names` INTEGER, `Latitude` REAL, `Kilometre` INTEGER, `S1-Signing defects: Missing sign` INTEGER, `R2-Surface quality` TEXT, `Version` TEXT, `S1-Tourist Info: Tourist Information Centre` INTEGER, `R1-Direction` TEXT, `Uploader` TEXT, `Route` INTEGER, `R1-Crossings: Very dangerous` INTEGER, `S2-Bike services: Bike repair shop` INTEGER, `S1-Signing Readable` TEXT, `Device` TEXT, `S1-National signing conformity` TEXT, `S1-Content: Direction, confirmation` REAL, `R2-Barriers and obstacles: Chicane, pole etc. with <1,30m` INTEGER, `Longitude` REAL, `S2-Bike services: Bicycle, pedelec rental` INTEGER, `warning id` INTEGER, `R2-Barriers and obstacles: Multiple steps - easy` INTEGER, `R1-Nuisances: Noise/dust/smell` INTEGER, `R1-Type` TEXT, `Note` TEXT, `Unnamed: 29` REAL, `Upload Date` TEXT, `traffic speed cat` INTEGER, `Unnamed: 25` REAL, `Unnamed: 69` REAL, `S1-Content: Distances` INTEGER, `S2-Public Transport: Bus` INTEGER, `R1-Area / landscape: Attractive` INTEGER, `S2-Food and rest areas: Standard restaurant` INTEGER, `S2-Bike services: Vending machine / self service station` INTEGER, `S2-Bike services: E-Bike charging facility` INTEGER, `R1-Surface material` TEXT, `R1-Nuisances: Crime/wild dogs` INTEGER, `R1-Attractions: Cultural/natural (Note)` INTEGER, `Unnamed: 53` REAL, `S2-Accommodation: Camping` INTEGER, `R1-Crossings: Dangerous` INTEGER, `S2-Accommodation: Luxury or high quality hotels` INTEGER, `R1-Legal: Dismount` INTEGER, `Unnamed: 52` REAL, `S2-Food and rest areas: Drinking water` INTEGER, `S2-Food and rest areas: Gourmet restaurant` INTEGER, `R1-Area / landscape: Highly attractive` INTEGER, `S2-Public Transport: Train` INTEGER, `S1-Tourist Info: Tourist Information Panel` INTEGER, `traffic volume cat` INTEGER, `S2-Accommodation: Cyclist friendly (certified)` REAL, `OK?` TEXT, `side` TEXT, `R2-Barriers and obstacles: Multiple steps - difficult` INTEGER, `S2-Food and rest areas: Rest area with toilet` INTEGER, `ridability cat` INTEGER, `S1-Signing defects: Badly/not readable sign` INTEGER, `R1-Legal: Entry by bike is prohibited?` INTEGER, `S2-Public Transport: Ship, ferry` INTEGER, `R2-Traffic volume` TEXT, `S2-Food and rest areas: Cyclist friendly (certified)` INTEGER, `Section` REAL, `S2-Accommodation: Medium and standard hotels` INTEGER, `R1-WIdth` TEXT, `S1-EuroVelo logo` TEXT, `R2-Speed limit` TEXT, `S2-Food and rest areas: Bar/café/food shop` INTEGER, `barriers` INTEGER, `R2-Barriers and obstacles: Other obstacles` INTEGER, `width` INTEGER, `S1-Signing defects: Wrong place` INTEGER, `R2-Barriers and obstacles: High kerb, single steps` INTEGER, `S2-Bike services: Shop with spare parts` INTEGER, PRIMARY KEY(`Id`));
CREATE TABLE IF NOT EXISTS `road_info` (`id` INTEGER, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `is_bidirectional` INTEGER NOT NULL, `width_id` INTEGER NOT NULL, `surface_quality_id` INTEGER NOT NULL, `traffic_volume_id` INTEGER NOT NULL, `speed_limit_id` INTEGER NOT NULL, `kilometer` INTEGER, `section` REAL, `side` TEXT, `next_id` INTEGER, `prev_id` INTEGER, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `road_warnings` (`id` INTEGER, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `warning_id` INTEGER NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `route_sections` (`section_id` INTEGER NOT NULL, `surface_quality_id` INTEGER NOT NULL, `encoded_coordinates` TEXT NOT NULL, PRIMARY KEY(`section_id`));
CREATE TABLE IF NOT EXISTS `track_north` (`id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `track_type` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `track_south` (`id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `track_type` TEXT NOT NULL, PRIMARY KEY(`id`));

-- Views read by the DAOs
CREATE VIEW InfoPoints AS SELECT * FROM mobility_points;
CREATE VIEW RegionEcoVelo AS SELECT * FROM eco_velo;
CREATE VIEW RoadInfo AS SELECT * FROM road_info;
CREATE VIEW RoadWarning AS SELECT * FROM road_warnings;
CREATE VIEW Routes AS SELECT * FROM route_sections;
CREATE VIEW NorthTrack AS SELECT id AS _id, latitude AS lat, longitude AS lon FROM track_north;
CREATE VIEW SouthTrack AS SELECT id AS _id, latitude AS lat, longitude AS lon FROM track_south;
-- One row per data row and S2 flag set on it; type is the flag column's name.
CREATE VIEW pois AS
    SELECT *, 'S2-Accommodation: Budget (hostel, youth hostel...)' AS type, Note AS shortName FROM data WHERE "S2-Accommodation: Budget (hostel, youth hostel...)" > 0
UNION ALL
    SELECT *, 'S2-Bike services: Helpline (signalized)' AS type, Note AS shortName FROM data WHERE "S2-Bike services: Helpline (signalized)" > 0
UNION ALL
    SELECT *, 'S2-Bike services: Bike repair shop' AS type, Note AS shortName FROM data WHERE "S2-Bike services: Bike repair shop" > 0
UNION ALL
    SELECT *, 'S2-Bike services: Bicycle, pedelec rental' AS type, Note AS shortName FROM data WHERE "S2-Bike services: Bicycle, pedelec rental" > 0
UNION ALL
    SELECT *, 'S2-Public Transport: Bus' AS type, Note AS shortName FROM data WHERE "S2-Public Transport: Bus" > 0
UNION ALL
    SELECT *, 'S2-Food and rest areas: Standard restaurant' AS type, Note AS shortName FROM data WHERE "S2-Food and rest areas: Standard restaurant" > 0
UNION ALL
    SELECT *, 'S2-Bike services: Vending machine / self service station' AS type, Note AS shortName FROM data WHERE "S2-Bike services: Vending machine / self service station" > 0
UNION ALL
    SELECT *, 'S2-Bike services: E-Bike charging facility' AS type, Note AS shortName FROM data WHERE "S2-Bike services: E-Bike charging facility" > 0
UNION ALL
    SELECT *, 'S2-Accommodation: Camping' AS type, Note AS shortName FROM data WHERE "S2-Accommodation: Camping" > 0
UNION ALL
    SELECT *, 'S2-Accommodation: Luxury or high quality hotels' AS type, Note AS shortName FROM data WHERE "S2-Accommodation: Luxury or high quality hotels" > 0
UNION ALL
    SELECT *, 'S2-Food and rest areas: Drinking water' AS type, Note AS shortName FROM data WHERE "S2-Food and rest areas: Drinking water" > 0
UNION ALL
    SELECT *, 'S2-Food and rest areas: Gourmet restaurant' AS type, Note AS shortName FROM data WHERE "S2-Food and rest areas: Gourmet restaurant" > 0
UNION ALL
    SELECT *, 'S2-Public Transport: Train' AS type, Note AS shortName FROM data WHERE "S2-Public Transport: Train" > 0
UNION ALL
    SELECT *, 'S2-Accommodation: Cyclist friendly (certified)' AS type, Note AS shortName FROM data WHERE "S2-Accommodation: Cyclist friendly (certified)" > 0
UNION ALL
    SELECT *, 'S2-Food and rest areas: Rest area with toilet' AS type, Note AS shortName FROM data WHERE "S2-Food and rest areas: Rest area with toilet" > 0
UNION ALL
    SELECT *, 'S2-Public Transport: Ship, ferry' AS type, Note AS shortName FROM data WHERE "S2-Public Transport: Ship, ferry" > 0
UNION ALL
    SELECT *, 'S2-Food and rest areas: Cyclist friendly (certified)' AS type, Note AS shortName FROM data WHERE "S2-Food and rest areas: Cyclist friendly (certified)" > 0
UNION ALL
    SELECT *, 'S2-Accommodation: Medium and standard hotels' AS type, Note AS shortName FROM data WHERE "S2-Accommodation: Medium and standard hotels" > 0
UNION ALL
    SELECT *, 'S2-Food and rest areas: Bar/café/food shop' AS type, Note AS shortName FROM data WHERE "S2-Food and rest areas: Bar/café/food shop" > 0
UNION ALL
    SELECT *, 'S2-Bike services: Shop with spare parts' AS type, Note AS shortName FROM data WHERE "S2-Bike services: Shop with spare parts" > 0;

-- Route sections (surface quality 0..4); section 6 is cut short by one character, so it
-- only decodes with the app's '@' fallback.
INSERT INTO route_sections (section_id, surface_quality_id, encoded_coordinates) VALUES (1, 4, '_~heHgbccBn}@_|Bn}@_|Bn}@_|B');
INSERT INTO route_sections (section_id, surface_quality_id, encoded_coordinates) VALUES (2, 3, 'obceHgyncBv|AozDv|AozDv|AwyEv|A_yF');
INSERT INTO route_sections (section_id, surface_quality_id, encoded_coordinates) VALUES (3, 2, 'okwdH_eidBg^owHg^owHwQowH');
INSERT INTO route_sections (section_id, surface_quality_id, encoded_coordinates) VALUES (4, 1, 'w|ydHonfeBvQowHnKowH_XowHg^_yF');
INSERT INTO route_sections (section_id, surface_quality_id, encoded_coordinates) VALUES (5, 0, 'wuzdH_rkfBnKowHf^owH?wyEgEozD');
INSERT INTO route_sections (section_id, surface_quality_id, encoded_coordinates) VALUES (6, 2, 'wuzdH_rkfBwQwQwQod');

-- Road info points on route vertices, chained through next_id / prev_id.
INSERT INTO road_info (id, longitude, latitude, is_bidirectional, width_id, surface_quality_id, traffic_volume_id, speed_limit_id, kilometer, section, side, next_id, prev_id) VALUES (1, 16.42500, 48.21000, 1, 6, 4, 0, 0, 8, 1.0, 'right', 2, NULL);
INSERT INTO road_info (id, longitude, latitude, is_bidirectional, width_id, surface_quality_id, traffic_volume_id, speed_limit_id, kilometer, section, side, next_id, prev_id) VALUES (2, 16.52500, 48.16000, 1, 5, 3, 1, 1, 16, 2.0, 'left', 3, 1);
INSERT INTO road_info (id, longitude, latitude, is_bidirectional, width_id, surface_quality_id, traffic_volume_id, speed_limit_id, kilometer, section, side, next_id, prev_id) VALUES (3, 16.70000, 48.14000, 0, 4, 2, 2, 2, 28, 3.0, 'right', 4, 2);
INSERT INTO road_info (id, longitude, latitude, is_bidirectional, width_id, surface_quality_id, traffic_volume_id, speed_limit_id, kilometer, section, side, next_id, prev_id) VALUES (4, 16.85000, 48.13800, 1, 3, 1, 3, 3, 39, 4.0, 'left', 5, 3);
INSERT INTO road_info (id, longitude, latitude, is_bidirectional, width_id, surface_quality_id, traffic_volume_id, speed_limit_id, kilometer, section, side, next_id, prev_id) VALUES (5, 16.99000, 48.14500, 0, 2, 0, 4, 0, 50, 5.0, 'right', 6, 4);
INSERT INTO road_info (id, longitude, latitude, is_bidirectional, width_id, surface_quality_id, traffic_volume_id, speed_limit_id, kilometer, section, side, next_id, prev_id) VALUES (6, 17.07500, 48.14000, 1, 0, 0, 5, 1, 56, 5.0, 'left', NULL, 5);

-- Road warnings: 1 barrier, 2 dangerous crossing, 3 very dangerous crossing.
INSERT INTO road_warnings (id, longitude, latitude, warning_id) VALUES (1, 16.52530, 48.16010, 1);
INSERT INTO road_warnings (id, longitude, latitude, warning_id) VALUES (2, 16.70020, 48.14010, 2);
INSERT INTO road_warnings (id, longitude, latitude, warning_id) VALUES (3, 16.99030, 48.14510, 3);

-- Points of interest: two S2 flags each, every type covered once; other columns stay NULL.
INSERT INTO data (`Id`, `Note`, `Latitude`, `Longitude`, `Upload Date`, `S2-Accommodation: Camping`, `S2-Food and rest areas: Drinking water`) VALUES (1, 'Campingplatz Orth an der Donau', 48.14450, 16.70150, '2019-05-14 09:30:00', 1, 1);
INSERT INTO data (`Id`, `Note`, `Latitude`, `Longitude`, `Upload Date`, `S2-Accommodation: Medium and standard hotels`, `S2-Food and rest areas: Standard restaurant`) VALUES (2, 'Hotel Altes Kloster Hainburg', 48.14830, 16.94210, '2019-05-15 11:05:00', 1, 1);
INSERT INTO data (`Id`, `Note`, `Latitude`, `Longitude`, `Upload Date`, `S2-Bike services: Bike repair shop`, `S2-Bike services: Shop with spare parts`) VALUES (3, 'Radservice Fischamend', 48.13150, 16.60240, '2019-05-16 14:20:00', 1, 1);
INSERT INTO data (`Id`, `Note`, `Latitude`, `Longitude`, `Upload Date`, `S2-Bike services: Vending machine / self service station`, `S2-Bike services: E-Bike charging facility`) VALUES (4, 'Self-service bike station Lobau', 48.17560, 16.49620, '2019-05-17 08:45:00', 1, 1);
INSERT INTO data (`Id`, `Note`, `Latitude`, `Longitude`, `Upload Date`, `S2-Public Transport: Train`, `S2-Public Transport: Bus`) VALUES (5, 'Bad Deutsch-Altenburg station', 48.13590, 16.90480, '2019-05-18 16:10:00', 1, 1);
INSERT INTO data (`Id`, `Note`, `Latitude`, `Longitude`, `Upload Date`, `S2-Accommodation: Luxury or high quality hotels`, `S2-Food and rest areas: Gourmet restaurant`) VALUES (6, 'Hotel Devin Bratislava', 48.14080, 17.10320, '2019-05-19 10:00:00', 1, 1);
INSERT INTO data (`Id`, `Note`, `Latitude`, `Longitude`, `Upload Date`, `S2-Public Transport: Ship, ferry`, `S2-Food and rest areas: Rest area with toilet`) VALUES (7, 'Danube ferry Orth', 48.14250, 16.70420, '2019-05-20 12:40:00', 1, 1);
INSERT INTO data (`Id`, `Note`, `Latitude`, `Longitude`, `Upload Date`, `S2-Accommodation: Budget (hostel, youth hostel...)`, `S2-Accommodation: Cyclist friendly (certified)`) VALUES (8, 'Jugendherberge Hainburg', 48.14620, 16.93700, '2019-05-21 09:15:00', 1, 1);
INSERT INTO data (`Id`, `Note`, `Latitude`, `Longitude`, `Upload Date`, `S2-Food and rest areas: Bar/café/food shop`, `S2-Food and rest areas: Cyclist friendly (certified)`) VALUES (9, 'Cafe am Donauufer Petronell', 48.13900, 16.85100, '2019-05-22 15:30:00', 1, 1);
INSERT INTO data (`Id`, `Note`, `Latitude`, `Longitude`, `Upload Date`, `S2-Bike services: Bicycle, pedelec rental`, `S2-Bike services: Helpline (signalized)`) VALUES (10, 'Donau bike rental Wien', 48.21050, 16.42350, '2019-05-23 10:45:00', 1, 1);

-- Mobility info points: 1 bus station, 2 train station, 3 mobility info point.
INSERT INTO mobility_points (id, longitude, latitude, address, website, type) VALUES (1, 16.94150, 48.14780, 'Hainburg an der Donau, Hauptplatz bus station', 'https://www.vor.at', 1);
INSERT INTO mobility_points (id, longitude, latitude, address, website, type) VALUES (2, 17.10650, 48.13650, 'Bratislava-Petrzalka railway station, Kopcianska', 'https://www.zssk.sk', 2);
INSERT INTO mobility_points (id, longitude, latitude, address, website, type) VALUES (3, 16.70080, 48.14390, 'Orth an der Donau, Schlossplatz 1 (information point)', NULL, 3);

-- EcoVelo regions.
INSERT INTO eco_velo (id, name, description, longitude, latitude, website) VALUES (1, 'Lower Austria', 'Quiet riverside paths through the Donau-Auen National Park, mostly asphalt and traffic free.', 16.75000, 48.14500, 'https://www.niederoesterreich.at');
INSERT INTO eco_velo (id, name, description, longitude, latitude, website) VALUES (2, 'Bratislava Region', 'Flood-dike paths on both banks of the Danube into the old town of Bratislava.', 17.10000, 48.14000, 'https://www.bratislavaregion.sk');

-- North and south bank tracks, ids in riding order.
INSERT INTO track_north (id, latitude, longitude, track_type) VALUES (1, 48.22400, 16.40500, 'north');
INSERT INTO track_north (id, latitude, longitude, track_type) VALUES (2, 48.19400, 16.46500, 'north');
INSERT INTO track_north (id, latitude, longitude, track_type) VALUES (3, 48.14900, 16.56000, 'north');
INSERT INTO track_north (id, latitude, longitude, track_type) VALUES (4, 48.14400, 16.70000, 'north');
INSERT INTO track_north (id, latitude, longitude, track_type) VALUES (5, 48.14400, 16.80000, 'north');
INSERT INTO track_north (id, latitude, longitude, track_type) VALUES (6, 48.14600, 16.90000, 'north');
INSERT INTO track_north (id, latitude, longitude, track_type) VALUES (7, 48.14800, 17.00000, 'north');
INSERT INTO track_north (id, latitude, longitude, track_type) VALUES (8, 48.14500, 17.10500, 'north');
INSERT INTO track_south (id, latitude, longitude, track_type) VALUES (1, 48.21600, 16.40500, 'south');
INSERT INTO track_south (id, latitude, longitude, track_type) VALUES (2, 48.18600, 16.46500, 'south');
INSERT INTO track_south (id, latitude, longitude, track_type) VALUES (3, 48.14100, 16.56000, 'south');
INSERT INTO track_south (id, latitude, longitude, track_type) VALUES (4, 48.13600, 16.70000, 'south');
INSERT INTO track_south (id, latitude, longitude, track_type) VALUES (5, 48.13600, 16.80000, 'south');
INSERT INTO track_south (id, latitude, longitude, track_type) VALUES (6, 48.13800, 16.90000, 'south');
INSERT INTO track_south (id, latitude, longitude, track_type) VALUES (7, 48.14000, 17.00000, 'south');
INSERT INTO track_south (id, latitude, longitude, track_type) VALUES (8, 48.13700, 17.10500, 'south');
