package app.videolist

/**
 * Where a draft's server processing job stands.
 */
enum class JobStatus {
    PROCESS,
    DONE
}
