package com.beldarex.domain.model.gallery

/**
 * Only cloud assets with origin exactly "getty" count as stock.
 */
val Asset.isStock
    get() = this is Asset.CloudAsset && origin == "getty"
