package app.di5

import androidx.datastore.preferences.protobuf.h1_2
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.Video
import kotlin.jvm.functions.Function0
import org.koin.core.parameter.ParametersHolder

/**
 * Supplies the parameters for a publish helper lookup, pairing the VideoItemPtsCta origin with the
 * video.
 */
class VideoItemPtsCtaOriginProvider(private val video: Video) : Function0<ParametersHolder> {
    /**
     * Built lazily each time the lookup asks for parameters, so the same video is reused.
     */
    override fun invoke(): ParametersHolder = h1_2.k(AnalyticsUpsellOrigin.VideoItemPtsCta, video)
}
