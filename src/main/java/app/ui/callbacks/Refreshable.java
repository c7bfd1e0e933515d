/*
 * Callback contract with a single no-argument refresh method returning nothing.
 */
package app.ui.callbacks;

public interface Refreshable {
    void refresh();
}
