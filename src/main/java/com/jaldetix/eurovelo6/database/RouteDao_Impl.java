/*
 * Exposes every Routes row as LiveData of Route objects. The invalidation tracker reruns call
 * while the LiveData is active and whenever an observed table changes. Each run maps section_id,
 * surface_quality_id and encoded_coordinates into a Route, closes the cursor, and keeps the pooled
 * statement until the Callable is finalized.
 */
package com.jaldetix.eurovelo6.database;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.jaldetix.eurovelo6.database.entities.Route;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Routes view is the route_sections table, so its LiveData observes route_sections.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RouteDao_Impl implements RouteDao {
  private final RoomDatabase __db;

  public RouteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<Route>> loadRoutes() {
    final String _sql = "SELECT * FROM Routes";
    // There are no placeholders, so there are zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only route_sections is watched, so writes to route_sections rerun the query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"route_sections"}, false, new Callable<List<Route>>() {
      @Override
      public List<Route> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if its column is absent from the result.
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
          final int _cursorIndexOfSurfaceQualityId = CursorUtil.getColumnIndexOrThrow(_cursor, "surface_quality_id");
          final int _cursorIndexOfEncodedCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "encoded_coordinates");
          final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Route _item;
            final int _tmpSectionId;
            _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
            final int _tmpSurfaceQualityId;
            _tmpSurfaceQualityId = _cursor.getInt(_cursorIndexOfSurfaceQualityId);
            final String _tmpEncodedCoordinates;
            // The coordinate string is passed on exactly as stored; it is not decoded here.
            _tmpEncodedCoordinates = _cursor.getString(_cursorIndexOfEncodedCoordinates);
            // An empty result gives an empty list, never null.
            _item = new Route(_tmpSectionId,_tmpSurfaceQualityId,_tmpEncodedCoordinates);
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
}
