/*
 * Zip64 extended information for one entry; all four fields start at -1, a value that no valid
 * size, offset or disk number takes.
 */
package archive.zip;

public final class Zip64ExtendedInfo extends ziprecords.ZipRecord {

   public long originalSize;

   public long compressedSize;

   public long diskStartOffset;

   public int diskNumberStart;

    public Zip64ExtendedInfo() {
        originalSize = -1;
        compressedSize = -1;
        diskStartOffset = -1;
        diskNumberStart = -1;
    }
}
