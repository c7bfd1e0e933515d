/*
 * Adapts a Kotlin String callback to Android's TextWatcher: only afterTextChanged does work,
 * forwarding the whole text after each edit, while the before and during callbacks are ignored.
 */
package app.startup2;

public final class TextChangeListener implements android.text.TextWatcher {
    public final kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> listener;

    public TextChangeListener(@org.jetbrains.annotations.NotNull()
                              kotlin.jvm.functions.Function1<? super java.lang.String, kotlin.Unit> listener) {
        super();
        // Dropping the wildcard holds because a function that accepts a supertype of String
        // accepts every String.
        this.listener = (kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>) listener;
    }

    @java.lang.Override()
    public void beforeTextChanged(@org.jetbrains.annotations.Nullable()
                                  java.lang.CharSequence s, int start, int count, int after) {
    }

    @java.lang.Override()
    public void onTextChanged(@org.jetbrains.annotations.Nullable()
                              java.lang.CharSequence s, int start, int before, int count) {
    }

    @java.lang.Override()
    public void afterTextChanged(@org.jetbrains.annotations.Nullable()
                                 android.text.Editable editable) {
        // Starts as the empty string so that a null Editable still reaches the listener as a
        // String rather than null.
        java.lang.String text = "";
        if (editable != null) {
            java.lang.String value = editable.toString();
            if (value != null) {
                text = value;
            }
        }
        listener.invoke(text);
    }
}
