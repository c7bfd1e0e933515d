/*
 * Keeps two separate ordered lists, palettes and crayons, in the ColorPaletteSafe and
 * ColorCrayonSafe tables through Room. The constructor builds one INSERT OR REPLACE adapter and
 * one reusable DELETE statement per table, and the methods below share them. The insert and read
 * methods suspend and run through CoroutinesRoom, while the two delete methods block the calling
 * thread. The public insertCrayons and insertPalettes run the interface's default implementations
 * inside one database transaction, so the work those defaults do through this DAO commits or rolls
 * back as a unit.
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
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.beldarex.data.dao.entity.ColorCrayonSafe;
import com.beldarex.data.dao.entity.ColorPaletteSafe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;



@SuppressWarnings({"unchecked", "deprecation"})
public final class ColorsDao_Impl implements ColorsDao {
  // Database that owns the connection, the transactions and the query pool; every adapter and
  // statement below is tied to it.
  private final RoomDatabase __db;

  // With OR REPLACE, a palette row that collides with an existing row on a unique key overwrites
  // that row instead of failing the insert.
  private final EntityInsertionAdapter<ColorPaletteSafe> __insertionAdapterOfColorPaletteSafe;

  private final EntityInsertionAdapter<ColorCrayonSafe> __insertionAdapterOfColorCrayonSafe;

  // Compiled once and reused through acquire and release, so each call to deleteAllPalettes does
  // not compile the SQL again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPalettes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCrayons;

  public ColorsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfColorPaletteSafe = new EntityInsertionAdapter<ColorPaletteSafe>(__db) {
      @Override
      public String createQuery() {
        // The column names are backquoted because default, primary and order are SQL keywords;
        // bind must fill the four placeholders in exactly this order.
        return "INSERT OR REPLACE INTO `ColorPaletteSafe` (`default`,`primary`,`secondary`,`order`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColorPaletteSafe value) {
        // bindString is only used for non-null values, so each missing string is stored as SQL
        // NULL; order is a primitive and is always bound as a number.
        if (value.getDefaultColor() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDefaultColor());
        }
        if (value.getPrimaryColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrimaryColor());
        }
        if (value.getSecondaryColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSecondaryColor());
        }
        stmt.bindLong(4, value.getOrder());
      }
    };
    this.__insertionAdapterOfColorCrayonSafe = new EntityInsertionAdapter<ColorCrayonSafe>(__db) {
      @Override
      public String createQuery() {
        // The placeholders map to name, color and order, which match bind positions 1 to 3.
        return "INSERT OR REPLACE INTO `ColorCrayonSafe` (`name`,`color`,`order`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColorCrayonSafe value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColor());
        }
        stmt.bindLong(3, value.getOrder());
      }
    };
    this.__preparedStmtOfDeleteAllPalettes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every palette row goes; on an empty table this does
        // nothing.
        final String _query = "DELETE FROM ColorPaletteSafe";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCrayons = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ColorCrayonSafe";
        return _query;
      }
    };
  }

  @Override
  public Object _insertCrayon(final List<ColorCrayonSafe> colors,
      Continuation<? super Unit> arg1) {
    // The true flag makes CoroutinesRoom run the block as a transaction; the begin and end inside
    // wrap the whole list, so if any row fails, none of the rows are written.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Writes the list row by row with one compiled statement; an empty list writes nothing
          // and still commits.
          __insertionAdapterOfColorCrayonSafe.insert(colors);
          // Marked successful only after every row is in; if insert throws, endTransaction in the
          // finally rolls the whole batch back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object _insertPalettes(final List<ColorPaletteSafe> colors,
      Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Same batch rule as the crayon insert: all palettes are stored or none are.
          __insertionAdapterOfColorPaletteSafe.insert(colors);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public void deleteAllCrayons() {
    // Throws if the calling thread is inside a suspending transaction, where this blocking call
    // must not run.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the finally must hand it back with release even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCrayons.acquire();
    __db.beginTransaction();
    try {
      // Runs inside its own transaction and commits only when setTransactionSuccessful is reached.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCrayons.release(_stmt);
    }
  }

  @Override
  public void deleteAllPalettes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPalettes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPalettes.release(_stmt);
    }
  }

  @Override
  public Object getCrayons(Continuation<? super List<ColorCrayonSafe>> arg0) {
    // ORDER BY `order` returns rows by ascending order value, the same field the insert binds;
    // rows with equal values come back in no fixed order.
    final String _sql = "SELECT * FROM ColorCrayonSafe ORDER BY `order`";
    // Zero bind arguments; the pooled query object is released in the finally once the cursor has
    // been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the coroutine abort the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag makes this a plain read with no transaction around it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ColorCrayonSafe>>() {
      @Override
      public List<ColorCrayonSafe> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by name, not by position, so the column order of SELECT * does not
          // matter.
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndex(_cursor, "order");
          // The list is sized to the row count up front; an empty table gives an empty list, never
          // null.
          final List<ColorCrayonSafe> _result = new ArrayList<ColorCrayonSafe>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ColorCrayonSafe _item;
            final String _tmpName;
            // A NULL name comes back as null, which reverses how bind stored a missing value.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item = new ColorCrayonSafe(_tmpName,_tmpColor,_tmpOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getPalettes(Continuation<? super List<ColorPaletteSafe>> arg0) {
    // Same read path as getCrayons, but over the palette table and its four columns.
    final String _sql = "SELECT * FROM ColorPaletteSafe ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ColorPaletteSafe>>() {
      @Override
      public List<ColorPaletteSafe> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // The names are default, primary and secondary, as in the insert, not the getter names.
          final int _cursorIndexOfDefaultColor = CursorUtil.getColumnIndex(_cursor, "default");
          final int _cursorIndexOfPrimaryColor = CursorUtil.getColumnIndex(_cursor, "primary");
          final int _cursorIndexOfSecondaryColor = CursorUtil.getColumnIndex(_cursor, "secondary");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndex(_cursor, "order");
          final List<ColorPaletteSafe> _result = new ArrayList<ColorPaletteSafe>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ColorPaletteSafe _item;
            final String _tmpDefaultColor;
            if (_cursor.isNull(_cursorIndexOfDefaultColor)) {
              _tmpDefaultColor = null;
            } else {
              _tmpDefaultColor = _cursor.getString(_cursorIndexOfDefaultColor);
            }
            final String _tmpPrimaryColor;
            if (_cursor.isNull(_cursorIndexOfPrimaryColor)) {
              _tmpPrimaryColor = null;
            } else {
              _tmpPrimaryColor = _cursor.getString(_cursorIndexOfPrimaryColor);
            }
            final String _tmpSecondaryColor;
            if (_cursor.isNull(_cursorIndexOfSecondaryColor)) {
              _tmpSecondaryColor = null;
            } else {
              _tmpSecondaryColor = _cursor.getString(_cursorIndexOfSecondaryColor);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item = new ColorPaletteSafe(_tmpDefaultColor,_tmpPrimaryColor,_tmpSecondaryColor,_tmpOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object insertCrayons(List<ColorCrayonSafe> colors, Continuation<? super Unit> arg1) {
    // Runs the interface's default insertCrayons inside one coroutine transaction, so its steps on
    // this DAO succeed or fail together; the lambda gets its continuation from withTransaction.
    return RoomDatabaseKt.withTransaction(__db, continuation -> ColorsDao.DefaultImpls.insertCrayons(ColorsDao_Impl.this, colors, continuation), arg1);
  }

  @Override
  public Object insertPalettes(List<ColorPaletteSafe> colors, Continuation<? super Unit> arg1) {
    // The same transactional wrapping, applied to the default insertPalettes.
    return RoomDatabaseKt.withTransaction(__db, continuation -> ColorsDao.DefaultImpls.insertPalettes(ColorsDao_Impl.this, colors, continuation), arg1);
  }

  // Reports no converter classes for this DAO; both entities hold only strings and ints.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
