/*
 * End-of-central-directory record with disk, entry count, size and offset fields; its comment
 * starts as an empty string rather than null.
 */
package archive.zip;

public final class EndOfCentralDirectory extends ziprecords.ZipRecord {

   public int diskNumber;

   public int diskWithCentralDir;

   public int entriesOnDisk;

   public int totalEntries;

   public long centralDirSize;

   public long centralDirOffset;

   public String comment;

    public EndOfCentralDirectory() {
        comment = "";
        signature = zipsignatures.RecordSignature.END_OF_CENTRAL_DIRECTORY;
    }
}
