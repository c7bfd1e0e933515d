/*
 * In-memory model of a ZIP archive: its entry list, end-of-central-directory, Zip64 locator and
 * extra records, Zip64 and modified flags, backing file and size.
 */
package archive.zip;

import com.google.android.gms.internal.measurement.e0_2;

import java.io.File;
import java.util.ArrayList;

public final class ZipModel implements Cloneable {

    public final ArrayList entries = new ArrayList();

    public e0_2 parameters;

    public EndOfCentralDirectory endRecord;

    public Zip64EndLocator zip64Locator;

    public ExtraRecord extraRecord;

   public boolean hasZip64;

   public boolean isModified;

   public File file;

   public long archiveSize;

    public ZipModel() {
        new ArrayList();
        parameters = new e0_2();
        endRecord = new EndOfCentralDirectory();
        zip64Locator = new Zip64EndLocator();
        extraRecord = new ExtraRecord();
        hasZip64 = false;
        archiveSize = -1;
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares the entries list and every record
     * object with the original.
     */
    @Override public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
