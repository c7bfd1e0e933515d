package com.beldarex.data.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for AutomationSettingsDao, which declares no queries.
 */
public final class AutomationSettingsDao_Impl implements AutomationSettingsDao {
  private final RoomDatabase __db;

  public AutomationSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
