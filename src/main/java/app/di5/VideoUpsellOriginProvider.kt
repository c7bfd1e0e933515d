package app.di5

import androidx.datastore.preferences.protobuf.h1_2
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.Video

/**
 * Supplies the upsell origin of the video item PTS call to action for the given video.
 *
 */
class VideoUpsellOriginProvider(val video: Video) : Function0<Any?> {
    /**
     * Pairs the video item PTS call-to-action origin with this provider's video on every call.
     */
    override fun invoke(): Any? = h1_2.k(AnalyticsUpsellOrigin.VideoItemPtsCta, video)
}
