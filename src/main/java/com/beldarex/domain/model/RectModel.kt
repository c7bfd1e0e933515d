/*
 * Stores a rectangle as four Float values: x, y, width and height.
 */
package com.beldarex.domain.model

data class RectModel (val x:Float,val y:Float,val width:Float,val height:Float)
