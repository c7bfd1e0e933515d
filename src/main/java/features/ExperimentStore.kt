package features

/**
 * The home transcript menu's feature manager. It holds no state of its own: the home menu
 * always drops the transcript entry after asking it to sync, so there is nothing to refresh.
 */
class ExperimentStore : FeedStore {
    override fun sync() = Unit
}
