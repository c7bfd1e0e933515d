/*
 * Throwable whose message is the model's error message, or null without a model.
 */
package com.beldarex.domain.model

data class PassthroughErrorModel(
    val model: ErrorModel?,
    val source: Throwable
) : Throwable(model?.errorMessage)
