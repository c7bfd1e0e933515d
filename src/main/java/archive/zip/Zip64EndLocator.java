/*
 * Zip64 end locator: the disk that holds the Zip64 end record, its offset and the total disk
 * count.
 */
package archive.zip;

public final class Zip64EndLocator extends ziprecords.ZipRecord {

   public int totalDisks;

   public long zip64EndOffset;

   public int diskWithZip64End;

    public Zip64EndLocator() {
    }
}
