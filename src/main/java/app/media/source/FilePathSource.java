/*
 * Media source for a file path that opens the file only when it is first applied to an extractor
 * or retriever. ensureOpen opens a FileInputStream and wraps its descriptor in a
 * FileDescriptorSource, which both apply methods then use. release closes both and clears them, so
 * a later apply opens the file again.
 */
package app.media.source;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.FileInputStream;
import java.io.IOException;

public final class FilePathSource extends MediaSourceBase {
    public final String path;
    public FileDescriptorSource openedSource;
    public FileInputStream stream;

    public FilePathSource(String file) {
        super();
        this.path = file;
    }


    @Override
    public final void release() {
        super.release();

        if (openedSource != null)
            openedSource.closeResources();
        if (stream != null)
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        // Clearing the fields makes the next ensureOpen reopen the file instead of reusing the
        // closed descriptor.
        openedSource = null;
        stream = null;
    }

    @Override
    public final void applyToExtractor(MediaExtractor extractor) throws IOException {
        ensureOpen();
        extractor.setDataSource(openedSource.fileDescriptor);
    }

    @Override
    public final void applyToRetriever(MediaMetadataRetriever retriever) {
        ensureOpen();
        retriever.setDataSource(openedSource.fileDescriptor);
    }

    @Override
    public final void closeResources() {
        super.closeResources();

        if (openedSource != null) {
            openedSource.closeResources();
        }

        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Opens the file lazily and wraps its descriptor.
    public final void ensureOpen() {
        if (openedSource == null) {
            try {
                stream = new FileInputStream(path);
                openedSource = new FileDescriptorSource(stream.getFD());
            } catch (IOException e) {
                // Closes a stream left open if getFD failed, then rethrows unchecked because
                // applyToRetriever declares no IOException.
                closeResources();
                throw new RuntimeException(e);
            }
        }
    }
}
