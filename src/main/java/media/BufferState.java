/*
 * Mutable record for one codec buffer that starts with index -1, time 0, no data and end of stream
 * unset.
 */
package media;

import java.nio.ShortBuffer;

/**
 * Holds the state of a single buffer.
 */
public final class BufferState {

    public int bufferIndex;
    public long presentationTimeUs;
    public ShortBuffer buffer;
    public boolean endOfStream;

    public BufferState() {
        bufferIndex = -1;
        presentationTimeUs = 0;
        buffer = null;
        endOfStream = false;
    }
}
