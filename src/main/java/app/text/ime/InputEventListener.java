/*
 * Callback interface receiving batches of edit commands, editor action codes and raw key events.
 */
package app.text.ime;

import android.view.KeyEvent;

import java.util.List;

public interface InputEventListener {

    void onEditCommands(List<? extends TextInputCallback> list);

    void onEditorAction(int i);

    void onKeyEvent(KeyEvent keyEvent);
}
