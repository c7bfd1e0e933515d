/*
 * Holds the next and last page links, either of which may be null.
 */
package com.valrebex.create.framework.domain.model

data class Paging(
    val next: String?,
    val last: String?
)
