/*
 * Keeps a directory named aisPreferece under the app's external files directory, where named
 * entries are stored as .txt files, and converts bitmaps to and from PNG bytes. The context and
 * directory are static, so every getInstance call and every constructor call replaces them for all
 * users of the class, while the shared instance itself is created only once.
 */
package com.calrovio.flower.crown.photo_editor.Preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {

    static AISPreference aisPreference;
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    static File prefFile;

    public AISPreference(Context context) {
        AISPreference.context = context;
        prefFile = new File(AISPreference.context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context context) {
        AISPreference.context = context;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }

        prefFile = new File(AISPreference.context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();

        return aisPreference;
    }

    /**
     * Encodes losslessly as PNG; the quality value 100 does not change PNG output.
     */
    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] bitmap) {
        if (bitmap != null) {
            return BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length);
        } else
            return null;
    }

    /**
     * Each name maps to the name plus .txt inside the directory; names with no file are skipped.
     */
    public void remove(String... name) {
        for (String nm : name) {
            File fl = new File(prefFile, nm + ".txt");
            if (fl.exists()) {
                fl.delete();
            }
        }
    }

    /**
     * Deletes each file listed in the directory.
     */
    public void clear() {
        File[] files = prefFile.listFiles();
        for (File f : files) {
            f.delete();
        }
    }
}
