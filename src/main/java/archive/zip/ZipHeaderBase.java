/*
 * Mutable settings for one archive entry: version, level, mode, compression and encryption
 * choices, CRC, name, path, timestamp, expected size and flags. Both constructors set the same
 * defaults, and the copy constructor then takes every field from another instance. clone also
 * gives a field-by-field copy.
 */
package archive.zip;

public final class ZipHeaderBase implements Cloneable {
     public int version;

     public int level;

     public boolean isFolder;

     public int mode;

     public int compressionMethod;

     public int encryption;

     public long crc;

    public  String name;

     public String path;

   public long timestamp;

   public long expectedSize;

   public boolean isEnabled;

   public boolean isWritable;

   public String author;

    public String label;

   public int flags;

   public boolean isEncrypted;

    /**
     * Copies all seventeen fields from other, so each default above is overwritten; strings are
     * shared by reference, and a null other throws NullPointerException.
     */
    public ZipHeaderBase(ZipHeaderBase other) {
        version = 2;
        level = 3;
        isFolder = false;
        mode = 1;
        compressionMethod = 3;
        encryption = 2;
        timestamp = System.currentTimeMillis();
        expectedSize = -1;
        isEnabled = true;
        isWritable = true;
        flags = 2;
        version = other.version;
        level = other.level;
        isFolder = other.isFolder;
        mode = other.mode;
        compressionMethod = other.compressionMethod;
        encryption = other.encryption;
        crc = other.crc;
        name = other.name;
        path = other.path;
        timestamp = other.timestamp;
        expectedSize = other.expectedSize;
        isEnabled = other.isEnabled;
        isWritable = other.isWritable;
        author = other.author;
        label = other.label;
        flags = other.flags;
        isEncrypted = other.isEncrypted;
    }

    public ZipHeaderBase() {
        version = 2;
        level = 3;
        isFolder = false;
        mode = 1;
        compressionMethod = 3;
        encryption = 2;
        // The timestamp is the wall-clock time in milliseconds at construction.
        timestamp = System.currentTimeMillis();
        expectedSize = -1;
        isEnabled = true;
        isWritable = true;
        flags = 2;
    }

    /**
     * Object.clone makes a shallow copy; it does not throw here because the class implements
     * Cloneable.
     */
    @Override public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
