/*
 * Carries an optional numeric error code and message as an ErrorModel.
 */
package com.beldarex.domain.model

data class CommonErrorModel(override val errorCode: Int?, override val errorMessage: String?) :
    ErrorModel()
