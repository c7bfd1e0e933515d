/*
 * Stores and reads style category rows in the `StyleCategoryEntity` table, whose columns are
 * order, group, name and localName. The constructor builds two reusable statements on the shared
 * RoomDatabase: an insert-or-replace adapter and a delete-all statement. `_insert` writes a whole
 * list in one transaction on Room's coroutine executor, and `insert` hands off to the interface's
 * default method. `deleteAll` blocks the calling thread, while `getAll` suspends and maps each
 * cursor row back into an entity.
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

import com.beldarex.data.dao.entity.StyleCategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;



/**
 * Room DAO for style categories; every query and transaction goes through the single database
 * passed to the constructor.
 */
public final class StyleCategoryDao_Impl implements StyleCategoryDao {
  /**
   * Database that all statements, transactions and the coroutine executor belong to.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by each insert; INSERT OR REPLACE means a row that collides with an
   * existing key replaces it instead of failing.
   */
  private final EntityInsertionAdapter<StyleCategoryEntity> __insertionAdapterOfStyleCategoryEntity;

  /**
   * Shared statement: it is acquired per call and must be released afterwards so later calls can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StyleCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStyleCategoryEntity = new EntityInsertionAdapter<StyleCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `StyleCategoryEntity` (`order`,`group`,`name`,`localName`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StyleCategoryEntity value) {
        statement.bindLong(1, value.getOrder());
        statement.bindLong(2, value.getGroup());
        // A null name is bound as SQL NULL rather than passed to bindString; localName below
        // follows the same rule.
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getLocalName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getLocalName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StyleCategoryEntity";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, because every column maps to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The list is inserted in one transaction, so if any row throws, endTransaction runs without the
   * success mark and every row is rolled back; an empty list commits an empty transaction.
   */
  @Override
  public Object _insert(final List<StyleCategoryEntity> categories,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true,
      new Callable<Unit>() {
        @Override
        public Unit call() {
          __db.beginTransaction();
          try {
            __insertionAdapterOfStyleCategoryEntity.insert(categories);
            // This must run before endTransaction in the finally block; if it is skipped, the
            // transaction rolls back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        }
      }, $completion);
  }

  /**
   * Any calls to this DAO's suspending methods made by the default method run in the same
   * transaction, so they commit or roll back together.
   */
  @Override
  public Object insert(final List<StyleCategoryEntity> items,
      Continuation<? super Unit> $completion) {
    // Runs the interface's default insert inside a database transaction.
    return RoomDatabaseKt.withTransaction(__db,
      __cont -> StyleCategoryDao.DefaultImpls.insert(StyleCategoryDao_Impl.this, items, __cont),
      $completion);
  }

  @Override
  public void deleteAll() {
    // Room check that this blocking call is not being made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Released in the finally block after endTransaction, so the shared statement is returned even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * The read runs outside a transaction, and the cancellation signal lets coroutine cancellation
   * abort the query. An empty table yields an empty list, never null.
   */
  @Override
  public Object getAll(Continuation<? super List<StyleCategoryEntity>> $completion) {
    final String _sql = "SELECT * FROM StyleCategoryEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StyleCategoryEntity>>() {
      @Override
      public List<StyleCategoryEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name once before the loop; a missing column throws
          // here rather than on each row.
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocalName = CursorUtil.getColumnIndexOrThrow(_cursor, "localName");
          final List<StyleCategoryEntity> _result = new ArrayList<StyleCategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StyleCategoryEntity _item;
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final int _tmpGroup;
            _tmpGroup = _cursor.getInt(_cursorIndexOfGroup);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLocalName;
            if (_cursor.isNull(_cursorIndexOfLocalName)) {
              _tmpLocalName = null;
            } else {
              _tmpLocalName = _cursor.getString(_cursorIndexOfLocalName);
            }
            // Arguments must follow the constructor order: order, group, name, localName.
            _item = new StyleCategoryEntity(_tmpOrder,_tmpGroup,_tmpName,_tmpLocalName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor and returns the pooled query object even on failure; `_statement`
          // must not be used after this.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
