/*
 * Loads every row of the InfoPoints view as InfoPoint objects, wrapped in a LiveData that reruns
 * the query whenever mobility_points is invalidated. loadInfoPoints acquires a statement with no
 * bind arguments, and a callable reuses it on every run to read a cursor into a new list. The
 * statement goes back to the pool when the callable is garbage collected. The cursor is closed
 * after each run.
 */
package com.jaldetix.eurovelo6.database;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.jaldetix.eurovelo6.database.entities.InfoPoint;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The InfoPoints view is the mobility_points table, so its LiveData observes mobility_points.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InfoPointDao_Impl implements InfoPointDao {
  private final RoomDatabase __db;

  public InfoPointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<InfoPoint>> loadInfoPoints() {
    final String _sql = "SELECT * FROM InfoPoints";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs this callable off the main thread when the LiveData becomes active and after each
    // invalidation of mobility_points; false means no transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"mobility_points"}, false, new Callable<List<InfoPoint>>() {
      @Override
      public List<InfoPoint> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A name that the view lacks throws IllegalArgumentException here, so the whole run
          // fails instead of returning partial rows.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // Presized with getCount; an empty view yields an empty list.
          final List<InfoPoint> _result = new ArrayList<InfoPoint>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InfoPoint _item;
            final Integer _tmpId;
            // id is a nullable Integer, so a NULL id reaches InfoPoint as null rather than as a
            // number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final float _tmpLongitude;
            // Longitude and latitude are primitive floats read without an isNull check, unlike id
            // and type.
            _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
            final float _tmpLatitude;
            _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpWebsite;
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            final Integer _tmpType;
            // type gets the same NULL-to-null handling as id.
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            _item = new InfoPoint(_tmpId,_tmpLongitude,_tmpLatitude,_tmpAddress,_tmpWebsite,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor whether the loop finishes or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement outlives each run because the callable reuses it; it is returned to the
        // pool only here, once nothing can run it again.
        _statement.release();
      }
    });
  }
}
