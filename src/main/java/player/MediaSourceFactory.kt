package player

import android.content.Context
import android.net.Uri
import android.telephony.TelephonyManager
import androidx.datastore.preferences.protobuf.h1_2
import be.p_2
import be.q
import be.v_2
import cc.v0
import ce.f0_2
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import fd.j0_2
import fd.y_2
import app.video.player.VideoPlayer
import java.util.Locale

class MediaSourceFactory(applicationName: String, context: Context) : qx.a_2 {
    private val progressiveFactory: j0_2.b_2
    private val dashFactory: DashMediaSource.Factory
    private val hlsFactory: HlsMediaSource.Factory
    /**
     * Argument 0 for normal sources, -1 for live ones, passed through as given.
     */
    private val defaultLoadErrorPolicy = v_2(0)
    private val liveLoadErrorPolicy = v_2(-1)

    // Data source factory resolved through Koin, parameterized with the user agent
    private val dataSourceFactory = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: qx.a_2 = this
        // Uses the component's own scope when it provides one, else the global Koin scope.
        val s = if (component is qx.b_2) {
            component.e()
        } else {
            component.getKoin().a.d
        }

        s.a<q.a_2>(
            {
                h1_2.k(f0_2.A(context, applicationName))
            },
            q.a_2::class,
            null,
        )
    }

    init {
        // Bandwidth meter seeded with the initial bitrate estimates of the device's country
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val networkCountryIso = telephonyManager?.networkCountryIso
        // Falls back to the locale's country when the telephony service or network country is
        // missing.
        val countryCode = if (networkCountryIso.isNullOrEmpty()) Locale.getDefault().country else networkCountryIso
        val countryGroupIndices = p_2.i(xe.a_2.L(countryCode))
        // Keys are network type indices; each maps to an initial bitrate estimate picked by the
        // country's group index. Key 0 is fixed at 1,000,000 and key 7 reuses the estimate of key
        // 2.
        val mappings = HashMap<Int, Long>(8).apply {
            put(0, 1000000L)
            put(2, p_2.n[countryGroupIndices[0]] as Long)
            put(3, p_2.o[countryGroupIndices[1]] as Long)
            put(4, p_2.p[countryGroupIndices[2]] as Long)
            put(5, p_2.q[countryGroupIndices[3]] as Long)
            put(10, p_2.r[countryGroupIndices[4]] as Long)
            put(9, p_2.s[countryGroupIndices[5]] as Long)
            put(7, p_2.n[countryGroupIndices[0]] as Long)
        }
        val bandwidthMeter = p_2(context.applicationContext, mappings, 2000, ce.b_2.a, true)
        // Must run before the factories below are built, since this init block comes first in
        // declaration order.
        dataSourceFactory.value.c = bandwidthMeter
    }

    init {
        progressiveFactory = j0_2.b_2(dataSourceFactory.value)
        dashFactory = DashMediaSource.Factory(dataSourceFactory.value)
        hlsFactory = HlsMediaSource.Factory(dataSourceFactory.value)
    }

    fun createMediaSource(mediaItem: v0, type: VideoPlayer.SourceType, isLive: Boolean): y_2 {
        val factory: y_2.a_2 = when (type) {
            VideoPlayer.SourceType.PROGRESSIVE -> progressiveFactory
            VideoPlayer.SourceType.DASH -> dashFactory
            VideoPlayer.SourceType.HLS -> hlsFactory
        }

        // This mutates the shared factory, so the policy applies to this and every later source
        // from it.
        factory.a(
            if (isLive) {
                liveLoadErrorPolicy
            } else {
                defaultLoadErrorPolicy
            },
        )
        return factory.c(mediaItem)
    }

    companion object {
        fun createSourceFromUrl(factory: MediaSourceFactory, url: String, type: VideoPlayer.SourceType): y_2 = with(factory) {
            val mediaItem = v0.a_2().apply {
                b = Uri.parse(url)
            }.a()
            // Sources built from a URL always use the live policy.
            createMediaSource(mediaItem, type, true)
        }
    }
}
