package dialog;

/**
 * Receives dialog outcomes: a sentiment button choice, the neutral button, or the dismissal.
 */
public interface AlertDialogCallback {

    /**
     * Reports which DialogButton, POSITIVE or NEGATIVE, was pressed on the tagged dialog.
     */
    void onDialogButtonClicked(String tag, DialogButton button);

    default void onPositiveDialogClick(String tag) {
    }

    default void onAlertDialogDismissed(String tag) {
    }
}
