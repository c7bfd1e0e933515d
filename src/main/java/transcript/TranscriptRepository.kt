package transcript

/**
 * The transcripts kept on the transcript server; TranscriptRepositoryImpl is the one the app
 * builds. Its callers call no member of it yet.
 */
interface TranscriptRepository
