/*
 * Streams a URI's bytes from the ContentResolver into an OkHttp request body in 8192-byte chunks,
 * taking the MIME type from the resolver. The descriptor is opened anew on each writeTo call, so
 * the content is never held whole in memory.
 */
package com.beldarex.data.utils

import android.content.ContentResolver
import android.net.Uri
import android.os.ParcelFileDescriptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class FileContentSchemeRequestBody(private val contentResolver: ContentResolver, private val uri: Uri) : RequestBody() {

    override fun contentType(): MediaType? {
        val type = contentResolver.getType(uri) ?: return null
        return type.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {

        val parcelFileDescriptor =
            contentResolver.openFileDescriptor(uri, "r")
                ?: throw IllegalArgumentException("File not exists in the uri='$uri'")

        val clientInputStream = ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor)
        // statSize is -1 when the size is unknown, so the countdown is then not used to end the
        // loop.
        var needWrite = parcelFileDescriptor.statSize

        val unit = clientInputStream.use { inputStream ->
            inputStream.skip(0L)
            val buffer = ByteArray(8192)
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) break
                needWrite -= read
                // A short read leaves old bytes at the buffer's tail, so only the bytes just read
                // are sent; a 20,000-byte file reads 8192, 8192, then 3616 bytes.
                if (read < 8192) {
                    val readyToSend = buffer.copyOf(read)
                    sink.write(readyToSend)
                } else {
                    sink.write(buffer)
                }
                // With a known size, the loop ends when needWrite reaches 0 (11808, 3616, 0 in the
                // example above); with statSize -1, only the end of the stream ends it.
                if (read < 0 || (parcelFileDescriptor.statSize >= 0 && needWrite <= 0)) break
            }
        }
        return unit
    }
}
