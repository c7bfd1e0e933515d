package app.transform;

import media.MediaInput;

/**
 * Maps a timestamp in microseconds to another for one media input.
 */
public interface LongTransform {

    /**
     * Transforms a timestamp for the given media input.
     *
     * @param timeUs timestamp in us
     * @return transformed timestamp in us
     */
    long transform(MediaInput mediaInputDefaultTimeline, long timeUs);
}
