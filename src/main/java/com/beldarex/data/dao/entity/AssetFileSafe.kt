/*
 * Immutable pairing of an asset URL with its MD5 string; two instances are equal and hash alike
 * only when both strings match exactly, case included.
 */
package com.beldarex.data.dao.entity

class AssetFileSafe(
    val url: String,
    val md5: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetFileSafe) return false
        if (url != other.url) return false
        if (md5 != other.md5) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + md5.hashCode()
        return result
    }

    override fun toString(): String {
        return "AssetFileSafe(url=$url, md5=$md5)"
    }
}
