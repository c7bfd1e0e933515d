package videomenu;

// Callback results used in the VideoActionListener.
public enum VideoAction {
    /**
     * The outcome passed to the listener when the video menu closes.
     */
    DELETE,
    CANCEL,
    DISMISS
}
