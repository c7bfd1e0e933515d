/*
 * Implements TranscriptRepository over a TranscriptApi, with no members of its own.
 */
package transcript

import api.TranscriptApi

class TranscriptRepositoryImpl(
    private val transcriptApi: TranscriptApi
) : TranscriptRepository {
}
