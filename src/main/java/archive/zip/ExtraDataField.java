/*
 * One extra data field of an entry header: its type, declared size and raw bytes.
 */
package archive.zip;

public final class ExtraDataField extends ziprecords.ZipRecord {

   public long signatureType;

   public int dataSize;

   public byte[] signatureData;

    public ExtraDataField() {
    }
}
