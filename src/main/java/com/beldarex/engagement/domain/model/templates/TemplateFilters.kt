/*
 * Groups the tag items offered as categories and as sort options.
 */
package com.beldarex.engagement.domain.model.templates

data class TemplateFilters(
    val categories: List<TagItem>,
    val sort: List<TagItem>
)
