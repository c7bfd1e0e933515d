/*
 * Describes how an auto-sized text element is written to the TextAutoElementSafe table and how
 * that table is emptied, with both statements sharing one database handle passed to the
 * constructor. The insert names eight columns, and its bind method fills them in that order. It
 * converts the id to text through Converters and writes SQL NULL for a missing id or scene.
 */
package com.beldarex.data.dao.composition;

import com.beldarex.data.dao.Converters;
import com.beldarex.data.dao.entity.TextAutoElementSafe;

import i3.a0.a.f;
import i3.x.e;
import i3.x.j;
import i3.x.t;

public final class TextAutoElementDao_Impl implements TextAutoElementDao {
  public final j __db;

  public final e<TextAutoElementSafe> __insertionAdapterOfTextAutoElementSafe;

  public final t __preparedStmtOfDeleteAll;

  public TextAutoElementDao_Impl(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextAutoElementSafe = new e<TextAutoElementSafe>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a key or unique constraint is replaced rather
        // than rejected.
        return "INSERT OR REPLACE INTO `TextAutoElementSafe` (`id`,`fontSize`,`x`,`y`,`width`,`height`,`sceneId`,`zindex`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f stmt, TextAutoElementSafe value) {
        // fontSize takes slot 2, so x through zindex sit one index later than in the graphic
        // element insert: x is 3 and zindex is 8.
        final String _tmp = Converters.compositionIdToDB(value.id);
        if (_tmp == null) {
          ((i3.a0.a.g.e) stmt).c.bindNull(1);
        } else {
          ((i3.a0.a.g.e) stmt).c.bindString(1, _tmp);
        }
        ((i3.a0.a.g.e) stmt).c.bindDouble(2, value.fontSize);
        ((i3.a0.a.g.e) stmt).c.bindDouble(3, value.x);
        ((i3.a0.a.g.e) stmt).c.bindDouble(4, value.y);
        ((i3.a0.a.g.e) stmt).c.bindDouble(5, value.width);
        ((i3.a0.a.g.e) stmt).c.bindDouble(6, value.height);
        if (value.sceneId == null) {
          ((i3.a0.a.g.e) stmt).c.bindNull(7);
        } else {
          ((i3.a0.a.g.e) stmt).c.bindString(7, value.sceneId);
        }
        ((i3.a0.a.g.e) stmt).c.bindLong(8, value.zindex);
      }
    };
    this.__preparedStmtOfDeleteAll = new t(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every text element of every scene is deleted.
        final String _query = "DELETE FROM TextAutoElementSafe";
        return _query;
      }
    };
  }
}
