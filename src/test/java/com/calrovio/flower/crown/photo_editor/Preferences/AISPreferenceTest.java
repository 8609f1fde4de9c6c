/*
 * Robolectric tests for AISPreference. They cover its bitmap round trip through bytes, its single
 * shared instance, and its file handling in the aisPreferece folder under the app's external files
 * directory.
 */
package com.calrovio.flower.crown.photo_editor.Preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AISPreferenceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder whose files remove and clear are expected to act on; it must match where
     * AISPreference stores entries, spelling included.
     */
    private final File dir = new File(app.getExternalFilesDir(null), "aisPreferece");

    @Test
    public void bitmapSurvivesBytesAndBadBytesGiveNull() {
        AISPreference preference = AISPreference.getInstance(app);
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // One green pixel makes the image non-uniform, so a decode that lost pixel positions would
        // fail sameAs.
        bitmap.setPixel(1, 1, Color.GREEN);
        assertTrue(bitmap.sameAs(preference.deserializeBitmap(preference.serializeBitmap(bitmap))));
        assertNull(preference.deserializeBitmap(null));
        assertNull(preference.deserializeBitmap(new byte[]{1, 2, 3}));
    }

    @Test
    public void oneInstanceWhoseRemoveDeletesNamedEntriesAndClearEmptiesItsDirectory() throws IOException {
        AISPreference preference = AISPreference.getInstance(app);
        assertSame(preference, AISPreference.getInstance(app));
        for (String name : new String[]{"a.txt", "b.txt", "c.txt", "d.png"}) {
            // createNewFile returns false when the file already exists, so each file must be new
            // for the test to go on.
            assertTrue(new File(dir, name).createNewFile());
        }
        // Expected to delete a.txt and b.txt, keep c.txt and d.png, and pass over the name with no
        // file without throwing.
        preference.remove("a", "b", "missing");
        String[] left = dir.list();
        // File.list gives no set order, so it is sorted before comparing.
        Arrays.sort(left);
        assertArrayEquals(new String[]{"c.txt", "d.png"}, left);
        preference.clear();
        assertEquals(0, dir.list().length);
    }
}
