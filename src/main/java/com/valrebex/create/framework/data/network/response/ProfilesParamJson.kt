/*
 * Pairs two required transcoding settings, one under fullhd and one under hd.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfilesParamJson(val fullhd: TranscodingParamsJson, val hd: TranscodingParamsJson)
