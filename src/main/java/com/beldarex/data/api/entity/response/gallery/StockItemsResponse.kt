/*
 * Holds the status, the service name and the list of stock items, which is empty when no list is
 * given. It overrides status and passes it up to Status.
 */
package com.beldarex.data.api.entity.response.gallery

import com.beldarex.data.api.entity.response.Status
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StockItemsResponse(
    override val status: String,
    val service: String,
    val items: List<StockItemResponse> = emptyList()
) : Status(
    status
)
