package zalvalix

/**
 * Teleprompter settings and scripts stored under a key; null when there are none.
 */
interface ScriptRepository {
    suspend fun getTextConfig(key: String): ZalvalixResource?
}
