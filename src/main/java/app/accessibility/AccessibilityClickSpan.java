/*
 * Clickable text span that, on click, sends a fixed accessibility action to the host's node info,
 * with its own span id as the argument.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickSpan extends ClickableSpan {
    public final CaptureEventsFactory host;
    public final int spanId;
    public final int action;

    public AccessibilityClickSpan(int spanId, CaptureEventsFactory host, int action) {
        this.spanId = spanId;
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(View widget) {
        Bundle args = new Bundle();
        int i = this.spanId;
        // The span id goes under this key so the action handler can tell which span was clicked.
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", i);
        this.host.nodeInfo.performAction(this.action, args);
    }
}
