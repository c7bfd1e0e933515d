/*
 * Stores ImageStickerElementSafe objects as rows of the matching table and can wipe that table,
 * using statements the constructor prepares once on the supplied RoomDatabase. insert lets the
 * insertion adapter bind one entity to 24 positional parameters and execute them inside a
 * transaction; deleteAll acquires the shared DELETE, runs it in a transaction and releases it.
 * Binding flattens the entity: strings and converter output pass through with null mapped to SQL
 * NULL, booleans become 1 or 0, a nullable animated flag keeps a third NULL state, and flip,
 * timing and rect values each spread over several columns.
 */
package com.beldarex.data.dao.composition;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.beldarex.data.dao.Converters;
import com.beldarex.data.dao.converter.CompositionLayersConverter;
import com.beldarex.data.dao.entity.CompositionTimingSafe;
import com.beldarex.data.dao.entity.FlipSafe;
import com.beldarex.data.dao.entity.ImageStickerElementSafe;
import com.beldarex.data.dao.entity.RectSafe;


import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Bound to the one RoomDatabase given to the constructor; both statements it holds are tied to
 * that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageStickerElementDao_Impl implements ImageStickerElementDao {
  private final RoomDatabase __db;

  // Prepares and binds the 24-column insert; insert() hands each entity to it.
  private final EntityInsertionAdapter<ImageStickerElementSafe> __insertionAdapterOfImageStickerElementSafe;

  // Turns the layers value into the text bound to column 11.
  private final CompositionLayersConverter __compositionLayersConverter = new CompositionLayersConverter();

  // Compiled once and shared between deleteAll calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ImageStickerElementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageStickerElementSafe = new EntityInsertionAdapter<ImageStickerElementSafe>(__db) {
      @Override
      public String createQuery() {
        // Bind indices match this column list one to one: animation is 8, layers 11, id 14, flip
        // 17–18, timing 19–20 and rect 21–24, so adding or moving a column means renumbering every
        // later bind. A row that clashes on a key is replaced by the new values.
        return "INSERT OR REPLACE INTO `ImageStickerElementSafe` (`globalId`,`url`,`sourceHash`,`subtype`,`widthOrigin`,`heightOrigin`,`rotate`,`animation`,`isGalleryImageSticker`,`isAnimated`,`layers`,`fullDuration`,`bgAlpha`,`id`,`zindex`,`sceneId`,`flip_horizontal`,`flip_vertical`,`timing_start`,`timing_end`,`rect_x`,`rect_y`,`rect_width`,`rect_height`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageStickerElementSafe value) {
        if (value.getGlobalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGlobalId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getSourceHash() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSourceHash());
        }
        if (value.getSubtype() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubtype());
        }
        // Origin width, origin height and rotation go straight to integer columns with no null
        // branch, unlike the string fields above.
        stmt.bindLong(5, value.getWidthOrigin());
        stmt.bindLong(6, value.getHeightOrigin());
        stmt.bindLong(7, value.getRotate());
        final String _tmp;
        // Animation is stored as the string stickerAnimationToDB returns; a null result becomes
        // NULL in column 8.
        _tmp = Converters.stickerAnimationToDB(value.getAnimation());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isGalleryImageSticker() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final Integer _tmp_2;
        // Three states are kept apart in column 10: null stays NULL, true binds 1 and false binds
        // 0.
        if (value.isAnimated() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isAnimated() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __compositionLayersConverter.convert(value.getLayers());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        final int _tmp_4;
        // The full-duration flag is stored as 1 or 0; background alpha follows as a plain integer.
        _tmp_4 = value.getFullDuration() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        stmt.bindLong(13, value.getBgAlpha());
        final String _tmp_5;
        _tmp_5 = Converters.compositionIdToDB(value.getId());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        stmt.bindLong(15, value.getZindex());
        if (value.getSceneId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSceneId());
        }
        // With no flip object both flip columns are NULL; otherwise, for example, horizontal true
        // and vertical false bind 1 to column 17 and 0 to column 18.
        final FlipSafe _tmpFlip = value.getFlip();
        if (_tmpFlip != null) {
          final int _tmp_6;
          _tmp_6 = _tmpFlip.getHorizontal() ? 1 : 0;
          stmt.bindLong(17, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpFlip.getVertical() ? 1 : 0;
          stmt.bindLong(18, _tmp_7);
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        // Start and end are stored as doubles: a timing from 1.5 to 4.0 binds 1.5 at 19 and 4.0 at
        // 20, while a null timing nulls both.
        final CompositionTimingSafe _tmpCompositionTiming = value.getCompositionTiming();
        if (_tmpCompositionTiming != null) {
          stmt.bindDouble(19, _tmpCompositionTiming.getStart());
          stmt.bindDouble(20, _tmpCompositionTiming.getEnd());
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        // A null rect leaves all four rect columns NULL together, never just some of them.
        final RectSafe _tmpRect = value.getRect();
        if (_tmpRect != null) {
          stmt.bindDouble(21, _tmpRect.getX());
          stmt.bindDouble(22, _tmpRect.getY());
          stmt.bindDouble(23, _tmpRect.getWidth());
          stmt.bindDouble(24, _tmpRect.getHeight());
        } else {
          stmt.bindNull(21); stmt.bindNull(22); stmt.bindNull(23); stmt.bindNull(24);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ImageStickerElementSafe";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ImageStickerElementSafe image) {
    // Throws if this blocking call is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // Committed only when setTransactionSuccessful runs; if the insert throws, endTransaction
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageStickerElementSafe.insert(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taken before beginTransaction so that the release in the finally block always pairs with it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement lets the next deleteAll reuse it instead of compiling a new one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // No database-level converter classes are needed: the ones used here are static calls or a field
  // of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
