/*
 * Maps each MediaInput track kind to a value of type T in a HashMap. The two-argument constructor
 * takes video first and audio second, storing them under VIDEO and AUDIO; getAudio and getVideo
 * read those keys and return null when unset.
 */
package app.media5;

import java.io.Serializable;
import java.util.HashMap;

import media.MediaInput;

public final class TrackPair<T> {
    public final HashMap tracks;

    public TrackPair() {
        this.tracks = new HashMap();
    }

    public TrackPair(Serializable video, Serializable audio) {
        this();
        setTrack(MediaInput.AUDIO, (T) audio);
        setTrack(MediaInput.VIDEO, (T) video);
    }

    public final T getAudio() {
        return (T) getTrack(MediaInput.AUDIO);
    }

    public final T getTrack(MediaInput mediaInput) {
        return (T) this.tracks.get(mediaInput);
    }

    public final T getVideo() {
        return (T) getTrack(MediaInput.VIDEO);
    }

    public final void setTrack(MediaInput mediaInput, T t) {
        this.tracks.put(mediaInput, t);
    }
}
