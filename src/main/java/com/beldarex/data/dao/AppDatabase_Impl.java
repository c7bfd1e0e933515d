/*
 * Sets up the app's SQLite database through Room: it creates and checks twenty-three tables,
 * tracks changes to them, and hands out one shared instance of each data-access object. Room calls
 * createOpenHelper once; the delegate built there creates every table on a new file, checks the
 * on-disk schema after a version change, and turns on foreign keys each time a connection opens.
 * The create, drop, validate, clear and tracker steps each list the same tables, so a schema
 * change must be made in all of them in the same way. The DAO accessors share the volatile fields
 * and this object's monitor, so each DAO is built at most once per database instance and then
 * reused.
 */
package com.beldarex.data.dao;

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

import com.beldarex.data.dao.composition.ImageElementDao;
import com.beldarex.data.dao.composition.ImageElementDao_Impl;
import com.beldarex.data.dao.composition.ImageStickerElementDao;
import com.beldarex.data.dao.composition.ImageStickerElementDao_Impl;
import com.beldarex.data.dao.composition.TextStyleElementDao;
import com.beldarex.data.dao.composition.TextStyleElementDao_Impl;
import com.beldarex.data.dao.composition.VideoElementDao;
import com.beldarex.data.dao.composition.VideoElementDao_Impl;
import com.beldarex.data.dao.entity.StyleDao;
import com.beldarex.data.dao.entity.StyleDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind AppDatabase. Each DAO it builds receives this instance, so every DAO
 * query runs through this object's open helper, transactions and invalidation tracker. Nothing
 * here opens the file; Room opens it later through the helper that createOpenHelper returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO instances, one field per accessor below. Each starts null and is set once under the
  // lock. The fields are volatile so that the unlocked null check at the top of each accessor
  // never sees a DAO that is only partly built.
  private volatile StoryboardDao _storyboardDao;

  // Filled on the first call to sceneDao().
  private volatile SceneDao _sceneDao;

  // Filled on the first call to textStyleElementDao().
  private volatile TextStyleElementDao _textStyleElementDao;

  // Filled on the first call to imageElementDao().
  private volatile ImageElementDao _imageElementDao;

  // Filled on the first call to imageStyleElementDao(), which returns this sticker DAO type
  // despite the accessor's name.
  private volatile ImageStickerElementDao _imageStickerElementDao;

  // Filled on the first call to videoElementDao().
  private volatile VideoElementDao _videoElementDao;

  // Filled on the first call to brandDao().
  private volatile BrandingDao _brandingDao;

  // Filled on the first call to fontDao().
  private volatile FontDao _fontDao;

  // Filled on the first call to layoutDao(); the field type and the accessor name differ, so look
  // up callers by the accessor.
  private volatile FullLayoutDao _fullLayoutDao;

  // Filled on the first call to colorsDao(), the single DAO object for the ColorPaletteSafe and
  // ColorCrayonSafe tables if it touches them.
  private volatile ColorsDao _colorsDao;

  // Filled on the first call to stickerDao().
  private volatile StickerDao _stickerDao;

  // Filled on the first call to brandInfoDao().
  private volatile BrandInfoDao _brandInfoDao;

  // Filled on the first call to watermarkDao().
  private volatile WatermarkDao _watermarkDao;

  // Filled on the first call to processingVideoDao(); the accessor name and the field type differ.
  private volatile ProcessingStateDao _processingStateDao;

  // Filled on the first call to creationFlowDao().
  private volatile CreationFlowDao _creationFlowDao;

  // Filled on the first call to creationIdentifierDao().
  private volatile CreationIdentifierDao _creationIdentifierDao;

  // Filled on the first call to uploadMetaDao().
  private volatile UploadMetaDao _uploadMetaDao;

  // Filled on the first call to storyboardParamsDao().
  private volatile StoryboardParamsDao _storyboardParamsDao;

  // Filled on the first call to fullStoryboardDao().
  private volatile FullStoryboardDao _fullStoryboardDao;

  // Filled on the first call to styleCategoryDao().
  private volatile StyleCategoryDao _styleCategoryDao;

  // Filled on the first call to styleDao().
  private volatile StyleDao _styleDao;

  // Room calls this once while the database object is being built. It wraps the schema delegate in
  // a RoomOpenHelper, then asks the builder's factory for the real SQLite helper with that
  // callback attached. No connection is opened here; the delegate's methods run later, when the
  // first readable or writable database is requested.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 24 passed to the delegate is the schema version. When a file with a lower version is
    // opened, Room runs the migration path and then onValidateSchema. The two strings after the
    // delegate are the identity hashes that RoomOpenHelper compares with the row stored in
    // room_master_table; the first must stay equal to the value inserted in createAllTables.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(24) {
      // Runs before any migration step, so migrations see the tables without Room's
      // full-text-search sync triggers in the way.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase database) {
        // Removes any full-text content-sync triggers Room created. A migration that rebuilds a
        // table then does not fire stale triggers.
        DBUtil.dropFtsSyncTriggers(database);
      }
      // Left empty, so no extra work runs once the migration path has been applied.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase database) {
      }

      // Runs only when the file has no schema yet, or after dropAllTables during a destructive
      // migration. IF NOT EXISTS makes a repeated call harmless. Each statement must match the
      // matching block in onValidateSchema column for column, including nullability and key
      // position, or the next migration check fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Root table for a storyboard row, keyed by a TEXT id. Column groups share prefixes
        // (sound_, brand_colors_, extra_deprecated_colors_), and only sound_id and sound_no_music
        // in those groups are NOT NULL. A storyboard can therefore store no brand colors at all,
        // while the sound id must always be set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StoryboardSafe` (`id` TEXT NOT NULL, `templateId` INTEGER, `responseId` TEXT NOT NULL, `orientation` TEXT NOT NULL, `projectName` TEXT, `themeId` INTEGER NOT NULL, `themeIcon` TEXT NOT NULL, `themeSlideThumb` TEXT, `vsHash` TEXT NOT NULL, `movieLength` REAL NOT NULL, `brandFont` TEXT, `vimeoVideoId` TEXT, `sound_id` TEXT NOT NULL, `sound_hash` TEXT, `sound_thumb` TEXT, `sound_artist` TEXT, `sound_url` TEXT, `sound_name` TEXT, `sound_no_music` INTEGER NOT NULL, `brand_colors_defaultColor` TEXT, `brand_colors_primaryColor` TEXT, `brand_colors_secondaryColor` TEXT, `extra_deprecated_colors_defaultColor` TEXT, `extra_deprecated_colors_primaryColor` TEXT, `extra_deprecated_colors_secondaryColor` TEXT, PRIMARY KEY(`id`))");
        // Each scene row points at its storyboard through storyboardId. ON DELETE CASCADE means
        // deleting a StoryboardSafe row also deletes its scenes, but only on connections where
        // onOpen has turned foreign keys on. ON UPDATE NO ACTION means changing a storyboard id is
        // refused while scenes still point at the old id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SceneSafe` (`id` TEXT NOT NULL, `layoutId` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `autoDuration` INTEGER NOT NULL, `duration` REAL NOT NULL, `duplicateFrom` TEXT, `splitFrom` TEXT, `storyboardId` TEXT NOT NULL, `aRollId` TEXT, `canBeARoll` INTEGER NOT NULL, `isAroll` INTEGER NOT NULL, `bRolls` TEXT NOT NULL, `maxBrollDurations` REAL NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`storyboardId`) REFERENCES `StoryboardSafe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lets per-storyboard scene queries, and the cascade's search for child rows, use the
        // index instead of scanning all scenes. Its name must equal the one listed in
        // onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SceneSafe_storyboardId` ON `SceneSafe` (`storyboardId`)");
        // Text elements refer to a scene through sceneId, but no foreign key is declared. No SQL
        // rule removes these rows when their scene or storyboard is deleted. timing_start and
        // timing_end are the only nullable REAL columns, so an element can have no timing window;
        // fullDuration is a separate NOT NULL flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TextStyleElementSafe` (`fontSize` REAL NOT NULL, `text` TEXT NOT NULL, `align` TEXT NOT NULL, `bgColor` TEXT NOT NULL, `fontColor` TEXT NOT NULL, `highlightColor` TEXT NOT NULL, `textStyleId` TEXT NOT NULL, `font` TEXT NOT NULL, `dropShadow` TEXT, `tag` TEXT, `fullDuration` INTEGER NOT NULL, `bgAlpha` INTEGER NOT NULL, `id` TEXT NOT NULL, `zindex` INTEGER NOT NULL, `sceneId` TEXT NOT NULL, `anim_rect_x` REAL NOT NULL, `anim_rect_y` REAL NOT NULL, `anim_rect_width` REAL NOT NULL, `anim_rect_height` REAL NOT NULL, `timing_start` REAL, `timing_end` REAL, `rect_x` REAL NOT NULL, `rect_y` REAL NOT NULL, `rect_width` REAL NOT NULL, `rect_height` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Holds three full rectangles per image: im_rect*, sf_rect* and rect_*, each four NOT NULL
        // REALs. The first two groups join prefix and field without an underscore (im_rectx) while
        // the last uses one (rect_x). Any query or migration must spell each name exactly this
        // way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ImageElementSafe` (`layers` TEXT, `bgColor` TEXT NOT NULL, `sourceHash` TEXT NOT NULL, `url` TEXT NOT NULL, `thumb` TEXT NOT NULL, `manualCrop` INTEGER NOT NULL, `id` TEXT NOT NULL, `zindex` INTEGER NOT NULL, `sceneId` TEXT NOT NULL, `im_rectx` REAL NOT NULL, `im_recty` REAL NOT NULL, `im_rectwidth` REAL NOT NULL, `im_rectheight` REAL NOT NULL, `sf_rectx` REAL NOT NULL, `sf_recty` REAL NOT NULL, `sf_rectwidth` REAL NOT NULL, `sf_rectheight` REAL NOT NULL, `rect_x` REAL NOT NULL, `rect_y` REAL NOT NULL, `rect_width` REAL NOT NULL, `rect_height` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Image sticker rows are keyed by their own id and tied to a scene only through sceneId,
        // with no foreign key. isAnimated is a nullable INTEGER, so it can hold 1, 0 or NULL,
        // unlike the NOT NULL flags isGalleryImageSticker, flip_horizontal and flip_vertical.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ImageStickerElementSafe` (`globalId` TEXT, `url` TEXT NOT NULL, `sourceHash` TEXT NOT NULL, `subtype` TEXT, `widthOrigin` INTEGER NOT NULL, `heightOrigin` INTEGER NOT NULL, `rotate` INTEGER NOT NULL, `animation` TEXT NOT NULL, `isGalleryImageSticker` INTEGER NOT NULL, `isAnimated` INTEGER, `layers` TEXT, `fullDuration` INTEGER NOT NULL, `bgAlpha` INTEGER NOT NULL, `id` TEXT NOT NULL, `zindex` INTEGER NOT NULL, `sceneId` TEXT NOT NULL, `flip_horizontal` INTEGER NOT NULL, `flip_vertical` INTEGER NOT NULL, `timing_start` REAL, `timing_end` REAL, `rect_x` REAL NOT NULL, `rect_y` REAL NOT NULL, `rect_width` REAL NOT NULL, `rect_height` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Same columns as ImageElementSafe from bgColor onward, minus layers, with five media
        // columns in front: muted, hasAudio, startTime, endTime and sourceDuration, all NOT NULL.
        // The trim times and source length are stored as REAL values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoElementSafe` (`muted` INTEGER NOT NULL, `hasAudio` INTEGER NOT NULL, `startTime` REAL NOT NULL, `endTime` REAL NOT NULL, `sourceDuration` REAL NOT NULL, `bgColor` TEXT NOT NULL, `sourceHash` TEXT NOT NULL, `url` TEXT NOT NULL, `thumb` TEXT NOT NULL, `manualCrop` INTEGER NOT NULL, `id` TEXT NOT NULL, `zindex` INTEGER NOT NULL, `sceneId` TEXT NOT NULL, `im_rectx` REAL NOT NULL, `im_recty` REAL NOT NULL, `im_rectwidth` REAL NOT NULL, `im_rectheight` REAL NOT NULL, `sf_rectx` REAL NOT NULL, `sf_recty` REAL NOT NULL, `sf_rectwidth` REAL NOT NULL, `sf_rectheight` REAL NOT NULL, `rect_x` REAL NOT NULL, `rect_y` REAL NOT NULL, `rect_width` REAL NOT NULL, `rect_height` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Branding rows cascade away with their storyboard, like scenes. Here the three colors_
        // columns are NOT NULL, while the matching brand color columns on StoryboardSafe allow
        // NULL. Copying colors from a storyboard into branding must therefore supply a value for
        // each one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BrandingSafe` (`id` TEXT NOT NULL, `storyboardId` TEXT NOT NULL, `displayLogo` INTEGER, `logoUrl` TEXT, `displayBrand` INTEGER, `logoPosition` TEXT, `businessName` TEXT, `font` TEXT, `colors_defaultColor` TEXT NOT NULL, `colors_primaryColor` TEXT NOT NULL, `colors_secondaryColor` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`storyboardId`) REFERENCES `StoryboardSafe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index backing the storyboardId foreign key on BrandingSafe, named exactly as
        // onValidateSchema expects.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_BrandingSafe_storyboardId` ON `BrandingSafe` (`storyboardId`)");
        // The order column is quoted because ORDER is an SQL keyword. Any hand-written query that
        // sorts or filters on it must quote it too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FontSafe` (`id` TEXT NOT NULL, `fileName` TEXT NOT NULL, `displayName` TEXT NOT NULL, `family` TEXT NOT NULL, `lineHeight` REAL NOT NULL, `thumbUrl` TEXT, `order` INTEGER NOT NULL, `languages` TEXT NOT NULL, `assetFile` TEXT, `oldAssetFile` TEXT, PRIMARY KEY(`id`))");
        // A layout row is keyed by id and carries sceneId, orientation and name as NOT NULL text.
        // All four text_position_ columns are nullable, so a layout can have no text rectangle at
        // all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LayoutSafe` (`name` TEXT NOT NULL, `sceneId` TEXT NOT NULL, `orientation` TEXT NOT NULL, `url` TEXT, `id` TEXT NOT NULL, `text_position_x` REAL, `text_position_y` REAL, `text_position_width` REAL, `text_position_height` REAL, PRIMARY KEY(`id`))");
        // Palettes have no id. The three colors together form the key, and the quoted default
        // column is an SQL keyword. Inserting the same three colors again conflicts with the
        // existing row even if order differs. Changing only the order does not create a second
        // palette.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ColorPaletteSafe` (`default` TEXT NOT NULL, `primary` TEXT NOT NULL, `secondary` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`default`, `primary`, `secondary`))");
        // Crayons are keyed by name and color together, so one name may appear with two different
        // colors as two separate rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ColorCrayonSafe` (`name` TEXT NOT NULL, `color` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`name`, `color`))");
        // Stickers are keyed by name, not displayName, so two stickers may share a display name.
        // inAnimationTime and outAnimationTime are NOT NULL REALs; defaultBgAlpha and
        // defaultAlignment may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StickerSafe` (`displayName` TEXT NOT NULL, `name` TEXT NOT NULL, `thumbUrl` TEXT, `order` INTEGER NOT NULL, `defaultBgAlpha` INTEGER, `defaultAlignment` TEXT, `inAnimationTime` REAL NOT NULL, `outAnimationTime` REAL NOT NULL, `baseSticker` INTEGER NOT NULL, `libs` TEXT, `oldLibs` TEXT, PRIMARY KEY(`name`))");
        // One brand-info row per vsid. Every column other than the key is nullable, including the
        // info_ and logo_ groups, so a row may exist with nothing filled in.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BrandInfoSafe` (`vsid` TEXT NOT NULL, `userFont` TEXT, `primaryColor` TEXT, `secondaryColor` TEXT, `defaultColor` TEXT, `info_website` TEXT, `info_name` TEXT, `info_useBcard` INTEGER, `info_tagline` TEXT, `info_logo` TEXT, `logo_useLogoByDefault` INTEGER, `logo_path` TEXT, `logo_logoPosition` TEXT, PRIMARY KEY(`vsid`))");
        // The key is path, not id. id is NOT NULL but not unique, so two watermark rows may share
        // an id with different paths. Beside rect_* there are three more full rectangles, one each
        // for portrait_, square_ and land_, all NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WatermarkSafe` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `backgroundColor` TEXT NOT NULL, `backgroundAlpha` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `rectFromLayout` INTEGER NOT NULL, `rect_x` REAL NOT NULL, `rect_y` REAL NOT NULL, `rect_width` REAL NOT NULL, `rect_height` REAL NOT NULL, `flip_horizontal` INTEGER NOT NULL, `flip_vertical` INTEGER NOT NULL, `portrait_rect_x` REAL NOT NULL, `portrait_rect_y` REAL NOT NULL, `portrait_rect_width` REAL NOT NULL, `portrait_rect_height` REAL NOT NULL, `square_rect_x` REAL NOT NULL, `square_rect_y` REAL NOT NULL, `square_rect_width` REAL NOT NULL, `square_rect_height` REAL NOT NULL, `land_rect_x` REAL NOT NULL, `land_rect_y` REAL NOT NULL, `land_rect_width` REAL NOT NULL, `land_rect_height` REAL NOT NULL, PRIMARY KEY(`path`))");
        // Holds one integer state per vsid. Writing a second state for the same vsid must replace
        // the row, since vsid is the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `processing_state` (`vsid` TEXT NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`vsid`))");
        // One creation row per vsid. media, selectedArrangeList and manualArrangeList are NOT NULL
        // TEXT, so an empty selection must be stored as some non-null text. styleId and the three
        // flag columns are NOT NULL, while orientation, duration, arrangeType and the color
        // columns may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `creation_model` (`vsid` TEXT NOT NULL, `draftTitle` TEXT NOT NULL, `orientation` TEXT, `duration` INTEGER, `styleId` INTEGER NOT NULL, `styleName` TEXT, `primaryColor` TEXT, `secondaryColor` TEXT, `defaultColor` TEXT, `fontName` TEXT, `trackId` TEXT NOT NULL, `trackUploadedHash` TEXT, `brandAvailability` INTEGER NOT NULL, `brandLogoState` INTEGER NOT NULL, `businessCardEnabled` INTEGER NOT NULL, `media` TEXT NOT NULL, `arrangeType` TEXT, `selectedArrangeList` TEXT NOT NULL, `manualArrangeList` TEXT NOT NULL, PRIMARY KEY(`vsid`))");
        // Keyed by uuid, with vsid NOT NULL but not unique. Several uuids can therefore map to the
        // same vsid, and a lookup by vsid may return more than one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `creation_identifier_model` (`uuid` TEXT NOT NULL, `vsid` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // One data text per vsid. Another write for the same vsid must replace the row rather than
        // add a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_meta` (`vsid` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`vsid`))");
        // paramsId is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite hands out ids that only grow
        // and are not reused after a row is deleted. The key column sits near the end, after the
        // tuning values and before the three colors_ columns; its place in the table does not
        // change its key position of 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StoryboardParamsSafe` (`stickerImageMaxQuantity` INTEGER NOT NULL, `stageNudge` REAL NOT NULL, `stickerPositionMin` REAL NOT NULL, `totalDurationMin` INTEGER NOT NULL, `textCharCountLimit` INTEGER NOT NULL, `autolayoutHorisontalMargin` REAL NOT NULL, `totalDurationMax` INTEGER NOT NULL, `stickerScaleMin` INTEGER NOT NULL, `autolayoutFontMinSize` REAL NOT NULL, `autolayoutManyOffset` REAL NOT NULL, `autolayoutStickersSpace` REAL NOT NULL, `textMaxLinesLimit` INTEGER NOT NULL, `fontFallback` TEXT NOT NULL, `newTextStickerLayoutId` TEXT NOT NULL, `stageDefaultTextStyle` TEXT NOT NULL, `autolayoutDefaultTextPosition` REAL NOT NULL, `autolayoutEps` REAL NOT NULL, `stickerScaleMax` INTEGER NOT NULL, `stickerTextMaxQuantity` INTEGER NOT NULL, `textHighlightDefaultColor` TEXT NOT NULL, `aRollPartDuration` REAL NOT NULL, `minARollMediaDuration` REAL NOT NULL, `mediaMaxScale` REAL NOT NULL, `mediaMinScale` REAL NOT NULL, `ftueVideoUrl` TEXT NOT NULL, `minSceneDuration` REAL NOT NULL, `maxSceneDuration` REAL NOT NULL, `imageStickerDefaultDuration` REAL NOT NULL, `textStickerDefaultDuration` REAL NOT NULL, `paramsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colors_defaultColor` TEXT NOT NULL, `colors_primaryColor` TEXT NOT NULL, `colors_secondaryColor` TEXT NOT NULL)");
        // Column names join nested prefixes with no separator. settings_model plus
        // real_time_suggester_model plus realtimeMaxInputMedia gives
        // settings_modelreal_time_suggester_modelrealtimeMaxInputMedia. Every column is NOT NULL
        // except settings_modeluser_configenabledTime, which mirrors the nullable enabledTime of
        // AutomationUserConfigEntity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AutomationSettingsEntity` (`extendKey` TEXT NOT NULL, `settings_modelenabled` INTEGER NOT NULL, `settings_modelserverParamsRefreshDelta` INTEGER NOT NULL, `settings_modelbackgroundProcessMinutesDelta` INTEGER NOT NULL, `settings_modelenableBackgroundProcess` INTEGER NOT NULL, `settings_modeldbIncrementSize` INTEGER NOT NULL, `settings_modelbackgroundDbIncrementMax` INTEGER NOT NULL, `settings_modelreal_time_suggester_modelrealtimeMaxInputMedia` INTEGER NOT NULL, `settings_modelreal_time_suggester_modelminTimeBetweenEvents` INTEGER NOT NULL, `settings_modelreal_time_suggester_modelrealtimeEventTimeThreshold` INTEGER NOT NULL, `settings_modelreal_time_suggester_modelmaxTimeDiffBetweenAssets` INTEGER NOT NULL, `settings_modelreal_time_suggester_modelminTimeFromEndOfEvent` INTEGER NOT NULL, `settings_modelreal_time_suggester_modelrecommendedDaysForSuggestion` INTEGER NOT NULL, `settings_modelreal_time_suggester_modelminEventDurationTight` INTEGER NOT NULL, `settings_modelreal_time_suggester_modelminEventDuration` INTEGER NOT NULL, `settings_modelreal_time_suggester_modeltimeSinceLastSuggestionForUnifiyEvents` INTEGER NOT NULL, `settings_modelreal_time_suggester_modelmaxTotalVideoDuration` INTEGER NOT NULL, `settings_modelreal_time_suggester_modelmaxVideosInEvent` INTEGER NOT NULL, `settings_modelreal_time_suggester_modelmaxPhotosInEvent` INTEGER NOT NULL, `settings_modelhistory_suggester_paramsminTimeForHistoryEvent` INTEGER NOT NULL, `settings_modeluser_configwifi` INTEGER NOT NULL, `settings_modeluser_configactivate` INTEGER NOT NULL, `settings_modeluser_configcharging` INTEGER NOT NULL, `settings_modeluser_configenabledTime` INTEGER, PRIMARY KEY(`extendKey`))");
        // Holds the same four user settings (wifi, activate, charging and a nullable enabledTime)
        // as a separate row keyed by a TEXT id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AutomationUserConfigEntity` (`id` TEXT NOT NULL, `wifi` INTEGER NOT NULL, `activate` INTEGER NOT NULL, `charging` INTEGER NOT NULL, `enabledTime` INTEGER, PRIMARY KEY(`id`))");
        // Both order and group are SQL keywords and stay quoted. Categories are keyed by name, so
        // localName may repeat across rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StyleCategoryEntity` (`order` INTEGER NOT NULL, `group` INTEGER NOT NULL, `name` TEXT NOT NULL, `localName` TEXT NOT NULL, PRIMARY KEY(`name`))");
        // One row per tag, with styles and colorPalettes stored as NOT NULL text and an integer
        // default theme id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StyleEntity` (`tag` TEXT NOT NULL, `styles` TEXT NOT NULL, `colorPalettes` TEXT NOT NULL, `defaultThemeIdSelection` INTEGER NOT NULL, PRIMARY KEY(`tag`))");
        // Room's own bookkeeping table. It is not listed in dropAllTables, clearAllTables or the
        // tracker, so it survives them all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at the fixed id, so running createAllTables again
        // overwrites the hash rather than adding a row. The text must equal the first hash passed
        // to RoomOpenHelper. Otherwise the next open treats the file as an unexpected schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '461f6acc5d69dda360b5b6d3ca87dc28')");
      }

      // Used when Room falls back to a destructive migration. Every entity table is dropped, and
      // then createAllTables rebuilds them empty. room_master_table is not dropped; its row is
      // simply replaced by the insert in createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // StoryboardSafe is dropped before SceneSafe and BrandingSafe. When foreign keys are on,
        // dropping a table first deletes its rows, so the cascade may empty the child tables
        // before their own DROP runs.
        _db.execSQL("DROP TABLE IF EXISTS `StoryboardSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `SceneSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `TextStyleElementSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `ImageElementSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `ImageStickerElementSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoElementSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `BrandingSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `FontSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `LayoutSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `ColorPaletteSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `ColorCrayonSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `StickerSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `BrandInfoSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `WatermarkSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `processing_state`");
        _db.execSQL("DROP TABLE IF EXISTS `creation_model`");
        _db.execSQL("DROP TABLE IF EXISTS `creation_identifier_model`");
        _db.execSQL("DROP TABLE IF EXISTS `upload_meta`");
        _db.execSQL("DROP TABLE IF EXISTS `StoryboardParamsSafe`");
        _db.execSQL("DROP TABLE IF EXISTS `AutomationSettingsEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `AutomationUserConfigEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `StyleCategoryEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `StyleEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).getClass();
          }
        }
      }

      // Runs after createAllTables only on a brand-new file, before onOpen.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).getClass();
          }
        }
      }

      // Runs on every open, after any create or migration. It keeps the connection, turns on
      // foreign keys, and prepares change tracking before user callbacks see the database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that later work on this object, including the tracker set-up below, can
        // reach the opened connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up Room's change tracking on this connection. Writes through any DAO can then
        // notify observers of the tables named in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, so they see a connection with foreign keys on and tracking
        // ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The map's starting size, 25, equals the column count of StoryboardSafe. Each Column
        // gives name, declared type, NOT NULL flag, position in the primary key (0 means not in
        // the key), default value and origin. For example, id is TEXT, NOT NULL and first key
        // column (1), while templateId is INTEGER, nullable and outside the key (0).
        final HashMap<String, TableInfo.Column> _columnsStoryboardSafe = new HashMap<String, TableInfo.Column>(25);
        _columnsStoryboardSafe.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("templateId", new TableInfo.Column("templateId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("responseId", new TableInfo.Column("responseId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("orientation", new TableInfo.Column("orientation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("projectName", new TableInfo.Column("projectName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("themeId", new TableInfo.Column("themeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("themeIcon", new TableInfo.Column("themeIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("themeSlideThumb", new TableInfo.Column("themeSlideThumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("vsHash", new TableInfo.Column("vsHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("movieLength", new TableInfo.Column("movieLength", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("brandFont", new TableInfo.Column("brandFont", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("vimeoVideoId", new TableInfo.Column("vimeoVideoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("sound_id", new TableInfo.Column("sound_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("sound_hash", new TableInfo.Column("sound_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("sound_thumb", new TableInfo.Column("sound_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("sound_artist", new TableInfo.Column("sound_artist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("sound_url", new TableInfo.Column("sound_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("sound_name", new TableInfo.Column("sound_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("sound_no_music", new TableInfo.Column("sound_no_music", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("brand_colors_defaultColor", new TableInfo.Column("brand_colors_defaultColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("brand_colors_primaryColor", new TableInfo.Column("brand_colors_primaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("brand_colors_secondaryColor", new TableInfo.Column("brand_colors_secondaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("extra_deprecated_colors_defaultColor", new TableInfo.Column("extra_deprecated_colors_defaultColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("extra_deprecated_colors_primaryColor", new TableInfo.Column("extra_deprecated_colors_primaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardSafe.put("extra_deprecated_colors_secondaryColor", new TableInfo.Column("extra_deprecated_colors_secondaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean StoryboardSafe must have no foreign keys and no indices. An index added
        // to it by a migration but not listed here would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoryboardSafe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoryboardSafe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoryboardSafe = new TableInfo("StoryboardSafe", _columnsStoryboardSafe, _foreignKeysStoryboardSafe, _indicesStoryboardSafe);
        // Reads the live columns, foreign keys and indices of the table. If the table is missing,
        // the result has no columns and cannot equal the expected shape.
        final TableInfo _existingStoryboardSafe = TableInfo.read(db, "StoryboardSafe");
        // equals compares name, columns, foreign keys and indices. A mismatch in any one of them,
        // such as a nullability change in one column, returns failure with both shapes in the
        // message.
        if (! _infoStoryboardSafe.equals(_existingStoryboardSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "StoryboardSafe(com.beldarex.data.dao.entity.StoryboardSafe).\n"
                  + " Expected:\n" + _infoStoryboardSafe + "\n"
                  + " Found:\n" + _existingStoryboardSafe);
        }
        // SceneSafe is checked with its 13 columns, and it is the first table here whose foreign
        // key and index sets are not empty.
        final HashMap<String, TableInfo.Column> _columnsSceneSafe = new HashMap<String, TableInfo.Column>(13);
        _columnsSceneSafe.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSceneSafe.put("layoutId", new TableInfo.Column("layoutId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSceneSafe.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSceneSafe.put("autoDuration", new TableInfo.Column("autoDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSceneSafe.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSceneSafe.put("duplicateFrom", new TableInfo.Column("duplicateFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSceneSafe.put("splitFrom", new TableInfo.Column("splitFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSceneSafe.put("storyboardId", new TableInfo.Column("storyboardId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSceneSafe.put("aRollId", new TableInfo.Column("aRollId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSceneSafe.put("canBeARoll", new TableInfo.Column("canBeARoll", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSceneSafe.put("isAroll", new TableInfo.Column("isAroll", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSceneSafe.put("bRolls", new TableInfo.Column("bRolls", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSceneSafe.put("maxBrollDurations", new TableInfo.Column("maxBrollDurations", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSceneSafe = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, the on-delete action, the on-update action, then child
        // and parent columns in matching order. "CASCADE" and "NO ACTION" must match the clauses
        // in the CREATE statement, or validation fails even though the data is fine.
        _foreignKeysSceneSafe.add(new TableInfo.ForeignKey("StoryboardSafe", "CASCADE", "NO ACTION", Arrays.asList("storyboardId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSceneSafe = new HashSet<TableInfo.Index>(1);
        // Not unique, one column sorted ASC. The name must be identical to the CREATE INDEX name,
        // because indices are compared by name as well as by columns.
        _indicesSceneSafe.add(new TableInfo.Index("index_SceneSafe_storyboardId", false, Arrays.asList("storyboardId"), Arrays.asList("ASC")));
        final TableInfo _infoSceneSafe = new TableInfo("SceneSafe", _columnsSceneSafe, _foreignKeysSceneSafe, _indicesSceneSafe);
        final TableInfo _existingSceneSafe = TableInfo.read(db, "SceneSafe");
        if (! _infoSceneSafe.equals(_existingSceneSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "SceneSafe(com.beldarex.data.dao.entity.SceneSafe).\n"
                  + " Expected:\n" + _infoSceneSafe + "\n"
                  + " Found:\n" + _existingSceneSafe);
        }
        // TextStyleElementSafe has 25 columns. Only dropShadow, tag, timing_start and timing_end
        // are expected to be nullable, and id is the sole key column even though it is declared
        // thirteenth.
        final HashMap<String, TableInfo.Column> _columnsTextStyleElementSafe = new HashMap<String, TableInfo.Column>(25);
        _columnsTextStyleElementSafe.put("fontSize", new TableInfo.Column("fontSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("align", new TableInfo.Column("align", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("bgColor", new TableInfo.Column("bgColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("fontColor", new TableInfo.Column("fontColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("highlightColor", new TableInfo.Column("highlightColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("textStyleId", new TableInfo.Column("textStyleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("font", new TableInfo.Column("font", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("dropShadow", new TableInfo.Column("dropShadow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("fullDuration", new TableInfo.Column("fullDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("bgAlpha", new TableInfo.Column("bgAlpha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("zindex", new TableInfo.Column("zindex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("anim_rect_x", new TableInfo.Column("anim_rect_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("anim_rect_y", new TableInfo.Column("anim_rect_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("anim_rect_width", new TableInfo.Column("anim_rect_width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("anim_rect_height", new TableInfo.Column("anim_rect_height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("timing_start", new TableInfo.Column("timing_start", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("timing_end", new TableInfo.Column("timing_end", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("rect_x", new TableInfo.Column("rect_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("rect_y", new TableInfo.Column("rect_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("rect_width", new TableInfo.Column("rect_width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextStyleElementSafe.put("rect_height", new TableInfo.Column("rect_height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTextStyleElementSafe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTextStyleElementSafe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTextStyleElementSafe = new TableInfo("TextStyleElementSafe", _columnsTextStyleElementSafe, _foreignKeysTextStyleElementSafe, _indicesTextStyleElementSafe);
        final TableInfo _existingTextStyleElementSafe = TableInfo.read(db, "TextStyleElementSafe");
        if (! _infoTextStyleElementSafe.equals(_existingTextStyleElementSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "TextStyleElementSafe(com.beldarex.data.dao.entity.TextStyleElementSafe).\n"
                  + " Expected:\n" + _infoTextStyleElementSafe + "\n"
                  + " Found:\n" + _existingTextStyleElementSafe);
        }
        // Expects the 21 ImageElementSafe columns, including the three rectangle groups with their
        // exact mixed spellings. layers is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsImageElementSafe = new HashMap<String, TableInfo.Column>(21);
        _columnsImageElementSafe.put("layers", new TableInfo.Column("layers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("bgColor", new TableInfo.Column("bgColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("sourceHash", new TableInfo.Column("sourceHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("manualCrop", new TableInfo.Column("manualCrop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("zindex", new TableInfo.Column("zindex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("im_rectx", new TableInfo.Column("im_rectx", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("im_recty", new TableInfo.Column("im_recty", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("im_rectwidth", new TableInfo.Column("im_rectwidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("im_rectheight", new TableInfo.Column("im_rectheight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("sf_rectx", new TableInfo.Column("sf_rectx", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("sf_recty", new TableInfo.Column("sf_recty", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("sf_rectwidth", new TableInfo.Column("sf_rectwidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("sf_rectheight", new TableInfo.Column("sf_rectheight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("rect_x", new TableInfo.Column("rect_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("rect_y", new TableInfo.Column("rect_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("rect_width", new TableInfo.Column("rect_width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageElementSafe.put("rect_height", new TableInfo.Column("rect_height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageElementSafe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageElementSafe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageElementSafe = new TableInfo("ImageElementSafe", _columnsImageElementSafe, _foreignKeysImageElementSafe, _indicesImageElementSafe);
        final TableInfo _existingImageElementSafe = TableInfo.read(db, "ImageElementSafe");
        if (! _infoImageElementSafe.equals(_existingImageElementSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "ImageElementSafe(com.beldarex.data.dao.entity.ImageElementSafe).\n"
                  + " Expected:\n" + _infoImageElementSafe + "\n"
                  + " Found:\n" + _existingImageElementSafe);
        }
        // Expects 24 sticker columns. globalId, subtype, isAnimated, layers and the two timing
        // columns are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsImageStickerElementSafe = new HashMap<String, TableInfo.Column>(24);
        _columnsImageStickerElementSafe.put("globalId", new TableInfo.Column("globalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("sourceHash", new TableInfo.Column("sourceHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("subtype", new TableInfo.Column("subtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("widthOrigin", new TableInfo.Column("widthOrigin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("heightOrigin", new TableInfo.Column("heightOrigin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("rotate", new TableInfo.Column("rotate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("animation", new TableInfo.Column("animation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("isGalleryImageSticker", new TableInfo.Column("isGalleryImageSticker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("isAnimated", new TableInfo.Column("isAnimated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("layers", new TableInfo.Column("layers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("fullDuration", new TableInfo.Column("fullDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("bgAlpha", new TableInfo.Column("bgAlpha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("zindex", new TableInfo.Column("zindex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("flip_horizontal", new TableInfo.Column("flip_horizontal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("flip_vertical", new TableInfo.Column("flip_vertical", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("timing_start", new TableInfo.Column("timing_start", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("timing_end", new TableInfo.Column("timing_end", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("rect_x", new TableInfo.Column("rect_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("rect_y", new TableInfo.Column("rect_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("rect_width", new TableInfo.Column("rect_width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageStickerElementSafe.put("rect_height", new TableInfo.Column("rect_height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageStickerElementSafe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageStickerElementSafe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageStickerElementSafe = new TableInfo("ImageStickerElementSafe", _columnsImageStickerElementSafe, _foreignKeysImageStickerElementSafe, _indicesImageStickerElementSafe);
        final TableInfo _existingImageStickerElementSafe = TableInfo.read(db, "ImageStickerElementSafe");
        if (! _infoImageStickerElementSafe.equals(_existingImageStickerElementSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "ImageStickerElementSafe(com.beldarex.data.dao.entity.ImageStickerElementSafe).\n"
                  + " Expected:\n" + _infoImageStickerElementSafe + "\n"
                  + " Found:\n" + _existingImageStickerElementSafe);
        }
        // Expects 25 video columns. Every one is NOT NULL, so a migration that adds any of them
        // must give existing rows a value.
        final HashMap<String, TableInfo.Column> _columnsVideoElementSafe = new HashMap<String, TableInfo.Column>(25);
        _columnsVideoElementSafe.put("muted", new TableInfo.Column("muted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("hasAudio", new TableInfo.Column("hasAudio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("startTime", new TableInfo.Column("startTime", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("endTime", new TableInfo.Column("endTime", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("sourceDuration", new TableInfo.Column("sourceDuration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("bgColor", new TableInfo.Column("bgColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("sourceHash", new TableInfo.Column("sourceHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("manualCrop", new TableInfo.Column("manualCrop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("zindex", new TableInfo.Column("zindex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("im_rectx", new TableInfo.Column("im_rectx", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("im_recty", new TableInfo.Column("im_recty", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("im_rectwidth", new TableInfo.Column("im_rectwidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("im_rectheight", new TableInfo.Column("im_rectheight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("sf_rectx", new TableInfo.Column("sf_rectx", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("sf_recty", new TableInfo.Column("sf_recty", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("sf_rectwidth", new TableInfo.Column("sf_rectwidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("sf_rectheight", new TableInfo.Column("sf_rectheight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("rect_x", new TableInfo.Column("rect_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("rect_y", new TableInfo.Column("rect_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("rect_width", new TableInfo.Column("rect_width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoElementSafe.put("rect_height", new TableInfo.Column("rect_height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoElementSafe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoElementSafe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoElementSafe = new TableInfo("VideoElementSafe", _columnsVideoElementSafe, _foreignKeysVideoElementSafe, _indicesVideoElementSafe);
        final TableInfo _existingVideoElementSafe = TableInfo.read(db, "VideoElementSafe");
        if (! _infoVideoElementSafe.equals(_existingVideoElementSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoElementSafe(com.beldarex.data.dao.entity.VideoElementSafe).\n"
                  + " Expected:\n" + _infoVideoElementSafe + "\n"
                  + " Found:\n" + _existingVideoElementSafe);
        }
        // Expects 11 branding columns, then adds the same cascading foreign key and storyboardId
        // index as SceneSafe.
        final HashMap<String, TableInfo.Column> _columnsBrandingSafe = new HashMap<String, TableInfo.Column>(11);
        _columnsBrandingSafe.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandingSafe.put("storyboardId", new TableInfo.Column("storyboardId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandingSafe.put("displayLogo", new TableInfo.Column("displayLogo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandingSafe.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandingSafe.put("displayBrand", new TableInfo.Column("displayBrand", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandingSafe.put("logoPosition", new TableInfo.Column("logoPosition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandingSafe.put("businessName", new TableInfo.Column("businessName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandingSafe.put("font", new TableInfo.Column("font", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandingSafe.put("colors_defaultColor", new TableInfo.Column("colors_defaultColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandingSafe.put("colors_primaryColor", new TableInfo.Column("colors_primaryColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandingSafe.put("colors_secondaryColor", new TableInfo.Column("colors_secondaryColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrandingSafe = new HashSet<TableInfo.ForeignKey>(1);
        // Same parent, actions and column pairing as the SceneSafe key. A cascade change on one of
        // these two tables does not carry over to the other.
        _foreignKeysBrandingSafe.add(new TableInfo.ForeignKey("StoryboardSafe", "CASCADE", "NO ACTION", Arrays.asList("storyboardId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBrandingSafe = new HashSet<TableInfo.Index>(1);
        _indicesBrandingSafe.add(new TableInfo.Index("index_BrandingSafe_storyboardId", false, Arrays.asList("storyboardId"), Arrays.asList("ASC")));
        final TableInfo _infoBrandingSafe = new TableInfo("BrandingSafe", _columnsBrandingSafe, _foreignKeysBrandingSafe, _indicesBrandingSafe);
        final TableInfo _existingBrandingSafe = TableInfo.read(db, "BrandingSafe");
        if (! _infoBrandingSafe.equals(_existingBrandingSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "BrandingSafe(com.beldarex.data.dao.entity.BrandingSafe).\n"
                  + " Expected:\n" + _infoBrandingSafe + "\n"
                  + " Found:\n" + _existingBrandingSafe);
        }
        // FontSafe keys its columns by unquoted names such as order. Quoting in the CREATE
        // statement is only SQL syntax and is not part of the stored name.
        final HashMap<String, TableInfo.Column> _columnsFontSafe = new HashMap<String, TableInfo.Column>(10);
        _columnsFontSafe.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontSafe.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontSafe.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontSafe.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontSafe.put("lineHeight", new TableInfo.Column("lineHeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontSafe.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontSafe.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontSafe.put("languages", new TableInfo.Column("languages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontSafe.put("assetFile", new TableInfo.Column("assetFile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontSafe.put("oldAssetFile", new TableInfo.Column("oldAssetFile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFontSafe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFontSafe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFontSafe = new TableInfo("FontSafe", _columnsFontSafe, _foreignKeysFontSafe, _indicesFontSafe);
        final TableInfo _existingFontSafe = TableInfo.read(db, "FontSafe");
        if (! _infoFontSafe.equals(_existingFontSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "FontSafe(com.beldarex.data.dao.entity.FontSafe).\n"
                  + " Expected:\n" + _infoFontSafe + "\n"
                  + " Found:\n" + _existingFontSafe);
        }
        // id has key position 1 although it is the fifth column. Position counts within the
        // primary key, not within the table.
        final HashMap<String, TableInfo.Column> _columnsLayoutSafe = new HashMap<String, TableInfo.Column>(9);
        _columnsLayoutSafe.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLayoutSafe.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLayoutSafe.put("orientation", new TableInfo.Column("orientation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLayoutSafe.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLayoutSafe.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLayoutSafe.put("text_position_x", new TableInfo.Column("text_position_x", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLayoutSafe.put("text_position_y", new TableInfo.Column("text_position_y", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLayoutSafe.put("text_position_width", new TableInfo.Column("text_position_width", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLayoutSafe.put("text_position_height", new TableInfo.Column("text_position_height", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLayoutSafe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLayoutSafe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLayoutSafe = new TableInfo("LayoutSafe", _columnsLayoutSafe, _foreignKeysLayoutSafe, _indicesLayoutSafe);
        final TableInfo _existingLayoutSafe = TableInfo.read(db, "LayoutSafe");
        if (! _infoLayoutSafe.equals(_existingLayoutSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "LayoutSafe(com.beldarex.data.dao.entity.LayoutSafe).\n"
                  + " Expected:\n" + _infoLayoutSafe + "\n"
                  + " Found:\n" + _existingLayoutSafe);
        }
        // Key positions 1, 2 and 3 follow the order in PRIMARY KEY(`default`, `primary`,
        // `secondary`). A file whose key lists primary first would read back as positions 2, 1, 3
        // and fail the check, even with the same columns.
        final HashMap<String, TableInfo.Column> _columnsColorPaletteSafe = new HashMap<String, TableInfo.Column>(4);
        _columnsColorPaletteSafe.put("default", new TableInfo.Column("default", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorPaletteSafe.put("primary", new TableInfo.Column("primary", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorPaletteSafe.put("secondary", new TableInfo.Column("secondary", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorPaletteSafe.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColorPaletteSafe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesColorPaletteSafe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoColorPaletteSafe = new TableInfo("ColorPaletteSafe", _columnsColorPaletteSafe, _foreignKeysColorPaletteSafe, _indicesColorPaletteSafe);
        final TableInfo _existingColorPaletteSafe = TableInfo.read(db, "ColorPaletteSafe");
        if (! _infoColorPaletteSafe.equals(_existingColorPaletteSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "ColorPaletteSafe(com.beldarex.data.dao.entity.ColorPaletteSafe).\n"
                  + " Expected:\n" + _infoColorPaletteSafe + "\n"
                  + " Found:\n" + _existingColorPaletteSafe);
        }
        // Two-part key: name at position 1, color at position 2, matching the CREATE statement's
        // key order.
        final HashMap<String, TableInfo.Column> _columnsColorCrayonSafe = new HashMap<String, TableInfo.Column>(3);
        _columnsColorCrayonSafe.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorCrayonSafe.put("color", new TableInfo.Column("color", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorCrayonSafe.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColorCrayonSafe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesColorCrayonSafe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoColorCrayonSafe = new TableInfo("ColorCrayonSafe", _columnsColorCrayonSafe, _foreignKeysColorCrayonSafe, _indicesColorCrayonSafe);
        final TableInfo _existingColorCrayonSafe = TableInfo.read(db, "ColorCrayonSafe");
        if (! _infoColorCrayonSafe.equals(_existingColorCrayonSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "ColorCrayonSafe(com.beldarex.data.dao.entity.ColorCrayonSafe).\n"
                  + " Expected:\n" + _infoColorCrayonSafe + "\n"
                  + " Found:\n" + _existingColorCrayonSafe);
        }
        // Eleven sticker columns, with name alone as the key at position 1.
        final HashMap<String, TableInfo.Column> _columnsStickerSafe = new HashMap<String, TableInfo.Column>(11);
        _columnsStickerSafe.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSafe.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSafe.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSafe.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSafe.put("defaultBgAlpha", new TableInfo.Column("defaultBgAlpha", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSafe.put("defaultAlignment", new TableInfo.Column("defaultAlignment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSafe.put("inAnimationTime", new TableInfo.Column("inAnimationTime", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSafe.put("outAnimationTime", new TableInfo.Column("outAnimationTime", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSafe.put("baseSticker", new TableInfo.Column("baseSticker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSafe.put("libs", new TableInfo.Column("libs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSafe.put("oldLibs", new TableInfo.Column("oldLibs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerSafe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerSafe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerSafe = new TableInfo("StickerSafe", _columnsStickerSafe, _foreignKeysStickerSafe, _indicesStickerSafe);
        final TableInfo _existingStickerSafe = TableInfo.read(db, "StickerSafe");
        if (! _infoStickerSafe.equals(_existingStickerSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "StickerSafe(com.beldarex.data.dao.entity.StickerSafe).\n"
                  + " Expected:\n" + _infoStickerSafe + "\n"
                  + " Found:\n" + _existingStickerSafe);
        }
        // Thirteen brand-info columns, all nullable except the vsid key.
        final HashMap<String, TableInfo.Column> _columnsBrandInfoSafe = new HashMap<String, TableInfo.Column>(13);
        _columnsBrandInfoSafe.put("vsid", new TableInfo.Column("vsid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandInfoSafe.put("userFont", new TableInfo.Column("userFont", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandInfoSafe.put("primaryColor", new TableInfo.Column("primaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandInfoSafe.put("secondaryColor", new TableInfo.Column("secondaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandInfoSafe.put("defaultColor", new TableInfo.Column("defaultColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandInfoSafe.put("info_website", new TableInfo.Column("info_website", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandInfoSafe.put("info_name", new TableInfo.Column("info_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandInfoSafe.put("info_useBcard", new TableInfo.Column("info_useBcard", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandInfoSafe.put("info_tagline", new TableInfo.Column("info_tagline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandInfoSafe.put("info_logo", new TableInfo.Column("info_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandInfoSafe.put("logo_useLogoByDefault", new TableInfo.Column("logo_useLogoByDefault", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandInfoSafe.put("logo_path", new TableInfo.Column("logo_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandInfoSafe.put("logo_logoPosition", new TableInfo.Column("logo_logoPosition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrandInfoSafe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBrandInfoSafe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBrandInfoSafe = new TableInfo("BrandInfoSafe", _columnsBrandInfoSafe, _foreignKeysBrandInfoSafe, _indicesBrandInfoSafe);
        final TableInfo _existingBrandInfoSafe = TableInfo.read(db, "BrandInfoSafe");
        if (! _infoBrandInfoSafe.equals(_existingBrandInfoSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "BrandInfoSafe(com.beldarex.data.dao.entity.BrandInfoSafe).\n"
                  + " Expected:\n" + _infoBrandInfoSafe + "\n"
                  + " Found:\n" + _existingBrandInfoSafe);
        }
        // 25 watermark columns. The next two lines carry the key rule: id is NOT NULL with key
        // position 0, and path has position 1.
        final HashMap<String, TableInfo.Column> _columnsWatermarkSafe = new HashMap<String, TableInfo.Column>(25);
        _columnsWatermarkSafe.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("backgroundAlpha", new TableInfo.Column("backgroundAlpha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("rectFromLayout", new TableInfo.Column("rectFromLayout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("rect_x", new TableInfo.Column("rect_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("rect_y", new TableInfo.Column("rect_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("rect_width", new TableInfo.Column("rect_width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("rect_height", new TableInfo.Column("rect_height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("flip_horizontal", new TableInfo.Column("flip_horizontal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("flip_vertical", new TableInfo.Column("flip_vertical", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("portrait_rect_x", new TableInfo.Column("portrait_rect_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("portrait_rect_y", new TableInfo.Column("portrait_rect_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("portrait_rect_width", new TableInfo.Column("portrait_rect_width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("portrait_rect_height", new TableInfo.Column("portrait_rect_height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("square_rect_x", new TableInfo.Column("square_rect_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("square_rect_y", new TableInfo.Column("square_rect_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("square_rect_width", new TableInfo.Column("square_rect_width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("square_rect_height", new TableInfo.Column("square_rect_height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("land_rect_x", new TableInfo.Column("land_rect_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("land_rect_y", new TableInfo.Column("land_rect_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("land_rect_width", new TableInfo.Column("land_rect_width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkSafe.put("land_rect_height", new TableInfo.Column("land_rect_height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatermarkSafe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatermarkSafe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatermarkSafe = new TableInfo("WatermarkSafe", _columnsWatermarkSafe, _foreignKeysWatermarkSafe, _indicesWatermarkSafe);
        final TableInfo _existingWatermarkSafe = TableInfo.read(db, "WatermarkSafe");
        if (! _infoWatermarkSafe.equals(_existingWatermarkSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "WatermarkSafe(com.beldarex.data.dao.entity.WatermarkSafe).\n"
                  + " Expected:\n" + _infoWatermarkSafe + "\n"
                  + " Found:\n" + _existingWatermarkSafe);
        }
        // The table is named processing_state, while the failure message uses the entity class
        // name. A search for either name leads to this block.
        final HashMap<String, TableInfo.Column> _columnsProcessingState = new HashMap<String, TableInfo.Column>(2);
        _columnsProcessingState.put("vsid", new TableInfo.Column("vsid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessingState.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProcessingState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProcessingState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProcessingState = new TableInfo("processing_state", _columnsProcessingState, _foreignKeysProcessingState, _indicesProcessingState);
        final TableInfo _existingProcessingState = TableInfo.read(db, "processing_state");
        if (! _infoProcessingState.equals(_existingProcessingState)) {
          return new RoomOpenHelper.ValidationResult(false, "processing_state(com.beldarex.data.dao.entity.ProcessingStateEntity).\n"
                  + " Expected:\n" + _infoProcessingState + "\n"
                  + " Found:\n" + _existingProcessingState);
        }
        // Nineteen creation columns, with vsid as the only key column. The NOT NULL flags here
        // must stay in step with the CREATE statement above.
        final HashMap<String, TableInfo.Column> _columnsCreationModel = new HashMap<String, TableInfo.Column>(19);
        _columnsCreationModel.put("vsid", new TableInfo.Column("vsid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("draftTitle", new TableInfo.Column("draftTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("orientation", new TableInfo.Column("orientation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("styleId", new TableInfo.Column("styleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("styleName", new TableInfo.Column("styleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("primaryColor", new TableInfo.Column("primaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("secondaryColor", new TableInfo.Column("secondaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("defaultColor", new TableInfo.Column("defaultColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("fontName", new TableInfo.Column("fontName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("trackId", new TableInfo.Column("trackId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("trackUploadedHash", new TableInfo.Column("trackUploadedHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("brandAvailability", new TableInfo.Column("brandAvailability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("brandLogoState", new TableInfo.Column("brandLogoState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("businessCardEnabled", new TableInfo.Column("businessCardEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("media", new TableInfo.Column("media", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("arrangeType", new TableInfo.Column("arrangeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("selectedArrangeList", new TableInfo.Column("selectedArrangeList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationModel.put("manualArrangeList", new TableInfo.Column("manualArrangeList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCreationModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCreationModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCreationModel = new TableInfo("creation_model", _columnsCreationModel, _foreignKeysCreationModel, _indicesCreationModel);
        final TableInfo _existingCreationModel = TableInfo.read(db, "creation_model");
        if (! _infoCreationModel.equals(_existingCreationModel)) {
          return new RoomOpenHelper.ValidationResult(false, "creation_model(com.beldarex.data.dao.entity.CreationEntity).\n"
                  + " Expected:\n" + _infoCreationModel + "\n"
                  + " Found:\n" + _existingCreationModel);
        }
        // Two columns. Only uuid is in the key, so vsid may repeat.
        final HashMap<String, TableInfo.Column> _columnsCreationIdentifierModel = new HashMap<String, TableInfo.Column>(2);
        _columnsCreationIdentifierModel.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreationIdentifierModel.put("vsid", new TableInfo.Column("vsid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCreationIdentifierModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCreationIdentifierModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCreationIdentifierModel = new TableInfo("creation_identifier_model", _columnsCreationIdentifierModel, _foreignKeysCreationIdentifierModel, _indicesCreationIdentifierModel);
        final TableInfo _existingCreationIdentifierModel = TableInfo.read(db, "creation_identifier_model");
        if (! _infoCreationIdentifierModel.equals(_existingCreationIdentifierModel)) {
          return new RoomOpenHelper.ValidationResult(false, "creation_identifier_model(com.beldarex.data.dao.entity.CreationIdentifierEntity).\n"
                  + " Expected:\n" + _infoCreationIdentifierModel + "\n"
                  + " Found:\n" + _existingCreationIdentifierModel);
        }
        // Two NOT NULL columns, keyed by vsid.
        final HashMap<String, TableInfo.Column> _columnsUploadMeta = new HashMap<String, TableInfo.Column>(2);
        _columnsUploadMeta.put("vsid", new TableInfo.Column("vsid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadMeta.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadMeta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadMeta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadMeta = new TableInfo("upload_meta", _columnsUploadMeta, _foreignKeysUploadMeta, _indicesUploadMeta);
        final TableInfo _existingUploadMeta = TableInfo.read(db, "upload_meta");
        if (! _infoUploadMeta.equals(_existingUploadMeta)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_meta(com.beldarex.data.dao.entity.UploadMetaEntity).\n"
                  + " Expected:\n" + _infoUploadMeta + "\n"
                  + " Found:\n" + _existingUploadMeta);
        }
        // Thirty-three parameter columns. Every one is NOT NULL, so a stored parameter row must
        // have a value in each.
        final HashMap<String, TableInfo.Column> _columnsStoryboardParamsSafe = new HashMap<String, TableInfo.Column>(33);
        _columnsStoryboardParamsSafe.put("stickerImageMaxQuantity", new TableInfo.Column("stickerImageMaxQuantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("stageNudge", new TableInfo.Column("stageNudge", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("stickerPositionMin", new TableInfo.Column("stickerPositionMin", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("totalDurationMin", new TableInfo.Column("totalDurationMin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("textCharCountLimit", new TableInfo.Column("textCharCountLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("autolayoutHorisontalMargin", new TableInfo.Column("autolayoutHorisontalMargin", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("totalDurationMax", new TableInfo.Column("totalDurationMax", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("stickerScaleMin", new TableInfo.Column("stickerScaleMin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("autolayoutFontMinSize", new TableInfo.Column("autolayoutFontMinSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("autolayoutManyOffset", new TableInfo.Column("autolayoutManyOffset", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("autolayoutStickersSpace", new TableInfo.Column("autolayoutStickersSpace", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("textMaxLinesLimit", new TableInfo.Column("textMaxLinesLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("fontFallback", new TableInfo.Column("fontFallback", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("newTextStickerLayoutId", new TableInfo.Column("newTextStickerLayoutId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("stageDefaultTextStyle", new TableInfo.Column("stageDefaultTextStyle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("autolayoutDefaultTextPosition", new TableInfo.Column("autolayoutDefaultTextPosition", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("autolayoutEps", new TableInfo.Column("autolayoutEps", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("stickerScaleMax", new TableInfo.Column("stickerScaleMax", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("stickerTextMaxQuantity", new TableInfo.Column("stickerTextMaxQuantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("textHighlightDefaultColor", new TableInfo.Column("textHighlightDefaultColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("aRollPartDuration", new TableInfo.Column("aRollPartDuration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("minARollMediaDuration", new TableInfo.Column("minARollMediaDuration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("mediaMaxScale", new TableInfo.Column("mediaMaxScale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("mediaMinScale", new TableInfo.Column("mediaMinScale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("ftueVideoUrl", new TableInfo.Column("ftueVideoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("minSceneDuration", new TableInfo.Column("minSceneDuration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("maxSceneDuration", new TableInfo.Column("maxSceneDuration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("imageStickerDefaultDuration", new TableInfo.Column("imageStickerDefaultDuration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("textStickerDefaultDuration", new TableInfo.Column("textStickerDefaultDuration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // TableInfo records no AUTOINCREMENT flag. Validation checks only that paramsId is a NOT
        // NULL INTEGER at key position 1, so dropping AUTOINCREMENT in a migration would still
        // pass this check.
        _columnsStoryboardParamsSafe.put("paramsId", new TableInfo.Column("paramsId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("colors_defaultColor", new TableInfo.Column("colors_defaultColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("colors_primaryColor", new TableInfo.Column("colors_primaryColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryboardParamsSafe.put("colors_secondaryColor", new TableInfo.Column("colors_secondaryColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoryboardParamsSafe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoryboardParamsSafe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoryboardParamsSafe = new TableInfo("StoryboardParamsSafe", _columnsStoryboardParamsSafe, _foreignKeysStoryboardParamsSafe, _indicesStoryboardParamsSafe);
        final TableInfo _existingStoryboardParamsSafe = TableInfo.read(db, "StoryboardParamsSafe");
        if (! _infoStoryboardParamsSafe.equals(_existingStoryboardParamsSafe)) {
          return new RoomOpenHelper.ValidationResult(false, "StoryboardParamsSafe(com.beldarex.data.dao.entity.StoryboardParamsSafe).\n"
                  + " Expected:\n" + _infoStoryboardParamsSafe + "\n"
                  + " Found:\n" + _existingStoryboardParamsSafe);
        }
        // Twenty-four flattened settings columns, compared by their full joined names. Renaming
        // any nested prefix changes every column name built from it.
        final HashMap<String, TableInfo.Column> _columnsAutomationSettingsEntity = new HashMap<String, TableInfo.Column>(24);
        _columnsAutomationSettingsEntity.put("extendKey", new TableInfo.Column("extendKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelenabled", new TableInfo.Column("settings_modelenabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelserverParamsRefreshDelta", new TableInfo.Column("settings_modelserverParamsRefreshDelta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelbackgroundProcessMinutesDelta", new TableInfo.Column("settings_modelbackgroundProcessMinutesDelta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelenableBackgroundProcess", new TableInfo.Column("settings_modelenableBackgroundProcess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modeldbIncrementSize", new TableInfo.Column("settings_modeldbIncrementSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelbackgroundDbIncrementMax", new TableInfo.Column("settings_modelbackgroundDbIncrementMax", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelreal_time_suggester_modelrealtimeMaxInputMedia", new TableInfo.Column("settings_modelreal_time_suggester_modelrealtimeMaxInputMedia", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelreal_time_suggester_modelminTimeBetweenEvents", new TableInfo.Column("settings_modelreal_time_suggester_modelminTimeBetweenEvents", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelreal_time_suggester_modelrealtimeEventTimeThreshold", new TableInfo.Column("settings_modelreal_time_suggester_modelrealtimeEventTimeThreshold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelreal_time_suggester_modelmaxTimeDiffBetweenAssets", new TableInfo.Column("settings_modelreal_time_suggester_modelmaxTimeDiffBetweenAssets", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelreal_time_suggester_modelminTimeFromEndOfEvent", new TableInfo.Column("settings_modelreal_time_suggester_modelminTimeFromEndOfEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelreal_time_suggester_modelrecommendedDaysForSuggestion", new TableInfo.Column("settings_modelreal_time_suggester_modelrecommendedDaysForSuggestion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelreal_time_suggester_modelminEventDurationTight", new TableInfo.Column("settings_modelreal_time_suggester_modelminEventDurationTight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelreal_time_suggester_modelminEventDuration", new TableInfo.Column("settings_modelreal_time_suggester_modelminEventDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelreal_time_suggester_modeltimeSinceLastSuggestionForUnifiyEvents", new TableInfo.Column("settings_modelreal_time_suggester_modeltimeSinceLastSuggestionForUnifiyEvents", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelreal_time_suggester_modelmaxTotalVideoDuration", new TableInfo.Column("settings_modelreal_time_suggester_modelmaxTotalVideoDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelreal_time_suggester_modelmaxVideosInEvent", new TableInfo.Column("settings_modelreal_time_suggester_modelmaxVideosInEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelreal_time_suggester_modelmaxPhotosInEvent", new TableInfo.Column("settings_modelreal_time_suggester_modelmaxPhotosInEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modelhistory_suggester_paramsminTimeForHistoryEvent", new TableInfo.Column("settings_modelhistory_suggester_paramsminTimeForHistoryEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modeluser_configwifi", new TableInfo.Column("settings_modeluser_configwifi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modeluser_configactivate", new TableInfo.Column("settings_modeluser_configactivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modeluser_configcharging", new TableInfo.Column("settings_modeluser_configcharging", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationSettingsEntity.put("settings_modeluser_configenabledTime", new TableInfo.Column("settings_modeluser_configenabledTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAutomationSettingsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAutomationSettingsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAutomationSettingsEntity = new TableInfo("AutomationSettingsEntity", _columnsAutomationSettingsEntity, _foreignKeysAutomationSettingsEntity, _indicesAutomationSettingsEntity);
        final TableInfo _existingAutomationSettingsEntity = TableInfo.read(db, "AutomationSettingsEntity");
        if (! _infoAutomationSettingsEntity.equals(_existingAutomationSettingsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AutomationSettingsEntity(com.beldarex.data.dao.entity.AutomationSettingsEntity).\n"
                  + " Expected:\n" + _infoAutomationSettingsEntity + "\n"
                  + " Found:\n" + _existingAutomationSettingsEntity);
        }
        // Five columns, with enabledTime the only nullable one, matching the user-config group
        // inside AutomationSettingsEntity.
        final HashMap<String, TableInfo.Column> _columnsAutomationUserConfigEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsAutomationUserConfigEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationUserConfigEntity.put("wifi", new TableInfo.Column("wifi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationUserConfigEntity.put("activate", new TableInfo.Column("activate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationUserConfigEntity.put("charging", new TableInfo.Column("charging", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutomationUserConfigEntity.put("enabledTime", new TableInfo.Column("enabledTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAutomationUserConfigEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAutomationUserConfigEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAutomationUserConfigEntity = new TableInfo("AutomationUserConfigEntity", _columnsAutomationUserConfigEntity, _foreignKeysAutomationUserConfigEntity, _indicesAutomationUserConfigEntity);
        final TableInfo _existingAutomationUserConfigEntity = TableInfo.read(db, "AutomationUserConfigEntity");
        if (! _infoAutomationUserConfigEntity.equals(_existingAutomationUserConfigEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AutomationUserConfigEntity(com.beldarex.data.dao.entity.AutomationUserConfigEntity).\n"
                  + " Expected:\n" + _infoAutomationUserConfigEntity + "\n"
                  + " Found:\n" + _existingAutomationUserConfigEntity);
        }
        // Four category columns, keyed by name at position 1.
        final HashMap<String, TableInfo.Column> _columnsStyleCategoryEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsStyleCategoryEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyleCategoryEntity.put("group", new TableInfo.Column("group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyleCategoryEntity.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyleCategoryEntity.put("localName", new TableInfo.Column("localName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStyleCategoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStyleCategoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStyleCategoryEntity = new TableInfo("StyleCategoryEntity", _columnsStyleCategoryEntity, _foreignKeysStyleCategoryEntity, _indicesStyleCategoryEntity);
        final TableInfo _existingStyleCategoryEntity = TableInfo.read(db, "StyleCategoryEntity");
        if (! _infoStyleCategoryEntity.equals(_existingStyleCategoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "StyleCategoryEntity(com.beldarex.data.dao.entity.StyleCategoryEntity).\n"
                  + " Expected:\n" + _infoStyleCategoryEntity + "\n"
                  + " Found:\n" + _existingStyleCategoryEntity);
        }
        // Four style columns, keyed by tag. The last table checked before success is returned.
        final HashMap<String, TableInfo.Column> _columnsStyleEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsStyleEntity.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyleEntity.put("styles", new TableInfo.Column("styles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyleEntity.put("colorPalettes", new TableInfo.Column("colorPalettes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyleEntity.put("defaultThemeIdSelection", new TableInfo.Column("defaultThemeIdSelection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStyleEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStyleEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStyleEntity = new TableInfo("StyleEntity", _columnsStyleEntity, _foreignKeysStyleEntity, _indicesStyleEntity);
        final TableInfo _existingStyleEntity = TableInfo.read(db, "StyleEntity");
        if (! _infoStyleEntity.equals(_existingStyleEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "StyleEntity(com.beldarex.data.dao.entity.StyleEntity).\n"
                  + " Expected:\n" + _infoStyleEntity + "\n"
                  + " Found:\n" + _existingStyleEntity);
        }
        // Reached only after all 23 tables matched; null means there is no error text.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "461f6acc5d69dda360b5b6d3ca87dc28", "d6b16abd6b51abf3a7218c62b4f0d96f");
    // The builder must supply a context, since the SQLite helper needs it to find the database
    // file. A null context stops creation here with an exception.
    final Context _context = configuration.context;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Names the file after the builder's configuration. A null name, if the builder allows one, is
    // passed through unchanged. The two trailing flags are the helper's optional settings, both
    // left off.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openHelper, false, false);
    // The factory comes from the builder, so a custom SQLite implementation plugged in there
    // receives this configuration and the Room callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Empties every entity table in one transaction, then tries to give the freed space back to the
  // file system. The tables remain, with their schema and room_master_table row, so the identity
  // check still passes on the next open.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Opens, or reuses, the writable connection before the transaction starts.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starts the transaction through the database object rather than the raw connection, so
      // Room's change tracking and its transaction state stay in step.
      super.beginTransaction();
      // Defers foreign-key checks until commit. Deleting the tables in this list order then cannot
      // fail halfway over a parent row that is already gone. The setting ends with the
      // transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, this delete also cascades to SceneSafe and BrandingSafe. Their own
      // DELETE lines then find fewer or no rows.
      _db.execSQL("DELETE FROM `StoryboardSafe`");
      _db.execSQL("DELETE FROM `SceneSafe`");
      _db.execSQL("DELETE FROM `TextStyleElementSafe`");
      _db.execSQL("DELETE FROM `ImageElementSafe`");
      _db.execSQL("DELETE FROM `ImageStickerElementSafe`");
      _db.execSQL("DELETE FROM `VideoElementSafe`");
      _db.execSQL("DELETE FROM `BrandingSafe`");
      _db.execSQL("DELETE FROM `FontSafe`");
      _db.execSQL("DELETE FROM `LayoutSafe`");
      _db.execSQL("DELETE FROM `ColorPaletteSafe`");
      _db.execSQL("DELETE FROM `ColorCrayonSafe`");
      _db.execSQL("DELETE FROM `StickerSafe`");
      _db.execSQL("DELETE FROM `BrandInfoSafe`");
      _db.execSQL("DELETE FROM `WatermarkSafe`");
      _db.execSQL("DELETE FROM `processing_state`");
      _db.execSQL("DELETE FROM `creation_model`");
      _db.execSQL("DELETE FROM `creation_identifier_model`");
      _db.execSQL("DELETE FROM `upload_meta`");
      _db.execSQL("DELETE FROM `StoryboardParamsSafe`");
      _db.execSQL("DELETE FROM `AutomationSettingsEntity`");
      _db.execSQL("DELETE FROM `AutomationUserConfigEntity`");
      _db.execSQL("DELETE FROM `StyleCategoryEntity`");
      _db.execSQL("DELETE FROM `StyleEntity`");
      // Marks the transaction for commit only if every delete above ran without throwing.
      // Otherwise endTransaction rolls all of them back.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. Because it is in finally, the cleanup below also runs after a
      // failed delete.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file. The cursor is closed
      // at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM rebuilds the file to free the pages the deletes emptied. It runs only when
      // write-ahead logging is off.
      if (!_db.isWriteAheadLoggingEnabled()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells Room which tables to watch so that observers are told when those tables change. Both
  // maps are empty because there are no full-text shadow tables and no views. The name list must
  // contain the same 23 tables as createAllTables; a table left out here would change without
  // telling its observers.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StoryboardSafe","SceneSafe","TextStyleElementSafe","ImageElementSafe","ImageStickerElementSafe","VideoElementSafe","BrandingSafe","FontSafe","LayoutSafe","ColorPaletteSafe","ColorCrayonSafe","StickerSafe","BrandInfoSafe","WatermarkSafe","processing_state","creation_model","creation_identifier_model","upload_meta","StoryboardParamsSafe","AutomationSettingsEntity","AutomationUserConfigEntity","StyleCategoryEntity","StyleEntity");
  }

  // Returns an empty list, so no migration is added automatically. Upgrades from an older version
  // rely only on what the builder registers, or on a destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // No auto-migration specs are needed, matching the empty list above.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO type to the converter classes its implementation needs. Room reads this map when
  // it starts, to match those classes against converter instances supplied through the builder.
  // The map has 24 entries, one more than there are tables, and some DAO types listed here have no
  // accessor below.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StoryboardDao.class, StoryboardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SceneDao.class, SceneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TextStyleElementDao.class, TextStyleElementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImageElementDao.class, ImageElementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImageStickerElementDao.class, ImageStickerElementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoElementDao.class, VideoElementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FullStoryboardDao.class, FullStoryboardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FullSceneDao.class, FullSceneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FontDao.class, FontDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BrandingDao.class, BrandingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FullLayoutDao.class, FullLayoutDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ColorsDao.class, ColorsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StickerDao.class, StickerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BrandInfoDao.class, BrandInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProcessingStateDao.class, ProcessingStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CreationFlowDao.class, CreationFlowDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CreationIdentifierDao.class, CreationIdentifierDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UploadMetaDao.class, UploadMetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WatermarkDao.class, WatermarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoryboardParamsDao.class, StoryboardParamsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AutomationSettingsDao.class, AutomationSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AutomationUserConfigDao.class, AutomationUserConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StyleCategoryDao.class, StyleCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StyleDao.class, StyleDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns the single BrandingDao for this database. The first check skips the lock once the
  // field is set. Inside the lock the field is checked again, because a second thread may have
  // built the DAO while this one waited. The DAO gets this database, so its queries share the
  // connection and transactions here.
  @Override
  public BrandingDao brandDao() {
    if (_brandingDao != null) {
      return _brandingDao;
    } else {
      synchronized(this) {
        if(_brandingDao == null) {
          _brandingDao = new BrandingDao_Impl(this);
        }
        return _brandingDao;
      }
    }
  }

  // Same lazy pattern for the brand-info DAO. Every caller gets the same instance for this
  // database's lifetime; a new instance appears only with a new AppDatabase_Impl.
  @Override
  public BrandInfoDao brandInfoDao() {
    if (_brandInfoDao != null) {
      return _brandInfoDao;
    } else {
      synchronized(this) {
        if(_brandInfoDao == null) {
          _brandInfoDao = new BrandInfoDao_Impl(this);
        }
        return _brandInfoDao;
      }
    }
  }

  // Returns the shared ColorsDao. The lock is on this database object, the same monitor every
  // accessor here uses. Two threads asking for different DAOs at the same moment therefore build
  // them one after the other, never both at once.
  @Override
  public ColorsDao colorsDao() {
    if (_colorsDao != null) {
      return _colorsDao;
    } else {
      synchronized(this) {
        if(_colorsDao == null) {
          _colorsDao = new ColorsDao_Impl(this);
        }
        return _colorsDao;
      }
    }
  }

  // Lazily builds the creation-flow DAO once and returns the cached instance on later calls.
  // Concurrent first calls still yield one instance because of the check inside the lock.
  @Override
  public CreationFlowDao creationFlowDao() {
    if (_creationFlowDao != null) {
      return _creationFlowDao;
    } else {
      synchronized(this) {
        if(_creationFlowDao == null) {
          _creationFlowDao = new CreationFlowDao_Impl(this);
        }
        return _creationFlowDao;
      }
    }
  }

  // Returns the one CreationIdentifierDao. Because the field is volatile, a thread that sees it
  // non-null also sees the DAO's constructor fully finished.
  @Override
  public CreationIdentifierDao creationIdentifierDao() {
    if (_creationIdentifierDao != null) {
      return _creationIdentifierDao;
    } else {
      synchronized(this) {
        if(_creationIdentifierDao == null) {
          _creationIdentifierDao = new CreationIdentifierDao_Impl(this);
        }
        return _creationIdentifierDao;
      }
    }
  }

  // Lazy single-instance accessor for the font DAO, following the same check, lock, check-again
  // order as the others. Removing the inner check could let two threads each build a DAO and
  // return different ones.
  @Override
  public FontDao fontDao() {
    if (_fontDao != null) {
      return _fontDao;
    } else {
      synchronized(this) {
        if(_fontDao == null) {
          _fontDao = new FontDao_Impl(this);
        }
        return _fontDao;
      }
    }
  }

  // Returns the shared FullStoryboardDao. Its field, like the others, never goes back to null, so
  // after the first call this is a single volatile read.
  @Override
  public FullStoryboardDao fullStoryboardDao() {
    if (_fullStoryboardDao != null) {
      return _fullStoryboardDao;
    } else {
      synchronized(this) {
        if(_fullStoryboardDao == null) {
          _fullStoryboardDao = new FullStoryboardDao_Impl(this);
        }
        return _fullStoryboardDao;
      }
    }
  }

  // Builds the image-element DAO on first use and returns the cached instance afterwards, passing
  // this database into its constructor.
  @Override
  public ImageElementDao imageElementDao() {
    if (_imageElementDao != null) {
      return _imageElementDao;
    } else {
      synchronized(this) {
        if(_imageElementDao == null) {
          _imageElementDao = new ImageElementDao_Impl(this);
        }
        return _imageElementDao;
      }
    }
  }

  // The name says style, but the method returns the ImageStickerElementDao kept in
  // _imageStickerElementDao, built once under the shared lock.
  @Override
  public ImageStickerElementDao imageStyleElementDao() {
    if (_imageStickerElementDao != null) {
      return _imageStickerElementDao;
    } else {
      synchronized(this) {
        if(_imageStickerElementDao == null) {
          _imageStickerElementDao = new ImageStickerElementDao_Impl(this);
        }
        return _imageStickerElementDao;
      }
    }
  }

  // Returns the single FullLayoutDao stored in _fullLayoutDao, created under the lock the first
  // time layoutDao() is called.
  @Override
  public FullLayoutDao layoutDao() {
    if (_fullLayoutDao != null) {
      return _fullLayoutDao;
    } else {
      synchronized(this) {
        if(_fullLayoutDao == null) {
          _fullLayoutDao = new FullLayoutDao_Impl(this);
        }
        return _fullLayoutDao;
      }
    }
  }

  // Returns the ProcessingStateDao from _processingStateDao. The method name differs from the
  // type, so callers asking for processing state use processingVideoDao().
  @Override
  public ProcessingStateDao processingVideoDao() {
    if (_processingStateDao != null) {
      return _processingStateDao;
    } else {
      synchronized(this) {
        if(_processingStateDao == null) {
          _processingStateDao = new ProcessingStateDao_Impl(this);
        }
        return _processingStateDao;
      }
    }
  }

  // Lazily creates the scene DAO once. Later calls return the same object without taking the lock.
  @Override
  public SceneDao sceneDao() {
    if (_sceneDao != null) {
      return _sceneDao;
    } else {
      synchronized(this) {
        if(_sceneDao == null) {
          _sceneDao = new SceneDao_Impl(this);
        }
        return _sceneDao;
      }
    }
  }

  // Same double-checked lazy creation for the sticker DAO, sharing the database's monitor with
  // every other accessor.
  @Override
  public StickerDao stickerDao() {
    if (_stickerDao != null) {
      return _stickerDao;
    } else {
      synchronized(this) {
        if(_stickerDao == null) {
          _stickerDao = new StickerDao_Impl(this);
        }
        return _stickerDao;
      }
    }
  }

  // Returns the one StoryboardDao for this database, building it on first request with this
  // database passed in.
  @Override
  public StoryboardDao storyboardDao() {
    if (_storyboardDao != null) {
      return _storyboardDao;
    } else {
      synchronized(this) {
        if(_storyboardDao == null) {
          _storyboardDao = new StoryboardDao_Impl(this);
        }
        return _storyboardDao;
      }
    }
  }

  // Lazily builds the storyboard-params DAO once and caches it in its volatile field for all later
  // callers.
  @Override
  public StoryboardParamsDao storyboardParamsDao() {
    if (_storyboardParamsDao != null) {
      return _storyboardParamsDao;
    } else {
      synchronized(this) {
        if(_storyboardParamsDao == null) {
          _storyboardParamsDao = new StoryboardParamsDao_Impl(this);
        }
        return _storyboardParamsDao;
      }
    }
  }

  // Returns the shared StyleCategoryDao, creating it inside the lock only if no other thread did
  // so first.
  @Override
  public StyleCategoryDao styleCategoryDao() {
    if (_styleCategoryDao != null) {
      return _styleCategoryDao;
    } else {
      synchronized(this) {
        if(_styleCategoryDao == null) {
          _styleCategoryDao = new StyleCategoryDao_Impl(this);
        }
        return _styleCategoryDao;
      }
    }
  }

  // Returns the single StyleDao. The type comes from the entity subpackage imported above, but it
  // is cached and built exactly like the DAOs from this package.
  @Override
  public StyleDao styleDao() {
    if (_styleDao != null) {
      return _styleDao;
    } else {
      synchronized(this) {
        if(_styleDao == null) {
          _styleDao = new StyleDao_Impl(this);
        }
        return _styleDao;
      }
    }
  }

  // Builds the text-style-element DAO on first use. The check inside the lock keeps concurrent
  // first callers from ending up with two instances.
  @Override
  public TextStyleElementDao textStyleElementDao() {
    if (_textStyleElementDao != null) {
      return _textStyleElementDao;
    } else {
      synchronized(this) {
        if(_textStyleElementDao == null) {
          _textStyleElementDao = new TextStyleElementDao_Impl(this);
        }
        return _textStyleElementDao;
      }
    }
  }

  // Returns the one UploadMetaDao, built lazily with this database so its reads and writes go
  // through the same open helper.
  @Override
  public UploadMetaDao uploadMetaDao() {
    if (_uploadMetaDao != null) {
      return _uploadMetaDao;
    } else {
      synchronized(this) {
        if(_uploadMetaDao == null) {
          _uploadMetaDao = new UploadMetaDao_Impl(this);
        }
        return _uploadMetaDao;
      }
    }
  }

  // Lazily creates and caches the video-element DAO; every later call returns the cached instance
  // with one volatile read.
  @Override
  public VideoElementDao videoElementDao() {
    if (_videoElementDao != null) {
      return _videoElementDao;
    } else {
      synchronized(this) {
        if(_videoElementDao == null) {
          _videoElementDao = new VideoElementDao_Impl(this);
        }
        return _videoElementDao;
      }
    }
  }

  // Returns the single WatermarkDao, built on the first call under the shared lock and reused for
  // this database's lifetime.
  @Override
  public WatermarkDao watermarkDao() {
    if (_watermarkDao != null) {
      return _watermarkDao;
    } else {
      synchronized(this) {
        if(_watermarkDao == null) {
          _watermarkDao = new WatermarkDao_Impl(this);
        }
        return _watermarkDao;
      }
    }
  }
}
