package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.Video

/**
 * Supplies the upsell origin of the video item PTS call to action for the given video.
 *
 */
class VideoUpsellOriginProvider(val video: Video) : Function0<ParametersHolder> {
    /**
     * Pairs the video item PTS call-to-action origin with this provider's video on every call.
     */
    override fun invoke(): ParametersHolder = parametersOf(AnalyticsUpsellOrigin.VideoItemPtsCta, video)
}
