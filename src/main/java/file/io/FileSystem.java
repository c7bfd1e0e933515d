/*
 * File operations abstracted behind one interface, with a shared default implementation. Readers
 * and sources come back as Downloader objects and sinks as FileStream objects.
 */
package file.io;

import streams.Downloader;
import streams.FileStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import kotlin.jvm.JvmField;

public interface FileSystem {
    @JvmField
    public static final DefaultFileSystem DEFAULT = new DefaultFileSystem();

    boolean exists(File file);

    void delete(File file);

    /**
     * Unlike delete, this variant may throw IOException.
     */
    void deleteFile(File file) throws IOException;

    Downloader openReader(File file) throws FileNotFoundException;

    FileStream openSink(File file) throws FileNotFoundException;

    Downloader openSource(File file) throws FileNotFoundException;

    void move(File from, File to);
    long size(File file);
}
