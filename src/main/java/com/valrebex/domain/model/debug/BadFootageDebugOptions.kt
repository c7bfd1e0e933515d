/*
 * Holds five boolean debug flags, one per media source, each named for forcing that source's
 * upload error.
 */
package com.valrebex.domain.model.debug

data class BadFootageDebugOptions(
    val isForceLocalMediaUploadErrorEnabled: Boolean,
    val isForceGPhotosMediaUploadErrorEnabled: Boolean,
    val isForceStockMediaUploadErrorEnabled: Boolean,
    val isForceRecentMediaUploadErrorEnabled: Boolean,
    val isForceVimeoMediaUploadErrorEnabled: Boolean
)
