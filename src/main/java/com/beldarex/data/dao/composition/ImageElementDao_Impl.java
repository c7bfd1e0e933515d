/*
 * Persists image elements into the ImageElementSafe table through Room and can clear that table.
 * The constructor builds two statements once on the given RoomDatabase: an insertion adapter whose
 * bind step flattens one ImageElementSafe into 21 positional parameters, and a shared DELETE. Each
 * public method runs its statement inside its own transaction on that database. Flattening turns
 * the layers value into text via CompositionLayersConverter, the id into text via Converters, the
 * manual-crop flag into 1 or 0, and each of the three rectangles into four numeric columns.
 */
package com.beldarex.data.dao.composition;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.beldarex.data.dao.Converters;
import com.beldarex.data.dao.converter.CompositionLayersConverter;
import com.beldarex.data.dao.entity.ImageElementSafe;
import com.beldarex.data.dao.entity.RectSafe;


import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each instance works only against the database passed to its constructor, and every statement it
 * prepares belongs to that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageElementDao_Impl implements ImageElementDao {
  // Database that owns the connection and the transactions each method opens.
  private final RoomDatabase __db;

  // Builds, binds and runs the insert for one entity per call; created once in the constructor and
  // reused by insert().
  private final EntityInsertionAdapter<ImageElementSafe> __insertionAdapterOfImageElementSafe;

  // Turns the layers value into the text bound to column 1; held as an instance rather than called
  // statically.
  private final CompositionLayersConverter __compositionLayersConverter = new CompositionLayersConverter();

  // Compiled DELETE that must be acquired before use and released afterwards so later calls can
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ImageElementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageElementSafe = new EntityInsertionAdapter<ImageElementSafe>(__db) {
      @Override
      public String createQuery() {
        // Bind positions follow this column order exactly: layers is 1, id is 7, and the three
        // rects take 10–13, 14–17 and 18–21. Moving a column here without renumbering the matching
        // bind writes values into the wrong columns. OR REPLACE makes a row that conflicts on a
        // key take the new values instead of failing.
        return "INSERT OR REPLACE INTO `ImageElementSafe` (`layers`,`bgColor`,`sourceHash`,`url`,`thumb`,`manualCrop`,`id`,`zindex`,`sceneId`,`im_rectx`,`im_recty`,`im_rectwidth`,`im_rectheight`,`sf_rectx`,`sf_recty`,`sf_rectwidth`,`sf_rectheight`,`rect_x`,`rect_y`,`rect_width`,`rect_height`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageElementSafe value) {
        // bindString is only given non-null strings; every nullable value is checked first and a
        // null becomes SQL NULL through bindNull.
        String _tmp;
        _tmp = __compositionLayersConverter.convert(value.getLayers());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getBgColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBgColor());
        }
        if (value.getSourceHash() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSourceHash());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumb());
        }
        final int _tmp_1;
        // Stored as an integer flag: true binds 1, false binds 0.
        _tmp_1 = value.getManualCrop() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final String _tmp_2;
        // The id is written as whatever string compositionIdToDB produces; a null result leaves
        // column 7 NULL.
        _tmp_2 = Converters.compositionIdToDB(value.getId());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        stmt.bindLong(8, value.getZindex());
        if (value.getSceneId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSceneId());
        }
        // A missing rect nulls all four of its columns together. Example: x 0.1, y 0.2, width 0.5,
        // height 0.4 binds those four doubles to 10, 11, 12 and 13.
        final RectSafe _tmpInnerMediaRect = value.getInnerMediaRect();
        if (_tmpInnerMediaRect != null) {
          stmt.bindDouble(10, _tmpInnerMediaRect.getX());
          stmt.bindDouble(11, _tmpInnerMediaRect.getY());
          stmt.bindDouble(12, _tmpInnerMediaRect.getWidth());
          stmt.bindDouble(13, _tmpInnerMediaRect.getHeight());
        } else {
          stmt.bindNull(10); stmt.bindNull(11); stmt.bindNull(12); stmt.bindNull(13);
        }
        final RectSafe _tmpSourceFootageRect = value.getSourceFootageRect();
        if (_tmpSourceFootageRect != null) {
          stmt.bindDouble(14, _tmpSourceFootageRect.getX());
          stmt.bindDouble(15, _tmpSourceFootageRect.getY());
          stmt.bindDouble(16, _tmpSourceFootageRect.getWidth());
          stmt.bindDouble(17, _tmpSourceFootageRect.getHeight());
        } else {
          stmt.bindNull(14); stmt.bindNull(15); stmt.bindNull(16); stmt.bindNull(17);
        }
        final RectSafe _tmpRect = value.getRect();
        if (_tmpRect != null) {
          stmt.bindDouble(18, _tmpRect.getX());
          stmt.bindDouble(19, _tmpRect.getY());
          stmt.bindDouble(20, _tmpRect.getWidth());
          stmt.bindDouble(21, _tmpRect.getHeight());
        } else {
          stmt.bindNull(18); stmt.bindNull(19); stmt.bindNull(20); stmt.bindNull(21);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ImageElementSafe";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ImageElementSafe image) {
    // Rejects this blocking call when it is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The write commits only if setTransactionSuccessful is reached; an exception from the insert
    // skips it, so endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageElementSafe.insert(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction so the finally block can always hand it back, even if
    // execute throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends; without this the shared statement stays marked in use
      // and each later call compiles a fresh one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Lists no converter classes for the database to supply; the converters used here are called
  // statically or held as a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
