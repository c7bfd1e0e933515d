/*
 * Groups a list of entries with three independent boolean flags.
 */
package com.valrebex.domain.model.remoteresources

data class HomeItemsMenuHolder(
    val isDefaultMenu: Boolean,
    val items: List<HomeItemMenuResource>,
    val isTranscriptMenuEnabled: Boolean,
    val isZalvalixMenuEnabled: Boolean
)
