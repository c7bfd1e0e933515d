/*
 * Wraps a URI string as a multipart part under the form field "file", sending name as the filename
 * and streaming the content only when the body is written.
 */
@file:JvmName("FileContentSchemeRequestBodyKt")

package com.beldarex.data.utils

import android.content.Context
import android.net.Uri
import okhttp3.MultipartBody

fun fileContentSchemeMultipartBody(
    context: Context,
    uri: String,
    name: String
): MultipartBody.Part {
    val fileContentSchemeRequestBody =
        FileContentSchemeRequestBody(context.contentResolver, Uri.parse(uri))
    return MultipartBody.Part.createFormData("file", name, fileContentSchemeRequestBody)
}
