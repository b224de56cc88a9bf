/*
 * Checks that starting the application from the manifest, with no activity yet, opens the app
 * database with its cache and stream tables and puts the asset font into the MONOSPACE system
 * typeface.
 */
package com.rentavik.mscore;

import android.database.Cursor;
import android.graphics.Typeface;

import com.rentavik.mscore.utils.C;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** J01: the application from the manifest opens the database and swaps in the asset font. */
    @Test
    public void startOpensDatabaseAndOverridesFont() {
        // Robolectric creates the manifest's application before each test, so these checks need
        // neither an activity nor Host.start().
        assertTrue(C.db.isOpen());
        assertTrue(C.db.getPath().endsWith("sport_app.db"));
        List<String> tables = new ArrayList<>();
        // sqlite_master lists every table in the database; the two names checked must be present,
        // whatever else is there.
        Cursor c = C.db.rawQuery("select name from sqlite_master where type = ?", new String[]{"table"});
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        assertTrue(tables.toString(), tables.contains("bh_cache") && tables.contains("msc_stream"));
        // The typeface shadow reports the asset path as the family name, so this proves MONOSPACE
        // now holds the asset font.
        assertEquals("fonts/TitilliumWeb-Regular.otf", shadowOf(Typeface.MONOSPACE).getFontDescription().getFamilyName());
    }
}
