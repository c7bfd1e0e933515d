package app.media.source;

import android.media.MediaFormat;

import input.MediaInput;

import java.nio.ByteBuffer;

/**
 * Abstracts the way a {@link android.media.MediaExtractor} or {@link android.media.MediaMetadataRetriever} gets its input.
 */
public interface MediaSource {

    /**
     * Attaches this source to the given input.
     *
     * @param input {@link MediaInput} this source is used with.
     */
    void attachSource(MediaInput input);

    /**
     * Counter part of {@link #attachSource(MediaInput)}
     */
    void detachSource(MediaInput input);

    /**
     * Total duration of this media.
     *
     * @return duration in micro second.
     */
    long getDurationUs();

    /**
     * Current position of this media.
     *
     * @return current position in micro second.
     */
    long getCurrentTimeUs();

    /**
     * @return location of this media.
     */
    public double[] getLocation();

    /**
     * Current orientation of the media source.
     */
    public int getOrientation();

    /**
     * @return true if this can handle the input
     */
    boolean canHandle(MediaInput input);

    /**
     * Any file handles, streams or other resources allocated by the derived source should be cleaned up
     * in this method.
     */
    void release();

    /**
     * @return {@link MediaFormat} for the given input.
     */
    MediaFormat getTrackFormat(MediaInput input);

    /**
     * @param buffer output buffer that receives the sample data, its time, key frame flag and flags
     */
    void readSample(SampleBuffer buffer);

    /**
     * Fields are public and non-final so readSample can fill one instance in place. Data, time,
     * key frame flag and flags all describe the same sample read.
     */
    public final class SampleBuffer {
        public ByteBuffer data;
        public int flags;
        public long timeUs;
        public boolean keyFrame;
    }

    /**
     * Reports whether the source has no more samples left for readSample to deliver.
     */
    boolean isEndOfStream();
}
