package com.beldarex.transcoding

/**
 * This interface provides access to information about a file used to process media.
 * Implementations of this interface should provide details about the file, such as its dimensions and where it is located.
 */
interface InputFile {

    /**
     * Returns true if the media is local, or false if it represents an online media.
     */
    val isLocalMedia: Boolean

    /**
     * The width of the media in pixels.
     */
    val width: Int

    /**
     * The height of the media in pixels.
     */
    val height: Int

    /**
     * The path to the file on the local file system.
     */
    val localFilePath: String?

}
