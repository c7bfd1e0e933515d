/*
 * The two button choices that AlertDialogCallback reports: POSITIVE and NEGATIVE.
 */
package dialog;

public enum DialogButton {
    POSITIVE,
    NEGATIVE;
}
