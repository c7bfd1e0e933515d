/*
 * Persists upload metadata keyed by `vsid` in the `upload_meta` table. The `data` column holds a
 * list of UploadData serialized to a single string by UploadDataConverter. `insert` writes with
 * INSERT OR REPLACE inside a transaction, and `delete` removes rows matching a vsid through a
 * shared prepared statement. `getUploadMeta` reads the first matching row back and turns the
 * string into a list with the same converter instance. All three suspend and run through
 * CoroutinesRoom on the one shared database.
 */
package com.beldarex.data.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.beldarex.data.dao.converter.UploadDataConverter;
import com.beldarex.data.dao.entity.UploadData;
import com.beldarex.data.dao.entity.UploadMetaEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;



/**
 * Room DAO for upload metadata rows; list conversion is done by its own UploadDataConverter field.
 */
public final class UploadMetaDao_Impl implements UploadMetaDao {
  private final RoomDatabase __db;

  /**
   * Binds vsid and the serialized data list; a row that conflicts on the table's key is replaced,
   * not rejected.
   */
  private final EntityInsertionAdapter<UploadMetaEntity> __insertionAdapterOfUploadMetaEntity;

  /**
   * Deletes by entity, matching on vsid alone; data is not part of the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<UploadMetaEntity> __deletionAdapterOfUploadMetaEntity;

  /**
   * Shared delete-by-vsid statement, acquired and released around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * The write path uses this instance to turn the list into a string and the read path uses it to
   * turn the string back, so both sides share one format.
   */
  private final UploadDataConverter __uploadDataConverter = new UploadDataConverter();

  public UploadMetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadMetaEntity = new EntityInsertionAdapter<UploadMetaEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `upload_meta` (`vsid`,`data`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UploadMetaEntity value) {
        // A null vsid is bound as SQL NULL instead of being passed to bindString.
        if (value.getVsid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getVsid());
        }
        final String _tmp;
        // The converter may return null, and the null check below stores that as SQL NULL.
        _tmp = __uploadDataConverter.listToString(value.getData());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfUploadMetaEntity = new EntityDeletionOrUpdateAdapter<UploadMetaEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `upload_meta` WHERE `vsid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UploadMetaEntity value) {
        if (value.getVsid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getVsid());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upload_meta WHERE vsid = ?";
        return _query;
      }
    };
  }

  /**
   * Reports no converters even though UploadDataConverter is used; this DAO creates that instance
   * itself as a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs as a write on Room's executor. The insert and its commit happen inside one explicit
   * transaction, and endTransaction in finally rolls back if the insert throws.
   */
  @Override
  public Object insert(final UploadMetaEntity uploadMetaEntity,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true,
      new Callable<Unit>() {
        @Override
        public Unit call() {
          __db.beginTransaction();
          try {
            __insertionAdapterOfUploadMetaEntity.insert(uploadMetaEntity);
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        }
      }, $completion);
  }

  /**
   * A null vsid binds NULL, and in SQL `vsid = NULL` is never true, so that call deletes nothing.
   */
  @Override
  public Object delete(final String vsid, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is bound before the transaction starts; the finally block releases it
        // after endTransaction whether the delete succeeds or not.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        if (vsid == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, vsid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns null when no row matches, including when vsid is null, since `vsid=NULL` matches
   * nothing.
   */
  @Override
  public Object getUploadMeta(final String vsid, Continuation<? super UploadMetaEntity> $completion) {
    final String _sql = "SELECT * FROM upload_meta WHERE vsid=?";
    // One placeholder, so the query takes exactly one bound argument at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is bound here, at call time, before the query runs on the executor.
    int _argIndex = 1;
    if (vsid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vsid);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UploadMetaEntity>() {
      @Override
      public UploadMetaEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfVsid = CursorUtil.getColumnIndexOrThrow(_cursor, "vsid");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final UploadMetaEntity _result;
          // Only the first row is read; any further matching rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpVsid;
            if (_cursor.isNull(_cursorIndexOfVsid)) {
              _tmpVsid = null;
            } else {
              _tmpVsid = _cursor.getString(_cursorIndexOfVsid);
            }
            final List<UploadData> _tmpData;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfData);
            }
            // The converter receives null when the column is NULL; what list it then returns is up
            // to the converter.
            _tmpData = __uploadDataConverter.stringToList(_tmp);
            _result = new UploadMetaEntity(_tmpVsid,_tmpData);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and pooled query are released even if mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
