/*
 * Turns an HTTP error response body into a domain error model. One shared Moshi adapter reads the
 * body as a generic string-keyed map. parseError takes errcode, error and tier_name from that map
 * and picks the model type by whether tier_name is present. The HttpException extensions pass the
 * response's error body to parseError, and errorCode returns only the code from the result.
 */
package com.beldarex.data.api.parser

import com.beldarex.domain.model.CommonErrorModel
import com.beldarex.domain.model.ErrorModel
import com.beldarex.domain.model.TieredErrorModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import retrofit2.HttpException

/**
 * Built once and reused. Because the target is Map<String, Any>, Moshi decodes JSON numbers as
 * Double, which is why errcode is cast to Double below.
 */
private val adapter = Moshi.Builder()
    .build()
    .adapter<Map<String, Any>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Object::class.java
        )
    )

val HttpException.errorCode: Int?
    get() {
        val error = toErrorModelOrNull()
        return error?.errorCode
    }

fun HttpException.toErrorModelOrNull(): ErrorModel? {
    // string() consumes the error body, and each call here parses it again.
    return parseError(response()?.errorBody()?.string())
}

fun parseError(errorJson: String?): ErrorModel? {
    val fields = try {
        // A null body returns null before parsing. Malformed JSON throws, is caught and also
        // yields null.
        adapter.fromJson(errorJson ?: return null)
    } catch (e: Exception) {
        null
    } ?: return null

    // For example, errcode 401 arrives as 401.0 and becomes 401. A missing or non-numeric errcode
    // gives null.
    val errorCode = (fields["errcode"] as? Double)?.toInt()
    val errorMessage = fields["error"] as? String
    val tierName = fields["tier_name"] as? String

    // A present tier_name selects TieredErrorModel. Otherwise CommonErrorModel is built, even when
    // both code and message are null.
    return if (tierName == null) {
        CommonErrorModel(
            errorCode,
            errorMessage
        )
    } else {
        TieredErrorModel(
            errorCode,
            errorMessage,
            tierName
        )
    }
}
