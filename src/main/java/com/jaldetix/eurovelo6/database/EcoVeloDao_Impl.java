/*
 * Reads every row of the RegionEcoVelo view into EcoVelo objects and hands them out as a LiveData
 * list that reloads itself. loadEcoVeloRegions pairs a pooled statement that takes no arguments
 * with a callable, and the invalidation tracker runs that callable while the LiveData is active
 * and again after each change to eco_velo. Each run opens a cursor, maps the rows and closes the
 * cursor; the statement stays with the callable across runs.
 */
package com.jaldetix.eurovelo6.database;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.jaldetix.eurovelo6.database.entities.EcoVelo;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The RegionEcoVelo view is the eco_velo table, so its LiveData observes eco_velo.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EcoVeloDao_Impl implements EcoVeloDao {
  private final RoomDatabase __db;

  public EcoVeloDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<EcoVelo>> loadEcoVeloRegions() {
    final String _sql = "SELECT * FROM RegionEcoVelo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false keeps each run outside a transaction; each run hands the LiveData a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"eco_velo"}, false, new Callable<List<EcoVelo>>() {
      @Override
      public List<EcoVelo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are found by name once per run, before the loop; a missing column throws
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          // Sized to the row count; no rows gives an empty list, never null.
          final List<EcoVelo> _result = new ArrayList<EcoVelo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EcoVelo _item;
            final int _tmpId;
            // id and both coordinates are read as primitives with no isNull check, while getString
            // returns null for a NULL text cell.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final float _tmpLongitude;
            _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
            final float _tmpLatitude;
            _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            final String _tmpWebsite;
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            _item = new EcoVelo(_tmpId,_tmpName,_tmpDescription,_tmpLongitude,_tmpLatitude,_tmpWebsite);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The finally closes the cursor even when a lookup or read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, because every rerun reuses this statement;
        // releasing it earlier would return it to the pool, where another acquire could reset it
        // with different SQL.
        _statement.release();
      }
    });
  }
}
