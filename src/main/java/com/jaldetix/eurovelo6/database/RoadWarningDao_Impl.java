/*
 * Exposes every RoadWarning row as LiveData. The invalidation tracker reruns call while the
 * LiveData is active and whenever an observed table changes. Each run reads four columns per row
 * into a RoadWarning, and the pooled statement is released when the Callable is finalized.
 */
package com.jaldetix.eurovelo6.database;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.jaldetix.eurovelo6.database.entities.RoadWarning;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The RoadWarning view is the road_warnings table, so its LiveData observes road_warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoadWarningDao_Impl implements RoadWarningDao {
  private final RoomDatabase __db;

  public RoadWarningDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<RoadWarning>> loadRoadWarnings() {
    final String _sql = "SELECT * FROM RoadWarning";
    // There are no bind arguments, so the count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only road_warnings is watched, so writes to road_warnings are what refresh this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"road_warnings"}, false, new Callable<List<RoadWarning>>() {
      @Override
      public List<RoadWarning> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if its column is absent from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warning_id");
          final List<RoadWarning> _result = new ArrayList<RoadWarning>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoadWarning _item;
            final Integer _tmpId;
            // A NULL id stays null. The other three columns are read as primitives without a null
            // check.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final float _tmpLongitude;
            _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
            final float _tmpLatitude;
            _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            final int _tmpWarningId;
            _tmpWarningId = _cursor.getInt(_cursorIndexOfWarningId);
            // Constructor order is id, longitude, latitude, warningId.
            _item = new RoadWarning(_tmpId,_tmpLongitude,_tmpLatitude,_tmpWarningId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released on both success and failure.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement when the Callable is garbage collected.
        _statement.release();
      }
    });
  }
}
