/*
 * Declares an audio step over an input and an output ShortBuffer and a mapping from the current
 * sample rate to the output rate, with three shared constant instances.
 */
package audio.processing;

import app.network.Logger2;
import async.CoroutineDelays;
import camera.CameraFutures;

import java.nio.ShortBuffer;

public interface AudioProcessor {

    CameraFutures PRIMARY_PROCESSOR = new CameraFutures();

    CoroutineDelays SECONDARY_PROCESSOR = new CoroutineDelays();

    Logger2 FALLBACK_PROCESSOR = new Logger2();

    void process(ShortBuffer in, ShortBuffer out);


    int getOutputSampleRate(int currentSampleRate);
}
