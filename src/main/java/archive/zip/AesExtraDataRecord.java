/*
 * Holds the fields of a ZIP AES extra data record; the constructor sets its signature and fills
 * every field with a default, and all fields are public and mutable.
 */
package archive.zip;

public final class AesExtraDataRecord extends ziprecords.ZipRecord {

   public int vendorVersion;

   public int keyStrength;

   public String vendorId;

   public int encryptionMode;

   public int compressionMethod;

    public AesExtraDataRecord() {
        signature = zipsignatures.RecordSignature.AES_EXTRA_DATA_RECORD;
        vendorVersion = 7;
        keyStrength = 2;
        vendorId = "AE";
        encryptionMode = 3;
        compressionMethod = 2;
    }
}
