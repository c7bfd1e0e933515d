/*
 * Reports the user's video migration status to the view model, then re-fetches it every ten
 * seconds until it is MIGRATION_FINISHED.
 */
package app.videolist

import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.user.MigrationStatus
import kotlinx.coroutines.delay

class MigrationStatusPoller(private val viewModel: VideoListViewModel) {

    suspend fun run() {
        var status = viewModel.userInteractor.getMagistoUser().get()?.videoMigrationStatus
        // A missing or pre-migration cached status is replaced by a fresh fetch.
        if (status == null || status == MigrationStatus.BEFORE_MIGRATION) {
            status = viewModel.fetchMigrationStatus()
        }
        viewModel.onMigrationStatus(status)
        while (true) {
            if (status == MigrationStatus.MIGRATION_FINISHED) return
            delay(10_000)
            val fetched = viewModel.fetchMigrationStatus()
            // Null fetches and unchanged values are ignored, so onMigrationStatus fires again only
            // on a real change.
            if (fetched != null && fetched != status) {
                status = fetched
                viewModel.onMigrationStatus(status)
            }
        }
    }
}
