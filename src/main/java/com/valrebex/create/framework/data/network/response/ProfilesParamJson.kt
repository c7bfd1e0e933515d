package com.valrebex.create.framework.data.network.response

import moshi.JsonClass

/**
 * Both the fullhd and hd objects must be present and non-null.
 */
@JsonClass(generateAdapter = true)
internal data class ProfilesParamJson(val fullhd: TranscodingParamsJson, val hd: TranscodingParamsJson)
