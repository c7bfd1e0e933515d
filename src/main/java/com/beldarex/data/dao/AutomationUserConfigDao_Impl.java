package com.beldarex.data.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for AutomationUserConfigDao, which declares no queries.
 */
public final class AutomationUserConfigDao_Impl implements AutomationUserConfigDao {
  private final RoomDatabase __db;

  public AutomationUserConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
