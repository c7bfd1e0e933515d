/*
 * Pairs a nullable head UploadFile with a nullable tail UploadFile, and either may be absent.
 */
package com.beldarex.domain.model

data class LastUploadedChunk(
    val head: UploadFile?,
    val tail: UploadFile?
)
