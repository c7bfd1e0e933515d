/*
 * Room database implementation that creates, validates and clears two SQLite tables,
 * `user_account` and `question_resources`, and hands out lazily built DAOs for them. When Room
 * opens the database it calls the open helper's delegate. The delegate creates the tables and the
 * identity row on first use, checks the live schema against expected column maps, and records the
 * opened database so the invalidation tracker can watch both tables. The two DAO getters share
 * this instance as their lock, so each DAO is built at most once and then reused. `clearAllTables`
 * empties both tables in one transaction and then compacts the file.
 */
package com.valrebex.data.db;

import app.account.db.QuestionResourceDaoImpl;
import app.account.db.QuestionsResourcesDao;
import app.account.db.UserAccountDao;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every table name used here must match across `createAllTables`, `dropAllTables`,
 * `onValidateSchema`, `createInvalidationTracker` and `clearAllTables`, so renaming a table means
 * editing all five.
 */
public final class VimeoDB_Impl extends VimeoDB {
    /**
     * Cached DAO for `user_account`. It is volatile so the unlocked null check in
     * `labelledProductDao` sees a fully built object published by another thread.
     */
    public volatile UserAccountDao _userAccountDao;

    /**
     * Cached DAO for `question_resources`, published the same way as `_userAccountDao` and read
     * without a lock on the fast path.
     */
    public volatile QuestionResourceDaoImpl _questionResourceDao;

    /**
     * Returns the single `UserAccountDao` through double-checked locking: the first caller builds
     * it while holding `this`, and later callers return the cached field without locking.
     */
    @Override
    public final LabelledProductDao labelledProductDao() {
        if (_userAccountDao != null) {
            return _userAccountDao;
        } else {
            synchronized(this) {
                // Checked again inside the lock because another thread may have built the DAO
                // between the outer check and acquiring the monitor. Without this check two
                // instances could be created.
                if(_userAccountDao == null) {
                    _userAccountDao = new UserAccountDao(this);
                }
                return _userAccountDao;
            }
        }
    }

    /**
     * Same double-checked pattern as `labelledProductDao`, using the same `this` monitor. A thread
     * building one DAO therefore briefly blocks a thread building the other.
     */
    @Override
    public final QuestionsResourcesDao answerDao() {
        if (_questionResourceDao != null) {
            return _questionResourceDao;
        } else {
            synchronized(this) {
                if(_questionResourceDao == null) {
                    _questionResourceDao = new QuestionResourceDaoImpl(this);
                }
                return _questionResourceDao;
            }
        }
    }

    /**
     * Builds the platform open helper. RoomOpenHelper wraps the delegate below and, on open,
     * decides whether to create, migrate or validate the schema. The validation uses the version
     * passed to the delegate and the two hash strings that follow it.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 24 is the schema version. A database file stored at a different version goes through the
        // migrations registered in the configuration before `onValidateSchema` runs.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(24) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // Column order and NOT NULL flags here must agree with the `_columnsUserAccount`
                // map in `onValidateSchema`, or a freshly created database would fail its own
                // validation. For example, `email` is TEXT NOT NULL and is the sole primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_account` (`email` TEXT NOT NULL, `userId` TEXT, `magistoId` TEXT, `appsFlyerDataId` TEXT, `hash` TEXT, `isBusinessTrial` INTEGER NOT NULL, `fullName` TEXT NOT NULL, `thumb` TEXT NOT NULL, `username` TEXT NOT NULL, `isGuest` INTEGER NOT NULL, `accountType` TEXT NOT NULL, `sharePrivacies` TEXT NOT NULL, `resourceKey` TEXT NOT NULL, `productId` TEXT NOT NULL, `purchaseOrigin` TEXT NOT NULL, `gotTrial` INTEGER NOT NULL, `labelledProducts` TEXT NOT NULL, `isPrivateModeEnabled` INTEGER NOT NULL, `vimeoAccountType` TEXT NOT NULL, `transcodingParams` TEXT, `videoMigrationStatus` INTEGER, `canRemovedWatermark` INTEGER NOT NULL, `isBusiness` INTEGER NOT NULL, `canBrandVideo` INTEGER NOT NULL, `quality` INTEGER NOT NULL, `packageDuration` TEXT NOT NULL, `canReorder` INTEGER NOT NULL, `packageType` TEXT NOT NULL, `canDownload` INTEGER NOT NULL, `hasStock` INTEGER NOT NULL, `canShareFbPage` INTEGER NOT NULL, `packageId` INTEGER NOT NULL, `isFreePackage` INTEGER NOT NULL, `freeVideoDuration` INTEGER, `minimumTotalDuration` INTEGER, `imageDuration` INTEGER, `canAddLogo` INTEGER NOT NULL, `maxMoviesAllowed` INTEGER, `canTweak` INTEGER NOT NULL, `vimeoAccountEligibility` TEXT, `type` TEXT NOT NULL, `id` TEXT, `hasUserLibrary` INTEGER NOT NULL, `title` TEXT NOT NULL, `canShareToVimeo` INTEGER NOT NULL, `canShareToSocial` INTEGER NOT NULL, `canToggleWatermark` INTEGER NOT NULL, `canUploadImageSticker` INTEGER NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`email`))");
                // `questionId` is the only primary key, so inserting a row with an existing
                // `questionId` conflicts with that row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `question_resources` (`questionId` TEXT NOT NULL, `questionText` TEXT, `questionHeader` TEXT, `skipped` INTEGER NOT NULL, `answers` TEXT NOT NULL, `biId` TEXT, `skipOptions` TEXT, `questionName` TEXT NOT NULL, `layoutType` TEXT, `randomizeAnswers` INTEGER NOT NULL, PRIMARY KEY(`questionId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The string stored here is the same as the first hash passed to RoomOpenHelper.
                // On later opens Room compares the stored value with that argument to detect a
                // schema change that has no migration.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a9509339ada4d7db86d00e4eb8935a08')");
            }

            // Used during destructive migration. It removes both tables so that `createAllTables`
            // can rebuild them empty.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `user_account`");
                _db.execSQL("DROP TABLE IF EXISTS `question_resources`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            // Runs on every open, after any create or migrate step.
            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // Stores the live database on the base class before the tracker is initialised,
                // because the tracker and later queries read it from there.
                mDatabase = _db;
                // Sets up the triggers and bookkeeping that let the tracker report changes to
                // `user_account` and `question_resources`.
                internalInitInvalidationTracker(_db);
                // Registered callbacks are told about the open only after the tracker is ready.
                // Queries they run from `onOpen` can therefore already be observed.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Removes full-text-search sync triggers before migrations run, so that migration SQL
            // does not fire stale triggers. Neither table here declares an FTS shadow table.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing needs to run after a migration, because validation follows through
            // `onValidateSchema`.
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the expected definition of each table with what `TableInfo.read` finds in
            // the file and returns a failure on the first mismatch. `user_account` is checked
            // before `question_resources`, so a mismatch in both reports only `user_account`.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The initial capacity 49 equals the number of columns put below, so the map does
                // not resize.
                final HashMap<String, TableInfo.Column> _columnsUserAccount = new HashMap<String, TableInfo.Column>(49);
                // Column arguments are name, SQL type, not-null, primary-key position (0 means not
                // part of the key), default value and how the column was created. Here `email` is
                // non-null and is key column 1.
                _columnsUserAccount.put("email", new TableInfo.Column("email", "TEXT", true, 1, null, 1));
                _columnsUserAccount.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                _columnsUserAccount.put("magistoId", new TableInfo.Column("magistoId", "TEXT", false, 0, null, 1));
                _columnsUserAccount.put("appsFlyerDataId", new TableInfo.Column("appsFlyerDataId", "TEXT", false, 0, null, 1));
                _columnsUserAccount.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, 1));
                _columnsUserAccount.put("isBusinessTrial", new TableInfo.Column("isBusinessTrial", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("isGuest", new TableInfo.Column("isGuest", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("accountType", new TableInfo.Column("accountType", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("sharePrivacies", new TableInfo.Column("sharePrivacies", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("resourceKey", new TableInfo.Column("resourceKey", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("purchaseOrigin", new TableInfo.Column("purchaseOrigin", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("gotTrial", new TableInfo.Column("gotTrial", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("labelledProducts", new TableInfo.Column("labelledProducts", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("isPrivateModeEnabled", new TableInfo.Column("isPrivateModeEnabled", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("vimeoAccountType", new TableInfo.Column("vimeoAccountType", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("transcodingParams", new TableInfo.Column("transcodingParams", "TEXT", false, 0, null, 1));
                _columnsUserAccount.put("videoMigrationStatus", new TableInfo.Column("videoMigrationStatus", "INTEGER", false, 0, null, 1));
                _columnsUserAccount.put("canRemovedWatermark", new TableInfo.Column("canRemovedWatermark", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("isBusiness", new TableInfo.Column("isBusiness", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("canBrandVideo", new TableInfo.Column("canBrandVideo", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("quality", new TableInfo.Column("quality", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("packageDuration", new TableInfo.Column("packageDuration", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("canReorder", new TableInfo.Column("canReorder", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("packageType", new TableInfo.Column("packageType", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("canDownload", new TableInfo.Column("canDownload", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("hasStock", new TableInfo.Column("hasStock", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("canShareFbPage", new TableInfo.Column("canShareFbPage", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("packageId", new TableInfo.Column("packageId", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("isFreePackage", new TableInfo.Column("isFreePackage", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("freeVideoDuration", new TableInfo.Column("freeVideoDuration", "INTEGER", false, 0, null, 1));
                _columnsUserAccount.put("minimumTotalDuration", new TableInfo.Column("minimumTotalDuration", "INTEGER", false, 0, null, 1));
                _columnsUserAccount.put("imageDuration", new TableInfo.Column("imageDuration", "INTEGER", false, 0, null, 1));
                _columnsUserAccount.put("canAddLogo", new TableInfo.Column("canAddLogo", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("maxMoviesAllowed", new TableInfo.Column("maxMoviesAllowed", "INTEGER", false, 0, null, 1));
                _columnsUserAccount.put("canTweak", new TableInfo.Column("canTweak", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("vimeoAccountEligibility", new TableInfo.Column("vimeoAccountEligibility", "TEXT", false, 0, null, 1));
                _columnsUserAccount.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
                _columnsUserAccount.put("hasUserLibrary", new TableInfo.Column("hasUserLibrary", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsUserAccount.put("canShareToVimeo", new TableInfo.Column("canShareToVimeo", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("canShareToSocial", new TableInfo.Column("canShareToSocial", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("canToggleWatermark", new TableInfo.Column("canToggleWatermark", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("canUploadImageSticker", new TableInfo.Column("canUploadImageSticker", "INTEGER", true, 0, null, 1));
                _columnsUserAccount.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                // Neither table has foreign keys or indices, so both sets stay empty. Any index
                // found in the file would make the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserAccount = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserAccount = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserAccount = new TableInfo("user_account", _columnsUserAccount, _foreignKeysUserAccount, _indicesUserAccount);
                // Reads the actual columns, foreign keys and indices of the table from the open
                // database for comparison.
                final TableInfo _existingUserAccount = TableInfo.read(_db, "user_account");
                // TableInfo equality covers name, columns, foreign keys and indices. Even a
                // changed nullability flag on one column, such as `userId` becoming NOT NULL,
                // makes this branch return false.
                if (! _infoUserAccount.equals(_existingUserAccount)) {
                    // The message embeds both the expected and the found definitions, so a failed
                    // open shows exactly which column differs.
                    return new RoomOpenHelper.ValidationResult(false, "user_account(com.valrebex.data.db.entity.UserAccountEntity).\n"
                            + " Expected:\n" + _infoUserAccount + "\n"
                            + " Found:\n" + _existingUserAccount);
                }
                // Ten entries, matching the ten columns created for `question_resources`.
                final HashMap<String, TableInfo.Column> _columnsQuestionResources = new HashMap<String, TableInfo.Column>(10);
                _columnsQuestionResources.put("questionId", new TableInfo.Column("questionId", "TEXT", true, 1, null, 1));
                _columnsQuestionResources.put("questionText", new TableInfo.Column("questionText", "TEXT", false, 0, null, 1));
                _columnsQuestionResources.put("questionHeader", new TableInfo.Column("questionHeader", "TEXT", false, 0, null, 1));
                _columnsQuestionResources.put("skipped", new TableInfo.Column("skipped", "INTEGER", true, 0, null, 1));
                _columnsQuestionResources.put("answers", new TableInfo.Column("answers", "TEXT", true, 0, null, 1));
                _columnsQuestionResources.put("biId", new TableInfo.Column("biId", "TEXT", false, 0, null, 1));
                _columnsQuestionResources.put("skipOptions", new TableInfo.Column("skipOptions", "TEXT", false, 0, null, 1));
                _columnsQuestionResources.put("questionName", new TableInfo.Column("questionName", "TEXT", true, 0, null, 1));
                _columnsQuestionResources.put("layoutType", new TableInfo.Column("layoutType", "TEXT", false, 0, null, 1));
                _columnsQuestionResources.put("randomizeAnswers", new TableInfo.Column("randomizeAnswers", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionResources = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesQuestionResources = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoQuestionResources = new TableInfo("question_resources", _columnsQuestionResources, _foreignKeysQuestionResources, _indicesQuestionResources);
                final TableInfo _existingQuestionResources = TableInfo.read(_db, "question_resources");
                if (! _infoQuestionResources.equals(_existingQuestionResources)) {
                    return new RoomOpenHelper.ValidationResult(false, "question_resources(com.valrebex.data.db.entity.QuestionResourceEntity).\n"
                            + " Expected:\n" + _infoQuestionResources + "\n"
                            + " Found:\n" + _existingQuestionResources);
                }
                // Reached only when both tables match, which lets the open continue.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a9509339ada4d7db86d00e4eb8935a08", "da5f31ab5f164ff11659b15fa74b2ce5");
        // Checked after the helper is built but before anything is opened, so a missing context
        // fails here with a clear message.
        final Context _context = configuration.context;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // Wraps the Android context, the database name from the configuration and the Room
        // callback into the platform configuration. The two false flags are passed through
        // unchanged.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openCallback, false, false);
        // The factory from the configuration decides the concrete SQLite implementation. This
        // class only supplies the callback.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Tracks only the two real tables. With no shadow tables and no views, the maps stay empty.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_account","question_resources");
    }

    /**
     * Deletes every row from both tables atomically, then checkpoints and vacuums to shrink the
     * file.
     */
    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread, because the deletes and the VACUUM can block for a
        // long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or neither
            // is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user_account`");
            _db.execSQL("DELETE FROM `question_resources`");
            // Without this mark, `endTransaction` in the finally block rolls back the deletes, for
            // example when the first DELETE throws.
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not a delete threw, so the transaction is always closed before the
            // checkpoint.
            super.endTransaction();
            // A full WAL checkpoint writes pending changes back into the main file, so the VACUUM
            // below can reclaim the freed pages.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. It is skipped when an outer transaction is
            // still open, for instance when this call is nested in a caller's transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * No auto-migrations are declared, so every version change relies on migrations supplied
     * through the configuration.
     */
    @Override
    public final List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    /**
     * Returns an empty set because no auto-migration needs a spec instance.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each DAO type to the type converters it needs. Both lists are empty, so Room requires
     * no converter instances for either DAO.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(LabelledProductDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(QuestionsResourcesDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }
}
