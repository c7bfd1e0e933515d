package dialog;

/**
 * Receives dialog outcomes: a message, a cancel, or a sentiment button choice.
 */
public interface AlertDialogCallback {

    void onMessage(String message);

    void onCancel(String dialogTitle);

    /**
     * Reports which DialogButton, POSITIVE or NEGATIVE, was pressed on the titled dialog.
     */
    void onSentimentSelected(String title, DialogButton button);
}
