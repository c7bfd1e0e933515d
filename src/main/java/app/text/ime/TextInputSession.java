/*
 * Contract for one text input session: starting input with a value, options and edit handlers,
 * showing and hiding the keyboard, pushing selection and cursor updates, and disposal.
 */
package app.text.ime;

import geometry.Rect;

import kotlin.jvm.functions.Function1;

public interface TextInputSession {

    void dispose();

    void hideKeyboard();

    void startInput(TextFieldValue value, ImeOptions options, EditProcessor onEditCommand, Function1 function1);

    void showKeyboard();

    void updateCursorRect(Rect rect);

    void updateSelection(TextFieldValue oldValue, TextFieldValue newValue);
}
