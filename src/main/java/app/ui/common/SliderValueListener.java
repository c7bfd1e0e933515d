/*
 * Adapts a Compose DragScope to a SliderDragState: each dragBy delta is forwarded unchanged to the
 * function returned by its getOnDelta.
 */
package app.ui.common;

import androidx.compose.foundation.gestures.DragScope;

public final class SliderValueListener implements DragScope {

    public final SliderDragState listener;

    public SliderValueListener(SliderDragState listener) {
        this.listener = listener;
    }

    @Override
    public final void dragBy(float f) {
        this.listener.getOnDelta().invoke(f);
    }
}
