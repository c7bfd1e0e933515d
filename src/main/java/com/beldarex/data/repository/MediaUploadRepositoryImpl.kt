package com.beldarex.data.repository

import com.beldarex.data.api.parser.errorCode
import com.beldarex.domain.model.MediaFile
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

/**
 * The file is streamed from disk when the request is written, so it must still exist then.
 */
fun createFileMultipartBody(filePath: String, fileName: String): MultipartBody.Part {
    val file = File(filePath)
    val requestBody = file.asRequestBody("application/octet-stream".toMediaType())
    return MultipartBody.Part.createFormData("file", fileName, requestBody)
}

// Prefers the code parsed from the error response body over the HTTP status code
internal fun Throwable.errorCodeOrNull(): Int? =
    if (this is HttpException) errorCode ?: code() else null

/**
 * Values are inserted without JSON escaping, so a quote in any field breaks the output;
 * access_token is omitted when null.
 */
internal fun MediaFile.toJson(): String {
    val accessTokenPart = accessToken?.let { "\"access_token\":\"$it\"," } ?: ""
    return "{$accessTokenPart\"file_id\":\"$fileId\",\"file_name\":\"$fileName\"}"
}

/**
 * A null receiver becomes the text "null".
 */
fun Any?.toSimpleRequestBody(): RequestBody =
    toString().toRequestBody("text/plain".toMediaType())
