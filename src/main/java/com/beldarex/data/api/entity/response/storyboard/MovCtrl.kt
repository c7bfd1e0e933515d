/*
 * Plain data holder of three integer fields, read from and written to JSON through Moshi.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MovCtrl(val mu: Int, val sp: Int, val ef:Int)
