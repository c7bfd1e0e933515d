package app.extractor;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * An {@link InputStream} for reading ZIP archive entries. Entry headers can be fetched by repeatedly
 * calling {@link #nextEntry()} and {@link #read(byte[])} can then be used to read entry contents.
 */
public final class ZipEntryInputStream extends FilterInputStream {

    public final ZipHeaderParser headerParser = new ZipHeaderParser();

    public byte[] buffer = new byte[4 * 1024];
    public long entryBytesLeft;
    public boolean inputEnded = false;
    public boolean archiveEnded = false;

    public ZipEntryInputStream(InputStream in) {
        super(in);
    }

    /** Advances to the next file and returns its header. */
    public ZipEntry nextEntry() throws IOException {
        // Drain the rest of the file.
        if (entryBytesLeft > 0) {
            // The shared header buffer is reused for draining, so its bytes are clobbered before
            // the next header is read into it.
            byte[] drainBuffer = buffer;
            // Loops until read returns -1, which happens once entryBytesLeft reaches zero or the
            // input ends.
            while (read(drainBuffer, 0, drainBuffer.length) != -1) {
            }
        }

        if (inputEnded || archiveEnded) {
            // Sentinel entry with method -1 and size -1 once the input or archive has ended;
            // repeated calls keep returning it.
            return new ZipEntry(-1, -1L, null,
                    /* needMoreData= */ false, /* invalidSignature= */ false, null);
        }

        // Read and parse the local file header
        if (!readIntoBuffer(30)) {
            // A truncated fixed header ends the input; the returned entry has needMoreData set and
            // holds the bytes seen so far.
            inputEnded = true;
            return headerParser.buildEntry();
        }
        ZipEntry zipEntry = headerParser.buildEntry();
        if (zipEntry.invalidSignature) {
            // A non-local-header signature, such as the central directory, marks the end of the
            // entries.
            archiveEnded = true;
            return zipEntry;
        }
        // 0xFFFFFFFF in the 32-bit size field means the real size is stored in a ZIP64 extra
        // field, which is not read here.
        if (zipEntry.compressedSize == 0xFFFFFFFFL) {
            throw new ExtractorException("Files bigger than 4GiB are not supported.");
        }

        // Read the filename and extra fields.
        int fileNameAndExtraFieldsLength = headerParser.totalHeaderLength - 30;
        // Doubles from 4096 until the name and extras fit, e.g. 9000 bytes grows the buffer to
        // 16384.
        if (fileNameAndExtraFieldsLength > buffer.length) {
            int newSize = buffer.length;
            while (newSize < fileNameAndExtraFieldsLength) {
                newSize *= 2;
            }
            buffer = Arrays.copyOf(buffer, newSize);
        }

        if (!readIntoBuffer(fileNameAndExtraFieldsLength)) {
            inputEnded = true;
            return headerParser.buildEntry();
        }

        zipEntry = headerParser.buildEntry();
        // Caps later reads at the entry's compressed bytes so read never crosses into the next
        // header.
        entryBytesLeft = zipEntry.compressedSize;
        return zipEntry;
    }

    /** Tries to fill the buffer with the specified amount of data. */
    public boolean readIntoBuffer(int numBytes) throws IOException {
        // Reads straight from the underlying stream; a short read is retried once.
        int length = Math.max(0, super.read(buffer, 0, numBytes));
        if (length != numBytes) {
            int numBytesLeft = numBytes - length;
            // Only one retry is made; a stream that returns data in three or more pieces is
            // treated as ended.
            long numBytesReadSecondTime = Math.max(0, super.read(buffer, length, numBytesLeft));

            if (numBytesReadSecondTime == numBytesLeft) {
                // The whole numBytes is passed so the parser sees both pieces together.
                headerParser.parseLocalHeader(buffer, 0, numBytes);
                return true;
            } else {
                headerParser.parseLocalHeader(buffer, 0, length);
                return false;
            }
        } else {
            headerParser.parseLocalHeader(buffer, 0, length);
            return true;
        }
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    /**
     * Reads from the current entry only. -1 marks the end of the current entry, not necessarily the
     * end of the archive; 0 is returned once when the input runs out before the entry ends.
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // Once the input has ended, every read reports end of entry even if bytes were still
        // expected.
        if (entryBytesLeft <= 0 || inputEnded) {
            return -1;
        }
        int length = super.read(b, off, (int) Math.min(entryBytesLeft, len));
        length = Math.max(0, length);
        entryBytesLeft -= length;
        // A zero-length or failed read is taken as input exhaustion; 0 is returned this once and
        // -1 after.
        if (length == 0) {
            inputEnded = true;
            return 0;
        }
        return length;
    }
}
