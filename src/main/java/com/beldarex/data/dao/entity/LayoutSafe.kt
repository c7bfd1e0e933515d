package com.beldarex.data.dao.entity



/**
 * Equality and hashing cover only the constructor fields, so two layouts with different id values
 * still compare equal.
 */
data class LayoutSafe(
    val name: String,
    val sceneId: String,
    val orientation: String,
    val url: String?,
    val textPosition: RectSafe?
) {
    // Derived from name, orientation and scene; not part of equality
    var id: String = name + orientation + sceneId
}
