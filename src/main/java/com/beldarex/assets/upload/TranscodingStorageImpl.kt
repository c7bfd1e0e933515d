package com.beldarex.assets.upload

import android.os.Environment
import com.beldarex.domain.usecase.TranscodingStorage

/**
 * The value is fixed when the object is built, and goes negative if less than 100 MB is free; for
 * example 50 MB usable gives minus 50 MB.
 */
internal class TranscodingStorageImpl : TranscodingStorage {

    // Usable space on the data partition, measured once, minus a 100 MB reserve
    private val freeSpace: Long =
        Environment.getDataDirectory().usableSpace - 100L * 1024 * 1024

    override fun getFreeSpace(): Long = freeSpace
}
