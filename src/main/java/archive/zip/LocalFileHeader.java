/*
 * Local file header of a ZIP entry, tagged with its signature and a streamed flag.
 */
package archive.zip;

public final class LocalFileHeader extends ZipEntryHeader {

   public boolean isStreamed;

    public LocalFileHeader() {
        signature = zipsignatures.RecordSignature.LOCAL_FILE_HEADER;
    }
}
