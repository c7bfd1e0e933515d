/*
 * Implements FileStoreBase and declares no members of its own.
 */
package app.capture;

public final class EmptyFileStore implements FileStoreBase {
}
