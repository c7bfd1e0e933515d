/*
 * Suspendable transcript operations, fetch plus delete and update of a clip segment, and a
 * synchronous release, alongside a TranscriptState hierarchy.
 */
package transcript;

import com.valrebex.create.capture.domain.model.TranscriptVideo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import camera2.ClipItem;

public interface TranscriptQueue {
    Object fetchTranscript(Continuation<? super TranscriptVideo> continuation);
    Object deleteSegment(ClipItem clipItem, Continuation<? super Unit> continuation);
    Object updateSegment(ClipItem clipItem, Continuation<? super Unit> continuation);
    void release();

    /**
     * Loading and Ready carry no data and define no equals, so test the state with instanceof, not
     * by comparing instances.
     */
    abstract class TranscriptState {
        public static final class Loading extends TranscriptState {

            public Loading() {
            }
        }
        public static final class Ready extends TranscriptState {

            public Ready() {
            }
        }
    }
}
