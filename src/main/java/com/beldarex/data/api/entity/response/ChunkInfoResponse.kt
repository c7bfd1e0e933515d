package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents information about how data is divided into chunks.
 *
 * @property chunksNum Number of chunks
 * @property chunkSize Size of each chunk
 */
@JsonClass(generateAdapter = true)
data class ChunkInfoResponse(
  @Json(name = "chunks_num") val chunksNum: Int,
  @Json(name = "chunk_size") val chunkSize: Int
)
