package com.beldarex.data.dao.entity

/**
 * Groups the upload records belonging to one vsid.
 */
data class UploadMetaEntity(
    var vsid: String,
    var data: List<UploadData>
)
