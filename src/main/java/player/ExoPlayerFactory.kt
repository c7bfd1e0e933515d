package player

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.platform.p2_2
import cc.h0_2
import cc.l_2
import cc.p_2
import cc.u_2
import com.valrebex.player.di.ExoPlayerProvider
import ec.r_2
import zd.g_2

internal class ExoPlayerFactory(
    applicationName: String,
    playerErrorInterceptor: PlayerErrorInterceptor,
) :
    PlayerFactory(applicationName, playerErrorInterceptor) {
    override fun createPlayer(context: Context, trackSelector: g_2): h0_2 {
        val playerFactory: p_2.b_2 = ExoPlayerProvider.newBuilder()
        val renderersFactory = ExoRenderersFactory(context)
        // Checks the builder has not been built yet before it is changed.
        p2_2.q(!playerFactory.s)
        // Swaps in the custom renderers factory before building.
        playerFactory.c = u_2(renderersFactory)
        return playerFactory.a()
    }

    // Renderers factory whose overridden builders add no renderers
    class ExoRenderersFactory(
        context: Context,
    ) : l_2(context) {

        override fun b(
            context: Context,
            audioSink: r_2,
            eventHandler: Handler,
            eventListener: h0_2.b_2,
            out: ArrayList<*>,
        ) {
        }

        override fun c(context: Context, out: ArrayList<*>) {
        }

        override fun d(
            context: Context,
            output: h0_2.b_2,
            outputLooper: Looper,
            out: ArrayList<*>,
        ) {
        }
    }
}
