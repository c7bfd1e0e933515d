/*
 * Error model with optional code and message plus a tier name.
 */
package com.beldarex.domain.model

data class TieredErrorModel(
  override val errorCode: Int?,
  override val errorMessage: String?,
  val tierName: String
) : ErrorModel()
