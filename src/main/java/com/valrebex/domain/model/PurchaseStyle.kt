/*
 * Holds one style's id, media, title, font, package and plan types and a Boolean pay flag; only
 * thumb, video and title are nullable.
 */
package com.valrebex.domain.model

data class PurchaseStyle(val id: Int,
                         val thumb: String?,
                         val video: String?,
                         val title: String?,
                         val fontId: String,
                         val packageType: String,
                         val planType: String,
                         val pay: Boolean)
