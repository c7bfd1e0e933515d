/*
 * Stores and loads one draft record per vsid in the creation_model table with blocking Room calls.
 * insert writes all nineteen columns with INSERT OR REPLACE, get reads the first row that matches
 * a vsid back into a CreationEntity, and delete removes the rows that match a vsid. Booleans are
 * stored as 0 or 1, the media list passes through the shared StoryConverter field, and the two
 * arrange lists pass through Converters. bind and get must therefore apply the same conversions in
 * opposite directions. Each method throws if it is called inside a suspending transaction.
 */
package com.beldarex.data.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.beldarex.data.dao.converter.StoryConverter;
import com.beldarex.data.dao.entity.CreationEntity;
import com.beldarex.data.dao.entity.StoryMediaStorageModel;

import java.util.Collections;
import java.util.List;



@SuppressWarnings({"unchecked", "deprecation"})
public final class CreationFlowDao_Impl implements CreationFlowDao {
  private final RoomDatabase __db;

  // A single converter instance, used for the media column by both bind and get so the stored text
  // converts back the same way.
  private final StoryConverter __storyConverter = new StoryConverter();

  // With OR REPLACE, saving a draft that collides with a stored row on a unique key overwrites
  // that row instead of failing.
  private final EntityInsertionAdapter<CreationEntity> __insertionAdapterOfCreationEntity;

  // A reusable compiled delete-by-vsid statement; delete borrows it and returns it after each
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CreationFlowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCreationEntity = new EntityInsertionAdapter<CreationEntity>(__db) {
      @Override
      public String createQuery() {
        // There are nineteen placeholders, and bind fills positions 1 to 19 in this column order,
        // so adding or moving a column means changing both this list and every index in bind.
        return "INSERT OR REPLACE INTO `creation_model` (`vsid`,`draftTitle`,`orientation`,`duration`,`styleId`,`styleName`,`primaryColor`,`secondaryColor`,`defaultColor`,`fontName`,`trackId`,`trackUploadedHash`,`brandAvailability`,`brandLogoState`,`businessCardEnabled`,`media`,`arrangeType`,`selectedArrangeList`,`manualArrangeList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CreationEntity value) {
        // Each nullable string is bound as NULL when it is absent, because bindString is only used
        // for non-null values.
        if (value.getVsid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVsid());
        }
        if (value.getDraftTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDraftTitle());
        }
        if (value.getOrientation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrientation());
        }
        // duration is a nullable Integer bound with bindLong, so a missing duration is stored as
        // NULL and not as 0.
        if (value.getDuration() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDuration());
        }
        // styleId and brandAvailability are primitives, so they are always bound as numbers and
        // never as NULL.
        stmt.bindLong(5, value.getStyleId());
        if (value.getStyleName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStyleName());
        }
        if (value.getPrimaryColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPrimaryColor());
        }
        if (value.getSecondaryColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSecondaryColor());
        }
        if (value.getDefaultColor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDefaultColor());
        }
        if (value.getFontName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFontName());
        }
        if (value.getTrackId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTrackId());
        }
        if (value.getTrackUploadedHash() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTrackUploadedHash());
        }
        stmt.bindLong(13, value.getBrandAvailability());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; get reads any
        // non-zero value back as true.
        final int _tmp;
        _tmp = value.getBrandLogoState() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getBusinessCardEnabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        // The media list is turned into text by StoryConverter; if that gives null, the column is
        // stored as NULL.
        final String _tmp_2 = __storyConverter.listToString(value.getMedia());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        if (value.getArrangeType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getArrangeType());
        }
        // Both arrange lists are turned into text by Converters.toDB, and the column is stored as
        // NULL whenever it returns null.
        final String _tmp_3 = Converters.toDB(value.getSelectedArrangeList());
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }
        final String _tmp_4 = Converters.toDB(value.getManualArrangeList());
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_4);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder takes the vsid; in SQL, vsid = NULL matches no row, so
        // delete(null) removes nothing.
        final String _query = "DELETE FROM creation_model WHERE vsid = ?";
        return _query;
      }
    };
  }

  @Override
  public void delete(String vsid) {
    // Throws if this blocking delete is called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; it must be released in the finally even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (vsid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vsid);
    }
    // The one statement runs in its own transaction; endTransaction commits only if
    // setTransactionSuccessful was reached, and the statement is released after that.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public CreationEntity get(String vsid) {
    final String _sql = "SELECT * FROM creation_model WHERE vsid = ?";
    // One bind argument, the vsid; the pooled query object is released in the finally after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null vsid is bound as NULL, which matches no row, so get(null) returns null.
    if (vsid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vsid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter.
      final int _cursorIndexOfVsid = CursorUtil.getColumnIndex(_cursor, "vsid");
      final int _cursorIndexOfDraftTitle = CursorUtil.getColumnIndex(_cursor, "draftTitle");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndex(_cursor, "orientation");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "duration");
      final int _cursorIndexOfStyleId = CursorUtil.getColumnIndex(_cursor, "styleId");
      final int _cursorIndexOfStyleName = CursorUtil.getColumnIndex(_cursor, "styleName");
      final int _cursorIndexOfPrimaryColor = CursorUtil.getColumnIndex(_cursor, "primaryColor");
      final int _cursorIndexOfSecondaryColor = CursorUtil.getColumnIndex(_cursor, "secondaryColor");
      final int _cursorIndexOfDefaultColor = CursorUtil.getColumnIndex(_cursor, "defaultColor");
      final int _cursorIndexOfFontName = CursorUtil.getColumnIndex(_cursor, "fontName");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndex(_cursor, "trackId");
      final int _cursorIndexOfTrackUploadedHash = CursorUtil.getColumnIndex(_cursor, "trackUploadedHash");
      final int _cursorIndexOfBrandAvailability = CursorUtil.getColumnIndex(_cursor, "brandAvailability");
      final int _cursorIndexOfBrandLogoState = CursorUtil.getColumnIndex(_cursor, "brandLogoState");
      final int _cursorIndexOfBusinessCardEnabled = CursorUtil.getColumnIndex(_cursor, "businessCardEnabled");
      final int _cursorIndexOfMedia = CursorUtil.getColumnIndex(_cursor, "media");
      final int _cursorIndexOfArrangeType = CursorUtil.getColumnIndex(_cursor, "arrangeType");
      final int _cursorIndexOfSelectedArrangeList = CursorUtil.getColumnIndex(_cursor, "selectedArrangeList");
      final int _cursorIndexOfManualArrangeList = CursorUtil.getColumnIndex(_cursor, "manualArrangeList");
      final CreationEntity _result;
      // Only the first matching row is read; with no match the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpVsid;
        if (_cursor.isNull(_cursorIndexOfVsid)) {
          _tmpVsid = null;
        } else {
          _tmpVsid = _cursor.getString(_cursorIndexOfVsid);
        }
        final String _tmpDraftTitle;
        if (_cursor.isNull(_cursorIndexOfDraftTitle)) {
          _tmpDraftTitle = null;
        } else {
          _tmpDraftTitle = _cursor.getString(_cursorIndexOfDraftTitle);
        }
        final String _tmpOrientation;
        if (_cursor.isNull(_cursorIndexOfOrientation)) {
          _tmpOrientation = null;
        } else {
          _tmpOrientation = _cursor.getString(_cursorIndexOfOrientation);
        }
        // Integer, not int, so a NULL duration comes back as null, matching how bind stored it.
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final int _tmpStyleId;
        _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
        final String _tmpStyleName;
        if (_cursor.isNull(_cursorIndexOfStyleName)) {
          _tmpStyleName = null;
        } else {
          _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
        }
        final String _tmpPrimaryColor;
        if (_cursor.isNull(_cursorIndexOfPrimaryColor)) {
          _tmpPrimaryColor = null;
        } else {
          _tmpPrimaryColor = _cursor.getString(_cursorIndexOfPrimaryColor);
        }
        final String _tmpSecondaryColor;
        if (_cursor.isNull(_cursorIndexOfSecondaryColor)) {
          _tmpSecondaryColor = null;
        } else {
          _tmpSecondaryColor = _cursor.getString(_cursorIndexOfSecondaryColor);
        }
        final String _tmpDefaultColor;
        if (_cursor.isNull(_cursorIndexOfDefaultColor)) {
          _tmpDefaultColor = null;
        } else {
          _tmpDefaultColor = _cursor.getString(_cursorIndexOfDefaultColor);
        }
        final String _tmpFontName;
        if (_cursor.isNull(_cursorIndexOfFontName)) {
          _tmpFontName = null;
        } else {
          _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
        }
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        final String _tmpTrackUploadedHash;
        if (_cursor.isNull(_cursorIndexOfTrackUploadedHash)) {
          _tmpTrackUploadedHash = null;
        } else {
          _tmpTrackUploadedHash = _cursor.getString(_cursorIndexOfTrackUploadedHash);
        }
        final int _tmpBrandAvailability;
        _tmpBrandAvailability = _cursor.getInt(_cursorIndexOfBrandAvailability);
        // Reverses the 0/1 encoding: 1 gives true, 0 gives false, and any other non-zero value
        // such as 2 also gives true.
        final boolean _tmpBrandLogoState;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBrandLogoState);
        _tmpBrandLogoState = _tmp != 0;
        final boolean _tmpBusinessCardEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBusinessCardEnabled);
        _tmpBusinessCardEnabled = _tmp_1 != 0;
        final List<StoryMediaStorageModel> _tmpMedia;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMedia)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMedia);
        }
        // The column text, or null, goes back through the same StoryConverter that bind used; the
        // converter decides what null turns into.
        _tmpMedia = __storyConverter.stringToList(_tmp_2);
        final String _tmpArrangeType;
        if (_cursor.isNull(_cursorIndexOfArrangeType)) {
          _tmpArrangeType = null;
        } else {
          _tmpArrangeType = _cursor.getString(_cursorIndexOfArrangeType);
        }
        final List<String> _tmpSelectedArrangeList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSelectedArrangeList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfSelectedArrangeList);
        }
        // Converters.fromDB reverses the toDB call that bind made for this arrange list.
        _tmpSelectedArrangeList = Converters.fromDB(_tmp_3);
        final List<String> _tmpManualArrangeList;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfManualArrangeList)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfManualArrangeList);
        }
        // The manual list is read back with the same conversion as the selected list.
        _tmpManualArrangeList = Converters.fromDB(_tmp_4);
        // The arguments are positional and must follow the CreationEntity constructor exactly;
        // swapping two String arguments would still compile.
        _result = new CreationEntity(_tmpVsid,_tmpDraftTitle,_tmpOrientation,_tmpDuration,_tmpStyleId,_tmpStyleName,_tmpPrimaryColor,_tmpSecondaryColor,_tmpDefaultColor,_tmpFontName,_tmpTrackId,_tmpTrackUploadedHash,_tmpBrandAvailability,_tmpBrandLogoState,_tmpBusinessCardEnabled,_tmpMedia,_tmpArrangeType,_tmpSelectedArrangeList,_tmpManualArrangeList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(CreationEntity project) {
    // Throws if this blocking write is called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes one entity; if it throws, the finally ends the transaction without success and
      // nothing is stored.
      __insertionAdapterOfCreationEntity.insert(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports no converter classes here; StoryConverter is created as a field, and Converters is
  // called by its class name.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
