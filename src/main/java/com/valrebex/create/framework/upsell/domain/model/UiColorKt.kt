/*
 * Gives the packed Int of a SingleColor, and null for a gradient or a null receiver.
 */
@file:JvmName("UiColorKt")

package com.valrebex.create.framework.upsell.domain.model

fun UiColor?.toColorOrNull() = (this as? UiColor.SingleColor)?.value
