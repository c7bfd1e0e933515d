/*
 * Saves VideoElementSafe rows and clears their table using Room, with both statements prepared
 * once in the constructor against the supplied RoomDatabase. insert gives the entity to an
 * insertion adapter that binds 25 positional parameters of an INSERT OR REPLACE inside a
 * transaction; deleteAll acquires a shared DELETE, executes it in a transaction and then releases
 * it. The muted, has-audio and manual-crop flags are stored as 1 or 0, the start, end and
 * source-duration times as doubles, the id through Converters.compositionIdToDB, and the
 * inner-media, source-footage and outer rects as four columns each.
 */
package com.beldarex.data.dao.composition;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.beldarex.data.dao.Converters;
import com.beldarex.data.dao.entity.RectSafe;
import com.beldarex.data.dao.entity.VideoElementSafe;


import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each instance uses only the database given to its constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoElementDao_Impl implements VideoElementDao {
  private final RoomDatabase __db;

  // Owns the 25-column insert statement that insert() relies on.
  private final EntityInsertionAdapter<VideoElementSafe> __insertionAdapterOfVideoElementSafe;

  // Compiled DELETE shared across calls via acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VideoElementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoElementSafe = new EntityInsertionAdapter<VideoElementSafe>(__db) {
      @Override
      public String createQuery() {
        // Bind positions follow this list: flags 1–2, times 3–5, strings 6–9, manual crop 10, id
        // 11, zindex 12, scene 13, then the three rects at 14–17, 18–21 and 22–25. Rows that
        // conflict on a key are replaced by the new values.
        return "INSERT OR REPLACE INTO `VideoElementSafe` (`muted`,`hasAudio`,`startTime`,`endTime`,`sourceDuration`,`bgColor`,`sourceHash`,`url`,`thumb`,`manualCrop`,`id`,`zindex`,`sceneId`,`im_rectx`,`im_recty`,`im_rectwidth`,`im_rectheight`,`sf_rectx`,`sf_recty`,`sf_rectwidth`,`sf_rectheight`,`rect_x`,`rect_y`,`rect_width`,`rect_height`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoElementSafe value) {
        final int _tmp;
        // Flags become integers: muted true and has-audio false bind 1 and 0 to columns 1 and 2.
        _tmp = value.getMuted() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHasAudio() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        // Times are bound as doubles without null checks; a clip from 2.0 to 7.5 of a 10.0 source
        // binds 2.0, 7.5 and 10.0 to columns 3 to 5.
        stmt.bindDouble(3, value.getStartTime());
        stmt.bindDouble(4, value.getEndTime());
        stmt.bindDouble(5, value.getSourceDuration());
        if (value.getBgColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBgColor());
        }
        if (value.getSourceHash() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSourceHash());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUrl());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumb());
        }
        final int _tmp_2;
        _tmp_2 = value.getManualCrop() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final String _tmp_3;
        // A null result from compositionIdToDB leaves the id column NULL.
        _tmp_3 = Converters.compositionIdToDB(value.getId());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        stmt.bindLong(12, value.getZindex());
        if (value.getSceneId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSceneId());
        }
        // Each rect is all-or-nothing: a present rect binds four doubles, an absent one binds four
        // NULLs.
        final RectSafe _tmpInnerMediaRect = value.getInnerMediaRect();
        if (_tmpInnerMediaRect != null) {
          stmt.bindDouble(14, _tmpInnerMediaRect.getX());
          stmt.bindDouble(15, _tmpInnerMediaRect.getY());
          stmt.bindDouble(16, _tmpInnerMediaRect.getWidth());
          stmt.bindDouble(17, _tmpInnerMediaRect.getHeight());
        } else {
          stmt.bindNull(14); stmt.bindNull(15); stmt.bindNull(16); stmt.bindNull(17);
        }
        final RectSafe _tmpSourceFootageRect = value.getSourceFootageRect();
        if (_tmpSourceFootageRect != null) {
          stmt.bindDouble(18, _tmpSourceFootageRect.getX());
          stmt.bindDouble(19, _tmpSourceFootageRect.getY());
          stmt.bindDouble(20, _tmpSourceFootageRect.getWidth());
          stmt.bindDouble(21, _tmpSourceFootageRect.getHeight());
        } else {
          stmt.bindNull(18); stmt.bindNull(19); stmt.bindNull(20); stmt.bindNull(21);
        }
        final RectSafe _tmpRect = value.getRect();
        if (_tmpRect != null) {
          stmt.bindDouble(22, _tmpRect.getX());
          stmt.bindDouble(23, _tmpRect.getY());
          stmt.bindDouble(24, _tmpRect.getWidth());
          stmt.bindDouble(25, _tmpRect.getHeight());
        } else {
          stmt.bindNull(22); stmt.bindNull(23); stmt.bindNull(24); stmt.bindNull(25);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VideoElementSafe";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VideoElementSafe video) {
    // Rejects the call if it is made inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // Without setTransactionSuccessful, which an exception in insert skips, endTransaction rolls
    // the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoElementSafe.insert(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Obtained before the transaction so the release in finally always matches it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Hands the statement back so later calls reuse it rather than compiling another.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // No converter classes have to be registered for this class; the one it uses is called
  // statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
