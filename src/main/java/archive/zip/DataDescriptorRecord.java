/*
 * Data descriptor record with no fields of its own; its constructor assigns no signature.
 */
package archive.zip;

public final class DataDescriptorRecord extends ziprecords.ZipRecord {

   public DataDescriptorRecord() {
   }
}
