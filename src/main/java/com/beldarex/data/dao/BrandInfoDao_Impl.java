package com.beldarex.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldarex.data.dao.entity.BrandInfoSafe;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for BrandInfoSafe; the embedded business info goes into the info_ columns and the logo
 * into the logo_ columns, all NULL when the embedded value is null.
 */
public final class BrandInfoDao_Impl implements BrandInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BrandInfoSafe> __insertionAdapterOfBrandInfoSafe;

  public BrandInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrandInfoSafe = new EntityInsertionAdapter<BrandInfoSafe>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BrandInfoSafe` (`vsid`,`userFont`,`primaryColor`,`secondaryColor`,`defaultColor`,`info_website`,`info_name`,`info_useBcard`,`info_tagline`,`info_logo`,`logo_useLogoByDefault`,`logo_path`,`logo_logoPosition`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BrandInfoSafe value) {
        statement.bindString(1, value.getVsid());
        bindText(statement, 2, value.getUserFont());
        bindText(statement, 3, value.getPrimaryColor());
        bindText(statement, 4, value.getSecondaryColor());
        bindText(statement, 5, value.getDefaultColor());
        final BrandInfoSafe.BusinessInfoSafe _tmpBusiness = value.getBusiness();
        if (_tmpBusiness != null) {
          bindText(statement, 6, _tmpBusiness.getWebsite());
          bindText(statement, 7, _tmpBusiness.getName());
          if (_tmpBusiness.getUseBcard() == null) {
            statement.bindNull(8);
          } else {
            statement.bindLong(8, _tmpBusiness.getUseBcard() ? 1 : 0);
          }
          bindText(statement, 9, _tmpBusiness.getTagline());
          bindText(statement, 10, _tmpBusiness.getLogo());
        } else {
          statement.bindNull(6); statement.bindNull(7); statement.bindNull(8); statement.bindNull(9);
          statement.bindNull(10);
        }
        final BrandInfoSafe.LogoInfoSafe _tmpLogo = value.getLogo();
        if (_tmpLogo != null) {
          if (_tmpLogo.getUseLogoByDefault() == null) {
            statement.bindNull(11);
          } else {
            statement.bindLong(11, _tmpLogo.getUseLogoByDefault() ? 1 : 0);
          }
          bindText(statement, 12, _tmpLogo.getPath());
          bindText(statement, 13, _tmpLogo.getLogoPosition());
        } else {
          statement.bindNull(11); statement.bindNull(12); statement.bindNull(13);
        }
      }
    };
  }

  private static void bindText(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insert(final BrandInfoSafe brandInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBrandInfoSafe.insert(brandInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
