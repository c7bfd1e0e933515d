/*
 * Data record of an entry's text, details, image URL and nullable action.
 */
package com.valrebex.domain.model.remoteresources

import com.valrebex.create.framework.domain.model.AppActionType

data class HomeItemMenuResource(
    val text: String,
    val details: String,
    val imageUrl: String,
    val action: AppActionType?
)
