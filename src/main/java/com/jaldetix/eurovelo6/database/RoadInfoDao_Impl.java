/*
 * Exposes every RoadInfo row as LiveData. loadRoadInfo builds one fixed query, and the
 * invalidation tracker runs the Callable's call on a background executor while the LiveData is
 * active and again each time an observed table changes. Each run opens a cursor, looks up the
 * column indexes by name, turns each row into a RoadInfo and closes the cursor. One pooled
 * statement serves every run of a given LiveData and goes back to the pool only when the Callable
 * is finalized.
 */
package com.jaldetix.eurovelo6.database;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.jaldetix.eurovelo6.database.entities.RoadInfo;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The RoadInfo view is the road_info table, so its LiveData observes road_info.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoadInfoDao_Impl implements RoadInfoDao {
  // Database the query runs against; its invalidation tracker decides when the LiveData reloads.
  private final RoomDatabase __db;

  public RoadInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<RoadInfo>> loadRoadInfo() {
    final String _sql = "SELECT * FROM RoadInfo";
    // Zero bind arguments because the SQL has no placeholders. The statement is taken from a
    // shared pool and must be released, which finalize below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. Only road_info is watched, so a write
    // to road_info reruns call and pushes a new list, while writes to any table not listed here do
    // not trigger a reload.
    return __db.getInvalidationTracker().createLiveData(new String[]{"road_info"}, false, new Callable<List<RoadInfo>>() {
      @Override
      public List<RoadInfo> call() throws Exception {
        // false asks for no copy of the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved once per run, before the loop. A column missing from the result
          // throws rather than reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfIsBidirectional = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bidirectional");
          final int _cursorIndexOfWidthId = CursorUtil.getColumnIndexOrThrow(_cursor, "width_id");
          final int _cursorIndexOfSurfaceQualityId = CursorUtil.getColumnIndexOrThrow(_cursor, "surface_quality_id");
          final int _cursorIndexOfTrafficVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "traffic_volume_id");
          final int _cursorIndexOfSpeedLimitId = CursorUtil.getColumnIndexOrThrow(_cursor, "speed_limit_id");
          final int _cursorIndexOfKilometer = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometer");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfSide = CursorUtil.getColumnIndexOrThrow(_cursor, "side");
          final int _cursorIndexOfNextId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_id");
          final int _cursorIndexOfPreviousId = CursorUtil.getColumnIndexOrThrow(_cursor, "prev_id");
          // Capacity is set to the row count. An empty table still yields an empty list, never
          // null.
          final List<RoadInfo> _result = new ArrayList<RoadInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoadInfo _item;
            final Integer _tmpId;
            // Nullable columns are checked with isNull first, so a NULL id reaches RoadInfo as
            // null rather than as a number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final float _tmpLongitude;
            // Coordinates and the int id columns are read without a null check and are kept as
            // primitives.
            _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
            final float _tmpLatitude;
            _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            final int _tmpIsBidirectional;
            _tmpIsBidirectional = _cursor.getInt(_cursorIndexOfIsBidirectional);
            final int _tmpWidthId;
            _tmpWidthId = _cursor.getInt(_cursorIndexOfWidthId);
            final int _tmpSurfaceQualityId;
            _tmpSurfaceQualityId = _cursor.getInt(_cursorIndexOfSurfaceQualityId);
            final int _tmpTrafficVolumeId;
            _tmpTrafficVolumeId = _cursor.getInt(_cursorIndexOfTrafficVolumeId);
            final int _tmpSpeedLimitId;
            _tmpSpeedLimitId = _cursor.getInt(_cursorIndexOfSpeedLimitId);
            final Integer _tmpKilometer;
            if (_cursor.isNull(_cursorIndexOfKilometer)) {
              _tmpKilometer = null;
            } else {
              _tmpKilometer = _cursor.getInt(_cursorIndexOfKilometer);
            }
            final Float _tmpSection;
            if (_cursor.isNull(_cursorIndexOfSection)) {
              _tmpSection = null;
            } else {
              _tmpSection = _cursor.getFloat(_cursorIndexOfSection);
            }
            final String _tmpSide;
            // getString needs no isNull check, because a NULL side is returned as null.
            _tmpSide = _cursor.getString(_cursorIndexOfSide);
            final Integer _tmpNextId;
            if (_cursor.isNull(_cursorIndexOfNextId)) {
              _tmpNextId = null;
            } else {
              _tmpNextId = _cursor.getInt(_cursorIndexOfNextId);
            }
            final Integer _tmpPreviousId;
            if (_cursor.isNull(_cursorIndexOfPreviousId)) {
              _tmpPreviousId = null;
            } else {
              _tmpPreviousId = _cursor.getInt(_cursorIndexOfPreviousId);
            }
            // Arguments must stay in the RoadInfo constructor's order. Swapping two of the int ids
            // would still compile but would mix up the fields.
            _item = new RoadInfo(_tmpId,_tmpLongitude,_tmpLatitude,_tmpIsBidirectional,_tmpWidthId,_tmpSurfaceQualityId,_tmpTrafficVolumeId,_tmpSpeedLimitId,_tmpKilometer,_tmpSection,_tmpSide,_tmpNextId,_tmpPreviousId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a lookup or a read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled statement back once the Callable, and with it the LiveData, is garbage
        // collected.
        _statement.release();
      }
    });
  }
}
