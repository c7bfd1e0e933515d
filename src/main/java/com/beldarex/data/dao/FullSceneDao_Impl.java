/*
 * Implements FullSceneDao with no queries or state; it only reports that no converters are needed.
 */
package com.beldarex.data.dao;

import java.util.Collections;
import java.util.List;

public final class FullSceneDao_Impl implements FullSceneDao {
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
