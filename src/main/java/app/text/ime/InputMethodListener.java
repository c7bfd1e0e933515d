/*
 * Callbacks tied to a View for extracted-text and selection updates, for attach and detach, and
 * for receiving a window token.
 */
package app.text.ime;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.ExtractedText;

public interface InputMethodListener {

    void onExtractedTextChanged(View view, int i, ExtractedText extractedText);

    void onUpdateSelection(View view, int i, int i2, int i3, int i4);

    void onViewAttached(View view);

    void onViewDetached(View view);

    void onWindowToken(IBinder iBinder);
}
