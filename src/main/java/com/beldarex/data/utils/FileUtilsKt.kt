@file:JvmName("FileUtilsKt")

package com.beldarex.data.utils

import android.net.Uri

/**
 * A string with no scheme, such as a bare path, counts as local.
 */
fun isLocalFile(url: String): Boolean = Uri.parse(url).scheme.let { scheme ->
    scheme == null || scheme == "file" || scheme == "content"
}
