/*
 * Describes a style with the same fields as Style but without its colors and font id.
 */
package com.beldarex.domain.model.style

data class SimpleStyle(
    val id: Int,
    val thumb: String?,
    val video: String?,
    val title: String?,
    val label: String,
    val slideThumb: String?,
    val packageType: String,
    val planType: String,
    val pay: Boolean
)
