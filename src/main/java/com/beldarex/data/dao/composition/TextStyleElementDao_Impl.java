/*
 * Writes TextStyleElementSafe entities into their table and empties that table, through two
 * statements built once per instance on the given RoomDatabase. An insert passes the entity to the
 * insertion adapter, which binds 25 positional parameters and runs an INSERT OR REPLACE in a
 * transaction; deleteAll runs a shared DELETE in its own transaction. The text value goes through
 * Converters.toDB and the id through Converters.compositionIdToDB, the style strings are bound as
 * given with null kept as NULL, the full-duration flag becomes 1 or 0, and the animation rect,
 * timing and rect spread across their own columns.
 */
package com.beldarex.data.dao.composition;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.beldarex.data.dao.Converters;
import com.beldarex.data.dao.entity.CompositionTimingSafe;
import com.beldarex.data.dao.entity.RectSafe;
import com.beldarex.data.dao.entity.TextStyleElementSafe;


import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Bound to one RoomDatabase; both statements it holds belong to that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TextStyleElementDao_Impl implements TextStyleElementDao {
  private final RoomDatabase __db;

  // Holds the 25-column insert; insert() delegates the binding and execution to it.
  private final EntityInsertionAdapter<TextStyleElementSafe> __insertionAdapterOfTextStyleElementSafe;

  // Shared DELETE statement, reused by deleteAll whenever it is not currently acquired.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TextStyleElementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextStyleElementSafe = new EntityInsertionAdapter<TextStyleElementSafe>(__db) {
      @Override
      public String createQuery() {
        // Parameter numbers mirror this order: fontSize 1, text 2, the eight style strings 3–10,
        // id 13, anim rect 16–19, timing 20–21 and rect 22–25. Changing the list without
        // renumbering the binds shifts values into wrong columns. A row that conflicts on a key is
        // replaced.
        return "INSERT OR REPLACE INTO `TextStyleElementSafe` (`fontSize`,`text`,`align`,`bgColor`,`fontColor`,`highlightColor`,`textStyleId`,`font`,`dropShadow`,`tag`,`fullDuration`,`bgAlpha`,`id`,`zindex`,`sceneId`,`anim_rect_x`,`anim_rect_y`,`anim_rect_width`,`anim_rect_height`,`timing_start`,`timing_end`,`rect_x`,`rect_y`,`rect_width`,`rect_height`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextStyleElementSafe value) {
        // Font size is bound as a double with no null branch.
        stmt.bindDouble(1, value.getFontSize());
        final String _tmp;
        // Text is stored as the string Converters.toDB returns; a null result gives NULL in column
        // 2.
        _tmp = Converters.toDB(value.getText());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Each style string is null-checked so that bindString only ever receives a non-null
        // value.
        if (value.getAlign() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlign());
        }
        if (value.getBgColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBgColor());
        }
        if (value.getFontColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFontColor());
        }
        if (value.getHighlightColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHighlightColor());
        }
        if (value.getTextStyleId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTextStyleId());
        }
        if (value.getFont() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFont());
        }
        if (value.getDropShadow() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDropShadow());
        }
        if (value.getTag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTag());
        }
        final int _tmp_1;
        // Boolean flag as 1 or 0, then background alpha as an integer.
        _tmp_1 = value.getFullDuration() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getBgAlpha());
        final String _tmp_2;
        _tmp_2 = Converters.compositionIdToDB(value.getId());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        stmt.bindLong(14, value.getZindex());
        if (value.getSceneId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSceneId());
        }
        // Example: an animation rect of x 10, y 20, width 200, height 50 binds 10.0, 20.0, 200.0
        // and 50.0 to columns 16 to 19; a null rect nulls all four.
        final RectSafe _tmpAnimationRect = value.getAnimationRect();
        if (_tmpAnimationRect != null) {
          stmt.bindDouble(16, _tmpAnimationRect.getX());
          stmt.bindDouble(17, _tmpAnimationRect.getY());
          stmt.bindDouble(18, _tmpAnimationRect.getWidth());
          stmt.bindDouble(19, _tmpAnimationRect.getHeight());
        } else {
          stmt.bindNull(16); stmt.bindNull(17); stmt.bindNull(18); stmt.bindNull(19);
        }
        // Both timing columns are NULL when there is no timing, never just one of them.
        final CompositionTimingSafe _tmpCompositionTiming = value.getCompositionTiming();
        if (_tmpCompositionTiming != null) {
          stmt.bindDouble(20, _tmpCompositionTiming.getStart());
          stmt.bindDouble(21, _tmpCompositionTiming.getEnd());
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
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
        final String _query = "DELETE FROM TextStyleElementSafe";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TextStyleElementSafe text) {
    // Fails fast on a blocking call made from within a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // Commit happens only if setTransactionSuccessful is reached; a failing insert is rolled back
    // by endTransaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTextStyleElementSafe.insert(text);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the try so the finally block can return it whatever happens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, freeing the compiled statement for the next deleteAll.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns an empty list: every converter used here is a static call on Converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
