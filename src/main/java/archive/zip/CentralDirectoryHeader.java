/*
 * Central directory entry that adds comment, disk, offset and attribute fields to the shared entry
 * header; toString returns only the file name, which may be null.
 */
package archive.zip;

public final class CentralDirectoryHeader extends ZipEntryHeader {

   public String comment;

   public int diskNumberStart;

   public long localHeaderOffset;

   public int internalAttributes;

   public byte[] externalAttributes;

    public CentralDirectoryHeader() {
        signature = zipsignatures.RecordSignature.CENTRAL_DIRECTORY;
    }

    @Override public final String toString() {
        return fileName;
    }
}
