/*
 * File path, byte size and display name of one media row.
 */
package com.beldarex.data.utils

internal data class AssetsParams(val path: String?, val size: Long?, val name: String?)
