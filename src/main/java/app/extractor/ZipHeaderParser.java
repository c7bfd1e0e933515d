package app.extractor;

import java.util.Arrays;

/** Reads and parses a ZIP archive's local file header. */
public final class ZipHeaderParser {

    public int fileNameLength = -1;
    public byte[] buffer = new byte[4 * 1024];
    public int bufferedCount = 0;
    public long headerSignature = -1;
    public boolean invalidSignature = false;
    public int totalHeaderLength = 30;
    public long compressedSize = -1;
    public int compressionMethod = -1;

    public String fileName = null;

    /**
     * Copies input into the internal buffer until it holds requiredLength bytes. Returns the number
     * of bytes taken, 0 if the buffer was already full enough, or -1 if it is still short.
     */
    public int fillBuffer(int requiredLength, byte[] buffer, int offset, int length) {
        // Repeated calls accumulate, so a header can be parsed from several partial chunks.
        if (bufferedCount < requiredLength) {
            int bytesToCopy = Math.min(length, requiredLength - bufferedCount);
            System.arraycopy(buffer, offset, this.buffer, bufferedCount, bytesToCopy);
            bufferedCount += bytesToCopy;
            if (bufferedCount < requiredLength) {
                return -1;
            }
            return bytesToCopy;
        }
        return 0;
    }

    public int parseLocalHeader(byte[] buffer, int offset, int length) {
        int bytesToCopy;

        // fill the buffer up to the 30 byte fixed part of the header
        bytesToCopy = fillBuffer(/* requiredLength= */ 30, buffer, offset, length);
        if (bytesToCopy == -1) {
            return -1;
        }

        // build header signature. later check if this signature is the same as the zip header
        if (headerSignature == -1) {
            byte[] array = this.buffer;
            long header1 = (long) ByteReader.readUnsignedShort(array, 0);
            long header2 = (long) ByteReader.readUnsignedShort(array, 2);
            // Two little-endian shorts form the 32-bit signature 0x04034b50, the bytes "PK\3\4" of
            // a local file header.
            if ((headerSignature = (long) (((int) (header2 << 16)) | ((int) header1)) & /* max unsigned int */ 0xFFFFFFFFL) == 0x04034b50) {
                invalidSignature = false;
                byte[] array1 = this.buffer;
                long compress1 = (long) ByteReader.readUnsignedShort(array1, 18);
                long compress2 = (long) ByteReader.readUnsignedShort(array1, 20);
                // The size is taken from offset 18 as an unsigned 32-bit value.
                compressedSize = (long) (((int) (compress2 << 16)) | ((int) compress1)) & 0xFFFFFFFFL;

                compressionMethod = ByteReader.readUnsignedShort(this.buffer, 8);
                fileNameLength = ByteReader.readUnsignedShort(this.buffer, 26);
                int extraFieldLength = ByteReader.readUnsignedShort(this.buffer, 28);
                // Name and extra lengths are each at most 65535, so the total stays within an int.
                totalHeaderLength = 30 + fileNameLength + extraFieldLength;

                if (this.buffer.length < totalHeaderLength) {
                    int newSize = this.buffer.length;
                    while (newSize < totalHeaderLength) {
                        newSize *= 2;
                    }
                    this.buffer = Arrays.copyOf(this.buffer, newSize);
                }
            } else {
                invalidSignature = true;
            }
        }

        // Check that the buffer size is at least totalHeaderLength before parsing the file name
        int remainingBytesCopied = fillBuffer(totalHeaderLength, buffer, offset + bytesToCopy, length - bytesToCopy);
        if (remainingBytesCopied == -1) {
            return -1;
        }
        int totalBytesCopied = bytesToCopy + remainingBytesCopied;

        // Parse and make sure the file name is not previously parsed
        if (!invalidSignature && fileName == null) {
            // Decodes with the platform default charset, not the ZIP name encoding flags.
            this.fileName = new String(this.buffer, 30, fileNameLength);
        }
        return totalBytesCopied;
    }

    public ZipEntry buildEntry() {
        // While incomplete, the parser keeps its state so more input can still be added to the
        // same header.
        if (bufferedCount < totalHeaderLength) {
            return new ZipEntry(
                    compressionMethod,
                    compressedSize,
                    fileName,
                    /* needMoreData= */ true,
                    invalidSignature,
                    Arrays.copyOf(buffer, bufferedCount));
        }

        ZipEntry result =
                new ZipEntry(
                        compressionMethod,
                        compressedSize,
                        fileName,
                        /* needMoreData= */ false,
                        invalidSignature,
                        Arrays.copyOf(buffer, totalHeaderLength));

        // reset zip header
        bufferedCount = 0;
        fileNameLength = -1;
        headerSignature = -1;
        invalidSignature = false;
        totalHeaderLength = 30;
        compressedSize = -1;
        compressionMethod = -1;
        fileName = null;

        return result;
    }
}
