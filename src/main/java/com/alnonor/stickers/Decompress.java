/*
 * Extracts a zip archive, read from either a File or an InputStream, into a target directory.
 * unzip walks the entries in order and resolves each name against the target, rejecting any that
 * would land outside it. It creates folders for directory entries and copies file entries in 1 KB
 * chunks. Any exception stops the walk and makes unzip return false.
 */
package com.alnonor.stickers;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {

    private static final String TAG = "UNZIPUTIL";
    private File _zipFile;
    private String pathToUnzip;
    private InputStream _zipFileStream;
    private Context context;

    public Decompress(Context context, File fileToBeUnzipped, String locationWhereToBeUnzipped) {
        _zipFile = fileToBeUnzipped;
        pathToUnzip = locationWhereToBeUnzipped;
        this.context = context;
        _dirChecker("");
    }

    /**
     * When built from a stream, unzip reads that stream and ignores _zipFile, which stays null.
     */
    public Decompress(Context context, InputStream zipFileStream, String locationWhereToBeUnzipped) {
        _zipFileStream = zipFileStream;
        pathToUnzip = locationWhereToBeUnzipped;
        this.context = context;
        _dirChecker("");
    }


    /**
     * Returns false when the archive could not be read or an entry could not be written; entries
     * written before that stay on disk.
     */
    public boolean unzip() {
        try {
            Log.i(TAG, "Starting to unzip");
            InputStream fin = _zipFileStream;
            if (fin == null) {
                fin = new FileInputStream(_zipFile);
            }
            ZipInputStream zin = new ZipInputStream(fin);
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                Log.v(TAG, "Unzipping " + ze.getName());
                // The path check runs before anything is created, so an entry such as ../x ends
                // the whole extraction with an IOException and a false result.
                File entryFile = _entryFile(ze.getName());
                if (ze.isDirectory()) {
                    _dirChecker(pathToUnzip + "/" + ze.getName());
                } else {
                    // The entry's parent folder must already exist, either made by an earlier
                    // directory entry or being the target itself. Otherwise this constructor
                    // throws and unzip returns false.
                    FileOutputStream fout = new FileOutputStream(entryFile);
                    ByteArrayOutputStream bufferOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = zin.read(buffer)) != -1) {
                        bufferOutputStream.write(buffer, 0, len);
                        fout.write(bufferOutputStream.toByteArray());
                        bufferOutputStream.reset();
                    }
                    fout.close();
                    zin.closeEntry();
                }
            }
            zin.close();
            Log.i(TAG, "Finished unzip");
        } catch (Exception e) {
            Log.e(TAG, "Unzip Error", e);
            return false;
        }
        return true;
    }

    private File _entryFile(String entryName) throws IOException {
        File entryFile = new File(pathToUnzip, entryName);
        // Canonical paths resolve .. and symbolic links. For example, target /data/x with entry
        // a/../../y gives /data/y, which fails the prefix test.
        String basePath = new File(pathToUnzip, "").getCanonicalPath();
        String entryPath = entryFile.getCanonicalPath();
        // A trailing separator keeps a sibling such as /data/xy from passing as inside /data/x.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return entryFile;
    }

    private void _dirChecker(String directoryWhereToBeCreated) {
        File fileToBeCreated = new File(directoryWhereToBeCreated);
        Log.i(TAG, "creating dir " + directoryWhereToBeCreated);


        // mkdirs also creates any missing parent folders; an existing directory is left alone.
        if (directoryWhereToBeCreated.length() >= 0 && !fileToBeCreated.isDirectory()) {
            fileToBeCreated.mkdirs();
        }

    }
}
