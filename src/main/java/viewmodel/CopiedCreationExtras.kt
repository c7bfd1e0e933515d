/*
 * CreationExtras seeded with all entries of another instance and readable by typed key.
 */
package viewmodel

class CopiedCreationExtras internal constructor(initialExtras: CreationExtras): CreationExtras() {
    override public operator fun <T> get(key: CreationExtras.Key<T>): T? = map[key] as T?
    init {
        this.map.putAll(initialExtras.map)
    }
}
