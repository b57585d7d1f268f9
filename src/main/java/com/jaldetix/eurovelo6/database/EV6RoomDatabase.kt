package com.jaldetix.eurovelo6.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.jaldetix.eurovelo6.database.entities.EcoVelo
import com.jaldetix.eurovelo6.database.entities.InfoPoint
import com.jaldetix.eurovelo6.database.entities.NorthRoutePoint
import com.jaldetix.eurovelo6.database.entities.Poi
import com.jaldetix.eurovelo6.database.entities.RoadInfo
import com.jaldetix.eurovelo6.database.entities.RoadWarning
import com.jaldetix.eurovelo6.database.entities.Route
import com.jaldetix.eurovelo6.database.entities.SouthRoutePoint
import com.jaldetix.eurovelo6.helpers.logcat
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

/**
 * Main abstract EV6RoomDatabase class which sets up the database access as a singleton.
 */
@Database(entities = [InfoPoint::class, EcoVelo::class, Poi::class, RoadInfo::class, RoadWarning::class, Route::class, NorthRoutePoint::class, SouthRoutePoint::class], version = 7, exportSchema = true)
abstract class EV6RoomDatabase : RoomDatabase() {
    abstract fun infoPointDao(): InfoPointDao
    abstract fun ecoVeloDao(): EcoVeloDao
    abstract fun poiDataDao(): PoiDao
    abstract fun roadInfoDao(): RoadInfoDao
    abstract fun roadWarningDao(): RoadWarningDao
    abstract fun routeDao(): RouteDao
    abstract fun routeTracksDao(): RouteTracksDao

    companion object {
        /**
         * This name is both the bundled asset and the on-device file. A new name also needs the
         * previous one added to OLD_DB_FILES.
         */
        private const val DATABASE_NAME = "data-v7.db"

        private val OLD_DB_FILES = arrayOf(
            "data.db",
            "data-v2.db",
            "data-v3.db",
            "data-v4.db",
            "data-v5.db",
            "data-v6.db",
        )

        /**
         * Volatile so a thread reading INSTANCE outside the lock sees an assigned database.
         */
        @Volatile
        private var INSTANCE: EV6RoomDatabase? = null

        /**
         * Copies the bundled database from the assets if it is missing,
         * deletes old database files and builds the database.
         * @param context Context.
         * @param scope   Coroutine scope.
         * @return        The initialized database.
         */
        fun getInstance(context: Context, scope: CoroutineScope): EV6RoomDatabase {
            return INSTANCE ?: run {
                val dbFile = context.getDatabasePath(DATABASE_NAME)
                // The asset is copied only when the file is missing, so an existing file is kept
                // even when the bundled copy differs.
                if (!dbFile.exists()) {
                    // The databases directory may not exist before the first database is opened,
                    // and outputStream fails without it.
                    dbFile.parentFile?.mkdirs()
                    try {
                        // Copying to the database path lets Room open the prepopulated file. On
                        // IOException a partly copied file is deleted, so Room creates an empty
                        // database instead and the next start copies again.
                        context.assets.open(DATABASE_NAME).use { input ->
                            dbFile.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }
                        logcat(context, "Successful relocating of the database.")
                    } catch (e: IOException) {
                        dbFile.delete()
                        logcat(context, "Failed relocating the database.")
                    }
                }
                // Deletes files from earlier versions; runs each time a new instance is built.
                OLD_DB_FILES.forEach { oldDb ->
                    val oldFile = context.getDatabasePath(oldDb)
                    if (oldFile != null && oldFile.exists()) {
                        oldFile.delete()
                    }
                }
                synchronized(this) {
                    // The application context keeps the singleton from holding an Activity. If the
                    // stored version differs from 7 without a migration, Room drops and recreates
                    // the tables.
                    val instance = Room.databaseBuilder(context.applicationContext, EV6RoomDatabase::class.java, DATABASE_NAME)
                        .fallbackToDestructiveMigration()
                        .build()
                    INSTANCE = instance
                    instance
                }
            }
        }
    }
}
