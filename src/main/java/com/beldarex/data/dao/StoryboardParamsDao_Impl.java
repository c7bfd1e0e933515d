/*
 * Stores and reads one set of storyboard parameters through Room. The constructor prepares an
 * insertion adapter that binds 33 parameters for an INSERT OR REPLACE and a statement that deletes
 * every row. _insert and get are suspend calls run through CoroutinesRoom.execute, and delete is a
 * blocking call with its own transaction. insert runs the interface's default insert inside
 * RoomDatabaseKt.withTransaction, so whatever that default does commits or rolls back as one unit.
 * get maps the first row of the table back into a StoryboardParamsSafe, or yields null when the
 * table is empty.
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

import com.beldarex.data.dao.entity.StoryboardParamsSafe;
import com.beldarex.domain.model.brand.ColorsModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;



public final class StoryboardParamsDao_Impl implements StoryboardParamsDao {
    private final RoomDatabase __db;
    /**
     * Binds positions 1–33 in the column order of its createQuery; the bind calls and the column
     * list must change together.
     */
    private final EntityInsertionAdapter<StoryboardParamsSafe> __insertionAdapterOfStoryboardParamsSafe;
    /**
     * Shared delete statement, acquired per call and released after its transaction ends.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public StoryboardParamsDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfStoryboardParamsSafe = new EntityInsertionAdapter<StoryboardParamsSafe>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, StoryboardParamsSafe value) {
                // Numeric fields are primitives and are bound without null checks: whole numbers
                // through bindLong, fractional values through bindDouble.
                statement.bindLong(1, value.getStickerImageMaxQuantity());
                statement.bindDouble(2, value.getStageNudge());
                statement.bindDouble(3, value.getStickerPositionMin());
                statement.bindLong(4, value.getTotalDurationMin());
                statement.bindLong(5, value.getTextCharCountLimit());
                statement.bindDouble(6, value.getAutolayoutHorisontalMargin());
                statement.bindLong(7, value.getTotalDurationMax());
                statement.bindLong(8, value.getStickerScaleMin());
                statement.bindDouble(9, value.getAutolayoutFontMinSize());
                statement.bindDouble(10, value.getAutolayoutManyOffset());
                statement.bindDouble(11, value.getAutolayoutStickersSpace());
                statement.bindLong(12, value.getTextMaxLinesLimit());
                // An optional string is bound as NULL when absent and as text otherwise; the same
                // pattern repeats for each nullable column below.
                if (value.getFontFallback() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getFontFallback());
                }
                if (value.getNewTextStickerLayoutId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getNewTextStickerLayoutId());
                }
                if (value.getStageDefaultTextStyle() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getStageDefaultTextStyle());
                }
                statement.bindDouble(16, value.getAutolayoutDefaultTextPosition());
                statement.bindDouble(17, value.getAutolayoutEps());
                statement.bindLong(18, value.getStickerScaleMax());
                statement.bindLong(19, value.getStickerTextMaxQuantity());
                if (value.getTextHighlightDefaultColor() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getTextHighlightDefaultColor());
                }
                statement.bindDouble(21, value.getARollPartDuration());
                statement.bindDouble(22, value.getMinARollMediaDuration());
                statement.bindDouble(23, value.getMediaMaxScale());
                statement.bindDouble(24, value.getMediaMinScale());
                if (value.getFtueVideoUrl() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getFtueVideoUrl());
                }
                statement.bindDouble(26, value.getMinSceneDuration());
                statement.bindDouble(27, value.getMaxSceneDuration());
                statement.bindDouble(28, value.getImageStickerDefaultDuration());
                statement.bindDouble(29, value.getTextStickerDefaultDuration());
                // The params id is bound as a long, but the SQL wraps this parameter in nullif(?,
                // 0), so an id of 0 is written as NULL while an id of 5 is written as 5.
                statement.bindLong(30, value.getParamsId());
                // The embedded brand-kit colors fill the colors_* columns 31–33.
                ColorsModel brandKitDefaultColors = value.getBrandKitDefaultColors();
                if (brandKitDefaultColors != null) {
                    if (brandKitDefaultColors.getDefaultColor() == null) {
                        statement.bindNull(31);
                    } else {
                        statement.bindString(31, brandKitDefaultColors.getDefaultColor());
                    }
                    if (brandKitDefaultColors.getPrimaryColor() == null) {
                        statement.bindNull(32);
                    } else {
                        statement.bindString(32, brandKitDefaultColors.getPrimaryColor());
                    }
                    if (brandKitDefaultColors.getSecondaryColor() == null) {
                        statement.bindNull(33);
                        // Returning after column 33 keeps the null-binding lines below from
                        // overwriting the three color columns.
                        return;
                    } else {
                        statement.bindString(33, brandKitDefaultColors.getSecondaryColor());
                        return;
                    }
                }
                // Reached only when the colors object is null; all three columns become NULL,
                // which get reads back as a null ColorsModel.
                statement.bindNull(31);
                statement.bindNull(32);
                statement.bindNull(33);
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Thirty-three placeholders match the 33 columns; only the 30th, paramsId, passes
                // through nullif. OR REPLACE overwrites a row that conflicts on a unique or
                // primary key instead of failing.
                return "INSERT OR REPLACE INTO `StoryboardParamsSafe` (`stickerImageMaxQuantity`,`stageNudge`,`stickerPositionMin`,`totalDurationMin`,`textCharCountLimit`,`autolayoutHorisontalMargin`,`totalDurationMax`,`stickerScaleMin`,`autolayoutFontMinSize`,`autolayoutManyOffset`,`autolayoutStickersSpace`,`textMaxLinesLimit`,`fontFallback`,`newTextStickerLayoutId`,`stageDefaultTextStyle`,`autolayoutDefaultTextPosition`,`autolayoutEps`,`stickerScaleMax`,`stickerTextMaxQuantity`,`textHighlightDefaultColor`,`aRollPartDuration`,`minARollMediaDuration`,`mediaMaxScale`,`mediaMinScale`,`ftueVideoUrl`,`minSceneDuration`,`maxSceneDuration`,`imageStickerDefaultDuration`,`textStickerDefaultDuration`,`paramsId`,`colors_defaultColor`,`colors_primaryColor`,`colors_secondaryColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Removes all rows, so get resolves to null until the next insert.
                return "DELETE FROM StoryboardParamsSafe";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // This DAO needs no type converters, so the list is empty.
        return Collections.emptyList();
    }

    @Override // com.beldarex.data.dao.StoryboardParamsDao
    public Object _insert(final StoryboardParamsSafe storyboardParamsSafe, Continuation<? super Unit> continuation) {
        // Passing true makes Room run the callable in its transaction context; the explicit
        // transaction around the adapter call commits only when the insert returns without
        // throwing.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                StoryboardParamsDao_Impl.this.__db.beginTransaction();
                try {
                    StoryboardParamsDao_Impl.this.__insertionAdapterOfStoryboardParamsSafe.insert(storyboardParamsSafe);
                    StoryboardParamsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    StoryboardParamsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.beldarex.data.dao.StoryboardParamsDao
    public void delete() {
        // Room's check against running this blocking call from inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement is returned even if the delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDelete.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful ran; otherwise the delete is rolled back.
            this.__db.endTransaction();
            this.__preparedStmtOfDelete.release(acquire);
        }
    }

    @Override // com.beldarex.data.dao.StoryboardParamsDao
    public Object get(Continuation<? super StoryboardParamsSafe> continuation) {
        // The query takes no arguments, and LIMIT 1 means at most one row is read even if several
        // exist.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM StoryboardParamsSafe LIMIT 1", 0);
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        // Passing false runs this read outside a transaction.
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<StoryboardParamsSafe>() {
            @Override // java.util.concurrent.Callable
            public StoryboardParamsSafe call() throws Exception {
                StoryboardParamsSafe storyboardParamsSafe;
                // The false flag tells DBUtil not to copy the cursor into memory; the cursor is
                // read directly and closed in the finally block.
                Cursor query = DBUtil.query(StoryboardParamsDao_Impl.this.__db, statement, false);
                try {
                    // Each column index is resolved by name before reading; a missing column
                    // throws instead of yielding -1, so a schema that drops or renames a column
                    // fails here rather than reading the wrong data.
                    int stickerImageMaxQuantityIndex = CursorUtil.getColumnIndexOrThrow(query, "stickerImageMaxQuantity");
                    int stageNudgeIndex = CursorUtil.getColumnIndexOrThrow(query, "stageNudge");
                    int stickerPositionMinIndex = CursorUtil.getColumnIndexOrThrow(query, "stickerPositionMin");
                    int totalDurationMinIndex = CursorUtil.getColumnIndexOrThrow(query, "totalDurationMin");
                    int textCharCountLimitIndex = CursorUtil.getColumnIndexOrThrow(query, "textCharCountLimit");
                    int autolayoutHorisontalMarginIndex = CursorUtil.getColumnIndexOrThrow(query, "autolayoutHorisontalMargin");
                    int totalDurationMaxIndex = CursorUtil.getColumnIndexOrThrow(query, "totalDurationMax");
                    int stickerScaleMinIndex = CursorUtil.getColumnIndexOrThrow(query, "stickerScaleMin");
                    int autolayoutFontMinSizeIndex = CursorUtil.getColumnIndexOrThrow(query, "autolayoutFontMinSize");
                    int autolayoutManyOffsetIndex = CursorUtil.getColumnIndexOrThrow(query, "autolayoutManyOffset");
                    int autolayoutStickersSpaceIndex = CursorUtil.getColumnIndexOrThrow(query, "autolayoutStickersSpace");
                    int textMaxLinesLimitIndex = CursorUtil.getColumnIndexOrThrow(query, "textMaxLinesLimit");
                    int fontFallbackIndex = CursorUtil.getColumnIndexOrThrow(query, "fontFallback");
                    int newTextStickerLayoutIdIndex = CursorUtil.getColumnIndexOrThrow(query, "newTextStickerLayoutId");
                    int stageDefaultTextStyleIndex = CursorUtil.getColumnIndexOrThrow(query, "stageDefaultTextStyle");
                    int autolayoutDefaultTextPositionIndex = CursorUtil.getColumnIndexOrThrow(query, "autolayoutDefaultTextPosition");
                    int autolayoutEpsIndex = CursorUtil.getColumnIndexOrThrow(query, "autolayoutEps");
                    int stickerScaleMaxIndex = CursorUtil.getColumnIndexOrThrow(query, "stickerScaleMax");
                    int stickerTextMaxQuantityIndex = CursorUtil.getColumnIndexOrThrow(query, "stickerTextMaxQuantity");
                    int textHighlightDefaultColorIndex = CursorUtil.getColumnIndexOrThrow(query, "textHighlightDefaultColor");
                    int aRollPartDurationIndex = CursorUtil.getColumnIndexOrThrow(query, "aRollPartDuration");
                    int minARollMediaDurationIndex = CursorUtil.getColumnIndexOrThrow(query, "minARollMediaDuration");
                    int mediaMaxScaleIndex = CursorUtil.getColumnIndexOrThrow(query, "mediaMaxScale");
                    int mediaMinScaleIndex = CursorUtil.getColumnIndexOrThrow(query, "mediaMinScale");
                    int ftueVideoUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "ftueVideoUrl");
                    int minSceneDurationIndex = CursorUtil.getColumnIndexOrThrow(query, "minSceneDuration");
                    int maxSceneDurationIndex = CursorUtil.getColumnIndexOrThrow(query, "maxSceneDuration");
                    int imageStickerDefaultDurationIndex = CursorUtil.getColumnIndexOrThrow(query, "imageStickerDefaultDuration");
                    int textStickerDefaultDurationIndex = CursorUtil.getColumnIndexOrThrow(query, "textStickerDefaultDuration");
                    int paramsIdIndex = CursorUtil.getColumnIndexOrThrow(query, "paramsId");
                    int defaultColorIndex = CursorUtil.getColumnIndexOrThrow(query, "colors_defaultColor");
                    int primaryColorIndex = CursorUtil.getColumnIndexOrThrow(query, "colors_primaryColor");
                    int secondaryColorIndex = CursorUtil.getColumnIndexOrThrow(query, "colors_secondaryColor");
                    // On an empty table moveToFirst returns false, and the method resolves to
                    // null.
                    if (query.moveToFirst()) {
                        int stickerImageMaxQuantity = query.getInt(stickerImageMaxQuantityIndex);
                        // Values written with bindDouble are read back with getFloat, so they are
                        // narrowed to float precision.
                        float stageNudge = query.getFloat(stageNudgeIndex);
                        float stickerPositionMin = query.getFloat(stickerPositionMinIndex);
                        int totalDurationMin = query.getInt(totalDurationMinIndex);
                        int textCharCountLimit = query.getInt(textCharCountLimitIndex);
                        float autolayoutHorisontalMargin = query.getFloat(autolayoutHorisontalMarginIndex);
                        int totalDurationMax = query.getInt(totalDurationMaxIndex);
                        int stickerScaleMin = query.getInt(stickerScaleMinIndex);
                        float autolayoutFontMinSize = query.getFloat(autolayoutFontMinSizeIndex);
                        float autolayoutManyOffset = query.getFloat(autolayoutManyOffsetIndex);
                        float autolayoutStickersSpace = query.getFloat(autolayoutStickersSpaceIndex);
                        int textMaxLinesLimit = query.getInt(textMaxLinesLimitIndex);
                        // Each nullable text column is tested with isNull first, so a NULL becomes
                        // a Java null.
                        String fontFallback = query.isNull(fontFallbackIndex) ? null : query.getString(fontFallbackIndex);
                        String newTextStickerLayoutId = query.isNull(newTextStickerLayoutIdIndex) ? null : query.getString(newTextStickerLayoutIdIndex);
                        String stageDefaultTextStyle = query.isNull(stageDefaultTextStyleIndex) ? null : query.getString(stageDefaultTextStyleIndex);
                        float autolayoutDefaultTextPosition = query.getFloat(autolayoutDefaultTextPositionIndex);
                        float autolayoutEps = query.getFloat(autolayoutEpsIndex);
                        int stickerScaleMax = query.getInt(stickerScaleMaxIndex);
                        int stickerTextMaxQuantity = query.getInt(stickerTextMaxQuantityIndex);
                        String textHighlightDefaultColor = query.isNull(textHighlightDefaultColorIndex) ? null : query.getString(textHighlightDefaultColorIndex);
                        float aRollPartDuration = query.getFloat(aRollPartDurationIndex);
                        float minARollMediaDuration = query.getFloat(minARollMediaDurationIndex);
                        float mediaMaxScale = query.getFloat(mediaMaxScaleIndex);
                        float mediaMinScale = query.getFloat(mediaMinScaleIndex);
                        String ftueVideoUrl = query.isNull(ftueVideoUrlIndex) ? null : query.getString(ftueVideoUrlIndex);
                        float minSceneDuration = query.getFloat(minSceneDurationIndex);
                        float maxSceneDuration = query.getFloat(maxSceneDurationIndex);
                        float imageStickerDefaultDuration = query.getFloat(imageStickerDefaultDurationIndex);
                        float textStickerDefaultDuration = query.getFloat(textStickerDefaultDurationIndex);
                        ColorsModel colorsModel;
                        // The embedded colors are absent only when all three columns are null
                        if (query.isNull(defaultColorIndex) && query.isNull(primaryColorIndex) && query.isNull(secondaryColorIndex)) {
                            colorsModel = null;
                        } else {
                            // If at least one color column holds a value, a ColorsModel is built
                            // with null for each NULL column. For example, only
                            // colors_primaryColor set gives ColorsModel(null, primary, null). A
                            // model whose three colors were all null is therefore read back as a
                            // null ColorsModel.
                            String defaultColor = query.isNull(defaultColorIndex) ? null : query.getString(defaultColorIndex);
                            String primaryColor = query.isNull(primaryColorIndex) ? null : query.getString(primaryColorIndex);
                            String secondaryColor = query.isNull(secondaryColorIndex) ? null : query.getString(secondaryColorIndex);
                            colorsModel = new ColorsModel(defaultColor, primaryColor, secondaryColor);
                        }
                        // The constructor takes the colors third, right after stageNudge, rather
                        // than in column order, and does not take paramsId.
                        storyboardParamsSafe = new StoryboardParamsSafe(stickerImageMaxQuantity, stageNudge, colorsModel, stickerPositionMin, totalDurationMin, textCharCountLimit, autolayoutHorisontalMargin, totalDurationMax, stickerScaleMin, autolayoutFontMinSize, autolayoutManyOffset, autolayoutStickersSpace, textMaxLinesLimit, fontFallback, newTextStickerLayoutId, stageDefaultTextStyle, autolayoutDefaultTextPosition, autolayoutEps, stickerScaleMax, stickerTextMaxQuantity, textHighlightDefaultColor, aRollPartDuration, minARollMediaDuration, mediaMaxScale, mediaMinScale, ftueVideoUrl, minSceneDuration, maxSceneDuration, imageStickerDefaultDuration, textStickerDefaultDuration);
                        // paramsId is not a constructor argument, so it is set after construction
                        // from its own column.
                        storyboardParamsSafe.setParamsId(query.getInt(paramsIdIndex));
                    } else {
                        storyboardParamsSafe = null;
                    }
                    return storyboardParamsSafe;
                } finally {
                    // The cursor is closed and the pooled query released whether mapping succeeded
                    // or threw.
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * withTransaction suspends until a transaction is open, passes this DAO and the transaction's
     * continuation to the default implementation, and commits only if that call finishes without
     * throwing.
     */
    @Override // com.beldarex.data.dao.StoryboardParamsDao
    public Object insert(StoryboardParamsSafe storyboardParamsSafe, Continuation<? super Unit> continuation) {
        // Runs the interface's default insert inside a transaction
        return RoomDatabaseKt.withTransaction(this.__db, continuation1 -> StoryboardParamsDao.DefaultImpls.insert(this, storyboardParamsSafe, continuation1), continuation);
    }
}
