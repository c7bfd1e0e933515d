/*
 * Reads and writes rows of the LayoutSafe table, and builds each row into a FullLayout that
 * carries its text-style, image, image-sticker and video children. Each read method binds its
 * filter arguments and runs its work through Room's coroutine helper. It scans the layout cursor
 * once to collect every layout id as a map key, and calls four private fetch helpers that fill one
 * list per key from the child tables. It then rewinds the cursor and builds results from the row
 * columns plus those filled lists. A child is attached to a layout when the child's sceneId equals
 * the layout's id. Key sets larger than 999 are split into batches.
 */
package com.beldarex.data.dao;

import androidx.room.util.StringUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.beldarex.data.dao.converter.CompositionLayersConverter;
import com.beldarex.data.dao.entity.CompositionLayersSafe;
import com.beldarex.data.dao.entity.CompositionTimingSafe;
import com.beldarex.data.dao.entity.FlipSafe;
import com.beldarex.data.dao.entity.FullLayout;
import com.beldarex.data.dao.entity.ImageElementSafe;
import com.beldarex.data.dao.entity.ImageStickerElementSafe;
import com.beldarex.data.dao.entity.LayoutSafe;
import com.beldarex.data.dao.entity.RectSafe;
import com.beldarex.data.dao.entity.StickerAnimationSafe;
import com.beldarex.data.dao.entity.TextStyleElementSafe;
import com.beldarex.data.dao.entity.VideoElementSafe;
import com.beldarex.domain.model.storyboard.CompositionId;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements FullLayoutDao on a RoomDatabase. Its suspend-style methods take a Continuation and
 * return the value of CoroutinesRoom.execute, so callers suspend until the database work finishes.
 */
public final class FullLayoutDao_Impl implements FullLayoutDao {
  /**
   * Database that every statement, cursor and transaction in this class runs against. It is set
   * once in the constructor and shared by the insertion adapter, the delete statement and all
   * query callables.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE for LayoutSafe. On each insert it binds the entity's nine
   * values through the bind method defined in the constructor.
   */
  private final EntityInsertionAdapter<LayoutSafe> __insertionAdapterOfLayoutSafe;

  /**
   * Converts the stored layers text into a CompositionLayersSafe while image and image-sticker
   * child rows are read. The single instance is reused for every row and every call.
   */
  private final CompositionLayersConverter __compositionLayersConverter = new CompositionLayersConverter();

  /**
   * Reusable statement whose SQL removes every row of LayoutSafe. Child tables are not touched by
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Wires the adapter and the delete statement to the given database. Neither one compiles or runs
   * any SQL until it is first used.
   */
  public FullLayoutDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLayoutSafe = new EntityInsertionAdapter<LayoutSafe>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // If a new row conflicts with an existing row on a primary key or unique constraint, OR
        // REPLACE deletes the old row before inserting. Repeated inserts of the same layout
        // therefore overwrite it rather than fail. The column order here fixes the parameter
        // indexes 1 to 9 used in bind below.
        return "INSERT OR REPLACE INTO `LayoutSafe` (`name`,`sceneId`,`orientation`,`url`,`id`,`text_position_x`,`text_position_y`,`text_position_width`,`text_position_height`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LayoutSafe entity) {
        // Each nullable String field goes through bindNull when absent, so the column stores SQL
        // NULL. The same pattern repeats for sceneId, orientation, url and id at indexes 2 to 5.
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getSceneId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSceneId());
        }
        if (entity.getOrientation() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getOrientation());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getId());
        }
        // The embedded text position is flattened into four REAL columns. For example, a RectSafe
        // of x 10, y 20, width 300, height 40 binds 10.0, 20.0, 300.0 and 40.0 to parameters 6, 7,
        // 8 and 9.
        final RectSafe _tmpTextPosition = entity.getTextPosition();
        if (_tmpTextPosition != null) {
          statement.bindDouble(6, _tmpTextPosition.getX());
          statement.bindDouble(7, _tmpTextPosition.getY());
          statement.bindDouble(8, _tmpTextPosition.getWidth());
          statement.bindDouble(9, _tmpTextPosition.getHeight());
        } else {
          // A missing text position stores all four columns as NULL. That is exactly the case the
          // read methods turn back into a null RectSafe, so null survives a write and read round
          // trip.
          statement.bindNull(6); statement.bindNull(7); statement.bindNull(8); statement.bindNull(9);
        }
      }
    };
    // The delete statement is shared, so Room can hand out the same compiled statement on repeated
    // use instead of recompiling it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM LayoutSafe";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one layout row; child element rows are not written by this method. The
   * Unit result carries no data and only signals completion to the suspended caller.
   */
  @Override
  public Object insert(final LayoutSafe layout, final Continuation<? super Unit> continuation) {
    // The true flag asks CoroutinesRoom to run the callable in transaction context. The callable
    // below still opens its own transaction around the single insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The transaction is committed only if setTransactionSuccessful runs. If the adapter
        // throws, that step is skipped and endTransaction in the finally block rolls the insert
        // back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLayoutSafe.insert(layout);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns one FullLayout for a name, sceneId and orientation triple, or null when no row
   * matches. All matching rows have their children fetched, but only the first row in cursor order
   * is built and returned.
   */
  @Override
  public Object getLayoutBySceneId(final String name, final String sceneId, final String orientation,
      final Continuation<? super FullLayout> continuation) {
    // Each argument is compared with "=". A null argument is bound as NULL, and in SQL a
    // comparison with NULL is never true. So passing null for any of the three gives no rows and a
    // null result.
    final String _sql = "SELECT * FROM LayoutSafe WHERE name=? AND sceneId=? AND orientation=?";
    // Takes a statement with three bind slots. It is given back through release in the finally
    // block at the end of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    if (sceneId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, sceneId);
    }
    if (orientation == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, orientation);
    }
    // The signal is handed to CoroutinesRoom so that cancelling the calling coroutine can cancel
    // the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Unlike the two list methods, this callable opens no explicit transaction. The flag passed
    // here is false.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FullLayout>() {
      @Override
      public FullLayout call() {
        // Runs the layout query. The child queries issued later by the fetch helpers run on the
        // same database, one after another, on this thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, true);
        try {
          // Column positions are resolved by name because the SQL uses SELECT *.
          // getColumnIndexOrThrow fails at once if the table lacks any expected column, before any
          // row is read.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
          final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTextPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position_x");
          final int _cursorIndexOfTextPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position_y");
          final int _cursorIndexOfTextPositionWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position_width");
          final int _cursorIndexOfTextPositionHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position_height");
          // Four maps keyed by layout id, one per child kind. Each value list is created empty in
          // the first pass and filled in place by a fetch helper, so results built later hold
          // references to the same filled lists.
          final ArrayMap<String, ArrayList<TextStyleElementSafe>> _collectionTextStyleElements = new ArrayMap<String, ArrayList<TextStyleElementSafe>>();
          final ArrayMap<String, ArrayList<ImageElementSafe>> _collectionImageElements = new ArrayMap<String, ArrayList<ImageElementSafe>>();
          final ArrayMap<String, ArrayList<ImageStickerElementSafe>> _collectionImageStickerElements = new ArrayMap<String, ArrayList<ImageStickerElementSafe>>();
          final ArrayMap<String, ArrayList<VideoElementSafe>> _collectionVideoElements = new ArrayMap<String, ArrayList<VideoElementSafe>>();
          // The first pass only registers keys. Rows that share the same id share a single list
          // per child kind, so their children are fetched once and attached to both results.
          while (_cursor.moveToNext()) {
            // The key is the layout id read as text. A NULL id yields a null key, which ArrayMap
            // accepts. That key later binds as NULL and matches no child row.
            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
            // For text-style elements the new list is kept in a local before being stored. The
            // image, sticker and video maps store a fresh list directly. Both forms leave exactly
            // one empty list per distinct key.
            ArrayList<TextStyleElementSafe> _tmpTextStyleElementsCollection = _collectionTextStyleElements.get(_tmpKey);
            if (_tmpTextStyleElementsCollection == null) {
              _tmpTextStyleElementsCollection = new ArrayList<TextStyleElementSafe>();
              _collectionTextStyleElements.put(_tmpKey, _tmpTextStyleElementsCollection);
            }
            final ArrayList<ImageElementSafe> _tmpImageElementsCollection = _collectionImageElements.get(_tmpKey);
            if (_tmpImageElementsCollection == null) {
              _collectionImageElements.put(_tmpKey, new ArrayList<ImageElementSafe>());
            }
            final ArrayList<ImageStickerElementSafe> _tmpImageStickerElementsCollection = _collectionImageStickerElements.get(_tmpKey);
            if (_tmpImageStickerElementsCollection == null) {
              _collectionImageStickerElements.put(_tmpKey, new ArrayList<ImageStickerElementSafe>());
            }
            final ArrayList<VideoElementSafe> _tmpVideoElementsCollection = _collectionVideoElements.get(_tmpKey);
            if (_tmpVideoElementsCollection == null) {
              _collectionVideoElements.put(_tmpKey, new ArrayList<VideoElementSafe>());
            }
          }
          // Puts the cursor back before the first row. The first pass left it after the last row,
          // and the results section reads rows again.
          _cursor.moveToPosition(-1);
          // The four fetches must run after every key is collected and before any result is built.
          // A result built earlier would still get the right list object, because lists are filled
          // in place, but the order here keeps every list complete before it is read.
          __fetchRelationshipTextStyleElementSafeAscomEditorDataDaoEntityTextStyleElementSafe(_collectionTextStyleElements);
          __fetchRelationshipImageElementSafeAscomEditorDataDaoEntityImageElementSafe(_collectionImageElements);
          __fetchRelationshipImageStickerElementSafeAscomEditorDataDaoEntityImageStickerElementSafe(_collectionImageStickerElements);
          __fetchRelationshipVideoElementSafeAscomEditorDataDaoEntityVideoElementSafe(_collectionVideoElements);
          final FullLayout _result;
          // moveToFirst returns false on an empty cursor, which leads to the null result. Any
          // second or later matching row only contributed keys to the child fetches.
          if (_cursor.moveToFirst()) {
            final String _tmpKey_1;
            // The id is read once per child kind to look up that kind's list. A missing entry
            // falls back to a new empty list, so a built FullLayout never gets a null child list
            // from this method.
            _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            final ArrayList<TextStyleElementSafe> _tmpTextStyleElementsCollection_1 = _collectionTextStyleElements.get(_tmpKey_1);
            final ArrayList<TextStyleElementSafe> _tmpTextStyleElementsCollection_2;
            if (_tmpTextStyleElementsCollection_1 != null) {
              _tmpTextStyleElementsCollection_2 = _tmpTextStyleElementsCollection_1;
            } else {
              _tmpTextStyleElementsCollection_2 = new ArrayList<TextStyleElementSafe>();
            }
            final String _tmpKey_2;
            _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
            final ArrayList<ImageElementSafe> _tmpImageElementsCollection_1 = _collectionImageElements.get(_tmpKey_2);
            final ArrayList<ImageElementSafe> _tmpImageElementsCollection_2;
            if (_tmpImageElementsCollection_1 != null) {
              _tmpImageElementsCollection_2 = _tmpImageElementsCollection_1;
            } else {
              _tmpImageElementsCollection_2 = new ArrayList<ImageElementSafe>();
            }
            final String _tmpKey_3;
            _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
            final ArrayList<ImageStickerElementSafe> _tmpImageStickerElementsCollection_1 = _collectionImageStickerElements.get(_tmpKey_3);
            final ArrayList<ImageStickerElementSafe> _tmpImageStickerElementsCollection_2;
            if (_tmpImageStickerElementsCollection_1 != null) {
              _tmpImageStickerElementsCollection_2 = _tmpImageStickerElementsCollection_1;
            } else {
              _tmpImageStickerElementsCollection_2 = new ArrayList<ImageStickerElementSafe>();
            }
            final String _tmpKey_4;
            _tmpKey_4 = _cursor.getString(_cursorIndexOfId);
            final ArrayList<VideoElementSafe> _tmpVideoElementsCollection_1 = _collectionVideoElements.get(_tmpKey_4);
            final ArrayList<VideoElementSafe> _tmpVideoElementsCollection_2;
            if (_tmpVideoElementsCollection_1 != null) {
              _tmpVideoElementsCollection_2 = _tmpVideoElementsCollection_1;
            } else {
              _tmpVideoElementsCollection_2 = new ArrayList<VideoElementSafe>();
            }
            final LayoutSafe _tmpLayoutSafe;
            // The LayoutSafe itself is null only when all nine columns of the row are NULL. If
            // even one column has a value, an object is built, with NULL text columns mapped to
            // null fields.
            if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSceneId) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTextPositionX) && _cursor.isNull(_cursorIndexOfTextPositionY) && _cursor.isNull(_cursorIndexOfTextPositionWidth) && _cursor.isNull(_cursorIndexOfTextPositionHeight)) {
              _tmpLayoutSafe = null;
            } else {
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpSceneId;
              if (_cursor.isNull(_cursorIndexOfSceneId)) {
                _tmpSceneId = null;
              } else {
                _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
              }
              final String _tmpOrientation;
              if (_cursor.isNull(_cursorIndexOfOrientation)) {
                _tmpOrientation = null;
              } else {
                _tmpOrientation = _cursor.getString(_cursorIndexOfOrientation);
              }
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              }
              final RectSafe _tmpTextPosition;
              // The text position is rebuilt only when at least one of its four columns is
              // non-NULL. For example, columns 10.0, 20.0, 300.0 and 40.0 give RectSafe(10, 20,
              // 300, 40), and four NULLs give null.
              if (_cursor.isNull(_cursorIndexOfTextPositionX) && _cursor.isNull(_cursorIndexOfTextPositionY) && _cursor.isNull(_cursorIndexOfTextPositionWidth) && _cursor.isNull(_cursorIndexOfTextPositionHeight)) {
                _tmpTextPosition = null;
              } else {
                final float _tmpX;
                _tmpX = _cursor.getFloat(_cursorIndexOfTextPositionX);
                final float _tmpY;
                _tmpY = _cursor.getFloat(_cursorIndexOfTextPositionY);
                final float _tmpWidth;
                _tmpWidth = _cursor.getFloat(_cursorIndexOfTextPositionWidth);
                final float _tmpHeight;
                _tmpHeight = _cursor.getFloat(_cursorIndexOfTextPositionHeight);
                _tmpTextPosition = new RectSafe(_tmpX,_tmpY,_tmpWidth,_tmpHeight);
              }
              // The LayoutSafe constructor takes no id, so the id is applied afterwards through
              // setId, with null kept when the column is NULL.
              _tmpLayoutSafe = new LayoutSafe(_tmpName,_tmpSceneId,_tmpOrientation,_tmpUrl,_tmpTextPosition);
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpLayoutSafe.setId(null);
              } else {
                _tmpLayoutSafe.setId(_cursor.getString(_cursorIndexOfId));
              }
            }
            // layoutSafe is assigned as a field, while the four child lists go through setters.
            // The lists are the same objects filled by the fetch helpers, not copies made here.
            _result = new FullLayout();
            _result.layoutSafe = _tmpLayoutSafe;
            _result.setTextStyleElements(_tmpTextStyleElementsCollection_2);
            _result.setImageElements(_tmpImageElementsCollection_2);
            _result.setImageStickerElements(_tmpImageStickerElementsCollection_2);
            _result.setVideoElements(_tmpVideoElementsCollection_2);
          } else {
            // No matching row; the suspended caller receives null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released whether building succeeds or
          // throws. Cursor use must finish inside this block.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns every layout whose sceneId equals the argument, each with all four child lists. An
   * empty list, never null, is returned when nothing matches, and a null sceneId matches no row.
   */
  @Override
  public Object getAllLayoutsBySceneId(final String sceneId,
      final Continuation<? super List<FullLayout>> continuation) {
    // No ORDER BY is given, so the result order is whatever order SQLite returns the rows in.
    final String _sql = "SELECT * FROM LayoutSafe WHERE sceneId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (sceneId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sceneId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The true flag asks for transaction context. The callable then opens its own transaction, so
    // the layout query and the four child queries read one consistent state of the database.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<FullLayout>>() {
      @Override
      public List<FullLayout> call() {
        // The transaction wraps both the layout cursor and the four child queries. Without it, a
        // write landing between them could leave a layout paired with children from a different
        // state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            // These indices stay valid for both passes over the cursor. Both passes read by
            // position, not by name.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTextPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position_x");
            final int _cursorIndexOfTextPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position_y");
            final int _cursorIndexOfTextPositionWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position_width");
            final int _cursorIndexOfTextPositionHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position_height");
            // One map per child kind, keyed by layout id. Duplicate ids collapse into one entry,
            // so the child fetch binds each id only once.
            final ArrayMap<String, ArrayList<TextStyleElementSafe>> _collectionTextStyleElements = new ArrayMap<String, ArrayList<TextStyleElementSafe>>();
            final ArrayMap<String, ArrayList<ImageElementSafe>> _collectionImageElements = new ArrayMap<String, ArrayList<ImageElementSafe>>();
            final ArrayMap<String, ArrayList<ImageStickerElementSafe>> _collectionImageStickerElements = new ArrayMap<String, ArrayList<ImageStickerElementSafe>>();
            final ArrayMap<String, ArrayList<VideoElementSafe>> _collectionVideoElements = new ArrayMap<String, ArrayList<VideoElementSafe>>();
            // First pass: walk every row only to register its id in all four maps with an empty
            // list. Nothing is built yet.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<TextStyleElementSafe> _tmpTextStyleElementsCollection = _collectionTextStyleElements.get(_tmpKey);
              if (_tmpTextStyleElementsCollection == null) {
                _tmpTextStyleElementsCollection = new ArrayList<TextStyleElementSafe>();
                _collectionTextStyleElements.put(_tmpKey, _tmpTextStyleElementsCollection);
              }
              final ArrayList<ImageElementSafe> _tmpImageElementsCollection = _collectionImageElements.get(_tmpKey);
              if (_tmpImageElementsCollection == null) {
                _collectionImageElements.put(_tmpKey, new ArrayList<ImageElementSafe>());
              }
              final ArrayList<ImageStickerElementSafe> _tmpImageStickerElementsCollection = _collectionImageStickerElements.get(_tmpKey);
              if (_tmpImageStickerElementsCollection == null) {
                _collectionImageStickerElements.put(_tmpKey, new ArrayList<ImageStickerElementSafe>());
              }
              final ArrayList<VideoElementSafe> _tmpVideoElementsCollection = _collectionVideoElements.get(_tmpKey);
              if (_tmpVideoElementsCollection == null) {
                _collectionVideoElements.put(_tmpKey, new ArrayList<VideoElementSafe>());
              }
            }
            // Rewinding is required here because the building loop below uses moveToNext. Left
            // after the last row, that loop would end at once and return an empty list.
            _cursor.moveToPosition(-1);
            // Each helper issues its own SELECT with an IN list of the collected ids and appends
            // matching child rows to the per-id lists. Batching takes over when more than 999
            // distinct ids were collected.
            __fetchRelationshipTextStyleElementSafeAscomEditorDataDaoEntityTextStyleElementSafe(_collectionTextStyleElements);
            __fetchRelationshipImageElementSafeAscomEditorDataDaoEntityImageElementSafe(_collectionImageElements);
            __fetchRelationshipImageStickerElementSafeAscomEditorDataDaoEntityImageStickerElementSafe(_collectionImageStickerElements);
            __fetchRelationshipVideoElementSafeAscomEditorDataDaoEntityVideoElementSafe(_collectionVideoElements);
            // The list is pre-sized to the row count, since the loop below adds exactly one
            // FullLayout per row, duplicates included.
            final List<FullLayout> _result = new ArrayList<FullLayout>(_cursor.getCount());
            // Second pass: build one FullLayout per row in cursor order, reusing the lists filled
            // by the fetch helpers.
            while(_cursor.moveToNext()) {
              final FullLayout _item;
              final String _tmpKey_1;
              // A missing map entry falls back to a new empty list. Because every id was
              // registered in the first pass, the lookup normally finds the shared filled list.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              final ArrayList<TextStyleElementSafe> _tmpTextStyleElementsCollection_1 = _collectionTextStyleElements.get(_tmpKey_1);
              final ArrayList<TextStyleElementSafe> _tmpTextStyleElementsCollection_2;
              if (_tmpTextStyleElementsCollection_1 != null) {
                _tmpTextStyleElementsCollection_2 = _tmpTextStyleElementsCollection_1;
              } else {
                _tmpTextStyleElementsCollection_2 = new ArrayList<TextStyleElementSafe>();
              }
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              final ArrayList<ImageElementSafe> _tmpImageElementsCollection_1 = _collectionImageElements.get(_tmpKey_2);
              final ArrayList<ImageElementSafe> _tmpImageElementsCollection_2;
              if (_tmpImageElementsCollection_1 != null) {
                _tmpImageElementsCollection_2 = _tmpImageElementsCollection_1;
              } else {
                _tmpImageElementsCollection_2 = new ArrayList<ImageElementSafe>();
              }
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
              final ArrayList<ImageStickerElementSafe> _tmpImageStickerElementsCollection_1 = _collectionImageStickerElements.get(_tmpKey_3);
              final ArrayList<ImageStickerElementSafe> _tmpImageStickerElementsCollection_2;
              if (_tmpImageStickerElementsCollection_1 != null) {
                _tmpImageStickerElementsCollection_2 = _tmpImageStickerElementsCollection_1;
              } else {
                _tmpImageStickerElementsCollection_2 = new ArrayList<ImageStickerElementSafe>();
              }
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfId);
              final ArrayList<VideoElementSafe> _tmpVideoElementsCollection_1 = _collectionVideoElements.get(_tmpKey_4);
              final ArrayList<VideoElementSafe> _tmpVideoElementsCollection_2;
              if (_tmpVideoElementsCollection_1 != null) {
                _tmpVideoElementsCollection_2 = _tmpVideoElementsCollection_1;
              } else {
                _tmpVideoElementsCollection_2 = new ArrayList<VideoElementSafe>();
              }
              final LayoutSafe _tmpLayoutSafe;
              // A null LayoutSafe is produced only when all nine columns are NULL. Any other row
              // yields an object, with per-column nulls kept as null fields.
              if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSceneId) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTextPositionX) && _cursor.isNull(_cursorIndexOfTextPositionY) && _cursor.isNull(_cursorIndexOfTextPositionWidth) && _cursor.isNull(_cursorIndexOfTextPositionHeight)) {
                _tmpLayoutSafe = null;
              } else {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpSceneId;
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                  _tmpSceneId = null;
                } else {
                  _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                final String _tmpOrientation;
                if (_cursor.isNull(_cursorIndexOfOrientation)) {
                  _tmpOrientation = null;
                } else {
                  _tmpOrientation = _cursor.getString(_cursorIndexOfOrientation);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                  _tmpUrl = null;
                } else {
                  _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final RectSafe _tmpTextPosition;
                // Same rule as the single-row method: four NULL columns give a null text position,
                // otherwise all four floats are read.
                if (_cursor.isNull(_cursorIndexOfTextPositionX) && _cursor.isNull(_cursorIndexOfTextPositionY) && _cursor.isNull(_cursorIndexOfTextPositionWidth) && _cursor.isNull(_cursorIndexOfTextPositionHeight)) {
                  _tmpTextPosition = null;
                } else {
                  final float _tmpX;
                  _tmpX = _cursor.getFloat(_cursorIndexOfTextPositionX);
                  final float _tmpY;
                  _tmpY = _cursor.getFloat(_cursorIndexOfTextPositionY);
                  final float _tmpWidth;
                  _tmpWidth = _cursor.getFloat(_cursorIndexOfTextPositionWidth);
                  final float _tmpHeight;
                  _tmpHeight = _cursor.getFloat(_cursorIndexOfTextPositionHeight);
                  _tmpTextPosition = new RectSafe(_tmpX,_tmpY,_tmpWidth,_tmpHeight);
                }
                // The id is not a constructor argument, so it is set right after construction from
                // the id column.
                _tmpLayoutSafe = new LayoutSafe(_tmpName,_tmpSceneId,_tmpOrientation,_tmpUrl,_tmpTextPosition);
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpLayoutSafe.setId(null);
                } else {
                  _tmpLayoutSafe.setId(_cursor.getString(_cursorIndexOfId));
                }
              }
              // Two rows with the same id produce two FullLayout objects that share the same four
              // child list instances. A change to one row's lists is seen through the other.
              _item = new FullLayout();
              _item.layoutSafe = _tmpLayoutSafe;
              _item.setTextStyleElements(_tmpTextStyleElementsCollection_2);
              _item.setImageElements(_tmpImageElementsCollection_2);
              _item.setImageStickerElements(_tmpImageStickerElementsCollection_2);
              _item.setVideoElements(_tmpVideoElementsCollection_2);
              _result.add(_item);
            }
            // Marked successful only after every row is built. An exception anywhere above skips
            // this, and endTransaction then ends the read transaction without marking it
            // successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The inner finally closes the cursor and releases the statement before the outer
            // finally ends the transaction, so the cursor never outlives the transaction.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Runs on every path, matching the beginTransaction above. Leaving it out would keep the
          // transaction open on this connection.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns all layouts matching both sceneId and orientation, each with its four child lists. It
   * is built exactly like the sceneId-only list method except for the second filter parameter. A
   * null for either argument matches no row and gives an empty list.
   */
  @Override
  public Object getLayoutsBySceneId(final String sceneId, final String orientation,
      final Continuation<? super List<FullLayout>> continuation) {
    // Both conditions must hold. For example, sceneId s1 with orientation portrait skips s1 rows
    // stored with any other orientation.
    final String _sql = "SELECT * FROM LayoutSafe WHERE sceneId=? AND orientation=?";
    // Two bind slots: slot 1 is sceneId and slot 2 is orientation, matching the order of the ?
    // marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (sceneId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sceneId);
    }
    if (orientation == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, orientation);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The flag and the explicit transaction below serve the same purpose as in the sceneId-only
    // list method: one consistent read across the layout query and the child queries.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<FullLayout>>() {
      @Override
      public List<FullLayout> call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTextPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position_x");
            final int _cursorIndexOfTextPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position_y");
            final int _cursorIndexOfTextPositionWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position_width");
            final int _cursorIndexOfTextPositionHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position_height");
            final ArrayMap<String, ArrayList<TextStyleElementSafe>> _collectionTextStyleElements = new ArrayMap<String, ArrayList<TextStyleElementSafe>>();
            final ArrayMap<String, ArrayList<ImageElementSafe>> _collectionImageElements = new ArrayMap<String, ArrayList<ImageElementSafe>>();
            final ArrayMap<String, ArrayList<ImageStickerElementSafe>> _collectionImageStickerElements = new ArrayMap<String, ArrayList<ImageStickerElementSafe>>();
            final ArrayMap<String, ArrayList<VideoElementSafe>> _collectionVideoElements = new ArrayMap<String, ArrayList<VideoElementSafe>>();
            // First pass registers each distinct layout id as a key with empty lists. This keeps
            // the IN lists of the child queries free of duplicates.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<TextStyleElementSafe> _tmpTextStyleElementsCollection = _collectionTextStyleElements.get(_tmpKey);
              if (_tmpTextStyleElementsCollection == null) {
                _tmpTextStyleElementsCollection = new ArrayList<TextStyleElementSafe>();
                _collectionTextStyleElements.put(_tmpKey, _tmpTextStyleElementsCollection);
              }
              final ArrayList<ImageElementSafe> _tmpImageElementsCollection = _collectionImageElements.get(_tmpKey);
              if (_tmpImageElementsCollection == null) {
                _collectionImageElements.put(_tmpKey, new ArrayList<ImageElementSafe>());
              }
              final ArrayList<ImageStickerElementSafe> _tmpImageStickerElementsCollection = _collectionImageStickerElements.get(_tmpKey);
              if (_tmpImageStickerElementsCollection == null) {
                _collectionImageStickerElements.put(_tmpKey, new ArrayList<ImageStickerElementSafe>());
              }
              final ArrayList<VideoElementSafe> _tmpVideoElementsCollection = _collectionVideoElements.get(_tmpKey);
              if (_tmpVideoElementsCollection == null) {
                _collectionVideoElements.put(_tmpKey, new ArrayList<VideoElementSafe>());
              }
            }
            // Without this rewind, the building loop's first moveToNext would find no row, and the
            // method would return an empty list even when layouts matched.
            _cursor.moveToPosition(-1);
            // The four fetches are independent and could run in any order among themselves. All
            // four must finish before the building loop reads the lists.
            __fetchRelationshipTextStyleElementSafeAscomEditorDataDaoEntityTextStyleElementSafe(_collectionTextStyleElements);
            __fetchRelationshipImageElementSafeAscomEditorDataDaoEntityImageElementSafe(_collectionImageElements);
            __fetchRelationshipImageStickerElementSafeAscomEditorDataDaoEntityImageStickerElementSafe(_collectionImageStickerElements);
            __fetchRelationshipVideoElementSafeAscomEditorDataDaoEntityVideoElementSafe(_collectionVideoElements);
            // Capacity equals the number of matching layout rows, which is also the final size of
            // the list.
            final List<FullLayout> _result = new ArrayList<FullLayout>(_cursor.getCount());
            // Each row yields one FullLayout. Rows keep the cursor order, and the child lists
            // inside them keep the order in which the child queries returned rows.
            while(_cursor.moveToNext()) {
              final FullLayout _item;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              final ArrayList<TextStyleElementSafe> _tmpTextStyleElementsCollection_1 = _collectionTextStyleElements.get(_tmpKey_1);
              final ArrayList<TextStyleElementSafe> _tmpTextStyleElementsCollection_2;
              if (_tmpTextStyleElementsCollection_1 != null) {
                _tmpTextStyleElementsCollection_2 = _tmpTextStyleElementsCollection_1;
              } else {
                _tmpTextStyleElementsCollection_2 = new ArrayList<TextStyleElementSafe>();
              }
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              final ArrayList<ImageElementSafe> _tmpImageElementsCollection_1 = _collectionImageElements.get(_tmpKey_2);
              final ArrayList<ImageElementSafe> _tmpImageElementsCollection_2;
              if (_tmpImageElementsCollection_1 != null) {
                _tmpImageElementsCollection_2 = _tmpImageElementsCollection_1;
              } else {
                _tmpImageElementsCollection_2 = new ArrayList<ImageElementSafe>();
              }
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
              final ArrayList<ImageStickerElementSafe> _tmpImageStickerElementsCollection_1 = _collectionImageStickerElements.get(_tmpKey_3);
              final ArrayList<ImageStickerElementSafe> _tmpImageStickerElementsCollection_2;
              if (_tmpImageStickerElementsCollection_1 != null) {
                _tmpImageStickerElementsCollection_2 = _tmpImageStickerElementsCollection_1;
              } else {
                _tmpImageStickerElementsCollection_2 = new ArrayList<ImageStickerElementSafe>();
              }
              final String _tmpKey_4;
              _tmpKey_4 = _cursor.getString(_cursorIndexOfId);
              final ArrayList<VideoElementSafe> _tmpVideoElementsCollection_1 = _collectionVideoElements.get(_tmpKey_4);
              final ArrayList<VideoElementSafe> _tmpVideoElementsCollection_2;
              if (_tmpVideoElementsCollection_1 != null) {
                _tmpVideoElementsCollection_2 = _tmpVideoElementsCollection_1;
              } else {
                _tmpVideoElementsCollection_2 = new ArrayList<VideoElementSafe>();
              }
              final LayoutSafe _tmpLayoutSafe;
              // Only an all-NULL row, across the nine layout columns, leaves the LayoutSafe null.
              // A partially filled row still produces an object.
              if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSceneId) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTextPositionX) && _cursor.isNull(_cursorIndexOfTextPositionY) && _cursor.isNull(_cursorIndexOfTextPositionWidth) && _cursor.isNull(_cursorIndexOfTextPositionHeight)) {
                _tmpLayoutSafe = null;
              } else {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpSceneId;
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                  _tmpSceneId = null;
                } else {
                  _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                final String _tmpOrientation;
                if (_cursor.isNull(_cursorIndexOfOrientation)) {
                  _tmpOrientation = null;
                } else {
                  _tmpOrientation = _cursor.getString(_cursorIndexOfOrientation);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                  _tmpUrl = null;
                } else {
                  _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final RectSafe _tmpTextPosition;
                // The text position is null only if all four text_position columns are NULL. One
                // non-NULL column is enough to build a RectSafe from all four.
                if (_cursor.isNull(_cursorIndexOfTextPositionX) && _cursor.isNull(_cursorIndexOfTextPositionY) && _cursor.isNull(_cursorIndexOfTextPositionWidth) && _cursor.isNull(_cursorIndexOfTextPositionHeight)) {
                  _tmpTextPosition = null;
                } else {
                  final float _tmpX;
                  _tmpX = _cursor.getFloat(_cursorIndexOfTextPositionX);
                  final float _tmpY;
                  _tmpY = _cursor.getFloat(_cursorIndexOfTextPositionY);
                  final float _tmpWidth;
                  _tmpWidth = _cursor.getFloat(_cursorIndexOfTextPositionWidth);
                  final float _tmpHeight;
                  _tmpHeight = _cursor.getFloat(_cursorIndexOfTextPositionHeight);
                  _tmpTextPosition = new RectSafe(_tmpX,_tmpY,_tmpWidth,_tmpHeight);
                }
                // The id column is read after construction and applied through setId, since the
                // constructor lacks it.
                _tmpLayoutSafe = new LayoutSafe(_tmpName,_tmpSceneId,_tmpOrientation,_tmpUrl,_tmpTextPosition);
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpLayoutSafe.setId(null);
                } else {
                  _tmpLayoutSafe.setId(_cursor.getString(_cursorIndexOfId));
                }
              }
              _item = new FullLayout();
              _item.layoutSafe = _tmpLayoutSafe;
              _item.setTextStyleElements(_tmpTextStyleElementsCollection_2);
              _item.setImageElements(_tmpImageElementsCollection_2);
              _item.setImageStickerElements(_tmpImageStickerElementsCollection_2);
              _item.setVideoElements(_tmpVideoElementsCollection_2);
              _result.add(_item);
            }
            // Commits only after the full list is built, so a failure mid-build ends the
            // transaction without marking it successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Fills each list in the map with the TextStyleElementSafe rows whose sceneId equals that list's
   * key. Callers read the results through the lists they passed in, and nothing is returned. It is
   * called by the three read methods after their first pass.
   */
  private void __fetchRelationshipTextStyleElementSafeAscomEditorDataDaoEntityTextStyleElementSafe(
      @NonNull final ArrayMap<String, ArrayList<TextStyleElementSafe>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns at once. An empty IN list would otherwise build the invalid SQL "IN
    // ()".
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches of 999.
    if (_map.size() > 999) {
      // Example with 2500 keys: the loop copies entries into an inner map and recurses at 999,
      // then again at 1998, and the remaining 502 go through the final call after the loop. That
      // makes three queries of 999, 999 and 502 parameters.
      ArrayMap<String, ArrayList<TextStyleElementSafe>> _tmpInnerMap = new ArrayMap<String, ArrayList<TextStyleElementSafe>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the same list objects as the outer map. Rows found by a batch's
        // query therefore land in the caller's lists without any copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          // Each recursive call receives at most 999 keys, so it skips this branch and goes
          // straight to building its single query.
          __fetchRelationshipTextStyleElementSafeAscomEditorDataDaoEntityTextStyleElementSafe(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<TextStyleElementSafe>>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the partial last batch. When the key count is an exact multiple of 999, _tmpIndex
      // is 0 here and no extra query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipTextStyleElementSafeAscomEditorDataDaoEntityTextStyleElementSafe(_tmpInnerMap);
      }
      // The original map was fully served by the batches, so building a query over all keys must
      // be skipped.
      return;
    }
    // The child's sceneId column is compared against the layout id values used as keys. Columns
    // are listed explicitly, which fixes the numeric positions assigned below.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `fontSize`,`text`,`align`,`bgColor`,`fontColor`,`highlightColor`,`textStyleId`,`font`,`dropShadow`,`tag`,`fullDuration`,`bgAlpha`,`id`,`zindex`,`sceneId`,`anim_rect_x`,`anim_rect_y`,`anim_rect_width`,`anim_rect_height`,`timing_start`,`timing_end`,`rect_x`,`rect_y`,`rect_width`,`rect_height` FROM `TextStyleElementSafe` WHERE `sceneId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key, joined by commas. For example, 3 keys give "?,?,?", which
    // the closing parenthesis completes into "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list supplies every parameter of this query; there are no other bind slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Parameters are bound in key-set iteration order, starting at 1. Order does not matter for
    // IN, but the count must equal _argCount or a slot would be left unbound.
    for (String _item : __mapKeySet) {
      // A null key is bound as NULL. In SQL, "sceneId IN (NULL)" is never true, so a layout with a
      // null id gets no children and keeps its empty list.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs the child query on the same database. When the caller opened a transaction, this query
    // runs inside it.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // The key column is located by name. If it is absent, the method returns before reading any
      // row and leaves every list empty, with the cursor still closed by the finally block.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the order of the columns in the SELECT above. Adding, removing or
      // reordering a column in that string requires renumbering this block to match.
      final int _cursorIndexOfFontSize = 0;
      final int _cursorIndexOfText = 1;
      final int _cursorIndexOfAlign = 2;
      final int _cursorIndexOfBgColor = 3;
      final int _cursorIndexOfFontColor = 4;
      final int _cursorIndexOfHighlightColor = 5;
      final int _cursorIndexOfTextStyleId = 6;
      final int _cursorIndexOfFont = 7;
      final int _cursorIndexOfDropShadow = 8;
      final int _cursorIndexOfTag = 9;
      final int _cursorIndexOfFullDuration = 10;
      final int _cursorIndexOfBgAlpha = 11;
      final int _cursorIndexOfId = 12;
      final int _cursorIndexOfZindex = 13;
      final int _cursorIndexOfSceneId = 14;
      final int _cursorIndexOfAnimRectX = 15;
      final int _cursorIndexOfAnimRectY = 16;
      final int _cursorIndexOfAnimRectWidth = 17;
      final int _cursorIndexOfAnimRectHeight = 18;
      final int _cursorIndexOfTimingStart = 19;
      final int _cursorIndexOfTimingEnd = 20;
      final int _cursorIndexOfX = 21;
      final int _cursorIndexOfY = 22;
      final int _cursorIndexOfWidth = 23;
      final int _cursorIndexOfHeight = 24;
      // Each child row is routed to the list of its key. A row whose key is not in the map gets a
      // null lookup and is skipped.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Keys in the map and the key read from the row are compared as text. The IN filter
        // already limited rows to those keys.
        final ArrayList<TextStyleElementSafe> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final float _tmpFontSize;
          // fontSize is read as a float without a null check. Its field is a primitive, unlike the
          // nullable text fields that follow.
          _tmpFontSize = _cursor.getFloat(_cursorIndexOfFontSize);
          final List<String> _tmpText;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfText);
          }
          // The text column is read as nullable text and handed to Converters.fromDB, which
          // produces the element's List of strings.
          _tmpText = Converters.fromDB(_tmp);
          final String _tmpAlign;
          if (_cursor.isNull(_cursorIndexOfAlign)) {
            _tmpAlign = null;
          } else {
            _tmpAlign = _cursor.getString(_cursorIndexOfAlign);
          }
          final String _tmpBgColor;
          if (_cursor.isNull(_cursorIndexOfBgColor)) {
            _tmpBgColor = null;
          } else {
            _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
          }
          final String _tmpFontColor;
          if (_cursor.isNull(_cursorIndexOfFontColor)) {
            _tmpFontColor = null;
          } else {
            _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
          }
          final String _tmpHighlightColor;
          if (_cursor.isNull(_cursorIndexOfHighlightColor)) {
            _tmpHighlightColor = null;
          } else {
            _tmpHighlightColor = _cursor.getString(_cursorIndexOfHighlightColor);
          }
          final String _tmpTextStyleId;
          if (_cursor.isNull(_cursorIndexOfTextStyleId)) {
            _tmpTextStyleId = null;
          } else {
            _tmpTextStyleId = _cursor.getString(_cursorIndexOfTextStyleId);
          }
          final String _tmpFont;
          if (_cursor.isNull(_cursorIndexOfFont)) {
            _tmpFont = null;
          } else {
            _tmpFont = _cursor.getString(_cursorIndexOfFont);
          }
          final String _tmpDropShadow;
          if (_cursor.isNull(_cursorIndexOfDropShadow)) {
            _tmpDropShadow = null;
          } else {
            _tmpDropShadow = _cursor.getString(_cursorIndexOfDropShadow);
          }
          final String _tmpTag;
          if (_cursor.isNull(_cursorIndexOfTag)) {
            _tmpTag = null;
          } else {
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
          }
          // The stored integer becomes a boolean by comparing with zero. For example, 0 gives
          // false, while 1 or any other value such as 2 gives true.
          final boolean _tmpFullDuration;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFullDuration);
          _tmpFullDuration = _tmp_1 != 0;
          final int _tmpBgAlpha;
          // bgAlpha and zindex are read as plain ints with no null check, matching their primitive
          // fields.
          _tmpBgAlpha = _cursor.getInt(_cursorIndexOfBgAlpha);
          final CompositionId _tmpId;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfId);
          }
          // The id text is turned into a CompositionId by Converters.compositionIdFromDB. A NULL
          // column passes null to that converter.
          _tmpId = Converters.compositionIdFromDB(_tmp_2);
          final int _tmpZindex;
          _tmpZindex = _cursor.getInt(_cursorIndexOfZindex);
          final String _tmpSceneId;
          if (_cursor.isNull(_cursorIndexOfSceneId)) {
            _tmpSceneId = null;
          } else {
            _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
          }
          final RectSafe _tmpAnimRect;
          // The animation rectangle follows the same four-column rule as every embedded RectSafe
          // here: null only when all four columns are NULL.
          if (_cursor.isNull(_cursorIndexOfAnimRectX) && _cursor.isNull(_cursorIndexOfAnimRectY) && _cursor.isNull(_cursorIndexOfAnimRectWidth) && _cursor.isNull(_cursorIndexOfAnimRectHeight)) {
            _tmpAnimRect = null;
          } else {
            final float _tmp_3;
            _tmp_3 = _cursor.getFloat(_cursorIndexOfAnimRectX);
            final float _tmp_4;
            _tmp_4 = _cursor.getFloat(_cursorIndexOfAnimRectY);
            final float _tmp_5;
            _tmp_5 = _cursor.getFloat(_cursorIndexOfAnimRectWidth);
            final float _tmp_6;
            _tmp_6 = _cursor.getFloat(_cursorIndexOfAnimRectHeight);
            _tmpAnimRect = new RectSafe(_tmp_3,_tmp_4,_tmp_5,_tmp_6);
          }
          final CompositionTimingSafe _tmpTiming;
          // Timing is null only when both start and end are NULL. One non-NULL column is enough to
          // read both as floats and build a CompositionTimingSafe.
          if (_cursor.isNull(_cursorIndexOfTimingStart) && _cursor.isNull(_cursorIndexOfTimingEnd)) {
            _tmpTiming = null;
          } else {
            final float _tmp_7;
            _tmp_7 = _cursor.getFloat(_cursorIndexOfTimingStart);
            final float _tmp_8;
            _tmp_8 = _cursor.getFloat(_cursorIndexOfTimingEnd);
            _tmpTiming = new CompositionTimingSafe(_tmp_7,_tmp_8);
          }
          final RectSafe _tmpRect;
          // The element's own rectangle uses the rect_ columns, separate from the anim_rect_
          // columns read above.
          if (_cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)) {
            _tmpRect = null;
          } else {
            final float _tmp_9;
            _tmp_9 = _cursor.getFloat(_cursorIndexOfX);
            final float _tmp_10;
            _tmp_10 = _cursor.getFloat(_cursorIndexOfY);
            final float _tmp_11;
            _tmp_11 = _cursor.getFloat(_cursorIndexOfWidth);
            final float _tmp_12;
            _tmp_12 = _cursor.getFloat(_cursorIndexOfHeight);
            _tmpRect = new RectSafe(_tmp_9,_tmp_10,_tmp_11,_tmp_12);
          }
          // The constructor's argument order differs from the column order in the SELECT. When
          // adding a field, both the column position and the constructor position must be checked.
          final TextStyleElementSafe _item_1 = new TextStyleElementSafe(_tmpId,_tmpZindex,_tmpTiming,_tmpFullDuration,_tmpRect,_tmpSceneId,_tmpBgAlpha,_tmpFontSize,_tmpText,_tmpAlign,_tmpBgColor,_tmpFontColor,_tmpHighlightColor,_tmpTextStyleId,_tmpAnimRect,_tmpFont,_tmpDropShadow,_tmpTag);
          // Appending to the shared list is what makes the element visible in the FullLayout built
          // later by the caller.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed on every path, including the early return when the key column is missing.
      _cursor.close();
    }
  }

  /**
   * Fills each list in the map with the ImageElementSafe rows whose sceneId equals the list's key.
   * Empty maps return at once, and maps over 999 keys are split into batches exactly as in the
   * text-style helper.
   */
  private void __fetchRelationshipImageElementSafeAscomEditorDataDaoEntityImageElementSafe(
      @NonNull final ArrayMap<String, ArrayList<ImageElementSafe>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches of 999.
    if (_map.size() > 999) {
      // Each batch map is created with room for 999 entries and shares the caller's list objects.
      // Rows found per batch therefore reach the original lists.
      ArrayMap<String, ArrayList<ImageElementSafe>> _tmpInnerMap = new ArrayMap<String, ArrayList<ImageElementSafe>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          // The recursive call handles a full batch of exactly 999 keys. A fresh inner map is then
          // started so the next batch does not resend these keys.
          __fetchRelationshipImageElementSafeAscomEditorDataDaoEntityImageElementSafe(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ImageElementSafe>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipImageElementSafeAscomEditorDataDaoEntityImageElementSafe(_tmpInnerMap);
      }
      return;
    }
    // Selects the image element columns, including three embedded rectangles (im_rect, sf_rect and
    // rect). Rows are filtered by child sceneId against the collected layout ids.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `layers`,`bgColor`,`sourceHash`,`url`,`thumb`,`manualCrop`,`id`,`zindex`,`sceneId`,`im_rectx`,`im_recty`,`im_rectwidth`,`im_rectheight`,`sf_rectx`,`sf_recty`,`sf_rectwidth`,`sf_rectheight`,`rect_x`,`rect_y`,`rect_width`,`rect_height` FROM `ImageElementSafe` WHERE `sceneId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Placeholder count equals the number of keys in this call, which is at most 999 after
    // batching.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Null keys bind as NULL and match nothing. Non-null keys bind as text.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // If the result has no sceneId column, rows cannot be routed to keys, so the method returns
      // with the lists unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 20 follow the SELECT list order. The key column's position, found by name
      // above, is 8 for this query.
      final int _cursorIndexOfLayers = 0;
      final int _cursorIndexOfBgColor = 1;
      final int _cursorIndexOfSourceHash = 2;
      final int _cursorIndexOfUrl = 3;
      final int _cursorIndexOfThumb = 4;
      final int _cursorIndexOfManualCrop = 5;
      final int _cursorIndexOfId = 6;
      final int _cursorIndexOfZindex = 7;
      final int _cursorIndexOfSceneId = 8;
      final int _cursorIndexOfImRectX = 9;
      final int _cursorIndexOfImRectY = 10;
      final int _cursorIndexOfImRectWidth = 11;
      final int _cursorIndexOfImRectHeight = 12;
      final int _cursorIndexOfSfRectX = 13;
      final int _cursorIndexOfSfRectY = 14;
      final int _cursorIndexOfSfRectWidth = 15;
      final int _cursorIndexOfSfRectHeight = 16;
      final int _cursorIndexOfX = 17;
      final int _cursorIndexOfY = 18;
      final int _cursorIndexOfWidth = 19;
      final int _cursorIndexOfHeight = 20;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<ImageElementSafe> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final CompositionLayersSafe _tmpLayers;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLayers)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLayers);
          }
          // The layers text, or null when the column is NULL, goes through the shared
          // CompositionLayersConverter instance to become a CompositionLayersSafe.
          _tmpLayers = this.__compositionLayersConverter.convert(_tmp);
          final String _tmpBgColor;
          if (_cursor.isNull(_cursorIndexOfBgColor)) {
            _tmpBgColor = null;
          } else {
            _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
          }
          final String _tmpSourceHash;
          if (_cursor.isNull(_cursorIndexOfSourceHash)) {
            _tmpSourceHash = null;
          } else {
            _tmpSourceHash = _cursor.getString(_cursorIndexOfSourceHash);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpThumb;
          if (_cursor.isNull(_cursorIndexOfThumb)) {
            _tmpThumb = null;
          } else {
            _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
          }
          // manualCrop is stored as an integer, and any non-zero value reads as true.
          final boolean _tmpManualCrop;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfManualCrop);
          _tmpManualCrop = _tmp_1 != 0;
          final CompositionId _tmpId;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfId);
          }
          // The id column is converted into a CompositionId through
          // Converters.compositionIdFromDB, the same way as for the other element kinds.
          _tmpId = Converters.compositionIdFromDB(_tmp_2);
          final int _tmpZindex;
          _tmpZindex = _cursor.getInt(_cursorIndexOfZindex);
          final String _tmpSceneId;
          if (_cursor.isNull(_cursorIndexOfSceneId)) {
            _tmpSceneId = null;
          } else {
            _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
          }
          final RectSafe _tmpImRect;
          // im_rect is built only when at least one of its four columns is non-NULL. For example,
          // columns 0, 0, 1080 and 1920 give RectSafe(0, 0, 1080, 1920).
          if (_cursor.isNull(_cursorIndexOfImRectX) && _cursor.isNull(_cursorIndexOfImRectY) && _cursor.isNull(_cursorIndexOfImRectWidth) && _cursor.isNull(_cursorIndexOfImRectHeight)) {
            _tmpImRect = null;
          } else {
            final float _tmp_3;
            _tmp_3 = _cursor.getFloat(_cursorIndexOfImRectX);
            final float _tmp_4;
            _tmp_4 = _cursor.getFloat(_cursorIndexOfImRectY);
            final float _tmp_5;
            _tmp_5 = _cursor.getFloat(_cursorIndexOfImRectWidth);
            final float _tmp_6;
            _tmp_6 = _cursor.getFloat(_cursorIndexOfImRectHeight);
            _tmpImRect = new RectSafe(_tmp_3,_tmp_4,_tmp_5,_tmp_6);
          }
          final RectSafe _tmpSfRect;
          // sf_rect follows the same rule independently, so an element can have one embedded
          // rectangle present and another null.
          if (_cursor.isNull(_cursorIndexOfSfRectX) && _cursor.isNull(_cursorIndexOfSfRectY) && _cursor.isNull(_cursorIndexOfSfRectWidth) && _cursor.isNull(_cursorIndexOfSfRectHeight)) {
            _tmpSfRect = null;
          } else {
            final float _tmp_7;
            _tmp_7 = _cursor.getFloat(_cursorIndexOfSfRectX);
            final float _tmp_8;
            _tmp_8 = _cursor.getFloat(_cursorIndexOfSfRectY);
            final float _tmp_9;
            _tmp_9 = _cursor.getFloat(_cursorIndexOfSfRectWidth);
            final float _tmp_10;
            _tmp_10 = _cursor.getFloat(_cursorIndexOfSfRectHeight);
            _tmpSfRect = new RectSafe(_tmp_7,_tmp_8,_tmp_9,_tmp_10);
          }
          final RectSafe _tmpRect;
          if (_cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)) {
            _tmpRect = null;
          } else {
            final float _tmp_11;
            _tmp_11 = _cursor.getFloat(_cursorIndexOfX);
            final float _tmp_12;
            _tmp_12 = _cursor.getFloat(_cursorIndexOfY);
            final float _tmp_13;
            _tmp_13 = _cursor.getFloat(_cursorIndexOfWidth);
            final float _tmp_14;
            _tmp_14 = _cursor.getFloat(_cursorIndexOfHeight);
            _tmpRect = new RectSafe(_tmp_11,_tmp_12,_tmp_13,_tmp_14);
          }
          // The constructor takes id, zindex and rect first, then the image-specific values. Its
          // order differs from the SELECT order, so the positions above must not be matched to it
          // by index.
          final ImageElementSafe _item_1 = new ImageElementSafe(_tmpId,_tmpZindex,_tmpRect,_tmpSceneId,_tmpSourceHash,_tmpUrl,_tmpThumb,_tmpSfRect,_tmpManualCrop,_tmpBgColor,_tmpImRect,_tmpLayers);
          // Appends to the list that the caller's map holds for this layout id.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each list in the map with the ImageStickerElementSafe rows whose sceneId equals the
   * list's key. It uses the same empty check, 999-key batching and in-place filling as the other
   * fetch helpers.
   */
  private void __fetchRelationshipImageStickerElementSafeAscomEditorDataDaoEntityImageStickerElementSafe(
      @NonNull final ArrayMap<String, ArrayList<ImageStickerElementSafe>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches of 999.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<ImageStickerElementSafe>> _tmpInnerMap = new ArrayMap<String, ArrayList<ImageStickerElementSafe>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Entries are copied by index from the caller's ArrayMap, so every key is visited exactly
        // once across the batches.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipImageStickerElementSafeAscomEditorDataDaoEntityImageStickerElementSafe(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ImageStickerElementSafe>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipImageStickerElementSafeAscomEditorDataDaoEntityImageStickerElementSafe(_tmpInnerMap);
      }
      return;
    }
    // Selects the sticker columns, including the flip pair, the timing pair and the rect group.
    // Rows are filtered by child sceneId against the layout id keys.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `globalId`,`url`,`sourceHash`,`subtype`,`widthOrigin`,`heightOrigin`,`rotate`,`animation`,`isGalleryImageSticker`,`isAnimated`,`layers`,`fullDuration`,`bgAlpha`,`id`,`zindex`,`sceneId`,`flip_horizontal`,`flip_vertical`,`timing_start`,`timing_end`,`rect_x`,`rect_y`,`rect_width`,`rect_height` FROM `ImageStickerElementSafe` WHERE `sceneId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The statement has exactly as many slots as keys in this call; the loop below binds each of
    // them once.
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // The key column is found by name even though its position is also fixed as 15 below. A
      // missing column causes an early return with no rows added.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 23 mirror the SELECT list. Any change to that string must be mirrored in
      // these constants.
      final int _cursorIndexOfGlobalId = 0;
      final int _cursorIndexOfUrl = 1;
      final int _cursorIndexOfSourceHash = 2;
      final int _cursorIndexOfSubtype = 3;
      final int _cursorIndexOfWidthOrigin = 4;
      final int _cursorIndexOfHeightOrigin = 5;
      final int _cursorIndexOfRotate = 6;
      final int _cursorIndexOfAnimation = 7;
      final int _cursorIndexOfIsGalleryImageSticker = 8;
      final int _cursorIndexOfIsAnimated = 9;
      final int _cursorIndexOfLayers = 10;
      final int _cursorIndexOfFullDuration = 11;
      final int _cursorIndexOfBgAlpha = 12;
      final int _cursorIndexOfId = 13;
      final int _cursorIndexOfZindex = 14;
      final int _cursorIndexOfSceneId = 15;
      final int _cursorIndexOfFlipHorizontal = 16;
      final int _cursorIndexOfFlipVertical = 17;
      final int _cursorIndexOfTimingStart = 18;
      final int _cursorIndexOfTimingEnd = 19;
      final int _cursorIndexOfX = 20;
      final int _cursorIndexOfY = 21;
      final int _cursorIndexOfWidth = 22;
      final int _cursorIndexOfHeight = 23;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<ImageStickerElementSafe> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpGlobalId;
          if (_cursor.isNull(_cursorIndexOfGlobalId)) {
            _tmpGlobalId = null;
          } else {
            _tmpGlobalId = _cursor.getString(_cursorIndexOfGlobalId);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpSourceHash;
          if (_cursor.isNull(_cursorIndexOfSourceHash)) {
            _tmpSourceHash = null;
          } else {
            _tmpSourceHash = _cursor.getString(_cursorIndexOfSourceHash);
          }
          final String _tmpSubtype;
          if (_cursor.isNull(_cursorIndexOfSubtype)) {
            _tmpSubtype = null;
          } else {
            _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
          }
          // widthOrigin, heightOrigin and rotate are read as plain ints without a null check.
          final int _tmpWidthOrigin;
          _tmpWidthOrigin = _cursor.getInt(_cursorIndexOfWidthOrigin);
          final int _tmpHeightOrigin;
          _tmpHeightOrigin = _cursor.getInt(_cursorIndexOfHeightOrigin);
          final int _tmpRotate;
          _tmpRotate = _cursor.getInt(_cursorIndexOfRotate);
          final StickerAnimationSafe _tmpAnimation;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfAnimation)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfAnimation);
          }
          // The animation text, or null, is converted into a StickerAnimationSafe by
          // Converters.stickerAnimationFromDB.
          _tmpAnimation = Converters.stickerAnimationFromDB(_tmp);
          final boolean _tmpIsGalleryImageSticker;
          final int _tmp_1;
          // isGalleryImageSticker is a primitive boolean, so only zero versus non-zero matters.
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsGalleryImageSticker);
          _tmpIsGalleryImageSticker = _tmp_1 != 0;
          // isAnimated keeps three states. A NULL column gives null, 0 gives false, and any other
          // value gives true. This lets "unknown" differ from "not animated".
          final Boolean _tmpIsAnimated;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfIsAnimated)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnimated);
          }
          if (_tmp_2 == null) {
            _tmpIsAnimated = null;
          } else {
            _tmpIsAnimated = _tmp_2 != 0;
          }
          final CompositionLayersSafe _tmpLayers;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfLayers)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfLayers);
          }
          // Uses the same layers converter as image elements, with null passed through when the
          // column is NULL.
          _tmpLayers = this.__compositionLayersConverter.convert(_tmp_3);
          final boolean _tmpFullDuration;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFullDuration);
          // fullDuration is stored as an integer and read as non-zero means true.
          _tmpFullDuration = _tmp_4 != 0;
          final int _tmpBgAlpha;
          _tmpBgAlpha = _cursor.getInt(_cursorIndexOfBgAlpha);
          final CompositionId _tmpId;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfId);
          }
          // The CompositionId comes from the id text through Converters.compositionIdFromDB.
          _tmpId = Converters.compositionIdFromDB(_tmp_5);
          final int _tmpZindex;
          _tmpZindex = _cursor.getInt(_cursorIndexOfZindex);
          final String _tmpSceneId;
          if (_cursor.isNull(_cursorIndexOfSceneId)) {
            _tmpSceneId = null;
          } else {
            _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
          }
          final FlipSafe _tmpFlip;
          // A FlipSafe is built unless both flip columns are NULL. For example, horizontal 1 with
          // vertical 0 gives FlipSafe(true, false).
          if (_cursor.isNull(_cursorIndexOfFlipHorizontal) && _cursor.isNull(_cursorIndexOfFlipVertical)) {
            _tmpFlip = null;
          } else {
            final boolean _tmp_6;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfFlipHorizontal);
            _tmp_6 = _tmp_7 != 0;
            final boolean _tmp_8;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfFlipVertical);
            _tmp_8 = _tmp_9 != 0;
            _tmpFlip = new FlipSafe(_tmp_6,_tmp_8);
          }
          final CompositionTimingSafe _tmpTiming;
          // Timing is rebuilt from timing_start and timing_end unless both are NULL.
          if (_cursor.isNull(_cursorIndexOfTimingStart) && _cursor.isNull(_cursorIndexOfTimingEnd)) {
            _tmpTiming = null;
          } else {
            final float _tmp_10;
            _tmp_10 = _cursor.getFloat(_cursorIndexOfTimingStart);
            final float _tmp_11;
            _tmp_11 = _cursor.getFloat(_cursorIndexOfTimingEnd);
            _tmpTiming = new CompositionTimingSafe(_tmp_10,_tmp_11);
          }
          final RectSafe _tmpRect;
          if (_cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)) {
            _tmpRect = null;
          } else {
            final float _tmp_12;
            _tmp_12 = _cursor.getFloat(_cursorIndexOfX);
            final float _tmp_13;
            _tmp_13 = _cursor.getFloat(_cursorIndexOfY);
            final float _tmp_14;
            _tmp_14 = _cursor.getFloat(_cursorIndexOfWidth);
            final float _tmp_15;
            _tmp_15 = _cursor.getFloat(_cursorIndexOfHeight);
            _tmpRect = new RectSafe(_tmp_12,_tmp_13,_tmp_14,_tmp_15);
          }
          // Arguments are passed in constructor order, not SELECT order. Keep the two lists
          // aligned by name when editing.
          final ImageStickerElementSafe _item_1 = new ImageStickerElementSafe(_tmpId,_tmpZindex,_tmpTiming,_tmpFullDuration,_tmpRect,_tmpSceneId,_tmpBgAlpha,_tmpGlobalId,_tmpUrl,_tmpSourceHash,_tmpSubtype,_tmpWidthOrigin,_tmpHeightOrigin,_tmpRotate,_tmpFlip,_tmpAnimation,_tmpIsGalleryImageSticker,_tmpIsAnimated,_tmpLayers);
          // Adding here is the only way the sticker reaches the FullLayout that shares this list.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each list in the map with the VideoElementSafe rows whose sceneId equals the list's key.
   * Batching above 999 keys and the empty-map early return work exactly as in the other three
   * helpers.
   */
  private void __fetchRelationshipVideoElementSafeAscomEditorDataDaoEntityVideoElementSafe(
      @NonNull final ArrayMap<String, ArrayList<VideoElementSafe>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches of 999.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<VideoElementSafe>> _tmpInnerMap = new ArrayMap<String, ArrayList<VideoElementSafe>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map shares the caller's list objects, so each batch's results are added
        // straight into the original lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipVideoElementSafeAscomEditorDataDaoEntityVideoElementSafe(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<VideoElementSafe>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipVideoElementSafeAscomEditorDataDaoEntityVideoElementSafe(_tmpInnerMap);
      }
      return;
    }
    // Selects the video columns, including the trim times and the three embedded rectangle groups.
    // Filtering uses child sceneId against the layout id keys.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `muted`,`hasAudio`,`startTime`,`endTime`,`sourceDuration`,`bgColor`,`sourceHash`,`url`,`thumb`,`manualCrop`,`id`,`zindex`,`sceneId`,`im_rectx`,`im_recty`,`im_rectwidth`,`im_rectheight`,`sf_rectx`,`sf_recty`,`sf_rectwidth`,`sf_rectheight`,`rect_x`,`rect_y`,`rect_width`,`rect_height` FROM `VideoElementSafe` WHERE `sceneId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The only bind parameters are the IN-list placeholders, one per key.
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Rows can only be attached if the sceneId column is present; otherwise the lists stay as
      // they were.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 24 follow the SELECT list order, with sceneId at 12.
      final int _cursorIndexOfMuted = 0;
      final int _cursorIndexOfHasAudio = 1;
      final int _cursorIndexOfStartTime = 2;
      final int _cursorIndexOfEndTime = 3;
      final int _cursorIndexOfSourceDuration = 4;
      final int _cursorIndexOfBgColor = 5;
      final int _cursorIndexOfSourceHash = 6;
      final int _cursorIndexOfUrl = 7;
      final int _cursorIndexOfThumb = 8;
      final int _cursorIndexOfManualCrop = 9;
      final int _cursorIndexOfId = 10;
      final int _cursorIndexOfZindex = 11;
      final int _cursorIndexOfSceneId = 12;
      final int _cursorIndexOfImRectX = 13;
      final int _cursorIndexOfImRectY = 14;
      final int _cursorIndexOfImRectWidth = 15;
      final int _cursorIndexOfImRectHeight = 16;
      final int _cursorIndexOfSfRectX = 17;
      final int _cursorIndexOfSfRectY = 18;
      final int _cursorIndexOfSfRectWidth = 19;
      final int _cursorIndexOfSfRectHeight = 20;
      final int _cursorIndexOfX = 21;
      final int _cursorIndexOfY = 22;
      final int _cursorIndexOfWidth = 23;
      final int _cursorIndexOfHeight = 24;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<VideoElementSafe> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final boolean _tmpMuted;
          final int _tmp;
          // muted and hasAudio are integers turned into booleans by comparing with zero.
          _tmp = _cursor.getInt(_cursorIndexOfMuted);
          _tmpMuted = _tmp != 0;
          final boolean _tmpHasAudio;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHasAudio);
          _tmpHasAudio = _tmp_1 != 0;
          final float _tmpStartTime;
          // startTime, endTime and sourceDuration are read as floats with no null check, since
          // their fields are primitives.
          _tmpStartTime = _cursor.getFloat(_cursorIndexOfStartTime);
          final float _tmpEndTime;
          _tmpEndTime = _cursor.getFloat(_cursorIndexOfEndTime);
          final float _tmpSourceDuration;
          _tmpSourceDuration = _cursor.getFloat(_cursorIndexOfSourceDuration);
          final String _tmpBgColor;
          if (_cursor.isNull(_cursorIndexOfBgColor)) {
            _tmpBgColor = null;
          } else {
            // Nullable text columns such as bgColor, sourceHash, url and thumb map a NULL column
            // to a null field. Any other value is read as text.
            _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
          }
          final String _tmpSourceHash;
          if (_cursor.isNull(_cursorIndexOfSourceHash)) {
            _tmpSourceHash = null;
          } else {
            _tmpSourceHash = _cursor.getString(_cursorIndexOfSourceHash);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpThumb;
          if (_cursor.isNull(_cursorIndexOfThumb)) {
            _tmpThumb = null;
          } else {
            _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
          }
          final boolean _tmpManualCrop;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfManualCrop);
          _tmpManualCrop = _tmp_2 != 0;
          final CompositionId _tmpId;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfId);
          }
          // The id text becomes a CompositionId through the same converter used for the other
          // element kinds.
          _tmpId = Converters.compositionIdFromDB(_tmp_3);
          final int _tmpZindex;
          _tmpZindex = _cursor.getInt(_cursorIndexOfZindex);
          final String _tmpSceneId;
          if (_cursor.isNull(_cursorIndexOfSceneId)) {
            _tmpSceneId = null;
          } else {
            _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
          }
          final RectSafe _tmpImRect;
          // Each embedded rectangle is null only when all four of its columns are NULL. Otherwise
          // all four are read as floats in x, y, width, height order.
          if (_cursor.isNull(_cursorIndexOfImRectX) && _cursor.isNull(_cursorIndexOfImRectY) && _cursor.isNull(_cursorIndexOfImRectWidth) && _cursor.isNull(_cursorIndexOfImRectHeight)) {
            _tmpImRect = null;
          } else {
            final float _tmp_4;
            _tmp_4 = _cursor.getFloat(_cursorIndexOfImRectX);
            final float _tmp_5;
            _tmp_5 = _cursor.getFloat(_cursorIndexOfImRectY);
            final float _tmp_6;
            _tmp_6 = _cursor.getFloat(_cursorIndexOfImRectWidth);
            final float _tmp_7;
            _tmp_7 = _cursor.getFloat(_cursorIndexOfImRectHeight);
            _tmpImRect = new RectSafe(_tmp_4,_tmp_5,_tmp_6,_tmp_7);
          }
          final RectSafe _tmpSfRect;
          if (_cursor.isNull(_cursorIndexOfSfRectX) && _cursor.isNull(_cursorIndexOfSfRectY) && _cursor.isNull(_cursorIndexOfSfRectWidth) && _cursor.isNull(_cursorIndexOfSfRectHeight)) {
            _tmpSfRect = null;
          } else {
            final float _tmp_8;
            _tmp_8 = _cursor.getFloat(_cursorIndexOfSfRectX);
            final float _tmp_9;
            _tmp_9 = _cursor.getFloat(_cursorIndexOfSfRectY);
            final float _tmp_10;
            _tmp_10 = _cursor.getFloat(_cursorIndexOfSfRectWidth);
            final float _tmp_11;
            _tmp_11 = _cursor.getFloat(_cursorIndexOfSfRectHeight);
            _tmpSfRect = new RectSafe(_tmp_8,_tmp_9,_tmp_10,_tmp_11);
          }
          final RectSafe _tmpRect;
          if (_cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)) {
            _tmpRect = null;
          } else {
            final float _tmp_12;
            _tmp_12 = _cursor.getFloat(_cursorIndexOfX);
            final float _tmp_13;
            _tmp_13 = _cursor.getFloat(_cursorIndexOfY);
            final float _tmp_14;
            _tmp_14 = _cursor.getFloat(_cursorIndexOfWidth);
            final float _tmp_15;
            _tmp_15 = _cursor.getFloat(_cursorIndexOfHeight);
            _tmpRect = new RectSafe(_tmp_12,_tmp_13,_tmp_14,_tmp_15);
          }
          // The constructor order starts with id, zindex and rect and differs from the SELECT
          // order. The named locals keep the two aligned.
          final VideoElementSafe _item_1 = new VideoElementSafe(_tmpId,_tmpZindex,_tmpRect,_tmpSceneId,_tmpSourceHash,_tmpUrl,_tmpThumb,_tmpSfRect,_tmpMuted,_tmpHasAudio,_tmpStartTime,_tmpEndTime,_tmpSourceDuration,_tmpManualCrop,_tmpBgColor,_tmpImRect);
          // The video element joins the list the caller's map holds for this layout id, which the
          // FullLayout later receives.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list, meaning this DAO declares no type converters that must be handed to the
   * database from outside. The layers converter used here is created directly in a field instead.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
