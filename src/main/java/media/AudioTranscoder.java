/*
 * State for converting decoded audio into an encoder's format: both codecs, the sink, the remixer
 * and resampler, queues of pending inputs and outputs, and buffers and timestamps that start
 * unset. The constructor reads sample rates and channel counts from both formats, accepts only
 * mono or stereo on each side, and picks a channel processor by comparing the counts.
 */
package media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import audio.processing.AudioProcessor;

import java.nio.ShortBuffer;
import java.util.ArrayDeque;

/**
 * Handles audio processing and decoding/encoding synchronization.
 */
public final class AudioTranscoder {

    public final MediaCodec decoder;
    public final MediaCodec encoder;
    public final sink.AudioSink audioSink;
    public final remix.ChannelRemixer channelRemixer;
    public final AudioProcessor channelMode;
    public final resample.Resampler resampler;
    public final int outputSampleRate;
    public final int inputSampleRate;
    public final int inputChannelCount;
    public final ArrayDeque pendingInputs = new ArrayDeque<>();
    public final ArrayDeque pendingOutputs = new ArrayDeque<>();

    public ShortBuffer inputBuffer;
    public ShortBuffer outputBuffer;
    /**
     * Both timestamps start at Long.MIN_VALUE, below any real presentation time.
     */
    public long lastInputTimeUs = Long.MIN_VALUE;
    public long lastOutputTimeUs = Long.MIN_VALUE;

    public AudioTranscoder(MediaCodec decoder, MediaFormat inputFormat,
                           MediaCodec encoder, MediaFormat outputFormat,
                           sink.AudioSink audioSink, remix.ChannelRemixer channelRemixer,
                           resample.Resampler resampler) {
        this.decoder = decoder;
        this.encoder = encoder;
        this.audioSink = audioSink;

        // getInteger throws when a format lacks the key, so both formats must carry a sample rate
        // and a channel count.
        outputSampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        inputSampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);

        final int outputChannelCount = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        inputChannelCount = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        // A 6-channel format, for example, throws UnsupportedOperationException before the remixer
        // and resampler are stored.
        if (!(outputChannelCount == 1 || outputChannelCount == 2))
            throw new UnsupportedOperationException("Output channel count (" + outputChannelCount
                    + ") not supported.");

        if (!(inputChannelCount == 1 || inputChannelCount == 2))
            throw new UnsupportedOperationException("Input channel count (" + inputChannelCount
                    + ") not supported.");

        // Stereo to mono selects PRIMARY_PROCESSOR, mono to stereo SECONDARY_PROCESSOR, and equal
        // counts FALLBACK_PROCESSOR.
        if (inputChannelCount > outputChannelCount) {
            channelMode = AudioProcessor.PRIMARY_PROCESSOR;
        } else if (inputChannelCount < outputChannelCount) {
            channelMode = AudioProcessor.SECONDARY_PROCESSOR;
        } else {
            channelMode = AudioProcessor.FALLBACK_PROCESSOR;
        }

        this.channelRemixer = channelRemixer;
        this.resampler = resampler;
    }
}
