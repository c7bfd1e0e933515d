/*
 * Static pass-throughs to a codec's audio input-channel queries, and to a helper that gives an
 * AudioRecord builder a context.
 */
package app.media2;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.util.Range;

import audio.AudioRecordHelper;

/**
 * AudioCapabilitiesCompat
 *
 * Typed wrapper around {@link MediaCodecInfo.AudioCapabilities#getInputChannelCountRanges()}
 * and {@link MediaCodecInfo.AudioCapabilities#getMinInputChannelCount()}.
 */
public final class AudioCapabilitiesCompat {

    public static Range<Integer>[] getChannelCountRanges(final MediaCodecInfo.AudioCapabilities caps) {
        // Each range is an allowed span of input channel counts, and a codec may report several
        // separate spans.
        Range<Integer>[] ranges = caps.getInputChannelCountRanges();
        return ranges;
    }

    public static int getMinChannelCount(final MediaCodecInfo.AudioCapabilities caps) {
        // The smallest number of input channels the codec accepts.
        int minCount = caps.getMinInputChannelCount();
        return minCount;
    }

    public static void applyContext(final AudioRecord.Builder builder,
                                    final Context context) {
        // Hands the same builder to AudioRecordHelper, and the caller keeps using that builder
        // afterwards.
        AudioRecordHelper.setContext(builder, context);
    }
}
