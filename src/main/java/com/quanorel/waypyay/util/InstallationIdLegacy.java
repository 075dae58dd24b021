/*
 * Returns a random UUID kept in the INSTALLATION file of the app's files directory, the same file
 * InstallationId uses, so both return the same value for one install. The first call creates the
 * file if absent, then the read value is cached in this class's own static field; synchronization
 * keeps concurrent first calls from writing twice.
 */
package com.quanorel.waypyay.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationIdLegacy {
    private static String uuid = null;

    public synchronized static String getInstallationId(Context context) {
        if (uuid == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists())
                    writeInstallationFile(installation);
                uuid = readFile(installation);
            } catch (Exception e) {
                // I/O failures are rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
        return uuid;
    }

    private static String readFile(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file,"r");
        byte[] bytes;
        try {
            bytes = new byte[(int) raf.length()];
            raf.readFully(bytes);
        } finally {
            raf.close();
        }
        // Decoding uses the platform default charset, matching getBytes on write.
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        try {
            out.write(id.getBytes());
        } finally {
            out.close();
        }
    }

}
