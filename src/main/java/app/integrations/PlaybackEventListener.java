/*
 * Declares one listener type that joins player, media source, bandwidth and session events and
 * adds callbacks for audio and video decoders, format changes, underruns, dropped frames, the
 * first rendered frame and player setup, plus release. Implementations must provide every method,
 * as none has a default body.
 */
package app.integrations;

import android.os.Looper;

import app.media3.MediaSource;
import app.media3.MediaSourceEventListener;

import bandwidth.BandwidthMeter;

import com.google.common.collect.m0_2;

import decoder.DecoderCounters;
import decoder.FormatEvaluation;

import drm.SessionEventListener;

import player.Player;
import player.ScreenConfig;

public interface PlaybackEventListener extends Player.Listener, MediaSourceEventListener, BandwidthMeter.EventListener, SessionEventListener {
    void onAudioDecoderCreated(String str);

    /**
     * Audio and video decoder initialization share this shape: decoder name followed by two long
     * timing values.
     */
    void onAudioDecoderInitialized(String str, long timestampMs, long durationMs);

    void onAudioDisabled(DecoderCounters counters);

    void onAudioEnabled(DecoderCounters counters);

    void onAudioError(Exception exc);

    /**
     * Audio and video input format changes both pass a ScreenConfig together with a
     * FormatEvaluation.
     */
    void onAudioInputFormatChanged(ScreenConfig screenConfig, FormatEvaluation format);

    void onAudioPositionAdvancing(long playoutStartSystemTimeMs);

    void onAudioSinkError(Exception exc);

    void onAudioUnderrun(int bufferSize, long bufferSizeMs);

    void onDroppedFrames(int count, long elapsedMs);

    void onPlayerInitialized(Player player, Looper looper);

    void onRenderedFirstFrame(long surfaceId, Object surface);

    void onStarted();

    void onTracksChanged(m0_2 trackGroups, MediaSource.PeriodId trackSelections);

    void onVideoDecoderInitialized(String str, long timestampMs, long durationMs);

    void onVideoDecoderReleased(String str);

    void onVideoDisabled(DecoderCounters counters);

    void onVideoEnabled(DecoderCounters counters);

    void onVideoFrameProcessingOffset(int frameCount, long totalProcessingOffsetUs, long frameOffsetUs);

    void onVideoInputFormatChanged(ScreenConfig screenConfig, FormatEvaluation format);

    void onVideoError(Exception exc);

    void release();
}
