/*
 * Persists storyboard rows through Room: the constructor builds reusable statements on the given
 * database, and the suspend methods run them through CoroutinesRoom.execute. The insertion adapter
 * flattens a StoryboardSafe, including its embedded sound and two color groups, into the 25
 * positional parameters of an INSERT OR REPLACE. Its bind calls must stay in the same order as the
 * column list of that statement. Each write opens a transaction, marks it successful only after
 * the statement ran, and ends it in a finally block, so a thrown exception rolls the change back.
 * Shared statements are acquired before use and released after the transaction ends.
 */
package com.beldarex.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


import com.beldarex.data.dao.entity.SoundSafe;
import com.beldarex.data.dao.entity.StoryboardSafe;
import com.beldarex.domain.model.brand.ColorsModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


public final class StoryboardDao_Impl implements StoryboardDao {
    private final RoomDatabase __db;
    /**
     * Binds parameters 1–25 in the column order written in its createQuery; adding a column means
     * shifting every later index by one in both places.
     */
    private final EntityInsertionAdapter<StoryboardSafe> __insertionAdapterOfStoryboardSafe;
    /**
     * Reused across calls: each use acquires the compiled statement and must release it
     * afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    /**
     * Takes the new project name as parameter 1 and the row id as parameter 2.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateProjectName;

    public StoryboardDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfStoryboardSafe = new EntityInsertionAdapter<StoryboardSafe>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, StoryboardSafe value) {
                // A nullable string goes through bindNull when absent and bindString otherwise;
                // the same pattern repeats for each optional column below.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getTemplateId() == null) {
                    statement.bindNull(2);
                } else {
                    // The boxed template id is unboxed and widened to long, so a templateId of 7
                    // is stored as the integer 7, while null stays NULL.
                    statement.bindLong(2, value.getTemplateId().intValue());
                }
                if (value.getResponseId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getResponseId());
                }
                if (value.getOrientation() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getOrientation());
                }
                if (value.getProjectName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getProjectName());
                }
                // themeId is a primitive, so it is bound with no null check.
                statement.bindLong(6, value.getThemeId());
                if (value.getThemeIcon() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getThemeIcon());
                }
                if (value.getThemeSlideThumb() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getThemeSlideThumb());
                }
                if (value.getVsHash() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getVsHash());
                }
                // Movie length is bound through bindDouble and stored as a floating-point value.
                statement.bindDouble(10, value.getMovieLength());
                if (value.getBrandFont() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getBrandFont());
                }
                if (value.getVimeoVideoId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getVimeoVideoId());
                }
                // The embedded sound spreads over the sound_* columns 13–19; a null sound still
                // binds all seven positions as NULL rather than skipping them.
                SoundSafe sound = value.getSound();
                if (sound != null) {
                    if (sound.getId() == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindString(13, sound.getId());
                    }
                    if (sound.getHash() == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, sound.getHash());
                    }
                    if (sound.getThumb() == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindString(15, sound.getThumb());
                    }
                    if (sound.getArtist() == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindString(16, sound.getArtist());
                    }
                    if (sound.getUrl() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, sound.getUrl());
                    }
                    if (sound.getName() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, sound.getName());
                    }
                    // The no-music flag is stored as 1 for true and 0 for false.
                    statement.bindLong(19, sound.getNo_music() ? 1L : 0L);
                } else {
                    // No sound: every embedded sound column is stored as null
                    statement.bindNull(13); statement.bindNull(14); statement.bindNull(15); statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                }
                // Brand colors fill columns 20–22; a null color object makes all three NULL.
                ColorsModel brandColors = value.getBrandColors();
                if (brandColors != null) {
                    if (brandColors.getDefaultColor() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, brandColors.getDefaultColor());
                    }
                    if (brandColors.getPrimaryColor() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, brandColors.getPrimaryColor());
                    }
                    if (brandColors.getSecondaryColor() == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, brandColors.getSecondaryColor());
                    }
                } else {
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                }
                // The extra colors fill the last three columns, 23–25.
                ColorsModel extraDeprecatedColors = value.getExtraDeprecatedColors();
                if (extraDeprecatedColors != null) {
                    if (extraDeprecatedColors.getDefaultColor() == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, extraDeprecatedColors.getDefaultColor());
                    }
                    if (extraDeprecatedColors.getPrimaryColor() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, extraDeprecatedColors.getPrimaryColor());
                    }
                    if (extraDeprecatedColors.getSecondaryColor() == null) {
                        statement.bindNull(25);
                        // Returning here ends binding once column 25 is set; falling through would
                        // run the null-binding lines below and overwrite columns 23–25 with NULL.
                        return;
                    } else {
                        statement.bindString(25, extraDeprecatedColors.getSecondaryColor());
                        return;
                    }
                }
                // Reached only when extraDeprecatedColors is null.
                statement.bindNull(23);
                statement.bindNull(24);
                statement.bindNull(25);
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique or primary key is removed and
                // the new values are written in its place, so inserting an existing storyboard
                // overwrites it.
                return "INSERT OR REPLACE INTO `StoryboardSafe` (`id`,`templateId`,`responseId`,`orientation`,`projectName`,`themeId`,`themeIcon`,`themeSlideThumb`,`vsHash`,`movieLength`,`brandFont`,`vimeoVideoId`,`sound_id`,`sound_hash`,`sound_thumb`,`sound_artist`,`sound_url`,`sound_name`,`sound_no_music`,`brand_colors_defaultColor`,`brand_colors_primaryColor`,`brand_colors_secondaryColor`,`extra_deprecated_colors_defaultColor`,`extra_deprecated_colors_primaryColor`,`extra_deprecated_colors_secondaryColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM StoryboardSafe";
            }
        };
        this.__preparedStmtOfUpdateProjectName = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE StoryboardSafe SET projectName = ? WHERE id = ?";
            }
        };
    }

    /**
     * This DAO needs no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.beldarex.data.dao.StoryboardDao
    public Object delete(Continuation<? super Unit> continuation) {
        // Passing true runs the callable in Room's transaction context off the caller's thread and
        // resumes the continuation with Unit when it finishes.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction begins and released in
                // the finally block after it ends, so it is returned for reuse even when execution
                // throws.
                SupportSQLiteStatement acquire = StoryboardDao_Impl.this.__preparedStmtOfDelete.acquire();
                StoryboardDao_Impl.this.__db.beginTransaction();
                try {
                    // The statement has no WHERE clause, so every storyboard row is removed.
                    acquire.executeUpdateDelete();
                    StoryboardDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached;
                    // otherwise the delete is rolled back.
                    StoryboardDao_Impl.this.__db.endTransaction();
                    StoryboardDao_Impl.this.__preparedStmtOfDelete.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // com.beldarex.data.dao.StoryboardDao
    public Object insert(final StoryboardSafe storyboardSafe, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                StoryboardDao_Impl.this.__db.beginTransaction();
                try {
                    // The adapter binds the fields through bind and executes the INSERT OR
                    // REPLACE.
                    StoryboardDao_Impl.this.__insertionAdapterOfStoryboardSafe.insert(storyboardSafe);
                    StoryboardDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    StoryboardDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
