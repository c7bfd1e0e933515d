/*
 * Maps a name to a File and deletes a given file.
 */
package app.capture;

import java.io.File;

public interface FileStore {
    File fileFor(String name);
    void delete(File file);
}
