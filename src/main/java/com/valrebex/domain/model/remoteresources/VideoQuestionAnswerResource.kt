/*
 * Answer record with nullable id and text plus a non-null chosen flag.
 */
package com.valrebex.domain.model.remoteresources

data class VideoQuestionAnswerResource(
    val id: String?,
    val text: String?,
    val wasChosen: Boolean
)
