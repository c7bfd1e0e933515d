/*
 * Media source for an already open FileDescriptor: the same descriptor is passed to MediaExtractor
 * and MediaMetadataRetriever, so both read the same underlying file.
 */
package app.media.source;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.FileDescriptor;
import java.io.IOException;

public final class FileDescriptorSource extends MediaSourceBase {
    public final FileDescriptor fileDescriptor;

    public FileDescriptorSource(FileDescriptor fd) {
        super();
        this.fileDescriptor = fd;
    }

    @Override
    public final void applyToExtractor(MediaExtractor extractor) throws IOException {
        // Any IOException from setDataSource here is passed on to the caller.
        extractor.setDataSource(fileDescriptor);
    }

    @Override
    public final void applyToRetriever(MediaMetadataRetriever retriever) {
        retriever.setDataSource(fileDescriptor);
    }
}
