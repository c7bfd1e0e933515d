/*
 * Supplies Koin injection parameters. Each call packs the VideoItemPtsCta upsell origin first and
 * the stored Video second into a new ParametersHolder.
 */
package app.di5

import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.Video
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class VideoItemPtsCtaOriginProvider(private val video: Video) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = parametersOf(AnalyticsUpsellOrigin.VideoItemPtsCta, video)
}
