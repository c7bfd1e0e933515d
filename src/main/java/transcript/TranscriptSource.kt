/*
 * Implements TranscriptProcessor from a FileStore, a TranscriptRepository and a FileStoreBase,
 * with no members of its own.
 */
package transcript

import app.capture.FileStore
import app.capture.FileStoreBase

class TranscriptSource(
    private val mediaStore: FileStore,
    private val transcriptRepository: TranscriptRepository,
    private val extractor: FileStoreBase,
) : TranscriptProcessor {
}
