/*
 * One batch of template results, optional recommendations, and whether more results exist.
 */
package com.valrebex.create.framework.domain.model

data class TemplatesSearchResult(
    val items: List<Template>,
    val recommended: List<Template>?,
    val hasMore: Boolean
)
