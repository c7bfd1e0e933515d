/*
 * Describes how a graphic element is written to the GraphicElementSafe table and how that table is
 * emptied, with both statements built in the constructor over one shared database handle. The
 * insert's SQL names seven columns. Its bind method fills them in the same order, converting the
 * id to text through Converters and writing SQL NULL when the id or scene is missing.
 */
package com.beldarex.data.dao.composition;

import com.beldarex.data.dao.Converters;
import com.beldarex.data.dao.entity.GraphicElementSafe;

import i3.a0.a.f;
import i3.x.e;
import i3.x.j;
import i3.x.t;

public final class GraphicElementDao_Impl implements GraphicElementDao {
  public final j __db;

  public final e<GraphicElementSafe> __insertionAdapterOfGraphicElementSafe;

  public final t __preparedStmtOfDeleteAll;

  public GraphicElementDao_Impl(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfGraphicElementSafe = new e<GraphicElementSafe>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, SQLite deletes a row that clashes with this one on a key or unique
        // constraint and writes the new row, instead of failing.
        return "INSERT OR REPLACE INTO `GraphicElementSafe` (`id`,`x`,`y`,`width`,`height`,`sceneId`,`zindex`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f stmt, GraphicElementSafe value) {
        // Placeholder indexes are 1-based and must follow the column list in the SQL, so adding a
        // column means renumbering every later bind.
        final String _tmp = Converters.compositionIdToDB(value.id);
        if (_tmp == null) {
          ((i3.a0.a.g.e) stmt).c.bindNull(1);
        } else {
          ((i3.a0.a.g.e) stmt).c.bindString(1, _tmp);
        }
        ((i3.a0.a.g.e) stmt).c.bindDouble(2, value.x);
        ((i3.a0.a.g.e) stmt).c.bindDouble(3, value.y);
        ((i3.a0.a.g.e) stmt).c.bindDouble(4, value.width);
        ((i3.a0.a.g.e) stmt).c.bindDouble(5, value.height);
        if (value.sceneId == null) {
          ((i3.a0.a.g.e) stmt).c.bindNull(6);
        } else {
          ((i3.a0.a.g.e) stmt).c.bindString(6, value.sceneId);
        }
        ((i3.a0.a.g.e) stmt).c.bindLong(7, value.zindex);
      }
    };
    this.__preparedStmtOfDeleteAll = new t(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row is removed, whatever its scene.
        final String _query = "DELETE FROM GraphicElementSafe";
        return _query;
      }
    };
  }
}
