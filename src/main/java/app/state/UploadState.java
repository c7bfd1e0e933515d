/*
 * Upload states: in progress, or finished as completed, canceled or failed.
 */
package app.state;

public enum UploadState {
    UPLOADING,
    COMPLETED,
    CANCELED,
    FAILED
}
