/*
 * Exposes the north and south tracks as two LiveData lists of points ordered by _id. Both methods
 * follow the same path: a fixed query, a Callable that the invalidation tracker reruns while the
 * LiveData is active and when an observed table changes, a cursor mapped row by row and then
 * closed, and a pooled statement released on finalize. They differ only in the queried view, the
 * watched table and the point type produced.
 */
package com.jaldetix.eurovelo6.database;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.jaldetix.eurovelo6.database.entities.NorthRoutePoint;
import com.jaldetix.eurovelo6.database.entities.SouthRoutePoint;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The NorthTrack and SouthTrack views are the track_north and track_south tables, so
 * their LiveData observe those tables. The queries return id, Lat and Lon only; type is left empty.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RouteTracksDao_Impl implements RouteTracksDao {
  private final RoomDatabase __db;

  public RouteTracksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<NorthRoutePoint>> loadNorthTrack() {
    // The aliases rename _id, lat and lon to id, Lat and Lon, the names the lookups below expect.
    // ORDER BY _id fixes the list order, which unordered SQL would not guarantee.
    final String _sql = "SELECT _id AS id, NorthTrack.lat AS Lat, NorthTrack.lon AS Lon FROM NorthTrack ORDER BY _id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only track_north is watched, so writes to track_north refresh this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"track_north"}, false, new Callable<List<NorthRoutePoint>>() {
      @Override
      public List<NorthRoutePoint> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The lookups use the alias names, so changing an alias in the SQL without changing it
          // here makes them throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Lat");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Lon");
          final List<NorthRoutePoint> _result = new ArrayList<NorthRoutePoint>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NorthRoutePoint _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final double _tmpLatitude;
            // Coordinates are read as doubles, unlike the float columns in the other row mappings.
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpType;
            // The query has no type column, so every point gets the same empty string.
            _tmpType = "";
            _item = new NorthRoutePoint(_tmpId,_tmpLatitude,_tmpLongitude,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SouthRoutePoint>> loadSouthTrack() {
    // Same as the north query but against SouthTrack; both must keep the same aliases to match the
    // lookups below.
    final String _sql = "SELECT _id AS id, SouthTrack.lat AS Lat, SouthTrack.lon AS Lon FROM SouthTrack ORDER BY _id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only track_south is watched, so writes to track_south refresh this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"track_south"}, false, new Callable<List<SouthRoutePoint>>() {
      @Override
      public List<SouthRoutePoint> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Lat");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Lon");
          final List<SouthRoutePoint> _result = new ArrayList<SouthRoutePoint>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SouthRoutePoint _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpType;
            // Every south point also gets an empty type, just like the north points.
            _tmpType = "";
            _item = new SouthRoutePoint(_tmpId,_tmpLatitude,_tmpLongitude,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases this method's own pooled statement when its Callable is garbage collected.
        _statement.release();
      }
    });
  }
}
