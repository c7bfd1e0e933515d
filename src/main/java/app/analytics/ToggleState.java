/*
 * Reads, sets and flips a single boolean enabled flag.
 */
package app.analytics;

public interface ToggleState {
    boolean isEnabled();
    void setEnabled(boolean enabled);
    void toggle();
}
