package com.beldarex.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldarex.data.dao.entity.BrandingSafe;
import com.beldarex.domain.model.brand.ColorsModel;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for BrandingSafe; the embedded colors go into the colors_ columns of the same row.
 */
public final class BrandingDao_Impl implements BrandingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BrandingSafe> __insertionAdapterOfBrandingSafe;

  public BrandingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrandingSafe = new EntityInsertionAdapter<BrandingSafe>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BrandingSafe` (`id`,`storyboardId`,`displayLogo`,`logoUrl`,`displayBrand`,`logoPosition`,`businessName`,`font`,`colors_defaultColor`,`colors_primaryColor`,`colors_secondaryColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BrandingSafe value) {
        statement.bindString(1, value.getId());
        statement.bindString(2, value.getStoryboardId());
        if (value.getDisplayLogo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getDisplayLogo() ? 1 : 0);
        }
        if (value.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getLogoUrl());
        }
        if (value.getDisplayBrand() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getDisplayBrand() ? 1 : 0);
        }
        if (value.getLogoPosition() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getLogoPosition());
        }
        if (value.getBusinessName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getBusinessName());
        }
        if (value.getFont() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getFont());
        }
        final ColorsModel _tmpColors = value.getColors();
        statement.bindString(9, _tmpColors.getDefaultColor());
        statement.bindString(10, _tmpColors.getPrimaryColor());
        statement.bindString(11, _tmpColors.getSecondaryColor());
      }
    };
  }

  @Override
  public void insert(final BrandingSafe brand) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBrandingSafe.insert(brand);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
