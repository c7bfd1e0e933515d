/*
 * Creates ExoPlayer media sources for progressive, DASH and HLS content from one shared data
 * source factory. That factory is resolved through Koin with the app's user agent and reports
 * transfers to a bandwidth meter. createMediaSource picks the per-type factory and sets one of two
 * load error policies on it before building. Those policies differ only in the minimum retry count
 * given to DefaultLoadErrorHandlingPolicy.
 */
package player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import app.video.player.VideoPlayer
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class MediaSourceFactory(applicationName: String, context: Context) : KoinComponent {
    private val progressiveFactory: ProgressiveMediaSource.Factory
    private val dashFactory: DashMediaSource.Factory
    private val hlsFactory: HlsMediaSource.Factory
    private val defaultLoadErrorPolicy = DefaultLoadErrorHandlingPolicy(0)
    private val liveLoadErrorPolicy = DefaultLoadErrorHandlingPolicy(-1)

    // Data source factory resolved through Koin, parameterized with the user agent
    private val dataSourceFactory = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DefaultDataSource.Factory> { parametersOf(Util.getUserAgent(context, applicationName)) }
    }

    /**
     * Init blocks run in declaration order after dataSourceFactory is set up, so the listener is
     * attached before the per-type factories are created.
     */
    init {
        // Bandwidth meter seeded with the initial bitrate estimates of the device's country
        // (the network's country, else the locale's), as DefaultBandwidthMeter.Builder sets it up.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context.applicationContext).build()
        dataSourceFactory.value.setTransferListener(bandwidthMeter)
    }

    init {
        progressiveFactory = ProgressiveMediaSource.Factory(dataSourceFactory.value)
        dashFactory = DashMediaSource.Factory(dataSourceFactory.value)
        hlsFactory = HlsMediaSource.Factory(dataSourceFactory.value)
    }

    fun createMediaSource(mediaItem: MediaItem, type: VideoPlayer.SourceType, isLive: Boolean): MediaSource {
        // The when expression has no else branch, so each SourceType must map to a factory here.
        val factory: MediaSource.Factory = when (type) {
            VideoPlayer.SourceType.PROGRESSIVE -> progressiveFactory
            VideoPlayer.SourceType.DASH -> dashFactory
            VideoPlayer.SourceType.HLS -> hlsFactory
        }

        // The policy is set on a shared factory on every call; it governs the source built below
        // and is replaced by the next call.
        factory.setLoadErrorHandlingPolicy(
            if (isLive) {
                liveLoadErrorPolicy
            } else {
                defaultLoadErrorPolicy
            },
        )
        return factory.createMediaSource(mediaItem)
    }

    companion object {
        /**
         * Always requests the live policy, whatever the type.
         */
        fun createSourceFromUrl(factory: MediaSourceFactory, url: String, type: VideoPlayer.SourceType): MediaSource = with(factory) {
            val mediaItem = MediaItem.Builder().setUri(Uri.parse(url)).build()
            createMediaSource(mediaItem, type, true)
        }
    }
}
