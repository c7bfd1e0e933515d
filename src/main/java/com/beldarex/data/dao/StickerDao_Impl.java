/*
 * Implements StickerDao on a RoomDatabase and stores StickerSafe rows in the StickerSafe table.
 * The constructor prepares an insertion adapter that binds eleven sticker fields into an INSERT OR
 * REPLACE, and a shared statement that deletes every sticker. _insertStickers and getStickers run
 * through CoroutinesRoom and resume the caller via the Continuation, while deleteAllStickers
 * blocks on the calling thread. insertStickers wraps the interface's default insertStickers in
 * withTransaction, so its work on this DAO commits or fails as one unit. The two library lists are
 * stored as strings through Converters and rebuilt on read.
 */
package com.beldarex.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import com.beldarex.data.dao.entity.AssetFileSafe;
import com.beldarex.data.dao.entity.StickerSafe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class StickerDao_Impl implements StickerDao {
    /**
     * Database that every statement, query and transaction here runs against.
     */
    private final RoomDatabase __db;

    /**
     * Built once and reused for every batch insert: SQL from createQuery, values from bind.
     */
    private final EntityInsertionAdapter<StickerSafe> __insertionAdapterOfStickerSafe;

    /**
     * Shared DELETE statement; each acquire must be paired with a release so it can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllStickers;

    public StickerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStickerSafe =
                new EntityInsertionAdapter<StickerSafe>(__db) {
                    // Parameter positions 1 to 11 follow createQuery's column list; keep the two
                    // in step when adding or reordering columns.
                    @Override
                    public void bind(final SupportSQLiteStatement statement, final StickerSafe entity) {
                        // Nullable strings get an explicit NULL when the getter returns null, so
                        // bindString only receives non-null values.
                        if (entity.getDisplayName() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, entity.getDisplayName());
                        }
                        if (entity.getName() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, entity.getName());
                        }
                        if (entity.getThumbUrl() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, entity.getThumbUrl());
                        }
                        // order is primitive and is bound as a long without a null branch.
                        statement.bindLong(4, entity.getOrder());
                        // defaultBgAlpha is a nullable number: null binds SQL NULL, otherwise the
                        // value is bound as a long, and getStickers turns a NULL column back into
                        // null rather than 0.
                        if (entity.getDefaultBgAlpha() == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindLong(5, entity.getDefaultBgAlpha());
                        }
                        if (entity.getDefaultAlignment() == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindString(6, entity.getDefaultAlignment());
                        }
                        // The animation times are bound as doubles with no null case; getStickers
                        // reads them back with getFloat.
                        statement.bindDouble(7, entity.getInAnimationTime());
                        statement.bindDouble(8, entity.getOutAnimationTime());
                        final int _tmp;
                        // Stored as an integer: true binds 1, false binds 0.
                        _tmp = entity.getBaseSticker() ? 1 : 0;
                        statement.bindLong(9, _tmp);
                        // libs and oldLibs each become one string through the same converter; a
                        // null result stores NULL in that column.
                        final String _tmp_1 = Converters.assetFilesToDB(entity.getLibs());
                        if (_tmp_1 == null) {
                            statement.bindNull(10);
                        } else {
                            statement.bindString(10, _tmp_1);
                        }
                        final String _tmp_2 = Converters.assetFilesToDB(entity.getOldLibs());
                        if (_tmp_2 == null) {
                            statement.bindNull(11);
                        } else {
                            statement.bindString(11, _tmp_2);
                        }
                    }

                    @Override
                    public String createQuery() {
                        // OR REPLACE makes a clashing row replace the existing one instead of
                        // failing; order is backticked because it is an SQL keyword.
                        return "INSERT OR REPLACE INTO `StickerSafe` (`displayName`,`name`,`thumbUrl`,`order`,`defaultBgAlpha`,`defaultAlignment`,`inAnimationTime`,`outAnimationTime`,`baseSticker`,`libs`,`oldLibs`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
                    }
                };
        this.__preparedStmtOfDeleteAllStickers =
                new SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        final String _query = "DELETE FROM StickerSafe";
                        return _query;
                    }
                };
    }

    /**
     * Inserts the whole list in one transaction on Room's coroutine executor; true marks the work
     * as transactional. If any row fails, endTransaction runs without success and the entire batch
     * is rolled back; an empty list commits nothing.
     */
    @Override
    public Object _insertStickers(final List<StickerSafe> stickers,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true,
                new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        __db.beginTransaction();
                        try {
                            __insertionAdapterOfStickerSafe.insert(stickers);
                            __db.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            // Always ends the transaction, which commits only if
                            // setTransactionSuccessful was reached.
                            __db.endTransaction();
                        }
                    }
                }, continuation);
    }

    /**
     * Blocking delete of every sticker row in its own transaction on the caller's thread.
     */
    @Override
    public void deleteAllStickers() {
        // Throws when called from a coroutine that inherited a suspending transaction's context
        // without being inside that transaction.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStickers.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, even on failure, so the shared statement can be
            // acquired again.
            __preparedStmtOfDeleteAllStickers.release(_stmt);
        }
    }

    /**
     * Reads every sticker in ascending order of the order column into a list; an empty table
     * yields an empty list.
     */
    @Override
    public Object getStickers(final Continuation<? super List<StickerSafe>> continuation) {
        // Pooled query with zero bind arguments, released in the finally block below once the
        // cursor is done.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StickerSafe ORDER BY `order`", 0);
        // Lets cancellation of the calling coroutine abort the running query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means the read runs outside a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StickerSafe>>() {
            @Override
            public List<StickerSafe> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions are resolved by name once, before the loop; a missing
                    // column throws instead of mapping the wrong field.
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfDefaultBgAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBgAlpha");
                    final int _cursorIndexOfDefaultAlignment = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlignment");
                    final int _cursorIndexOfInAnimationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inAnimationTime");
                    final int _cursorIndexOfOutAnimationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "outAnimationTime");
                    final int _cursorIndexOfBaseSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "baseSticker");
                    final int _cursorIndexOfLibs = CursorUtil.getColumnIndexOrThrow(_cursor, "libs");
                    final int _cursorIndexOfOldLibs = CursorUtil.getColumnIndexOrThrow(_cursor, "oldLibs");
                    // Presized to the cursor's row count.
                    final List<StickerSafe> _result = new ArrayList<StickerSafe>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final StickerSafe _item;
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpThumbUrl;
                        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
                            _tmpThumbUrl = null;
                        } else {
                            _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                        }
                        final int _tmpOrder;
                        // order is read back as an int, although bind writes it with bindLong.
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final Integer _tmpDefaultBgAlpha;
                        // Among the numeric columns only defaultBgAlpha is nullable: it is held in
                        // an Integer so that NULL stays distinct from 0.
                        if (_cursor.isNull(_cursorIndexOfDefaultBgAlpha)) {
                            _tmpDefaultBgAlpha = null;
                        } else {
                            _tmpDefaultBgAlpha = _cursor.getInt(_cursorIndexOfDefaultBgAlpha);
                        }
                        final String _tmpDefaultAlignment;
                        if (_cursor.isNull(_cursorIndexOfDefaultAlignment)) {
                            _tmpDefaultAlignment = null;
                        } else {
                            _tmpDefaultAlignment = _cursor.getString(_cursorIndexOfDefaultAlignment);
                        }
                        final float _tmpInAnimationTime;
                        // Stored as REAL and read back as float to match the StickerSafe field
                        // types.
                        _tmpInAnimationTime = _cursor.getFloat(_cursorIndexOfInAnimationTime);
                        final float _tmpOutAnimationTime;
                        _tmpOutAnimationTime = _cursor.getFloat(_cursorIndexOfOutAnimationTime);
                        final boolean _tmpBaseSticker;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfBaseSticker);
                        // Any non-zero value reads as true, so a stored 1 gives true and 0 gives
                        // false.
                        _tmpBaseSticker = _tmp != 0;
                        final List<AssetFileSafe> _tmpLibs;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfLibs)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfLibs);
                        }
                        // The raw string, or null for a NULL column, goes to Converters, which
                        // decides what list the entity receives.
                        _tmpLibs = Converters.assetFilesFromDB(_tmp_1);
                        final List<AssetFileSafe> _tmpOldLibs;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfOldLibs)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfOldLibs);
                        }
                        _tmpOldLibs = Converters.assetFilesFromDB(_tmp_2);
                        // Constructor arguments follow the same field order as the insert's column
                        // list.
                        _item = new StickerSafe(_tmpDisplayName,_tmpName,_tmpThumbUrl,_tmpOrder,_tmpDefaultBgAlpha,_tmpDefaultAlignment,_tmpInAnimationTime,_tmpOutAnimationTime,_tmpBaseSticker,_tmpLibs,_tmpOldLibs);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released even if mapping a row
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Runs the interface's default insertStickers inside withTransaction, passing this instance
     * and the transaction's continuation, so every call it makes on this DAO joins one
     * transaction.
     */
    @Override
    public Object insertStickers(List<StickerSafe> list, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> StickerDao.DefaultImpls.insertStickers(StickerDao_Impl.this, list, __cont), continuation);
    }

    /**
     * Empty, because Converters is called statically and nothing has to be supplied to this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
