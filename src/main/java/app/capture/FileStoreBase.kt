package app.capture

/**
 * A store of capture files that is handed to the transcript source; it asks nothing of its implementations.
 */
interface FileStoreBase
