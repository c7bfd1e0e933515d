/*
 * Implements ProcessingStateDao over the processing_state table, which holds one ProcessingState
 * per vsid string. A ProcessingStateConverter instance turns the state into an int for storage and
 * turns the stored int back into a state on reads. The insertion adapter's bind and
 * getProcessingState both use that converter. insert and getProcessingState are blocking calls
 * that run on the caller's thread.
 */
package com.beldarex.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.beldarex.data.dao.converter.ProcessingStateConverter;
import com.beldarex.data.dao.entity.ProcessingStateEntity;
import com.beldarex.domain.model.processing.ProcessingState;

import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ProcessingStateDao_Impl implements ProcessingStateDao {
    private final RoomDatabase __db;

    /**
     * One converter per DAO, shared by the insertion adapter's bind and by getProcessingState.
     */
    private final ProcessingStateConverter __processingStateConverter;

    private final EntityInsertionAdapter<ProcessingStateEntity> __insertionAdapterOfProcessingStateEntity;

    private final EntityDeletionOrUpdateAdapter<ProcessingStateEntity> __deletionAdapterOfProcessingStateEntity;

    public ProcessingStateDao_Impl(RoomDatabase __db) {
        // Assigned before the adapters are built, because their bind code reads this field.
        this.__processingStateConverter = new ProcessingStateConverter();
        this.__db = __db;
        this.__insertionAdapterOfProcessingStateEntity =
                new EntityInsertionAdapter<ProcessingStateEntity>(__db) {
                    @Override
                    public String createQuery() {
                        // OR REPLACE lets a second insert for the same key overwrite the stored
                        // state instead of failing.
                        return "INSERT OR REPLACE INTO `processing_state` (`vsid`,`state`) VALUES (?,?)";
                    }

                    @Override
                    public void bind(final SupportSQLiteStatement statement, final ProcessingStateEntity entity) {
                        if (entity.getVsid() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, entity.getVsid());
                        }
                        // The state is stored as the int the converter produces, bound as a long;
                        // there is no null branch for it.
                        final int _tmp = __processingStateConverter.toInt(entity.getState());
                        statement.bindLong(2, _tmp);
                    }
                };
        this.__deletionAdapterOfProcessingStateEntity =
                new EntityDeletionOrUpdateAdapter<ProcessingStateEntity>(__db) {
                    @Override
                    public String createQuery() {
                        // Deletes the row whose vsid matches the entity's; only that one column is
                        // bound, so the entity's state plays no part.
                        return "DELETE FROM `processing_state` WHERE `vsid` = ?";
                    }

                    @Override
                    public void bind(final SupportSQLiteStatement statement, final ProcessingStateEntity entity) {
                        if (entity.getVsid() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, entity.getVsid());
                        }
                    }
                };
    }

    /**
     * Writes or replaces one entity in its own transaction; if the insert throws, the transaction
     * ends without success and nothing is kept.
     */
    @Override
    public void insert(final ProcessingStateEntity state) {
        // Throws when called from a coroutine that inherited a suspending transaction's context
        // without being inside that transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfProcessingStateEntity.insert(state);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the entity for the given vsid, or null when no row matches; only the first row of
     * the cursor is read.
     */
    @Override
    public ProcessingStateEntity getProcessingState(final String vsid) {
        final String _sql = "SELECT * FROM processing_state WHERE vsid=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null vsid binds NULL, and vsid=? never matches NULL in SQL, so a null argument always
        // yields a null result.
        if (vsid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, vsid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column positions are resolved by name; a missing column throws rather than reading
            // the wrong field.
            final int _cursorIndexOfVsid = CursorUtil.getColumnIndexOrThrow(_cursor, "vsid");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final ProcessingStateEntity _result;
            if(_cursor.moveToFirst()) {
                final String _tmpVsid;
                if (_cursor.isNull(_cursorIndexOfVsid)) {
                    _tmpVsid = null;
                } else {
                    _tmpVsid = _cursor.getString(_cursorIndexOfVsid);
                }
                final ProcessingState _tmpState;
                final int _tmp;
                // The state column is read as a plain int with no isNull check and handed to the
                // converter to rebuild the ProcessingState.
                _tmp = _cursor.getInt(_cursorIndexOfState);
                _tmpState = __processingStateConverter.toProcessingState(_tmp);
                _result = new ProcessingStateEntity(_tmpVsid,_tmpState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when reading the row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty, because the converter is created directly in the constructor.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
