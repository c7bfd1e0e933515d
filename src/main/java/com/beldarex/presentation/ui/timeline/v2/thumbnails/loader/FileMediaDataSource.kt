/*
 * Serves a file's bytes to Android media APIs, opening one stream lazily on the first read and
 * seeking it for each read.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.loader

import android.media.MediaDataSource
import java.io.File
import java.io.FileInputStream

class FileMediaDataSource(private val file: File) : MediaDataSource() {
    private var fis: FileInputStream? = null
    override fun close() {
        fis?.close()
    }


    /**
     * Gives -1, meaning unknown, until readAt first opens the stream.
     */
    override fun getSize() = fis?.channel?.size() ?: -1L

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        // A read at or past the end of the file answers end of stream.
        if (position >= file.length()) return -1
        val fis: FileInputStream = this.fis ?: FileInputStream(file).also {
            this.fis = it
        }

        // Seeking the channel also moves the stream, so reading starts at position.
        fis.channel.position(position)
        return fis.read(buffer, offset, size)
    }
}
