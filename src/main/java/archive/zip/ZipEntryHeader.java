/*
 * Shared base for local and central directory entry headers. It holds the name, sizes, times,
 * method and flags, along with the parsed extra, Zip64 and AES records. Equality and hashing go by
 * file name only, so a local header and a central directory header with the same name compare
 * equal.
 */
package archive.zip;

import java.util.List;

public abstract class ZipEntryHeader extends ziprecords.ZipRecord {

   public List<ExtraDataField> extraFields;

   public boolean isEncrypted;

   public boolean isDirectory;

   public boolean hasDataDescriptor;

   public String fileName;

   public int fileNameLength;

   public int versionNeeded;

   public int compressionLevel;

   public int compressionMethod;

   public long modifiedTime;

   public long accessTime;

   public long creationTime;

   public long compressedSize;

   public int extraLength;

   public byte[] extraData;

   public Zip64ExtendedInfo zip64Info;

   public AesExtraDataRecord aesInfo;

    /**
     * All three times start at 0 and the compression level starts at 1.
     */
    public ZipEntryHeader() {
        compressionLevel = 1;
        modifiedTime = 0;
        accessTime = 0;
        creationTime = 0;
    }

    @Override public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof ZipEntryHeader)) {
            return false;
        } else {
            ZipEntryHeader zipEntryBase = (ZipEntryHeader) obj;
            // This header's fileName must be non-null here; if the other header's name is null,
            // the result is false.
            return fileName.equals(zipEntryBase.fileName);
        }
    }

    @Override public final int hashCode() {
        return fileName == null ? 0 : fileName.hashCode();
    }
}
