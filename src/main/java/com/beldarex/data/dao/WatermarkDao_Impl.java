/*
 * Saves and loads a watermark configuration in the `WatermarkSafe` table by flattening nested
 * values into columns. The main rectangle goes into rect_*, the flip flags into flip_*, and three
 * more rectangles into the portrait_, square_ and land_ column groups. `insert` binds 25
 * parameters and writes with INSERT OR REPLACE inside a transaction, and `last` reads one row and
 * rebuilds the nested objects. A nested object that is null on write becomes an all-NULL column
 * group, and on read a group whose columns are all NULL becomes null again. The write binding and
 * the read mapping therefore have to keep the same column order and grouping.
 */
package com.beldarex.data.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.beldarex.data.dao.entity.FlipSafe;
import com.beldarex.data.dao.entity.RectSafe;
import com.beldarex.data.dao.entity.WatermarkSafe;


import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;



/**
 * Room DAO for watermark settings, with one insert path and one single-row read.
 */
public final class WatermarkDao_Impl implements WatermarkDao {
  /**
   * Database that owns the insert transaction and the read query.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert-or-replace adapter; its bind method turns one WatermarkSafe into the 25
   * positional parameters of the query below.
   */
  private final EntityInsertionAdapter<WatermarkSafe> __insertionAdapterOfWatermarkSafe;

  public WatermarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatermarkSafe = new EntityInsertionAdapter<WatermarkSafe>(__db) {
      @Override
      public String createQuery() {
        // The 25 column names here set parameter positions 1 to 25; every bind index below must
        // match this order, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `WatermarkSafe` (`id`,`path`,`backgroundColor`,`backgroundAlpha`,`height`,`width`,`rectFromLayout`,`rect_x`,`rect_y`,`rect_width`,`rect_height`,`flip_horizontal`,`flip_vertical`,`portrait_rect_x`,`portrait_rect_y`,`portrait_rect_width`,`portrait_rect_height`,`square_rect_x`,`square_rect_y`,`square_rect_width`,`square_rect_height`,`land_rect_x`,`land_rect_y`,`land_rect_width`,`land_rect_height`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatermarkSafe value) {
        // The three leading strings (id, path, backgroundColor) are nullable and stored as SQL
        // NULL when missing.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPath());
        }
        if (value.getBackgroundColor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBackgroundColor());
        }
        // Alpha, height and width are ints widened to long for binding; `last` reads them back
        // with getInt.
        statement.bindLong(4, value.getBackgroundAlpha());
        statement.bindLong(5, value.getHeight());
        statement.bindLong(6, value.getWidth());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; `last` maps any
        // non-zero value back to true.
        _tmp = value.getRectFromLayout() ? 1 : 0;
        statement.bindLong(7, _tmp);
        // The main rectangle fills positions 8 to 11 in x, y, width, height order; its float
        // fields are widened to double for bindDouble.
        final RectSafe _tmpRectangle = value.getRectangle();
        if (_tmpRectangle != null) {
          statement.bindDouble(8, _tmpRectangle.getX());
          statement.bindDouble(9, _tmpRectangle.getY());
          statement.bindDouble(10, _tmpRectangle.getWidth());
          statement.bindDouble(11, _tmpRectangle.getHeight());
        } else {
          // With no rectangle, all four columns are NULL; this is the exact pattern `last` treats
          // as a null rectangle.
          statement.bindNull(8); statement.bindNull(9); statement.bindNull(10); statement.bindNull(11);
        }
        // Flip flags go to positions 12 and 13 as 1 or 0; with no flip, both are NULL, which
        // `last` reads back as a null flip.
        final FlipSafe _tmpFlip = value.getFlip();
        if (_tmpFlip != null) {
          final int _tmp_1;
          _tmp_1 = _tmpFlip.getHorizontal() ? 1 : 0;
          statement.bindLong(12, _tmp_1);
          final int _tmp_2;
          _tmp_2 = _tmpFlip.getVertical() ? 1 : 0;
          statement.bindLong(13, _tmp_2);
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
        }
        // Portrait rectangle at positions 14 to 17, using the same all-or-nothing NULL rule as the
        // main rectangle.
        final RectSafe _tmpPortraitRect = value.getPortraitRect();
        if (_tmpPortraitRect != null) {
          statement.bindDouble(14, _tmpPortraitRect.getX());
          statement.bindDouble(15, _tmpPortraitRect.getY());
          statement.bindDouble(16, _tmpPortraitRect.getWidth());
          statement.bindDouble(17, _tmpPortraitRect.getHeight());
        } else {
          statement.bindNull(14); statement.bindNull(15); statement.bindNull(16); statement.bindNull(17);
        }
        // Square rectangle at positions 18 to 21, under the same rule.
        final RectSafe _tmpSquareRect = value.getSquareRect();
        if (_tmpSquareRect != null) {
          statement.bindDouble(18, _tmpSquareRect.getX());
          statement.bindDouble(19, _tmpSquareRect.getY());
          statement.bindDouble(20, _tmpSquareRect.getWidth());
          statement.bindDouble(21, _tmpSquareRect.getHeight());
        } else {
          statement.bindNull(18); statement.bindNull(19); statement.bindNull(20); statement.bindNull(21);
        }
        // Landscape rectangle at positions 22 to 25; its columns use the `land_` prefix, not
        // `landscape_`.
        final RectSafe _tmpLandscapeRect = value.getLandscapeRect();
        if (_tmpLandscapeRect != null) {
          statement.bindDouble(22, _tmpLandscapeRect.getX());
          statement.bindDouble(23, _tmpLandscapeRect.getY());
          statement.bindDouble(24, _tmpLandscapeRect.getWidth());
          statement.bindDouble(25, _tmpLandscapeRect.getHeight());
        } else {
          statement.bindNull(22); statement.bindNull(23); statement.bindNull(24); statement.bindNull(25);
        }
      }
    };
  }

  /**
   * No type converters: every field maps to a string, an integer or a real column group.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * A single watermark is written in its own transaction; a row that collides on the table's key
   * is replaced.
   */
  @Override
  public Object insert(final WatermarkSafe watermark, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true,
      new Callable<Unit>() {
        @Override
        public Unit call() {
          __db.beginTransaction();
          try {
            __insertionAdapterOfWatermarkSafe.insert(watermark);
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        }
      }, $completion);
  }

  /**
   * Reads at most one row, the first the unordered query yields, and completes with null when the
   * table is empty.
   */
  @Override
  public Object last(Continuation<? super WatermarkSafe> $completion) {
    // LIMIT 1 keeps the cursor to one row; no ORDER BY is given.
    final String _sql = "SELECT * FROM WatermarkSafe LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WatermarkSafe>() {
      @Override
      public WatermarkSafe call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // All 25 column indexes are resolved by name before reading; a missing column throws
          // here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfBackgroundAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundAlpha");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfRectFromLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "rectFromLayout");
          final int _cursorIndexOfRectX = CursorUtil.getColumnIndexOrThrow(_cursor, "rect_x");
          final int _cursorIndexOfRectY = CursorUtil.getColumnIndexOrThrow(_cursor, "rect_y");
          final int _cursorIndexOfRectWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "rect_width");
          final int _cursorIndexOfRectHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "rect_height");
          final int _cursorIndexOfFlipHorizontal = CursorUtil.getColumnIndexOrThrow(_cursor, "flip_horizontal");
          final int _cursorIndexOfFlipVertical = CursorUtil.getColumnIndexOrThrow(_cursor, "flip_vertical");
          final int _cursorIndexOfPortraitRectX = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_rect_x");
          final int _cursorIndexOfPortraitRectY = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_rect_y");
          final int _cursorIndexOfPortraitRectWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_rect_width");
          final int _cursorIndexOfPortraitRectHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_rect_height");
          final int _cursorIndexOfSquareRectX = CursorUtil.getColumnIndexOrThrow(_cursor, "square_rect_x");
          final int _cursorIndexOfSquareRectY = CursorUtil.getColumnIndexOrThrow(_cursor, "square_rect_y");
          final int _cursorIndexOfSquareRectWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "square_rect_width");
          final int _cursorIndexOfSquareRectHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "square_rect_height");
          final int _cursorIndexOfLandRectX = CursorUtil.getColumnIndexOrThrow(_cursor, "land_rect_x");
          final int _cursorIndexOfLandRectY = CursorUtil.getColumnIndexOrThrow(_cursor, "land_rect_y");
          final int _cursorIndexOfLandRectWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "land_rect_width");
          final int _cursorIndexOfLandRectHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "land_rect_height");
          final WatermarkSafe _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final int _tmpBackgroundAlpha;
            _tmpBackgroundAlpha = _cursor.getInt(_cursorIndexOfBackgroundAlpha);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final boolean _tmpRectFromLayout;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRectFromLayout);
            // Any non-zero stored value counts as true, so 1 becomes true and 0 becomes false.
            _tmpRectFromLayout = _tmp != 0;
            final RectSafe _tmpRectangle;
            // The rectangle is null only when all four of its columns are NULL; a single non-NULL
            // column is enough for a RectSafe to be built from all four.
            if (_cursor.isNull(_cursorIndexOfRectX) && _cursor.isNull(_cursorIndexOfRectY) && _cursor.isNull(_cursorIndexOfRectWidth) && _cursor.isNull(_cursorIndexOfRectHeight)) {
              _tmpRectangle = null;
            } else {
              final float _tmpX;
              // Values bound as doubles are read back with getFloat, so a float that was widened
              // on write returns to the same float value.
              _tmpX = _cursor.getFloat(_cursorIndexOfRectX);
              final float _tmpY;
              _tmpY = _cursor.getFloat(_cursorIndexOfRectY);
              final float _tmpWidth_1;
              _tmpWidth_1 = _cursor.getFloat(_cursorIndexOfRectWidth);
              final float _tmpHeight_1;
              _tmpHeight_1 = _cursor.getFloat(_cursorIndexOfRectHeight);
              _tmpRectangle = new RectSafe(_tmpX,_tmpY,_tmpWidth_1,_tmpHeight_1);
            }
            final FlipSafe _tmpFlip;
            // Flip is null only if both flag columns are NULL; otherwise each flag is true when
            // its stored integer is non-zero.
            if (_cursor.isNull(_cursorIndexOfFlipHorizontal) && _cursor.isNull(_cursorIndexOfFlipVertical)) {
              _tmpFlip = null;
            } else {
              final boolean _tmpHorizontal;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfFlipHorizontal);
              _tmpHorizontal = _tmp_1 != 0;
              final boolean _tmpVertical;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfFlipVertical);
              _tmpVertical = _tmp_2 != 0;
              _tmpFlip = new FlipSafe(_tmpHorizontal,_tmpVertical);
            }
            final RectSafe _tmpPortraitRect;
            // Portrait group, decoded with the same all-four-NULL test as the main rectangle.
            if (_cursor.isNull(_cursorIndexOfPortraitRectX) && _cursor.isNull(_cursorIndexOfPortraitRectY) && _cursor.isNull(_cursorIndexOfPortraitRectWidth) && _cursor.isNull(_cursorIndexOfPortraitRectHeight)) {
              _tmpPortraitRect = null;
            } else {
              final float _tmpX_1;
              _tmpX_1 = _cursor.getFloat(_cursorIndexOfPortraitRectX);
              final float _tmpY_1;
              _tmpY_1 = _cursor.getFloat(_cursorIndexOfPortraitRectY);
              final float _tmpWidth_2;
              _tmpWidth_2 = _cursor.getFloat(_cursorIndexOfPortraitRectWidth);
              final float _tmpHeight_2;
              _tmpHeight_2 = _cursor.getFloat(_cursorIndexOfPortraitRectHeight);
              _tmpPortraitRect = new RectSafe(_tmpX_1,_tmpY_1,_tmpWidth_2,_tmpHeight_2);
            }
            final RectSafe _tmpSquareRect;
            // Square group, decoded the same way.
            if (_cursor.isNull(_cursorIndexOfSquareRectX) && _cursor.isNull(_cursorIndexOfSquareRectY) && _cursor.isNull(_cursorIndexOfSquareRectWidth) && _cursor.isNull(_cursorIndexOfSquareRectHeight)) {
              _tmpSquareRect = null;
            } else {
              final float _tmpX_2;
              _tmpX_2 = _cursor.getFloat(_cursorIndexOfSquareRectX);
              final float _tmpY_2;
              _tmpY_2 = _cursor.getFloat(_cursorIndexOfSquareRectY);
              final float _tmpWidth_3;
              _tmpWidth_3 = _cursor.getFloat(_cursorIndexOfSquareRectWidth);
              final float _tmpHeight_3;
              _tmpHeight_3 = _cursor.getFloat(_cursorIndexOfSquareRectHeight);
              _tmpSquareRect = new RectSafe(_tmpX_2,_tmpY_2,_tmpWidth_3,_tmpHeight_3);
            }
            final RectSafe _tmpLandscapeRect;
            // Landscape group, read from the `land_` columns.
            if (_cursor.isNull(_cursorIndexOfLandRectX) && _cursor.isNull(_cursorIndexOfLandRectY) && _cursor.isNull(_cursorIndexOfLandRectWidth) && _cursor.isNull(_cursorIndexOfLandRectHeight)) {
              _tmpLandscapeRect = null;
            } else {
              final float _tmpX_3;
              _tmpX_3 = _cursor.getFloat(_cursorIndexOfLandRectX);
              final float _tmpY_3;
              _tmpY_3 = _cursor.getFloat(_cursorIndexOfLandRectY);
              final float _tmpWidth_4;
              _tmpWidth_4 = _cursor.getFloat(_cursorIndexOfLandRectWidth);
              final float _tmpHeight_4;
              _tmpHeight_4 = _cursor.getFloat(_cursorIndexOfLandRectHeight);
              _tmpLandscapeRect = new RectSafe(_tmpX_3,_tmpY_3,_tmpWidth_4,_tmpHeight_4);
            }
            // Argument order must match the WatermarkSafe constructor: id, path, color, alpha,
            // height, width, rectFromLayout, then rectangle, flip, portrait, square and landscape.
            _result = new WatermarkSafe(_tmpId,_tmpPath,_tmpBackgroundColor,_tmpBackgroundAlpha,_tmpHeight,_tmpWidth,_tmpRectFromLayout,_tmpRectangle,_tmpFlip,_tmpPortraitRect,_tmpSquareRect,_tmpLandscapeRect);
          } else {
            // No row means no saved watermark, and the caller receives null.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor and returns the pooled query whether the mapping succeeded or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
