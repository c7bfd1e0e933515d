/*
 * Builds the ExoPlayer instance by taking the builder from ExoPlayerProvider and giving it a
 * renderers factory whose audio, camera-motion and text builders add nothing. The remaining
 * builders keep their DefaultRenderersFactory behavior, such as video. The trackSelector argument
 * is accepted to match the PlayerFactory signature.
 */
package player

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.valrebex.player.di.ExoPlayerProvider

internal class ExoPlayerFactory(
    applicationName: String,
    playerErrorInterceptor: PlayerErrorInterceptor,
) :
    PlayerFactory(applicationName, playerErrorInterceptor) {
    /**
     * Overrides the base factory's player creation, so PlayerFactory.create wraps a player built
     * this way.
     */
    override fun createPlayer(context: Context, trackSelector: DefaultTrackSelector): ExoPlayer {
        val playerFactory: ExoPlayer.Builder = ExoPlayerProvider.newBuilder()
        val renderersFactory = ExoRenderersFactory(context)
        // Swaps in the custom renderers factory before building (the builder checks it has not
        // been built yet).
        playerFactory.setRenderersFactory(renderersFactory)
        return playerFactory.build()
    }

    // Renderers factory whose overridden builders add no renderers
    class ExoRenderersFactory(
        context: Context,
    ) : DefaultRenderersFactory(context) {

        /**
         * The empty body leaves out unchanged, so the built player gets no audio renderer and
         * audio tracks are not rendered.
         */
        override fun buildAudioRenderers(
            context: Context,
            extensionRendererMode: Int,
            mediaCodecSelector: MediaCodecSelector,
            enableDecoderFallback: Boolean,
            audioSink: AudioSink,
            eventHandler: Handler,
            eventListener: AudioRendererEventListener,
            out: ArrayList<Renderer>,
        ) {
        }

        /**
         * Leaving out untouched means no camera-motion renderer is added.
         */
        override fun buildCameraMotionRenderers(context: Context, extensionRendererMode: Int, out: ArrayList<Renderer>) {
        }

        /**
         * No text renderer is added, so subtitle tracks are not rendered even when the media
         * carries them.
         */
        override fun buildTextRenderers(
            context: Context,
            output: TextOutput,
            outputLooper: Looper,
            extensionRendererMode: Int,
            out: ArrayList<Renderer>,
        ) {
        }
    }
}
