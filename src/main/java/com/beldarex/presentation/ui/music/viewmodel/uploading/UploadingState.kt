/*
 * Models an upload's result: still in progress, uploaded with its hash, path, name and artist, or
 * one of three typed errors.
 */
package com.beldarex.presentation.ui.music.viewmodel.uploading

sealed class UploadingState {
    object Uploading : UploadingState()
    data class Uploaded(
        val hash: String,
        val path: String,
        val name: String,
        val artist: String
    ) : UploadingState()

    sealed class Error : UploadingState() {
        data class TooShort(val minDuration: Int) :
            Error()

        data class General(val message: String) : Error()
        data class InvalidFormat(val format: String) : Error()
    }
}
