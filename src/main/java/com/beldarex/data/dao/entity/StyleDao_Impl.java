/*
 * Stores and reads style records in the SQLite table StyleEntity through Room, one row per tag
 * holding a style list and a color-palette map stored as text plus an integer default theme
 * selection. The constructor builds an insertion adapter and a shared delete statement once, and
 * later calls reuse them; both use the converter fields, which are set before the constructor body
 * runs. Each public method hands its work to CoroutinesRoom.execute and gives back its result
 * through the Continuation. Reads rebuild entities column by column, passing the stored text back
 * through the same converters used when binding.
 */
package com.beldarex.data.dao.entity;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.beldarex.data.api.entity.response.storyboard.Color;
import com.beldarex.data.api.entity.response.style.StyleJson;
import com.beldarex.data.dao.converter.ColorPalettesConverter;
import com.beldarex.data.dao.converter.StyleConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;



public final class StyleDao_Impl implements StyleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StyleEntity> __insertionAdapterOfStyleEntity;

  private final StyleConverter __styleConverter = new StyleConverter();

  private final ColorPalettesConverter __colorPalettesConverter = new ColorPalettesConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StyleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Reused for every insert. Its statement is compiled once and then re-bound for each entity.
    this.__insertionAdapterOfStyleEntity = new EntityInsertionAdapter<StyleEntity>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict, OR REPLACE swaps out the existing row instead of failing. The four
        // placeholders are numbered 1 to 4 in this column order, and bind must keep that order.
        return "INSERT OR REPLACE INTO `StyleEntity` (`tag`,`styles`,`colorPalettes`,`defaultThemeIdSelection`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StyleEntity value) {
        // A null tag is bound as SQL NULL, because bindString cannot take a null value.
        if (value.getTag() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTag());
        }
        final String _tmp;
        // The style list is stored as the converter's string, and a null result from the converter
        // becomes a NULL column.
        _tmp = __styleConverter.listToString(value.getStyles());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __colorPalettesConverter.listToString(value.getColorPalettes());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        // The value is a primitive int, so no null check is needed. It is widened to long for
        // binding.
        statement.bindLong(4, value.getDefaultThemeIdSelection());
      }
    };
    // Holds the one statement that empties the whole table. SharedSQLiteStatement lets that
    // compiled statement be shared between calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StyleEntity";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final StyleEntity categoryStyles,
      final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable under its transaction handling.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful must come before endTransaction for the write to commit. If
        // insert throws, the finally block ends the transaction unmarked, and the insert is rolled
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfStyleEntity.insert(categoryStyles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<StyleEntity>> continuation) {
    final String _sql = "SELECT * FROM StyleEntity";
    // Zero bound arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StyleEntity>>() {
      @Override
      public List<StyleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up once, before the loop. A missing column throws here
          // rather than giving wrong reads.
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfStyles = CursorUtil.getColumnIndexOrThrow(_cursor, "styles");
          final int _cursorIndexOfColorPalettes = CursorUtil.getColumnIndexOrThrow(_cursor, "colorPalettes");
          final int _cursorIndexOfDefaultThemeIdSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultThemeIdSelection");
          // The list is sized to the row count. An empty table gives an empty list, not null.
          final List<StyleEntity> _result = new ArrayList<StyleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StyleEntity _item;
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final List<StyleJson> _tmpStyles;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStyles)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStyles);
            }
            // A NULL column reaches the converter as null, with no special case here.
            _tmpStyles = __styleConverter.stringToList(_tmp);
            final Map<String, Color> _tmpColorPalettes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfColorPalettes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfColorPalettes);
            }
            _tmpColorPalettes = __colorPalettesConverter.stringToList(_tmp_1);
            final int _tmpDefaultThemeIdSelection;
            _tmpDefaultThemeIdSelection = _cursor.getInt(_cursorIndexOfDefaultThemeIdSelection);
            _item = new StyleEntity(_tmpTag,_tmpStyles,_tmpColorPalettes,_tmpDefaultThemeIdSelection);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when reading throws.
          // _statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getStyles(final String tag, final Continuation<? super StyleEntity> continuation) {
    // One placeholder, bound below at index 1.
    final String _sql = "SELECT * FROM StyleEntity WHERE tag= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, tag = NULL is never true. So a null tag matches no rows, and the method returns
    // null.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StyleEntity>() {
      @Override
      public StyleEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfStyles = CursorUtil.getColumnIndexOrThrow(_cursor, "styles");
          final int _cursorIndexOfColorPalettes = CursorUtil.getColumnIndexOrThrow(_cursor, "colorPalettes");
          final int _cursorIndexOfDefaultThemeIdSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultThemeIdSelection");
          final StyleEntity _result;
          // Only the first matching row is read, and any later rows with the same tag are ignored.
          // With no match, the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final List<StyleJson> _tmpStyles;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStyles)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStyles);
            }
            _tmpStyles = __styleConverter.stringToList(_tmp);
            final Map<String, Color> _tmpColorPalettes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfColorPalettes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfColorPalettes);
            }
            _tmpColorPalettes = __colorPalettesConverter.stringToList(_tmp_1);
            final int _tmpDefaultThemeIdSelection;
            _tmpDefaultThemeIdSelection = _cursor.getInt(_cursorIndexOfDefaultThemeIdSelection);
            _result = new StyleEntity(_tmpTag,_tmpStyles,_tmpColorPalettes,_tmpDefaultThemeIdSelection);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reports that no converter classes must be supplied from outside. This DAO creates its own
   * converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
