package account2

/**
 * One cached string value with a dirty flag (the video migration state kept for the preview
 * screen); implemented by app.session2.CachedString.
 */
interface IvRepository {

    fun isDirty(): Boolean

    fun setValue(str: String?)

    fun markDirty()

    fun clear()

    fun getValue(): String?
}
