package transcript

/**
 * Turns recorded clips into transcripts; TranscriptSource is the one the app builds. Its callers
 * call no member of it yet.
 */
interface TranscriptProcessor
