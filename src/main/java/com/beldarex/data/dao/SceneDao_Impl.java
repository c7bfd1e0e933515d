/*
 * Implements SceneDao over the SceneSafe table. The constructor builds an insertion adapter that
 * maps thirteen SceneSafe fields to an INSERT OR REPLACE, and a deletion adapter that removes a
 * row by id. insert uses the insertion adapter inside a blocking transaction on the caller's
 * thread. Booleans are stored as 0 or 1, and the bRolls list is stored as one string produced by
 * Converters.
 */
package com.beldarex.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.beldarex.data.dao.entity.SceneSafe;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SceneDao_Impl implements SceneDao {
    private final RoomDatabase __db;

    /**
     * Reused for every insert: SQL from createQuery, values from bind.
     */
    private final EntityInsertionAdapter<SceneSafe> __insertionAdapterOfSceneSafe;

    /**
     * Reusable delete keyed on the entity's id alone.
     */
    private final EntityDeletionOrUpdateAdapter<SceneSafe> __deletionAdapterOfSceneSafe;

    public SceneDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSceneSafe =
                new EntityInsertionAdapter<SceneSafe>(__db) {
                    // Parameter positions 1 to 13 must line up with the column list in
                    // createQuery; changing one means changing the other.
                    @Override
                    public void bind(final SupportSQLiteStatement statement, final SceneSafe entity) {
                        // Nullable string columns get an explicit NULL when the getter returns
                        // null, so bindString only receives non-null values.
                        if (entity.getId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, entity.getId());
                        }
                        if (entity.getLayoutId() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, entity.getLayoutId());
                        }
                        final int _tmp;
                        // Booleans are stored as integers: true binds 1 and false binds 0, so a
                        // hidden scene puts 1 in column 3.
                        _tmp = entity.getHidden() ? 1 : 0;
                        statement.bindLong(3, _tmp);
                        final int _tmp_1;
                        _tmp_1 = entity.getAutoDuration() ? 1 : 0;
                        statement.bindLong(4, _tmp_1);
                        // duration is a primitive double and is bound with no null case, as is
                        // maxBrollDurations in column 13.
                        statement.bindDouble(5, entity.getDuration());
                        if (entity.getDuplicateFrom() == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindString(6, entity.getDuplicateFrom());
                        }
                        if (entity.getSplitFrom() == null) {
                            statement.bindNull(7);
                        } else {
                            statement.bindString(7, entity.getSplitFrom());
                        }
                        if (entity.getStoryboardId() == null) {
                            statement.bindNull(8);
                        } else {
                            statement.bindString(8, entity.getStoryboardId());
                        }
                        if (entity.getARollId() == null) {
                            statement.bindNull(9);
                        } else {
                            statement.bindString(9, entity.getARollId());
                        }
                        final int _tmp_2;
                        _tmp_2 = entity.getCanBeARoll() ? 1 : 0;
                        statement.bindLong(10, _tmp_2);
                        final int _tmp_3;
                        // isAroll goes to column 11 with the same 1/0 mapping as the other boolean
                        // columns.
                        _tmp_3 = entity.isAroll() ? 1 : 0;
                        statement.bindLong(11, _tmp_3);
                        // bRolls is flattened to one string by Converters; if the converter
                        // returns null, column 12 stores NULL.
                        final String _tmp_4 = Converters.toDB(entity.getBRolls());
                        if (_tmp_4 == null) {
                            statement.bindNull(12);
                        } else {
                            statement.bindString(12, _tmp_4);
                        }
                        statement.bindDouble(13, entity.getMaxBrollDurations());
                    }

                    @Override
                    public String createQuery() {
                        // A row that clashes with an existing key is replaced, not rejected; the
                        // columns are backticked to match the table's declared names.
                        return "INSERT OR REPLACE INTO `SceneSafe` (`id`,`layoutId`,`hidden`,`autoDuration`,`duration`,`duplicateFrom`,`splitFrom`,`storyboardId`,`aRollId`,`canBeARoll`,`isAroll`,`bRolls`,`maxBrollDurations`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    }
                };
        this.__deletionAdapterOfSceneSafe =
                new EntityDeletionOrUpdateAdapter<SceneSafe>(__db) {
                    @Override
                    public void bind(final SupportSQLiteStatement statement, final SceneSafe entity) {
                        // Only the id is bound, so the delete matches on id alone and ignores the
                        // entity's other fields.
                        if (entity.getId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, entity.getId());
                        }
                    }

                    @Override
                    public String createQuery() {
                        return "DELETE FROM `SceneSafe` WHERE `id` = ?";
                    }
                };
    }

    /**
     * Writes one scene in its own transaction; if the insert throws, endTransaction runs without
     * success and the write is rolled back.
     */
    @Override
    public void insert(final SceneSafe value) {
        // Throws when called from a coroutine that inherited a suspending transaction's context
        // without being inside that transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSceneSafe.insert(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empty, because Converters is used only through static calls.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
