/*
 * Converts whole seconds to milliseconds as a Long. Multiplying by 1000L widens before
 * multiplying, so large counts don't overflow Int; 7 becomes 7000.
 */
@file:JvmName("StockAssetsRepositoryImplKt")

package com.beldarex.data.repository.gallery.stock

fun Int.secToMilisec() = this * 1000L
