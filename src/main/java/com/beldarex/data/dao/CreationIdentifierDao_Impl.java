/*
 * Maps a uuid to a vsid in the creation_identifier_model table with blocking Room calls. insert
 * saves the pair with INSERT OR REPLACE, so saving an existing key overwrites the stored row. get
 * looks up the first row for a uuid and returns null when there is none.
 */
package com.beldarex.data.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.beldarex.data.dao.entity.CreationIdentifierEntity;

import java.util.Collections;
import java.util.List;



@SuppressWarnings({"unchecked", "deprecation"})
public final class CreationIdentifierDao_Impl implements CreationIdentifierDao {
  private final RoomDatabase __db;

  // A row that collides with an existing row on a unique key replaces it rather than failing.
  private final EntityInsertionAdapter<CreationIdentifierEntity> __insertionAdapterOfCreationIdentifierEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CreationIdentifierDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCreationIdentifierEntity = new EntityInsertionAdapter<CreationIdentifierEntity>(__db) {
      @Override
      public String createQuery() {
        // uuid is bound at position 1 and vsid at 2; either one is stored as NULL when it is
        // missing.
        return "INSERT OR REPLACE INTO `creation_identifier_model` (`uuid`,`vsid`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CreationIdentifierEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getVsid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVsid());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM creation_identifier_model WHERE uuid = ?";
        return _query;
      }
    };
  }

  @Override
  public CreationIdentifierEntity get(String uuid) {
    final String _sql = "SELECT * FROM creation_identifier_model WHERE uuid = ?";
    // One bind argument, the uuid; the pooled query object is released in the finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid is bound as NULL; uuid = NULL matches no row, so get(null) returns null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Throws if this blocking read is called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndex(_cursor, "uuid");
      final int _cursorIndexOfVsid = CursorUtil.getColumnIndex(_cursor, "vsid");
      final CreationIdentifierEntity _result;
      // Only the first matching row is read; with no match the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpVsid;
        if (_cursor.isNull(_cursorIndexOfVsid)) {
          _tmpVsid = null;
        } else {
          _tmpVsid = _cursor.getString(_cursorIndexOfVsid);
        }
        _result = new CreationIdentifierEntity(_tmpUuid,_tmpVsid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(CreationIdentifierEntity creationIdentifier) {
    // A blocking single-row write in its own transaction; if the insert throws, nothing is
    // committed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCreationIdentifierEntity.insert(creationIdentifier);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports no converter classes, since both columns are plain strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
