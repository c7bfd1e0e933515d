/*
 * LongTransform that ignores the media input and returns the timestamp unchanged; for example,
 * 1500000 us in gives 1500000 us out.
 */
package app.transform;

import media.MediaInput;

public final class IdentityLongTransform implements LongTransform {

    @Override
    public final long transform(MediaInput mediaInput, long timeUs) {
        return timeUs;
    }
}
