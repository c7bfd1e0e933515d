/*
 * Enumerates three transition styles: sliding up, fading, or no transition.
 */
package app.startup2;

public enum TransitionType {
    SLIDING_UP,
    FADING,
    NONE;

    private TransitionType() {
    }
}
