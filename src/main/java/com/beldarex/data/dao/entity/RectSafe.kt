/*
 * Float rectangle; two are equal only when all four values match.
 */
package com.beldarex.data.dao.entity

data class RectSafe constructor(val x: Float, val y: Float, val width: Float, val height: Float)
