/*
 * Returns an encoder's supported quality range, the values it accepts for constant-quality
 * encoding.
 */
package app.media2;

import android.media.MediaCodecInfo;
import android.util.Range;

/**
 * EncoderQualityRange
 *
 * Typed wrapper around {@link MediaCodecInfo.EncoderCapabilities#getQualityRange()}.
 */
public final class EncoderQualityRange {

    public static Range<Integer> getQualityRanges(final MediaCodecInfo.EncoderCapabilities caps) {
        return caps.getQualityRange();
    }
}
