/*
 * Groups four filter categories, each an Item holding an id, a group name and a list of name
 * pairs.
 */
package com.beldarex.domain.model.music

data class TrackFilters(
        val genre: Item,
        val mood: Item,
        val category: Item,
        val type: Item
) {
    data class Item(val id: Int, val groupName: String, val values: List<LocaleString>)
    data class LocaleString(val name: String, val localName: String)
}
