package com.beldarex.transcoding

/**
 * MetadataExtractor is an abstract class that defines a contract for extracting metadata from a file.
 * Implementations of this class should provide the necessary logic to extract metadata
 * from a given file.
 *
 * The extract method is abstract and must be implemented by the subclasses.
 *
 * The extractFileMetadata method is a utility method that checks if the provided file is a local media,
 * and if so, it calls the extract method to extract the metadata.
 * If the file is not a local media, it returns null.
 */
abstract class MetadataExtractor {
    /**
     * Extracts file metadata.
     *
     * @param file The InputFile object representing the file.
     * @return The extracted file metadata.
     */
    abstract suspend fun extract(file: InputFile): FileMetadata?

    /**
     * Extracts metadata for a given file.
     *
     * @param file The InputFile object representing the file.
     * @return The extracted file metadata, or null if the file is not a local media.
     */
    suspend fun extractFileMetadata(file: InputFile): FileMetadata? {
        // Remote media is never extracted: metadata needs a local file, so callers must handle
        // null here.
        return if (!file.isLocalMedia) {
            null
        } else {
            // Only reached for local media, so extract implementations may rely on a local file
            // being present.
            extract(file)
        }
    }
}
