package app.extractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

/**
 * An input stream that reads from a single stream assembled by consecutively reading from a known
 * list of {@link File}s.
 *
 * <p>This enables reading resources split across multiple files as if they were a single stream.
 */
public final class ConcatenatedFileInputStream extends InputStream {

    public final Enumeration<File> files;

    public FileInputStream currentStream;

    /**
     * @param files Enumerated list of {@link File}s.
     */
    public ConcatenatedFileInputStream(Enumeration<File> files) throws IOException {
        this.files = files;
        // Opens the first file at once, so a missing first file fails in the constructor.
        openNext();
    }

    public void openNext() throws IOException {
        // Each file is closed as soon as the next one is opened, so at most one stays open.
        if (currentStream != null) {
            currentStream.close();
        }
        Enumeration<File> files = this.files;
        if (files.hasMoreElements()) {
            currentStream = new FileInputStream(files.nextElement());
        } else {
            currentStream = null;
        }
    }

    @Override
    public void close() throws IOException {
        super.close();
        if (currentStream != null) {
            currentStream.close();
            currentStream = null;
        }
    }

    @Override
    public int read() throws IOException {
        while (true) {
            if (currentStream == null) {
                return -1;
            }
            int result = currentStream.read();
            if (result != -1) {
                return result;
            }
            // An empty file is skipped by looping straight on to the next one.
            openNext();
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (currentStream == null) {
            return -1;
        }
        // Throws NullPointerException for a null array before any bounds check.
        b.getClass();
        if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return 0;
        }
        do {
            int result = currentStream.read(b, off, len);
            // A single call never spans two files, so it may return fewer than len bytes at a file
            // boundary.
            if (result > 0) {
                return result;
            }
            openNext();
            if (currentStream == null) {
                return -1;
            }
        } while (true);
    }
}
