package com.beldarex.data.utils

import com.beldarex.data.extensions.toHexString
import java.io.IOException
import java.security.MessageDigest

class SHA224BasedFileNameGenerator : CacheFileNameGenerator {

    @Throws(IOException::class)
    override fun generateFileName(fullUrl: String, lastModified: Long): String {
        // The query string is dropped, so URLs that differ only in query parameters share a cache
        // entry unless lastModified differs.
        val id = fullUrl.split("?").first() + lastModified
        val idBytes = id.toByteArray(Charsets.UTF_8)

        val idDigest = MessageDigest.getInstance("SHA-224").digest(idBytes)
        // SHA-224 gives 28 bytes, which is a 56-character hex name.
        return idDigest.toHexString()
    }
}
