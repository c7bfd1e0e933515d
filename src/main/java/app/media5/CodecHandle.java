/*
 * Holds one Android MediaCodec instance in a final field.
 */
package app.media5;

import android.media.MediaCodec;

public final class CodecHandle {
    public final MediaCodec codec;

    public CodecHandle(MediaCodec mediaCodec) {
        this.codec = mediaCodec;
    }
}
