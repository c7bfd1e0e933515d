/*
 * Implements FontDao on a RoomDatabase and stores FontSafe rows in the FontSafe table. The
 * constructor builds two reusable pieces: an insertion adapter that maps each FontSafe field to a
 * positional parameter of an INSERT OR REPLACE, and a shared DELETE statement. The methods share
 * these with the database handle. _insert and getAll hand a Callable to CoroutinesRoom and resume
 * the caller through the Continuation, while deleteAll blocks on the calling thread. insert wraps
 * the interface's default insert in a suspending transaction, so whatever that default does
 * against this DAO commits or rolls back as one unit.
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
import com.beldarex.data.dao.entity.FontSafe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FontDao_Impl implements FontDao {
    /**
     * Database that every statement, query and transaction in this class runs against; the
     * adapters built in the constructor are tied to it too.
     */
    private final RoomDatabase __db;

    /**
     * Built once and reused for every insert: it compiles the SQL from createQuery and fills the
     * parameters through bind for each entity.
     */
    private final EntityInsertionAdapter<FontSafe> __insertionAdapterOfFontSafe;

    /**
     * Shared DELETE statement; each acquire must be paired with a release so the statement can be
     * handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FontDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFontSafe =
                new EntityInsertionAdapter<FontSafe>(__db) {
                    // Parameter positions 1 to 10 follow the column list in createQuery, so adding
                    // or reordering a column means changing both in step.
                    @Override
                    public void bind(final SupportSQLiteStatement statement, final FontSafe entity) {
                        // Each nullable string column gets an explicit NULL when its getter
                        // returns null, so bindString is only ever given a non-null value.
                        if (entity.getId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, entity.getId());
                        }
                        if (entity.getFileName() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, entity.getFileName());
                        }
                        if (entity.getDisplayName() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, entity.getDisplayName());
                        }
                        if (entity.getFamily() == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, entity.getFamily());
                        }
                        // lineHeight and order are primitives and are bound directly with no null
                        // branch: lineHeight as a double, order as a long.
                        statement.bindDouble(5, entity.getLineHeight());
                        if (entity.getThumbUrl() == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindString(6, entity.getThumbUrl());
                        }
                        statement.bindLong(7, entity.getOrder());
                        // The language list is stored as a single string produced by Converters;
                        // if the converter returns null the column holds NULL.
                        final String _tmp = Converters.fontLanguageToDB(entity.getLanguages());
                        if (_tmp == null) {
                            statement.bindNull(8);
                        } else {
                            statement.bindString(8, _tmp);
                        }
                        // The current and the old asset file go through the same converter, each
                        // into its own column, 9 and 10.
                        final String _tmp_1 = Converters.assetFileToDB(entity.getAssetFile());
                        if (_tmp_1 == null) {
                            statement.bindNull(9);
                        } else {
                            statement.bindString(9, _tmp_1);
                        }
                        final String _tmp_2 = Converters.assetFileToDB(entity.getOldAssetFile());
                        if (_tmp_2 == null) {
                            statement.bindNull(10);
                        } else {
                            statement.bindString(10, _tmp_2);
                        }
                    }

                    @Override
                    public String createQuery() {
                        // OR REPLACE makes a row that clashes with an existing key replace it
                        // instead of failing the insert; order is backticked because it is an SQL
                        // keyword.
                        return "INSERT OR REPLACE INTO `FontSafe` (`id`,`fileName`,`displayName`,`family`,`lineHeight`,`thumbUrl`,`order`,`languages`,`assetFile`,`oldAssetFile`) VALUES (?,?,?,?,?,?,?,?,?,?)";
                    }
                };
        this.__preparedStmtOfDeleteAll =
                new SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        final String _query = "DELETE FROM FontSafe";
                        return _query;
                    }
                };
    }

    /**
     * Inserts the whole list in one transaction on Room's coroutine executor; true tells
     * CoroutinesRoom the work is transactional. If any bind or insert throws, endTransaction runs
     * without setTransactionSuccessful and every row of the batch is rolled back. An empty list
     * commits an empty transaction.
     */
    @Override
    public Object _insert(final List<FontSafe> fonts, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true,
                new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        __db.beginTransaction();
                        try {
                            __insertionAdapterOfFontSafe.insert(fonts);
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
     * Blocking delete of every FontSafe row, run in its own transaction on the caller's thread.
     */
    @Override
    public void deleteAll() {
        // Throws when called from a coroutine that inherited a suspending transaction's context
        // without being inside that transaction, so this blocking call cannot silently run outside
        // it.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The shared statement is released after the transaction ends, even on failure, so
            // later deleteAll calls can acquire it again.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Reads every font in ascending order of the order column and builds one FontSafe per row; an
     * empty table gives an empty list.
     */
    @Override
    public Object getAll(final Continuation<? super List<FontSafe>> continuation) {
        // Pooled query with zero bind arguments; it must be released once the cursor is done,
        // which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FontSafe ORDER BY `order`", 0);
        // Lets cancellation of the calling coroutine abort the running query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means the read runs outside a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FontSafe>>() {
            @Override
            public List<FontSafe> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions are looked up by name once, before the loop; if a column is
                    // missing this throws instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
                    final int _cursorIndexOfLineHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "lineHeight");
                    final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "languages");
                    final int _cursorIndexOfAssetFile = CursorUtil.getColumnIndexOrThrow(_cursor, "assetFile");
                    final int _cursorIndexOfOldAssetFile = CursorUtil.getColumnIndexOrThrow(_cursor, "oldAssetFile");
                    // Presized to the cursor's row count, so rows are added without the list
                    // growing.
                    final List<FontSafe> _result = new ArrayList<FontSafe>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FontSafe _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpFileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpFamily;
                        if (_cursor.isNull(_cursorIndexOfFamily)) {
                            _tmpFamily = null;
                        } else {
                            _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
                        }
                        final double _tmpLineHeight;
                        // Read without an isNull check, because lineHeight and order are primitive
                        // fields of FontSafe.
                        _tmpLineHeight = _cursor.getDouble(_cursorIndexOfLineHeight);
                        final String _tmpThumbUrl;
                        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
                            _tmpThumbUrl = null;
                        } else {
                            _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                        }
                        final long _tmpOrder;
                        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
                        final List<FontSafe.Language> _tmpLanguages;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfLanguages)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfLanguages);
                        }
                        // The raw string, or null for a NULL column, goes straight to Converters,
                        // which decides what the entity receives in that case.
                        _tmpLanguages = Converters.fontLanguageFromDB(_tmp);
                        final AssetFileSafe _tmpAssetFile;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfAssetFile)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfAssetFile);
                        }
                        _tmpAssetFile = Converters.assetFileFromDB(_tmp_1);
                        final AssetFileSafe _tmpOldAssetFile;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfOldAssetFile)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfOldAssetFile);
                        }
                        _tmpOldAssetFile = Converters.assetFileFromDB(_tmp_2);
                        // Constructor arguments follow the same field order as the insert's column
                        // list.
                        _item = new FontSafe(_tmpId,_tmpFileName,_tmpDisplayName,_tmpFamily,_tmpLineHeight,_tmpThumbUrl,_tmpOrder,_tmpLanguages,_tmpAssetFile,_tmpOldAssetFile);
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
     * Runs the interface's default insert inside withTransaction, passing this instance and the
     * transaction's continuation, so every call it makes on this DAO joins one transaction.
     */
    @Override
    public Object insert(List<FontSafe> list, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> FontDao.DefaultImpls.insert(FontDao_Impl.this, list, __cont), continuation);
    }

    /**
     * Empty, because Converters is called statically and no converter instance has to be supplied
     * to this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
