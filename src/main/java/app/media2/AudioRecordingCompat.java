/*
 * Static wrappers that add and remove an audio-recording callback on an AudioRecord, and read
 * whether a recording configuration has its client silenced.
 */
package app.media2;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;

import java.util.concurrent.Executor;

/**
 * AudioRecordingCompat
 *
 * Typed wrapper around {@link AudioRecord#registerAudioRecordingCallback(java.util.concurrent.Executor, AudioManager.AudioRecordingCallback)},
 * {@link AudioRecord#unregisterAudioRecordingCallback(AudioManager.AudioRecordingCallback)},
 * and {@link AudioRecordingConfiguration#isClientSilenced()}.
 */
public final class AudioRecordingCompat {

    public static void registerRecordingCallback(final AudioRecord record,
                                                 final Executor executor,
                                                 final AudioManager.AudioRecordingCallback callback) {
        // The callback runs on the given executor, and the same callback object must later be
        // passed to unregisterRecordingCallback to remove it.
        record.registerAudioRecordingCallback(executor, callback);
    }

    public static void unregisterRecordingCallback(final AudioRecord record,
                                                   final AudioManager.AudioRecordingCallback callback) {
        record.unregisterAudioRecordingCallback(callback);
    }

    public static boolean isClientSilenced(final AudioRecordingConfiguration configuration) {
        // True when the system is feeding this client silence instead of the captured audio.
        return configuration.isClientSilenced();
    }
}
