/*
 * Loads one storyboard from a Room database, together with its scenes, each scene's text, image,
 * sticker and video elements, and the storyboard's branding row. loadStoryboard runs a single
 * transaction. It reads StoryboardSafe, puts every row id as a key into maps, and hands those maps
 * to private fetch methods. Each fetch fills its map with one IN query per table and splits maps
 * of more than 999 keys into chunks that it handles recursively. The scene fetch gathers scene ids
 * the same way and calls the four element fetches before it builds any FullScene. Child maps must
 * be filled before parent rows are assembled, because assembly only looks values up in them.
 */
package com.beldarex.data.dao;

import androidx.room.util.StringUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.beldarex.data.dao.converter.CompositionLayersConverter;
import com.beldarex.data.dao.entity.BrandingSafe;
import com.beldarex.data.dao.entity.CompositionLayersSafe;
import com.beldarex.data.dao.entity.CompositionTimingSafe;
import com.beldarex.data.dao.entity.FlipSafe;
import com.beldarex.data.dao.entity.FullScene;
import com.beldarex.data.dao.entity.FullStoryboard;
import com.beldarex.data.dao.entity.ImageElementSafe;
import com.beldarex.data.dao.entity.ImageStickerElementSafe;
import com.beldarex.data.dao.entity.RectSafe;
import com.beldarex.data.dao.entity.SceneSafe;
import com.beldarex.data.dao.entity.SoundSafe;
import com.beldarex.data.dao.entity.StickerAnimationSafe;
import com.beldarex.data.dao.entity.StoryboardSafe;
import com.beldarex.data.dao.entity.TextStyleElementSafe;
import com.beldarex.data.dao.entity.VideoElementSafe;
import com.beldarex.domain.model.brand.ColorsModel;
import com.beldarex.domain.model.storyboard.CompositionId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Read-only implementation of FullStoryboardDao. Its one public query fans out into the private
 * fetch methods below, and it holds no state besides the database and one converter instance.
 */
public final class FullStoryboardDao_Impl implements FullStoryboardDao {
  /**
   * Every query here runs against this database. The fetch methods open no transaction of their
   * own; when called from loadStoryboard they run inside the one it begins.
   */
  private final RoomDatabase __db;

  /**
   * A single converter instance is shared by the image and sticker fetches. It turns the stored
   * layers string into a CompositionLayersSafe.
   */
  private final CompositionLayersConverter __compositionLayersConverter = new CompositionLayersConverter();

  /**
   * Only stores the database. No statement is prepared here; each method acquires its own when it
   * is called.
   */
  public FullStoryboardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Fills a map keyed by storyboard id with the BrandingSafe row whose storyboardId matches. The
   * caller puts each key in first with a null value, and keys with no matching row stay null.
   * Values are replaced rather than appended, so this is a one-to-one relation: if several rows
   * share a storyboardId, the last one read wins.
   */
  private void __fetchRelationshipBrandingSafeAscomEditorDataDaoEntityBrandingSafe(
      ArrayMap<String, BrandingSafe> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Nothing to look up. Returning here also avoids building an IN () clause with no
    // placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite's long-standing default allows at most 999 bound parameters, so larger maps are cut
    // into chunks and each chunk is fetched by a recursive call. With 2500 keys, the loop recurses
    // after key 999 and again after key 1998, and the remaining 502 are handled by the check after
    // the loop.
    if (_map.size() > 999) {
      ArrayMap<String, BrandingSafe> _tmpInnerMap = new ArrayMap<String, BrandingSafe>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk keys start out with null values, and the recursive call replaces them with loaded
        // rows.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipBrandingSafeAscomEditorDataDaoEntityBrandingSafe(_tmpInnerMap);
          // The chunk is a separate map, so its loaded values must be copied back into the
          // caller's map. Unlike the list relations, no object is shared by reference here, and
          // skipping this line would leave every value in the chunk null for the caller.
          _map.putAll((Map<? extends String, ? extends BrandingSafe>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, BrandingSafe>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the last partial chunk. Without this check, keys after the last multiple of 999
      // would never be loaded.
      if(_tmpIndex > 0) {
        __fetchRelationshipBrandingSafeAscomEditorDataDaoEntityBrandingSafe(_tmpInnerMap);
        _map.putAll((Map<? extends String, ? extends BrandingSafe>) _tmpInnerMap);
      }
      // Every chunk has already been fetched and merged, so the single-query path below must not
      // also run for the full map.
      return;
    }
    // Builds the query with one placeholder per key. The column order here fixes the numeric
    // indexes read below, so adding or reordering a column means updating every getX(n) call in
    // the loop.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`storyboardId`,`displayLogo`,`logoUrl`,`displayBrand`,`logoPosition`,`businessName`,`font`,`colors_defaultColor`,`colors_primaryColor`,`colors_secondaryColor` FROM `BrandingSafe` WHERE `storyboardId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends comma-separated placeholders; three keys give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, because no other parameter is bound.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite parameter indexes start at 1, not 0.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // A null key is bound as NULL. Under SQL comparison rules NULL matches no row in an IN list,
      // so that key keeps its null value.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The cursor is closed in the finally block even when mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db,_stmt,false);
    try {
      // The key column is looked up by name. If it is absent, the method returns with the map
      // untouched and every value still null, and the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "storyboardId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each row is mapped by fixed column index, following the SELECT list above.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose storyboardId is not one of the requested keys are skipped.
        if (_map.containsKey(_tmpKey)) {
          final String _tmpId;
          if (_cursor.isNull(0)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(0);
          }
          final String _tmpStoryboardId;
          if (_cursor.isNull(1)) {
            _tmpStoryboardId = null;
          } else {
            _tmpStoryboardId = _cursor.getString(1);
          }
          final Boolean _tmpDisplayLogo;
          final Integer _tmp;
          if (_cursor.isNull(2)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(2);
          }
          // displayLogo is stored as an integer. A NULL column stays null, any nonzero value
          // becomes true and zero becomes false, so 2 maps to true.
          if(_tmp == null) {
            _tmpDisplayLogo = null;
          } else {
            _tmpDisplayLogo = _tmp != 0;
          }
          final String _tmpLogoUrl;
          if (_cursor.isNull(3)) {
            _tmpLogoUrl = null;
          } else {
            _tmpLogoUrl = _cursor.getString(3);
          }
          final Boolean _tmpDisplayBrand;
          final Integer _tmp_1;
          if (_cursor.isNull(4)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(4);
          }
          // displayBrand follows the same nullable-flag rule as displayLogo.
          if(_tmp_1 == null) {
            _tmpDisplayBrand = null;
          } else {
            _tmpDisplayBrand = _tmp_1 != 0;
          }
          final String _tmpLogoPosition;
          if (_cursor.isNull(5)) {
            _tmpLogoPosition = null;
          } else {
            _tmpLogoPosition = _cursor.getString(5);
          }
          final String _tmpBusinessName;
          if (_cursor.isNull(6)) {
            _tmpBusinessName = null;
          } else {
            _tmpBusinessName = _cursor.getString(6);
          }
          final String _tmpFont;
          if (_cursor.isNull(7)) {
            _tmpFont = null;
          } else {
            _tmpFont = _cursor.getString(7);
          }
          final ColorsModel _tmpColors;
          // The three color columns form one embedded ColorsModel. It is null only when all three
          // are NULL; otherwise it is built with null for whichever parts are missing.
          if (_cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10)) {
            _tmpColors = null;
          } else {
            final String _tmpDefaultColor;
            if (_cursor.isNull(8)) {
              _tmpDefaultColor = null;
            } else {
              _tmpDefaultColor = _cursor.getString(8);
            }
            final String _tmpPrimaryColor;
            if (_cursor.isNull(9)) {
              _tmpPrimaryColor = null;
            } else {
              _tmpPrimaryColor = _cursor.getString(9);
            }
            final String _tmpSecondaryColor;
            if (_cursor.isNull(10)) {
              _tmpSecondaryColor = null;
            } else {
              _tmpSecondaryColor = _cursor.getString(10);
            }
            _tmpColors = new ColorsModel(_tmpDefaultColor,_tmpPrimaryColor,_tmpSecondaryColor);
          }
          // The constructor argument order differs from the column order, with colors passed
          // before logoPosition. Check the BrandingSafe constructor before reordering anything.
          final BrandingSafe _item_1 = new BrandingSafe(_tmpId,_tmpStoryboardId,_tmpDisplayLogo,_tmpLogoUrl,_tmpDisplayBrand,_tmpColors,_tmpLogoPosition,_tmpBusinessName,_tmpFont);
          // Replaces the null placeholder for this key. A later row with the same key would
          // overwrite this one.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends ImageElementSafe rows to the list stored under their sceneId. The caller supplies a
   * map whose values are empty lists it has already created. Rows are added into those lists, so
   * the caller sees the results without any map value being replaced.
   */
  private void __fetchRelationshipImageElementSafeAscomEditorDataDaoEntityImageElementSafe(
      ArrayMap<String, ArrayList<ImageElementSafe>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Chunking works as in the branding fetch: 999 keys per recursive call, plus a final partial
      // chunk.
      ArrayMap<String, ArrayList<ImageElementSafe>> _tmpInnerMap = new ArrayMap<String, ArrayList<ImageElementSafe>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk maps reuse the caller's list objects, so rows added during recursion land directly
        // in the caller's lists. That is why, unlike the branding fetch, nothing is copied back
        // after each chunk.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipImageElementSafeAscomEditorDataDaoEntityImageElementSafe(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ImageElementSafe>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipImageElementSafeAscomEditorDataDaoEntityImageElementSafe(_tmpInnerMap);
      }
      return;
    }
    // The column order fixes indexes 0 to 20 below. The three groups of four columns are the
    // im_rect, sf_rect and rect embedded rectangles.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `layers`,`bgColor`,`sourceHash`,`url`,`thumb`,`manualCrop`,`id`,`zindex`,`sceneId`,`im_rectx`,`im_recty`,`im_rectwidth`,`im_rectheight`,`sf_rectx`,`sf_recty`,`sf_rectwidth`,`sf_rectheight`,`rect_x`,`rect_y`,`rect_width`,`rect_height` FROM `ImageElementSafe` WHERE `sceneId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // As in every fetch here, the cursor is released in the finally block.
    final Cursor _cursor = DBUtil.query(__db,_stmt,false);
    try {
      // If the key column is missing, every list stays empty and the method returns.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final String _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        // A null lookup means the row's sceneId was not requested, so the row is skipped.
        final ArrayList<ImageElementSafe> _tmpRelation = _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final CompositionLayersSafe _tmpLayers;
          final String _tmp;
          if (_cursor.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(0);
          }
          // The converter receives the raw string, including null when the column is NULL.
          _tmpLayers = __compositionLayersConverter.convert(_tmp);
          final String _tmpBgColor;
          if (_cursor.isNull(1)) {
            _tmpBgColor = null;
          } else {
            _tmpBgColor = _cursor.getString(1);
          }
          final String _tmpSourceHash;
          if (_cursor.isNull(2)) {
            _tmpSourceHash = null;
          } else {
            _tmpSourceHash = _cursor.getString(2);
          }
          final String _tmpUrl;
          if (_cursor.isNull(3)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(3);
          }
          final String _tmpThumb;
          if (_cursor.isNull(4)) {
            _tmpThumb = null;
          } else {
            _tmpThumb = _cursor.getString(4);
          }
          final boolean _tmpManualCrop;
          final int _tmp_1;
          // manualCrop is read without a null check and mapped to a non-null boolean that is true
          // for any nonzero value.
          _tmp_1 = _cursor.getInt(5);
          _tmpManualCrop = _tmp_1 != 0;
          final CompositionId _tmpId;
          final String _tmp_2;
          if (_cursor.isNull(6)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(6);
          }
          // The id column becomes a CompositionId through the Converters helper, and a null string
          // is passed through to it as well.
          _tmpId = Converters.compositionIdFromDB(_tmp_2);
          final int _tmpZindex;
          // zindex is a plain int read without a null check.
          _tmpZindex = _cursor.getInt(7);
          final String _tmpSceneId;
          if (_cursor.isNull(8)) {
            _tmpSceneId = null;
          } else {
            _tmpSceneId = _cursor.getString(8);
          }
          final RectSafe _tmpImRect;
          // Each rectangle is null only when all four of its columns are NULL. If any one is set,
          // all four are read as floats without their own null checks.
          if (_cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12)) {
            _tmpImRect = null;
          } else {
            final float _tmpX;
            _tmpX = _cursor.getFloat(9);
            final float _tmpY;
            _tmpY = _cursor.getFloat(10);
            final float _tmpWidth;
            _tmpWidth = _cursor.getFloat(11);
            final float _tmpHeight;
            _tmpHeight = _cursor.getFloat(12);
            _tmpImRect = new RectSafe(_tmpX,_tmpY,_tmpWidth,_tmpHeight);
          }
          final RectSafe _tmpSfRect;
          // The sf_ rectangle follows the same all-four-NULL rule.
          if (_cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16)) {
            _tmpSfRect = null;
          } else {
            final float _tmpX_1;
            _tmpX_1 = _cursor.getFloat(13);
            final float _tmpY_1;
            _tmpY_1 = _cursor.getFloat(14);
            final float _tmpWidth_1;
            _tmpWidth_1 = _cursor.getFloat(15);
            final float _tmpHeight_1;
            _tmpHeight_1 = _cursor.getFloat(16);
            _tmpSfRect = new RectSafe(_tmpX_1,_tmpY_1,_tmpWidth_1,_tmpHeight_1);
          }
          final RectSafe _tmpRect;
          // The rect group follows the same rule as well.
          if (_cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20)) {
            _tmpRect = null;
          } else {
            final float _tmpX_2;
            _tmpX_2 = _cursor.getFloat(17);
            final float _tmpY_2;
            _tmpY_2 = _cursor.getFloat(18);
            final float _tmpWidth_2;
            _tmpWidth_2 = _cursor.getFloat(19);
            final float _tmpHeight_2;
            _tmpHeight_2 = _cursor.getFloat(20);
            _tmpRect = new RectSafe(_tmpX_2,_tmpY_2,_tmpWidth_2,_tmpHeight_2);
          }
          // The constructor argument order differs from the column order; for example, rect is
          // passed third although its columns come last. Match the arguments against the
          // ImageElementSafe constructor when editing.
          _tmpRelation.add(new ImageElementSafe(_tmpId,_tmpZindex,_tmpRect,_tmpSceneId,_tmpSourceHash,_tmpUrl,_tmpThumb,_tmpSfRect,_tmpManualCrop,_tmpBgColor,_tmpImRect,_tmpLayers));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends ImageStickerElementSafe rows to the list under their sceneId. It uses the same
   * chunking and shared-list scheme as the image fetch, over 24 columns that include embedded
   * flip, timing and rect groups.
   */
  private void __fetchRelationshipImageStickerElementSafeAscomEditorDataDaoEntityImageStickerElementSafe(
      ArrayMap<String, ArrayList<ImageStickerElementSafe>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<ImageStickerElementSafe>> _tmpInnerMap = new ArrayMap<String, ArrayList<ImageStickerElementSafe>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk maps hold the caller's own list objects, so stickers added in a recursive call
        // need no copy back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipImageStickerElementSafeAscomEditorDataDaoEntityImageStickerElementSafe(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ImageStickerElementSafe>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipImageStickerElementSafeAscomEditorDataDaoEntityImageStickerElementSafe(_tmpInnerMap);
      }
      return;
    }
    // Indexes 0 to 23 below follow this column list: 16 and 17 are flip, 18 and 19 are timing, and
    // 20 to 23 are rect.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `globalId`,`url`,`sourceHash`,`subtype`,`widthOrigin`,`heightOrigin`,`rotate`,`animation`,`isGalleryImageSticker`,`isAnimated`,`layers`,`fullDuration`,`bgAlpha`,`id`,`zindex`,`sceneId`,`flip_horizontal`,`flip_vertical`,`timing_start`,`timing_end`,`rect_x`,`rect_y`,`rect_width`,`rect_height` FROM `ImageStickerElementSafe` WHERE `sceneId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db,_stmt,false);
    try {
      // If the sceneId column is absent, the method returns and every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final String _tmpKey_2 = _cursor.getString(_itemKeyIndex);
        // Rows for scene ids that were not requested give a null lookup and are skipped.
        final ArrayList<ImageStickerElementSafe> _tmpRelation_1 = _map.get(_tmpKey_2);
        if (_tmpRelation_1 != null) {
          final String _tmpGlobalId;
          if (_cursor.isNull(0)) {
            _tmpGlobalId = null;
          } else {
            _tmpGlobalId = _cursor.getString(0);
          }
          final String _tmpUrl_1;
          if (_cursor.isNull(1)) {
            _tmpUrl_1 = null;
          } else {
            _tmpUrl_1 = _cursor.getString(1);
          }
          final String _tmpSourceHash_1;
          if (_cursor.isNull(2)) {
            _tmpSourceHash_1 = null;
          } else {
            _tmpSourceHash_1 = _cursor.getString(2);
          }
          final String _tmpSubtype;
          if (_cursor.isNull(3)) {
            _tmpSubtype = null;
          } else {
            _tmpSubtype = _cursor.getString(3);
          }
          final int _tmpWidthOrigin;
          // widthOrigin, heightOrigin and rotate are plain ints read without null checks.
          _tmpWidthOrigin = _cursor.getInt(4);
          final int _tmpHeightOrigin;
          _tmpHeightOrigin = _cursor.getInt(5);
          final int _tmpRotate;
          _tmpRotate = _cursor.getInt(6);
          final StickerAnimationSafe _tmpAnimation;
          final String _tmp_1;
          if (_cursor.isNull(7)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(7);
          }
          // animation is passed to the Converters helper as a raw string, null included.
          _tmpAnimation = Converters.stickerAnimationFromDB(_tmp_1);
          final boolean _tmpIsGalleryImageSticker;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(8);
          _tmpIsGalleryImageSticker = _tmp_2 != 0;
          final Boolean _tmpIsAnimated;
          final Integer _tmp_3;
          if (_cursor.isNull(9)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(9);
          }
          // isAnimated is the only nullable flag in this row, so NULL stays null instead of
          // becoming false. isGalleryImageSticker above and fullDuration below are plain booleans.
          if(_tmp_3 == null) {
            _tmpIsAnimated = null;
          } else {
            _tmpIsAnimated = _tmp_3 != 0;
          }
          final CompositionLayersSafe _tmpLayers_1;
          final String _tmp_4;
          if (_cursor.isNull(10)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(10);
          }
          // Layers go through the shared converter field, the same one the image fetch uses.
          _tmpLayers_1 = __compositionLayersConverter.convert(_tmp_4);
          final boolean _tmpFullDuration;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(11);
          _tmpFullDuration = _tmp_5 != 0;
          final int _tmpBgAlpha;
          _tmpBgAlpha = _cursor.getInt(12);
          final CompositionId _tmpId_1;
          final String _tmp_6;
          if (_cursor.isNull(13)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(13);
          }
          _tmpId_1 = Converters.compositionIdFromDB(_tmp_6);
          final int _tmpZindex_1;
          _tmpZindex_1 = _cursor.getInt(14);
          final String _tmpSceneId_1;
          if (_cursor.isNull(15)) {
            _tmpSceneId_1 = null;
          } else {
            _tmpSceneId_1 = _cursor.getString(15);
          }
          final FlipSafe _tmpFlip;
          // Flip is null only when both flip columns are NULL. If only one is set, the other is
          // still read with getInt and mapped through != 0.
          if (_cursor.isNull(16) && _cursor.isNull(17)) {
            _tmpFlip = null;
          } else {
            final boolean _tmpHorizontal;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(16);
            _tmpHorizontal = _tmp_7 != 0;
            final boolean _tmpVertical;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(17);
            _tmpVertical = _tmp_8 != 0;
            _tmpFlip = new FlipSafe(_tmpHorizontal,_tmpVertical);
          }
          final CompositionTimingSafe _tmpTiming;
          // Timing follows the same rule with its start and end columns: both NULL gives null,
          // otherwise a CompositionTimingSafe is built from the two floats.
          if (_cursor.isNull(18) && _cursor.isNull(19)) {
            _tmpTiming = null;
          } else {
            final float _tmpStart;
            _tmpStart = _cursor.getFloat(18);
            final float _tmpEnd;
            _tmpEnd = _cursor.getFloat(19);
            _tmpTiming = new CompositionTimingSafe(_tmpStart,_tmpEnd);
          }
          final RectSafe _tmpRect_1;
          // The rect group uses the all-four-NULL rule shared by every embedded rectangle in this
          // class.
          if (_cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23)) {
            _tmpRect_1 = null;
          } else {
            final float _tmpX_3;
            _tmpX_3 = _cursor.getFloat(20);
            final float _tmpY_3;
            _tmpY_3 = _cursor.getFloat(21);
            final float _tmpWidth_3;
            _tmpWidth_3 = _cursor.getFloat(22);
            final float _tmpHeight_3;
            _tmpHeight_3 = _cursor.getFloat(23);
            _tmpRect_1 = new RectSafe(_tmpX_3,_tmpY_3,_tmpWidth_3,_tmpHeight_3);
          }
          // The argument order follows the ImageStickerElementSafe constructor, not the column
          // list: id, zindex, timing and fullDuration come first.
          _tmpRelation_1.add(new ImageStickerElementSafe(_tmpId_1,_tmpZindex_1,_tmpTiming,_tmpFullDuration,_tmpRect_1,_tmpSceneId_1,_tmpBgAlpha,_tmpGlobalId,_tmpUrl_1,_tmpSourceHash_1,_tmpSubtype,_tmpWidthOrigin,_tmpHeightOrigin,_tmpRotate,_tmpFlip,_tmpAnimation,_tmpIsGalleryImageSticker,_tmpIsAnimated,_tmpLayers_1));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Builds a FullScene for each SceneSafe row and appends it to the list of its storyboard id. The
   * cursor is read twice. The first pass gathers scene ids. The four element fetches then fill
   * per-scene lists, and the second pass assembles each scene with its elements. The element lists
   * must be loaded before the second pass, because assembly only reads from the maps.
   */
  private void __fetchRelationshipSceneSafeAscomEditorDataDaoEntityFullScene(
      ArrayMap<String, ArrayList<FullScene>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<FullScene>> _tmpInnerMap = new ArrayMap<String, ArrayList<FullScene>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunks share the caller's lists, so scenes added during recursion reach the caller
        // directly.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipSceneSafeAscomEditorDataDaoEntityFullScene(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<FullScene>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipSceneSafeAscomEditorDataDaoEntityFullScene(_tmpInnerMap);
      }
      return;
    }
    // Column 0 is the scene id and serves as the key into the element maps. Column 7,
    // storyboardId, is the key into the caller's map and is found by name below.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`layoutId`,`hidden`,`autoDuration`,`duration`,`duplicateFrom`,`splitFrom`,`storyboardId`,`aRollId`,`canBeARoll`,`isAroll`,`bRolls`,`maxBrollDurations` FROM `SceneSafe` WHERE `storyboardId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The cursor is walked twice, so it must support moving back to before the first row.
    final Cursor _cursor = DBUtil.query(__db,_stmt,true);
    try {
      // If storyboardId is missing, the method returns before any element query runs, and every
      // scene list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "storyboardId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // There is one map per element type, each keyed by scene id. Values start as empty lists
      // that the element fetches then fill.
      final ArrayMap<String, ArrayList<TextStyleElementSafe>> _collectionTextStyleElementSafe = new ArrayMap<String, ArrayList<TextStyleElementSafe>>();
      final ArrayMap<String, ArrayList<ImageElementSafe>> _collectionImageElementSafe = new ArrayMap<String, ArrayList<ImageElementSafe>>();
      final ArrayMap<String, ArrayList<ImageStickerElementSafe>> _collectionImageStickerElementSafe = new ArrayMap<String, ArrayList<ImageStickerElementSafe>>();
      final ArrayMap<String, ArrayList<VideoElementSafe>> _collectionVideoElementSafe = new ArrayMap<String, ArrayList<VideoElementSafe>>();
      while (_cursor.moveToNext()) {
        // The scene id comes from column 0. Each distinct id gets its list once; a repeated id
        // keeps the list already there, and the key set passed on to the fetch holds it only once.
        final String _tmpKey = _cursor.getString(0);
        if (_collectionTextStyleElementSafe.get(_tmpKey) == null) {
          _collectionTextStyleElementSafe.put(_tmpKey, new ArrayList<TextStyleElementSafe>());
        }
        final String _tmpKey_1 = _cursor.getString(0);
        if (_collectionImageElementSafe.get(_tmpKey_1) == null) {
          _collectionImageElementSafe.put(_tmpKey_1, new ArrayList<ImageElementSafe>());
        }
        final String _tmpKey_2 = _cursor.getString(0);
        if (_collectionImageStickerElementSafe.get(_tmpKey_2) == null) {
          _collectionImageStickerElementSafe.put(_tmpKey_2, new ArrayList<ImageStickerElementSafe>());
        }
        final String _tmpKey_3 = _cursor.getString(0);
        if (_collectionVideoElementSafe.get(_tmpKey_3) == null) {
          _collectionVideoElementSafe.put(_tmpKey_3, new ArrayList<VideoElementSafe>());
        }
      }
      // Rewinds to before the first row, so the assembly loop's first moveToNext lands on row 0
      // again.
      _cursor.moveToPosition(-1);
      // Each element fetch issues one IN query over all scene ids, chunked beyond 999. For up to
      // 999 scenes this means exactly four element queries, however many elements exist.
      __fetchRelationshipTextStyleElementSafeAscomEditorDataDaoEntityTextStyleElementSafe(_collectionTextStyleElementSafe);
      __fetchRelationshipImageElementSafeAscomEditorDataDaoEntityImageElementSafe(_collectionImageElementSafe);
      __fetchRelationshipImageStickerElementSafeAscomEditorDataDaoEntityImageStickerElementSafe(_collectionImageStickerElementSafe);
      __fetchRelationshipVideoElementSafeAscomEditorDataDaoEntityVideoElementSafe(_collectionVideoElementSafe);
      while (_cursor.moveToNext()) {
        // The storyboard id decides which caller list receives this scene. Rows for storyboard ids
        // that were not requested are skipped.
        final String _tmpKey_4 = _cursor.getString(_itemKeyIndex);
        final ArrayList<FullScene> _tmpRelation_3 = _map.get(_tmpKey_4);
        if (_tmpRelation_3 != null) {
          final SceneSafe _tmpSceneSafe;
          // SceneSafe is null only when all 13 columns are NULL. In that case the FullScene is
          // still added, with a null sceneSafe.
          if (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12)) {
            _tmpSceneSafe = null;
          } else {
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpLayoutId;
            if (_cursor.isNull(1)) {
              _tmpLayoutId = null;
            } else {
              _tmpLayoutId = _cursor.getString(1);
            }
            final boolean _tmpHidden;
            final int _tmp;
            // hidden, autoDuration, canBeARoll and isAroll are stored as integers and become true
            // when nonzero.
            _tmp = _cursor.getInt(2);
            _tmpHidden = _tmp != 0;
            final boolean _tmpAutoDuration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(3);
            _tmpAutoDuration = _tmp_1 != 0;
            final float _tmpDuration;
            // duration and maxBrollDurations are read as floats without null checks.
            _tmpDuration = _cursor.getFloat(4);
            final String _tmpDuplicateFrom;
            if (_cursor.isNull(5)) {
              _tmpDuplicateFrom = null;
            } else {
              _tmpDuplicateFrom = _cursor.getString(5);
            }
            final String _tmpSplitFrom;
            if (_cursor.isNull(6)) {
              _tmpSplitFrom = null;
            } else {
              _tmpSplitFrom = _cursor.getString(6);
            }
            final String _tmpStoryboardId;
            if (_cursor.isNull(7)) {
              _tmpStoryboardId = null;
            } else {
              _tmpStoryboardId = _cursor.getString(7);
            }
            final String _tmpARollId;
            if (_cursor.isNull(8)) {
              _tmpARollId = null;
            } else {
              _tmpARollId = _cursor.getString(8);
            }
            final boolean _tmpCanBeARoll;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(9);
            _tmpCanBeARoll = _tmp_2 != 0;
            final boolean _tmpIsARoll;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(10);
            _tmpIsARoll = _tmp_3 != 0;
            final List<String> _tmpBRolls;
            final String _tmp_4;
            if (_cursor.isNull(11)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(11);
            }
            // bRolls is stored as one string and turned into a list by Converters.fromDB, the same
            // helper the text fetch uses for text lines.
            _tmpBRolls = Converters.fromDB(_tmp_4);
            final float _tmpMaxBrollDurations;
            _tmpMaxBrollDurations = _cursor.getFloat(12);
            _tmpSceneSafe = new SceneSafe(_tmpId,_tmpLayoutId,_tmpHidden,_tmpAutoDuration,_tmpDuration,_tmpDuplicateFrom,_tmpSplitFrom,_tmpStoryboardId,_tmpARollId,_tmpCanBeARoll,_tmpIsARoll,_tmpBRolls,_tmpMaxBrollDurations);
          }
          // The scene's elements are looked up by its id in column 0. If that id was never
          // collected, the scene gets a fresh empty list instead of null.
          ArrayList<TextStyleElementSafe> _tmpTextStyleElementsCollection = _collectionTextStyleElementSafe.get(_cursor.getString(0));
          if (_tmpTextStyleElementsCollection == null) {
            _tmpTextStyleElementsCollection = new ArrayList<TextStyleElementSafe>();
          }
          ArrayList<ImageElementSafe> _tmpImageElementsCollection = _collectionImageElementSafe.get(_cursor.getString(0));
          if (_tmpImageElementsCollection == null) {
            _tmpImageElementsCollection = new ArrayList<ImageElementSafe>();
          }
          ArrayList<ImageStickerElementSafe> _tmpImageStickerElementsCollection = _collectionImageStickerElementSafe.get(_cursor.getString(0));
          if (_tmpImageStickerElementsCollection == null) {
            _tmpImageStickerElementsCollection = new ArrayList<ImageStickerElementSafe>();
          }
          ArrayList<VideoElementSafe> _tmpVideoElementsCollection = _collectionVideoElementSafe.get(_cursor.getString(0));
          if (_tmpVideoElementsCollection == null) {
            _tmpVideoElementsCollection = new ArrayList<VideoElementSafe>();
          }
          // sceneSafe is assigned directly as a field, while the element lists go through setters.
          final FullScene _item_1 = new FullScene();
          _item_1.sceneSafe = _tmpSceneSafe;
          _item_1.setTextStyleElements(_tmpTextStyleElementsCollection);
          _item_1.setImageElements(_tmpImageElementsCollection);
          _item_1.setImageStickerElements(_tmpImageStickerElementsCollection);
          _item_1.setVideoElements(_tmpVideoElementsCollection);
          // Scenes are appended in cursor order. The query has no ORDER BY, so the list keeps
          // whatever row order SQLite returns.
          _tmpRelation_3.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends TextStyleElementSafe rows to the list stored under their sceneId, using the same
   * chunking and shared-list scheme as the other element fetches. The scene fetch calls it with
   * one empty list per scene id.
   */
  private void __fetchRelationshipTextStyleElementSafeAscomEditorDataDaoEntityTextStyleElementSafe(
      ArrayMap<String, ArrayList<TextStyleElementSafe>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<TextStyleElementSafe>> _tmpInnerMap = new ArrayMap<String, ArrayList<TextStyleElementSafe>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Each chunk carries the caller's list objects, so text elements added during recursion
        // need no copy back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipTextStyleElementSafeAscomEditorDataDaoEntityTextStyleElementSafe(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<TextStyleElementSafe>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipTextStyleElementSafeAscomEditorDataDaoEntityTextStyleElementSafe(_tmpInnerMap);
      }
      return;
    }
    // Indexes 0 to 24 follow this column list: 15 to 18 are the anim_rect group, 19 and 20 are
    // timing, and 21 to 24 are rect.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `fontSize`,`text`,`align`,`bgColor`,`fontColor`,`highlightColor`,`textStyleId`,`font`,`dropShadow`,`tag`,`fullDuration`,`bgAlpha`,`id`,`zindex`,`sceneId`,`anim_rect_x`,`anim_rect_y`,`anim_rect_width`,`anim_rect_height`,`timing_start`,`timing_end`,`rect_x`,`rect_y`,`rect_width`,`rect_height` FROM `TextStyleElementSafe` WHERE `sceneId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db,_stmt,false);
    try {
      // If the sceneId column is missing, every list stays empty and the method returns.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final String _tmpKey_5 = _cursor.getString(_itemKeyIndex);
        // Rows for scene ids that were not requested give a null lookup and are skipped.
        final ArrayList<TextStyleElementSafe> _tmpRelation_3 = _map.get(_tmpKey_5);
        if (_tmpRelation_3 != null) {
          final float _tmpFontSize;
          // fontSize is read as a float without a null check.
          _tmpFontSize = _cursor.getFloat(0);
          final List<String> _tmpText;
          final String _tmp;
          if (_cursor.isNull(1)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(1);
          }
          // The text column is one string turned into a List<String> by Converters.fromDB, null
          // included.
          _tmpText = Converters.fromDB(_tmp);
          final String _tmpAlign;
          if (_cursor.isNull(2)) {
            _tmpAlign = null;
          } else {
            _tmpAlign = _cursor.getString(2);
          }
          final String _tmpBgColor;
          if (_cursor.isNull(3)) {
            _tmpBgColor = null;
          } else {
            _tmpBgColor = _cursor.getString(3);
          }
          final String _tmpFontColor;
          if (_cursor.isNull(4)) {
            _tmpFontColor = null;
          } else {
            _tmpFontColor = _cursor.getString(4);
          }
          final String _tmpHighlightColor;
          if (_cursor.isNull(5)) {
            _tmpHighlightColor = null;
          } else {
            _tmpHighlightColor = _cursor.getString(5);
          }
          final String _tmpTextStyleId;
          if (_cursor.isNull(6)) {
            _tmpTextStyleId = null;
          } else {
            _tmpTextStyleId = _cursor.getString(6);
          }
          final String _tmpFont;
          if (_cursor.isNull(7)) {
            _tmpFont = null;
          } else {
            _tmpFont = _cursor.getString(7);
          }
          final String _tmpDropShadow;
          if (_cursor.isNull(8)) {
            _tmpDropShadow = null;
          } else {
            _tmpDropShadow = _cursor.getString(8);
          }
          final String _tmpTag;
          if (_cursor.isNull(9)) {
            _tmpTag = null;
          } else {
            _tmpTag = _cursor.getString(9);
          }
          final boolean _tmpFullDuration;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(10);
          // fullDuration is a plain boolean that is true for any nonzero integer. bgAlpha below is
          // a plain int.
          _tmpFullDuration = _tmp_1 != 0;
          final int _tmpBgAlpha;
          _tmpBgAlpha = _cursor.getInt(11);
          final CompositionId _tmpId;
          final String _tmp_2;
          if (_cursor.isNull(12)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(12);
          }
          // The element id goes through Converters.compositionIdFromDB, as in the image, sticker
          // and video fetches.
          _tmpId = Converters.compositionIdFromDB(_tmp_2);
          final int _tmpZindex;
          _tmpZindex = _cursor.getInt(13);
          final String _tmpSceneId;
          if (_cursor.isNull(14)) {
            _tmpSceneId = null;
          } else {
            _tmpSceneId = _cursor.getString(14);
          }
          final RectSafe _tmpAnimRect;
          // animRect is null only when all four of its columns are NULL, the same rule used for
          // every embedded rectangle in this class.
          if (_cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18)) {
            _tmpAnimRect = null;
          } else {
            final float _tmpX;
            _tmpX = _cursor.getFloat(15);
            final float _tmpY;
            _tmpY = _cursor.getFloat(16);
            final float _tmpWidth;
            _tmpWidth = _cursor.getFloat(17);
            final float _tmpHeight;
            _tmpHeight = _cursor.getFloat(18);
            _tmpAnimRect = new RectSafe(_tmpX,_tmpY,_tmpWidth,_tmpHeight);
          }
          final CompositionTimingSafe _tmpTiming;
          // Timing is null only when both timing columns are NULL; otherwise both floats are read.
          if (_cursor.isNull(19) && _cursor.isNull(20)) {
            _tmpTiming = null;
          } else {
            final float _tmpStart;
            _tmpStart = _cursor.getFloat(19);
            final float _tmpEnd;
            _tmpEnd = _cursor.getFloat(20);
            _tmpTiming = new CompositionTimingSafe(_tmpStart,_tmpEnd);
          }
          final RectSafe _tmpRect;
          if (_cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24)) {
            _tmpRect = null;
          } else {
            final float _tmpX_1;
            _tmpX_1 = _cursor.getFloat(21);
            final float _tmpY_1;
            _tmpY_1 = _cursor.getFloat(22);
            final float _tmpWidth_1;
            _tmpWidth_1 = _cursor.getFloat(23);
            final float _tmpHeight_1;
            _tmpHeight_1 = _cursor.getFloat(24);
            _tmpRect = new RectSafe(_tmpX_1,_tmpY_1,_tmpWidth_1,_tmpHeight_1);
          }
          // The argument order follows the TextStyleElementSafe constructor. The fields shared by
          // all elements (id, zindex, timing, fullDuration, rect, sceneId, bgAlpha) come first,
          // followed by the text-specific ones.
          _tmpRelation_3.add(new TextStyleElementSafe(_tmpId,_tmpZindex,_tmpTiming,_tmpFullDuration,_tmpRect,_tmpSceneId,_tmpBgAlpha,_tmpFontSize,_tmpText,_tmpAlign,_tmpBgColor,_tmpFontColor,_tmpHighlightColor,_tmpTextStyleId,_tmpAnimRect,_tmpFont,_tmpDropShadow,_tmpTag));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends VideoElementSafe rows to the list under their sceneId, with the same chunking and
   * shared-list scheme. The row shape matches the image element, with playback fields added and no
   * layers column.
   */
  private void __fetchRelationshipVideoElementSafeAscomEditorDataDaoEntityVideoElementSafe(
      ArrayMap<String, ArrayList<VideoElementSafe>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<VideoElementSafe>> _tmpInnerMap = new ArrayMap<String, ArrayList<VideoElementSafe>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk maps hold the caller's own lists, so video rows added during recursion need no
        // copy back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipVideoElementSafeAscomEditorDataDaoEntityVideoElementSafe(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<VideoElementSafe>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipVideoElementSafeAscomEditorDataDaoEntityVideoElementSafe(_tmpInnerMap);
      }
      return;
    }
    // Indexes 0 to 24 follow this list: 0 to 4 are playback fields, 13 to 16 are im_rect, 17 to 20
    // are sf_rect, and 21 to 24 are rect.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `muted`,`hasAudio`,`startTime`,`endTime`,`sourceDuration`,`bgColor`,`sourceHash`,`url`,`thumb`,`manualCrop`,`id`,`zindex`,`sceneId`,`im_rectx`,`im_recty`,`im_rectwidth`,`im_rectheight`,`sf_rectx`,`sf_recty`,`sf_rectwidth`,`sf_rectheight`,`rect_x`,`rect_y`,`rect_width`,`rect_height` FROM `VideoElementSafe` WHERE `sceneId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db,_stmt,false);
    try {
      // If the sceneId column is absent, every list stays empty and the method returns.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final String _tmpKey_6 = _cursor.getString(_itemKeyIndex);
        // Rows for scene ids that were not requested give a null lookup and are skipped.
        final ArrayList<VideoElementSafe> _tmpRelation_3 = _map.get(_tmpKey_6);
        if (_tmpRelation_3 != null) {
          final boolean _tmpMuted;
          final int _tmp;
          // muted and hasAudio are non-null flags that are true for any nonzero integer.
          _tmp = _cursor.getInt(0);
          _tmpMuted = _tmp != 0;
          final boolean _tmpHasAudio;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(1);
          _tmpHasAudio = _tmp_1 != 0;
          final float _tmpStartTime;
          // startTime, endTime and sourceDuration are read as floats without null checks.
          _tmpStartTime = _cursor.getFloat(2);
          final float _tmpEndTime;
          _tmpEndTime = _cursor.getFloat(3);
          final float _tmpSourceDuration;
          _tmpSourceDuration = _cursor.getFloat(4);
          final String _tmpBgColor;
          if (_cursor.isNull(5)) {
            _tmpBgColor = null;
          } else {
            _tmpBgColor = _cursor.getString(5);
          }
          final String _tmpSourceHash;
          if (_cursor.isNull(6)) {
            _tmpSourceHash = null;
          } else {
            _tmpSourceHash = _cursor.getString(6);
          }
          final String _tmpUrl;
          if (_cursor.isNull(7)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(7);
          }
          final String _tmpThumb;
          if (_cursor.isNull(8)) {
            _tmpThumb = null;
          } else {
            _tmpThumb = _cursor.getString(8);
          }
          final boolean _tmpManualCrop;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(9);
          // manualCrop follows the same non-null flag rule as in the image fetch.
          _tmpManualCrop = _tmp_2 != 0;
          final CompositionId _tmpId;
          final String _tmp_3;
          if (_cursor.isNull(10)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(10);
          }
          _tmpId = Converters.compositionIdFromDB(_tmp_3);
          final int _tmpZindex;
          _tmpZindex = _cursor.getInt(11);
          final String _tmpSceneId;
          if (_cursor.isNull(12)) {
            _tmpSceneId = null;
          } else {
            _tmpSceneId = _cursor.getString(12);
          }
          final RectSafe _tmpImRect;
          // Each of the three rectangles is null only when all four of its columns are NULL.
          if (_cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16)) {
            _tmpImRect = null;
          } else {
            final float _tmpX;
            _tmpX = _cursor.getFloat(13);
            final float _tmpY;
            _tmpY = _cursor.getFloat(14);
            final float _tmpWidth;
            _tmpWidth = _cursor.getFloat(15);
            final float _tmpHeight;
            _tmpHeight = _cursor.getFloat(16);
            _tmpImRect = new RectSafe(_tmpX,_tmpY,_tmpWidth,_tmpHeight);
          }
          final RectSafe _tmpSfRect;
          if (_cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20)) {
            _tmpSfRect = null;
          } else {
            final float _tmpX_1;
            _tmpX_1 = _cursor.getFloat(17);
            final float _tmpY_1;
            _tmpY_1 = _cursor.getFloat(18);
            final float _tmpWidth_1;
            _tmpWidth_1 = _cursor.getFloat(19);
            final float _tmpHeight_1;
            _tmpHeight_1 = _cursor.getFloat(20);
            _tmpSfRect = new RectSafe(_tmpX_1,_tmpY_1,_tmpWidth_1,_tmpHeight_1);
          }
          final RectSafe _tmpRect;
          if (_cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24)) {
            _tmpRect = null;
          } else {
            final float _tmpX_2;
            _tmpX_2 = _cursor.getFloat(21);
            final float _tmpY_2;
            _tmpY_2 = _cursor.getFloat(22);
            final float _tmpWidth_2;
            _tmpWidth_2 = _cursor.getFloat(23);
            final float _tmpHeight_2;
            _tmpHeight_2 = _cursor.getFloat(24);
            _tmpRect = new RectSafe(_tmpX_2,_tmpY_2,_tmpWidth_2,_tmpHeight_2);
          }
          // The argument order follows the VideoElementSafe constructor; rect and sceneId come
          // before the media fields, and the playback fields sit in the middle.
          _tmpRelation_3.add(new VideoElementSafe(_tmpId,_tmpZindex,_tmpRect,_tmpSceneId,_tmpSourceHash,_tmpUrl,_tmpThumb,_tmpSfRect,_tmpMuted,_tmpHasAudio,_tmpStartTime,_tmpEndTime,_tmpSourceDuration,_tmpManualCrop,_tmpBgColor,_tmpImRect));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list: this DAO needs no converter instance from outside. It calls the static
   * Converters helper and constructs its own CompositionLayersConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Reads the storyboard with its scenes and branding inside one transaction and delivers the
   * result through the coroutine continuation. Every StoryboardSafe row contributes keys to the
   * relation fetches, but only the first row becomes the result, and an empty table yields null.
   */
  @Override
  public Object loadStoryboard(Continuation<? super FullStoryboard> $completion) {
    // There is no WHERE clause, so every storyboard row is read. Column positions are found by
    // name below because SELECT * gives no fixed order.
    final String _sql = "SELECT * FROM StoryboardSafe";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Handed to CoroutinesRoom.execute so that cancelling the coroutine can signal the running
    // query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The true argument asks for transactional execution, and the callable also begins its own
    // transaction, so the storyboard, scene, element and branding reads all run within one
    // transaction.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<FullStoryboard>() {
      @Override
      public FullStoryboard call() {
        // Opened before the first query so that every relation fetch below runs in the same
        // transaction. The outer finally always ends it.
        __db.beginTransaction();
        try {
          // The statement acquired above is reused here and released in the inner finally.
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            // Unlike in the relation fetches, a missing column here throws instead of being
            // skipped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
            final int _cursorIndexOfResponseId = CursorUtil.getColumnIndexOrThrow(_cursor, "responseId");
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
            final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "themeId");
            final int _cursorIndexOfThemeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "themeIcon");
            final int _cursorIndexOfThemeSlideThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "themeSlideThumb");
            final int _cursorIndexOfVsHash = CursorUtil.getColumnIndexOrThrow(_cursor, "vsHash");
            final int _cursorIndexOfMovieLength = CursorUtil.getColumnIndexOrThrow(_cursor, "movieLength");
            final int _cursorIndexOfBrandFont = CursorUtil.getColumnIndexOrThrow(_cursor, "brandFont");
            final int _cursorIndexOfVimeoVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "vimeoVideoId");
            final int _cursorIndexOfSoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_id");
            final int _cursorIndexOfSoundHash = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_hash");
            final int _cursorIndexOfSoundThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_thumb");
            final int _cursorIndexOfSoundArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_artist");
            final int _cursorIndexOfSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_url");
            final int _cursorIndexOfSoundName = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_name");
            final int _cursorIndexOfSoundNoMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_no_music");
            final int _cursorIndexOfBrandColorsDefaultColor = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_colors_defaultColor");
            final int _cursorIndexOfBrandColorsPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_colors_primaryColor");
            final int _cursorIndexOfBrandColorsSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_colors_secondaryColor");
            final int _cursorIndexOfExtraColorsDefaultColor = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_deprecated_colors_defaultColor");
            final int _cursorIndexOfExtraColorsPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_deprecated_colors_primaryColor");
            final int _cursorIndexOfExtraColorsSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_deprecated_colors_secondaryColor");
            // Scene lists and branding slots are keyed by storyboard id. Both are filled during
            // the first pass over the cursor.
            final ArrayMap<String, ArrayList<FullScene>> _collectionScenes = new ArrayMap<String, ArrayList<FullScene>>();
            final ArrayMap<String, BrandingSafe> _collectionBranding = new ArrayMap<String, BrandingSafe>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              // A repeated id reuses the list that already exists.
              if (_collectionScenes.get(_tmpKey) == null) {
                _collectionScenes.put(_tmpKey, new ArrayList<FullScene>());
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              // Branding keys are registered with a null value. The branding fetch replaces it
              // when a row matches, and an id without a branding row keeps null.
              _collectionBranding.put(_tmpKey_1, null);
            }
            // Returns the cursor to before the first row once the key-gathering pass has reached
            // the end.
            _cursor.moveToPosition(-1);
            // Scenes are fetched before branding, and the scene fetch itself runs the four element
            // fetches. For up to 999 storyboards and 999 scenes, this line costs five queries and
            // the next line one more, seven in total with the storyboard query.
            __fetchRelationshipSceneSafeAscomEditorDataDaoEntityFullScene(_collectionScenes);
            __fetchRelationshipBrandingSafeAscomEditorDataDaoEntityBrandingSafe(_collectionBranding);
            final FullStoryboard _result;
            // Only the first row becomes a FullStoryboard. Any further rows only contributed keys
            // to the fetches above.
            if (_cursor.moveToFirst()) {
              final StoryboardSafe _tmpStoryboard;
              // StoryboardSafe is null only when all 25 mapped columns are NULL.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTemplateId) && _cursor.isNull(_cursorIndexOfResponseId) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfProjectName) && _cursor.isNull(_cursorIndexOfThemeId) && _cursor.isNull(_cursorIndexOfThemeIcon) && _cursor.isNull(_cursorIndexOfThemeSlideThumb) && _cursor.isNull(_cursorIndexOfVsHash) && _cursor.isNull(_cursorIndexOfMovieLength) && _cursor.isNull(_cursorIndexOfBrandFont) && _cursor.isNull(_cursorIndexOfVimeoVideoId) && _cursor.isNull(_cursorIndexOfSoundId) && _cursor.isNull(_cursorIndexOfSoundHash) && _cursor.isNull(_cursorIndexOfSoundThumb) && _cursor.isNull(_cursorIndexOfSoundArtist) && _cursor.isNull(_cursorIndexOfSoundUrl) && _cursor.isNull(_cursorIndexOfSoundName) && _cursor.isNull(_cursorIndexOfSoundNoMusic) && _cursor.isNull(_cursorIndexOfBrandColorsDefaultColor) && _cursor.isNull(_cursorIndexOfBrandColorsPrimaryColor) && _cursor.isNull(_cursorIndexOfBrandColorsSecondaryColor) && _cursor.isNull(_cursorIndexOfExtraColorsDefaultColor) && _cursor.isNull(_cursorIndexOfExtraColorsPrimaryColor) && _cursor.isNull(_cursorIndexOfExtraColorsSecondaryColor)) {
                _tmpStoryboard = null;
              } else {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final Integer _tmpTemplateId;
                if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                  _tmpTemplateId = null;
                } else {
                  // templateId is nullable and boxed as an Integer, while themeId below is a plain
                  // int read without a null check.
                  _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
                }
                final String _tmpResponseId;
                if (_cursor.isNull(_cursorIndexOfResponseId)) {
                  _tmpResponseId = null;
                } else {
                  _tmpResponseId = _cursor.getString(_cursorIndexOfResponseId);
                }
                final String _tmpOrientation;
                if (_cursor.isNull(_cursorIndexOfOrientation)) {
                  _tmpOrientation = null;
                } else {
                  _tmpOrientation = _cursor.getString(_cursorIndexOfOrientation);
                }
                final String _tmpProjectName;
                if (_cursor.isNull(_cursorIndexOfProjectName)) {
                  _tmpProjectName = null;
                } else {
                  _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
                }
                final int _tmpThemeId;
                _tmpThemeId = _cursor.getInt(_cursorIndexOfThemeId);
                final String _tmpThemeIcon;
                if (_cursor.isNull(_cursorIndexOfThemeIcon)) {
                  _tmpThemeIcon = null;
                } else {
                  _tmpThemeIcon = _cursor.getString(_cursorIndexOfThemeIcon);
                }
                final String _tmpThemeSlideThumb;
                if (_cursor.isNull(_cursorIndexOfThemeSlideThumb)) {
                  _tmpThemeSlideThumb = null;
                } else {
                  _tmpThemeSlideThumb = _cursor.getString(_cursorIndexOfThemeSlideThumb);
                }
                final String _tmpVsHash;
                if (_cursor.isNull(_cursorIndexOfVsHash)) {
                  _tmpVsHash = null;
                } else {
                  _tmpVsHash = _cursor.getString(_cursorIndexOfVsHash);
                }
                final double _tmpMovieLength;
                // movieLength is read as a double, the only double column read in this class.
                _tmpMovieLength = _cursor.getDouble(_cursorIndexOfMovieLength);
                final String _tmpBrandFont;
                if (_cursor.isNull(_cursorIndexOfBrandFont)) {
                  _tmpBrandFont = null;
                } else {
                  _tmpBrandFont = _cursor.getString(_cursorIndexOfBrandFont);
                }
                final String _tmpVimeoVideoId;
                if (_cursor.isNull(_cursorIndexOfVimeoVideoId)) {
                  _tmpVimeoVideoId = null;
                } else {
                  _tmpVimeoVideoId = _cursor.getString(_cursorIndexOfVimeoVideoId);
                }
                final SoundSafe _tmpSound;
                // The seven sound_ columns form one embedded SoundSafe, which is null only when
                // all seven are NULL.
                if (_cursor.isNull(_cursorIndexOfSoundId) && _cursor.isNull(_cursorIndexOfSoundHash) && _cursor.isNull(_cursorIndexOfSoundThumb) && _cursor.isNull(_cursorIndexOfSoundArtist) && _cursor.isNull(_cursorIndexOfSoundUrl) && _cursor.isNull(_cursorIndexOfSoundName) && _cursor.isNull(_cursorIndexOfSoundNoMusic)) {
                  _tmpSound = null;
                } else {
                  final String _tmpId_1;
                  if (_cursor.isNull(_cursorIndexOfSoundId)) {
                    _tmpId_1 = null;
                  } else {
                    _tmpId_1 = _cursor.getString(_cursorIndexOfSoundId);
                  }
                  final String _tmpHash;
                  if (_cursor.isNull(_cursorIndexOfSoundHash)) {
                    _tmpHash = null;
                  } else {
                    _tmpHash = _cursor.getString(_cursorIndexOfSoundHash);
                  }
                  final String _tmpThumb;
                  if (_cursor.isNull(_cursorIndexOfSoundThumb)) {
                    _tmpThumb = null;
                  } else {
                    _tmpThumb = _cursor.getString(_cursorIndexOfSoundThumb);
                  }
                  final String _tmpArtist;
                  if (_cursor.isNull(_cursorIndexOfSoundArtist)) {
                    _tmpArtist = null;
                  } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfSoundArtist);
                  }
                  final String _tmpUrl;
                  if (_cursor.isNull(_cursorIndexOfSoundUrl)) {
                    _tmpUrl = null;
                  } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfSoundUrl);
                  }
                  final String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfSoundName)) {
                    _tmpName = null;
                  } else {
                    _tmpName = _cursor.getString(_cursorIndexOfSoundName);
                  }
                  final boolean _tmpNoMusic;
                  final int _tmp;
                  // sound_no_music is a non-null flag that is true for any nonzero integer.
                  _tmp = _cursor.getInt(_cursorIndexOfSoundNoMusic);
                  _tmpNoMusic = _tmp != 0;
                  _tmpSound = new SoundSafe(_tmpId_1,_tmpHash,_tmpThumb,_tmpArtist,_tmpUrl,_tmpName,_tmpNoMusic);
                }
                final ColorsModel _tmpBrandColors;
                // Brand colors use the same all-three-NULL rule as the colors in the branding
                // fetch.
                if (_cursor.isNull(_cursorIndexOfBrandColorsDefaultColor) && _cursor.isNull(_cursorIndexOfBrandColorsPrimaryColor) && _cursor.isNull(_cursorIndexOfBrandColorsSecondaryColor)) {
                  _tmpBrandColors = null;
                } else {
                  final String _tmpDefaultColor;
                  if (_cursor.isNull(_cursorIndexOfBrandColorsDefaultColor)) {
                    _tmpDefaultColor = null;
                  } else {
                    _tmpDefaultColor = _cursor.getString(_cursorIndexOfBrandColorsDefaultColor);
                  }
                  final String _tmpPrimaryColor;
                  if (_cursor.isNull(_cursorIndexOfBrandColorsPrimaryColor)) {
                    _tmpPrimaryColor = null;
                  } else {
                    _tmpPrimaryColor = _cursor.getString(_cursorIndexOfBrandColorsPrimaryColor);
                  }
                  final String _tmpSecondaryColor;
                  if (_cursor.isNull(_cursorIndexOfBrandColorsSecondaryColor)) {
                    _tmpSecondaryColor = null;
                  } else {
                    _tmpSecondaryColor = _cursor.getString(_cursorIndexOfBrandColorsSecondaryColor);
                  }
                  _tmpBrandColors = new ColorsModel(_tmpDefaultColor,_tmpPrimaryColor,_tmpSecondaryColor);
                }
                final ColorsModel _tmpExtraColors;
                // The extra_deprecated_ color columns map to a second ColorsModel under the same
                // all-NULL rule.
                if (_cursor.isNull(_cursorIndexOfExtraColorsDefaultColor) && _cursor.isNull(_cursorIndexOfExtraColorsPrimaryColor) && _cursor.isNull(_cursorIndexOfExtraColorsSecondaryColor)) {
                  _tmpExtraColors = null;
                } else {
                  final String _tmpDefaultColor_1;
                  if (_cursor.isNull(_cursorIndexOfExtraColorsDefaultColor)) {
                    _tmpDefaultColor_1 = null;
                  } else {
                    _tmpDefaultColor_1 = _cursor.getString(_cursorIndexOfExtraColorsDefaultColor);
                  }
                  final String _tmpPrimaryColor_1;
                  if (_cursor.isNull(_cursorIndexOfExtraColorsPrimaryColor)) {
                    _tmpPrimaryColor_1 = null;
                  } else {
                    _tmpPrimaryColor_1 = _cursor.getString(_cursorIndexOfExtraColorsPrimaryColor);
                  }
                  final String _tmpSecondaryColor_1;
                  if (_cursor.isNull(_cursorIndexOfExtraColorsSecondaryColor)) {
                    _tmpSecondaryColor_1 = null;
                  } else {
                    _tmpSecondaryColor_1 = _cursor.getString(_cursorIndexOfExtraColorsSecondaryColor);
                  }
                  _tmpExtraColors = new ColorsModel(_tmpDefaultColor_1,_tmpPrimaryColor_1,_tmpSecondaryColor_1);
                }
                // The argument order follows the StoryboardSafe constructor: sound is passed fifth
                // even though its columns come after vimeoVideoId.
                _tmpStoryboard = new StoryboardSafe(_tmpId,_tmpTemplateId,_tmpResponseId,_tmpOrientation,_tmpSound,_tmpProjectName,_tmpThemeId,_tmpThemeIcon,_tmpThemeSlideThumb,_tmpVsHash,_tmpMovieLength,_tmpBrandColors,_tmpExtraColors,_tmpBrandFont,_tmpVimeoVideoId);
              }
              // Looked up by the first row's id. If that id was never collected, a fresh empty
              // list is used instead, so setScenes receives a non-null list here.
              ArrayList<FullScene> _tmpScenesCollection = _collectionScenes.get(_cursor.getString(_cursorIndexOfId));
              if (_tmpScenesCollection == null) {
                _tmpScenesCollection = new ArrayList<FullScene>();
              }
              // Branding is null when no BrandingSafe row had this storyboardId.
              final BrandingSafe _tmpBranding = _collectionBranding.get(_cursor.getString(_cursorIndexOfId));
              _result = new FullStoryboard();
              _result.storyboard = _tmpStoryboard;
              _result.setScenes(_tmpScenesCollection);
              _result.setBranding(_tmpBranding);
            } else {
              // When the StoryboardSafe table is empty, the transaction is still marked successful
              // and null is returned.
              _result = null;
            }
            // The transaction is marked successful only after the result is built. If mapping
            // throws, endTransaction runs without this mark.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor and returns the statement to Room's pool. The transaction ends
            // afterwards, in the outer finally.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Always runs. It commits if setTransactionSuccessful was reached and rolls back
          // otherwise.
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
