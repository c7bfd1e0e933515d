package api

/**
 * The transcript server's Retrofit API (TranscriptApiDefinition creates it); no request of it is
 * made yet.
 */
interface TranscriptApi
