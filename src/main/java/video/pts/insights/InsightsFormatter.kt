package video.pts.insights

import com.valrebex.domain.model.ConnectedAppType
import com.beldarex.common.android.res.StringsProvider
import java.text.SimpleDateFormat
import java.util.Locale

class InsightsFormatter(
    val stringProvider: StringsProvider
) {

    companion object {
        /**
         * Only Facebook and YouTube; Vimeo is not listed.
         */
        val SUPPORTED_APPS = listOf(ConnectedAppType.FACEBOOK, ConnectedAppType.YOUTUBE)
    }

    /**
     * Locale is read once at construction, so a later locale change is not picked up, e.g. "Mar
     * 05, 2024" in English.
     */
    val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
}
