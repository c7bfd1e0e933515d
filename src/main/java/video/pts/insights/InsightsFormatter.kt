/*
 * Turns InsightsViewModel.InsightsData into the row list for InsightsAdapter. If the data carries
 * an error, the result is just the error row. Otherwise there is one Data row per supported
 * platform, filled from that platform's publish job. Strings come from the injected
 * StringsProvider, and dates use a format fixed at construction.
 */
package video.pts.insights

import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.create.framework.domain.model.PublishJobStatus
import com.vimeocreate.videoeditor.moviemaker.R
import java.util.Date
import com.beldarex.common.android.res.StringsProvider
import java.text.SimpleDateFormat
import java.util.Locale

class InsightsFormatter(
    val stringProvider: StringsProvider
) {

    companion object {
        /**
         * This order sets the row order: Facebook first, then YouTube.
         */
        val SUPPORTED_APPS = listOf(ConnectedAppType.FACEBOOK, ConnectedAppType.YOUTUBE)
    }

    /**
     * The locale is read once, when the formatter is built.
     */
    val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())

    /**
     * One row for each supported platform, or the error row when loading failed. A platform is
     * published when the jobs hold an entry for it; its job gives the status, the plays and the
     * post's link.
     */
    fun formatInsights(data: InsightsViewModel.InsightsData): List<InsightsUi> {
        if (data.error != null) return listOf(InsightsUi.Error)
        val info = data.publishJobsInfo
        return SUPPORTED_APPS.map { app ->
            val isPublished = info?.map?.containsKey(app) == true
            // get returns null both for a missing key and for a key mapped to null, so publish
            // state is taken from containsKey rather than from this value.
            val job = info?.map?.get(app)
            val status = job?.status
            InsightsUi.Data(
                type = if (app == ConnectedAppType.FACEBOOK) InsightsUi.ShareDestination.FACEBOOK
                else InsightsUi.ShareDestination.YOUTUBE,
                publishInProgress = status == PublishJobStatus.IN_PROGRESS,
                description = when {
                    // Branch order matters: unpublished wins, then in-progress, then error; any
                    // other status, including unknown, shows the published-on date. A missing
                    // firstPublishDate becomes 0 ms, formatted as the epoch start.
                    !isPublished -> stringProvider.getString(R.string.insights_not_published)
                    status == PublishJobStatus.IN_PROGRESS -> stringProvider.getString(R.string.insights_publishing)
                    status == PublishJobStatus.ERROR -> stringProvider.getString(R.string.insights_publish_failed)
                    else -> stringProvider.getString(
                        R.string.insights_published_on, dateFormat.format(Date(info?.firstPublishDate ?: 0L))
                    )
                },
                plays = job?.viewCount?.toInt() ?: 0,
                statusIcon = when {
                    // An error shows the warning icon even when a post link exists; otherwise a
                    // link gives a share icon, and no link gives no icon.
                    status == PublishJobStatus.ERROR -> R.drawable.ic_pts_warning
                    job?.postUrl != null -> R.drawable.ic_menu_item_share
                    else -> null
                },
                postUrl = job?.postUrl,
                isPublishError = status == PublishJobStatus.ERROR,
                isPublished = isPublished
            )
        }
    }
}
