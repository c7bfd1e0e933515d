package app.ui.common;

import input.FloatValueListener;

/**
 * Adapts a float callback to a SliderDragState by forwarding every value to its onDelta handler.
 */
public final class SliderValueListener implements FloatValueListener {

    public final SliderDragState listener;

    public SliderValueListener(SliderDragState listener) {
        this.listener = listener;
    }

    @Override
    public final void onValue(float f) {
        // Each value is passed through unchanged, with no clamping or filtering.
        this.listener.onDelta.invoke(f);
    }
}
