/*
 * Holds one answer option of a question, parcelable so it can pass between Android components.
 */
package com.valrebex.create.framework.domain.model.question

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnswerResource(
    val id: String?,
    val text: String?,
    val wasChosen: Boolean = true,
    val actions: String? = null,
    val imageUrl: String? = null,
) : Parcelable
