package features

/**
 * The home transcript menu's feature manager: the home menu asks it to sync before it builds the
 * menu.
 */
interface FeedStore {
    fun sync()
}
