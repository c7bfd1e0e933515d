/*
 * Adapts a visibility callback to a Kotlin function that receives true when the reported value is
 * 0 and false for any other value.
 */
package app.dialogs;

import kotlin.jvm.functions.Function1;

public final class VisibilityChangeListener implements com.google.android.exoplayer2.ui.b_2.d_2 {
    public final Function1 callback;

    public VisibilityChangeListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void e(int visibility) {
        this.callback.invoke(Boolean.valueOf(visibility == 0));
    }
}
