package app.media3

/**
 * Settings as key/value entries. An entry is applied by storing its value under its key in the
 * repository it is paired with (TaskRunnable's type 0 runs that, posted).
 */
class AppConfig {

    class Entry(val key: String, val value: String)

    fun applyEntry(key: String, value: String, repository: PairedRepository) {
        repository.put(key, value)
    }
}

/** The values applied from an AppConfig, by key. */
class PairedRepository {
    private val values = HashMap<String, String>()

    @Synchronized
    fun put(key: String, value: String) {
        values[key] = value
    }
}
