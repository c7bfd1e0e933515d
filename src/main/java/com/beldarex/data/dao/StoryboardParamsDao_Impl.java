package com.beldarex.data.dao;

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

import roomutil.CursorColumns;
import roomutil.DatabaseQueries;

import sqlite.SqliteStatement;

/**
 * Room DAO for StoryboardParamsSafe. The table is read with LIMIT 1, so callers treat it as
 * holding a single parameter row.
 */
public final class StoryboardParamsDao_Impl implements StoryboardParamsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<StoryboardParamsSafe> __insertionAdapterOfStoryboardParamsSafe;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public StoryboardParamsDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Binds one StoryboardParamsSafe to the 33 placeholders. The order must match the column
        // list in createQuery.
        this.__insertionAdapterOfStoryboardParamsSafe = new EntityInsertionAdapter<StoryboardParamsSafe>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SqliteStatement statement, StoryboardParamsSafe value) {
                statement.bindLong(1, value.getStickerImageMaxQuantity());
                statement.bindDouble(value.getStageNudge(), 2);
                statement.bindDouble(value.getStickerPositionMin(), 3);
                statement.bindLong(4, value.getTotalDurationMin());
                statement.bindLong(5, value.getTextCharCountLimit());
                statement.bindDouble(value.getAutolayoutHorisontalMargin(), 6);
                statement.bindLong(7, value.getTotalDurationMax());
                statement.bindLong(8, value.getStickerScaleMin());
                statement.bindDouble(value.getAutolayoutFontMinSize(), 9);
                statement.bindDouble(value.getAutolayoutManyOffset(), 10);
                statement.bindDouble(value.getAutolayoutStickersSpace(), 11);
                statement.bindLong(12, value.getTextMaxLinesLimit());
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
                statement.bindDouble(value.getAutolayoutDefaultTextPosition(), 16);
                statement.bindDouble(value.getAutolayoutEps(), 17);
                statement.bindLong(18, value.getStickerScaleMax());
                statement.bindLong(19, value.getStickerTextMaxQuantity());
                if (value.getTextHighlightDefaultColor() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getTextHighlightDefaultColor());
                }
                statement.bindDouble(value.getARollPartDuration(), 21);
                statement.bindDouble(value.getMinARollMediaDuration(), 22);
                statement.bindDouble(value.getMediaMaxScale(), 23);
                statement.bindDouble(value.getMediaMinScale(), 24);
                if (value.getFtueVideoUrl() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getFtueVideoUrl());
                }
                statement.bindDouble(value.getMinSceneDuration(), 26);
                statement.bindDouble(value.getMaxSceneDuration(), 27);
                statement.bindDouble(value.getImageStickerDefaultDuration(), 28);
                statement.bindDouble(value.getTextStickerDefaultDuration(), 29);
                // paramsId goes through nullif(?, 0) in the query, so an id of 0 is inserted as
                // NULL, not as 0.
                statement.bindLong(30, value.getParamsId());
                // Embedded colors fill the last three columns, 31 to 33. A null ColorsModel
                // becomes three NULLs.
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
                        // Both branches return early so the NULL bindings below run only when the
                        // colors object is null.
                        return;
                    } else {
                        statement.bindString(33, brandKitDefaultColors.getSecondaryColor());
                        return;
                    }
                }
                statement.bindNull(31);
                statement.bindNull(32);
                statement.bindNull(33);
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row with the same key instead of failing the
                // insert.
                return "INSERT OR REPLACE INTO `StoryboardParamsSafe` (`stickerImageMaxQuantity`,`stageNudge`,`stickerPositionMin`,`totalDurationMin`,`textCharCountLimit`,`autolayoutHorisontalMargin`,`totalDurationMax`,`stickerScaleMin`,`autolayoutFontMinSize`,`autolayoutManyOffset`,`autolayoutStickersSpace`,`textMaxLinesLimit`,`fontFallback`,`newTextStickerLayoutId`,`stageDefaultTextStyle`,`autolayoutDefaultTextPosition`,`autolayoutEps`,`stickerScaleMax`,`stickerTextMaxQuantity`,`textHighlightDefaultColor`,`aRollPartDuration`,`minARollMediaDuration`,`mediaMaxScale`,`mediaMinScale`,`ftueVideoUrl`,`minSceneDuration`,`maxSceneDuration`,`imageStickerDefaultDuration`,`textStickerDefaultDuration`,`paramsId`,`colors_defaultColor`,`colors_primaryColor`,`colors_secondaryColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
            }
        };
        // Removes every row. This is how the stored parameters are cleared.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM StoryboardParamsSafe";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.beldarex.data.dao.StoryboardParamsDao
    public Object _insert(final StoryboardParamsSafe storyboardParamsSafe, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.a(this.__db, new Callable<Unit>() {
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
        this.__db.assertNotSuspendingTransaction();
        SqliteStatement acquire = this.__preparedStmtOfDelete.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDelete.release(acquire);
        }
    }

    @Override // com.beldarex.data.dao.StoryboardParamsDao
    public Object get(Continuation<? super StoryboardParamsSafe> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.a(0, "SELECT * FROM StoryboardParamsSafe LIMIT 1");
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<StoryboardParamsSafe>() {
            @Override // java.util.concurrent.Callable
            public StoryboardParamsSafe call() throws Exception {
                StoryboardParamsSafe storyboardParamsSafe;
                // Column indexes are looked up by name rather than assumed, so they still hold if
                // SELECT * returns the columns in another order.
                Cursor query = DatabaseQueries.query(StoryboardParamsDao_Impl.this.__db, statement, false);
                try {
                    int stickerImageMaxQuantityIndex = CursorColumns.indexOf(query, "stickerImageMaxQuantity");
                    int stageNudgeIndex = CursorColumns.indexOf(query, "stageNudge");
                    int stickerPositionMinIndex = CursorColumns.indexOf(query, "stickerPositionMin");
                    int totalDurationMinIndex = CursorColumns.indexOf(query, "totalDurationMin");
                    int textCharCountLimitIndex = CursorColumns.indexOf(query, "textCharCountLimit");
                    int autolayoutHorisontalMarginIndex = CursorColumns.indexOf(query, "autolayoutHorisontalMargin");
                    int totalDurationMaxIndex = CursorColumns.indexOf(query, "totalDurationMax");
                    int stickerScaleMinIndex = CursorColumns.indexOf(query, "stickerScaleMin");
                    int autolayoutFontMinSizeIndex = CursorColumns.indexOf(query, "autolayoutFontMinSize");
                    int autolayoutManyOffsetIndex = CursorColumns.indexOf(query, "autolayoutManyOffset");
                    int autolayoutStickersSpaceIndex = CursorColumns.indexOf(query, "autolayoutStickersSpace");
                    int textMaxLinesLimitIndex = CursorColumns.indexOf(query, "textMaxLinesLimit");
                    int fontFallbackIndex = CursorColumns.indexOf(query, "fontFallback");
                    int newTextStickerLayoutIdIndex = CursorColumns.indexOf(query, "newTextStickerLayoutId");
                    int stageDefaultTextStyleIndex = CursorColumns.indexOf(query, "stageDefaultTextStyle");
                    int autolayoutDefaultTextPositionIndex = CursorColumns.indexOf(query, "autolayoutDefaultTextPosition");
                    int autolayoutEpsIndex = CursorColumns.indexOf(query, "autolayoutEps");
                    int stickerScaleMaxIndex = CursorColumns.indexOf(query, "stickerScaleMax");
                    int stickerTextMaxQuantityIndex = CursorColumns.indexOf(query, "stickerTextMaxQuantity");
                    int textHighlightDefaultColorIndex = CursorColumns.indexOf(query, "textHighlightDefaultColor");
                    int aRollPartDurationIndex = CursorColumns.indexOf(query, "aRollPartDuration");
                    int minARollMediaDurationIndex = CursorColumns.indexOf(query, "minARollMediaDuration");
                    int mediaMaxScaleIndex = CursorColumns.indexOf(query, "mediaMaxScale");
                    int mediaMinScaleIndex = CursorColumns.indexOf(query, "mediaMinScale");
                    int ftueVideoUrlIndex = CursorColumns.indexOf(query, "ftueVideoUrl");
                    int minSceneDurationIndex = CursorColumns.indexOf(query, "minSceneDuration");
                    int maxSceneDurationIndex = CursorColumns.indexOf(query, "maxSceneDuration");
                    int imageStickerDefaultDurationIndex = CursorColumns.indexOf(query, "imageStickerDefaultDuration");
                    int textStickerDefaultDurationIndex = CursorColumns.indexOf(query, "textStickerDefaultDuration");
                    int paramsIdIndex = CursorColumns.indexOf(query, "paramsId");
                    int defaultColorIndex = CursorColumns.indexOf(query, "colors_defaultColor");
                    int primaryColorIndex = CursorColumns.indexOf(query, "colors_primaryColor");
                    int secondaryColorIndex = CursorColumns.indexOf(query, "colors_secondaryColor");
                    // An empty result leaves the method returning null rather than throwing.
                    if (query.moveToFirst()) {
                        int stickerImageMaxQuantity = query.getInt(stickerImageMaxQuantityIndex);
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
                            String defaultColor = query.isNull(defaultColorIndex) ? null : query.getString(defaultColorIndex);
                            String primaryColor = query.isNull(primaryColorIndex) ? null : query.getString(primaryColorIndex);
                            String secondaryColor = query.isNull(secondaryColorIndex) ? null : query.getString(secondaryColorIndex);
                            colorsModel = new ColorsModel(defaultColor, primaryColor, secondaryColor);
                        }
                        storyboardParamsSafe = new StoryboardParamsSafe(stickerImageMaxQuantity, stageNudge, colorsModel, stickerPositionMin, totalDurationMin, textCharCountLimit, autolayoutHorisontalMargin, totalDurationMax, stickerScaleMin, autolayoutFontMinSize, autolayoutManyOffset, autolayoutStickersSpace, textMaxLinesLimit, fontFallback, newTextStickerLayoutId, stageDefaultTextStyle, autolayoutDefaultTextPosition, autolayoutEps, stickerScaleMax, stickerTextMaxQuantity, textHighlightDefaultColor, aRollPartDuration, minARollMediaDuration, mediaMaxScale, mediaMinScale, ftueVideoUrl, minSceneDuration, maxSceneDuration, imageStickerDefaultDuration, textStickerDefaultDuration);
                        // paramsId is not a constructor argument, so it is set after construction.
                        // A NULL column is read by getInt as 0.
                        storyboardParamsSafe.setParamsId(query.getInt(paramsIdIndex));
                    } else {
                        storyboardParamsSafe = null;
                    }
                    return storyboardParamsSafe;
                } finally {
                    // The cursor is closed in finally so it is released even if reading a column
                    // throws.
                    query.close();
                    statement.e();
                }
            }
        }, continuation);
    }

    @Override // com.beldarex.data.dao.StoryboardParamsDao
    public Object insert(StoryboardParamsSafe storyboardParamsSafe, Continuation<? super Unit> continuation) {
        // Runs the interface's default insert inside a transaction
        return RoomDatabaseKt.withTransaction(this.__db, continuation1 -> StoryboardParamsDao.DefaultImpls.insert(this, storyboardParamsSafe, continuation1), continuation);
    }
}
