/*
 * Checks the launcher screen's start-up work: it counts launches in its shared preferences, fills
 * the database with 2 testaments, 8 selection groups and 66 books, leaves verses and bookmarks
 * empty and sets its title. Its store and privacy buttons each start an ACTION_VIEW intent for a
 * web page.
 */
package by.welveto.prj_la_biblia_rva;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void startCountsLaunchesAndSeedsTheDatabase() throws Exception {
        // Two launches in one test share the app's storage, so the counter reads 2, and the tables
        // after the second start still hold 66 books, not 132.
        Host.launch();
        PreviewActivity preview = (PreviewActivity) Host.launch();

        assertEquals(2, preview.getSharedPreferences(PreviewActivity.APP_PREFERENCES, 0).getInt("count_start_app", 0));
        SQLiteDatabase db = preview.db;
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "ntd_rva_testament"));
        assertEquals(8, DatabaseUtils.queryNumEntries(db, "ntd_rva_selection"));
        assertEquals(66, DatabaseUtils.queryNumEntries(db, "ntd_rva_book"));
        // 39 of the 66 books belong to testament 1, leaving 27 for testament 2, the count
        // CtgrActivityTest sees.
        assertEquals(39, DatabaseUtils.queryNumEntries(db, "ntd_rva_book", "id_testament = 1"));
        // Job to Cantares are the wisdom books (group 4); Isaías to Malaquías the prophets (group 3).
        assertEquals("18-22", DatabaseUtils.stringForQuery(db, "SELECT min(id) || '-' || max(id) FROM ntd_rva_book WHERE id_selection = 4", null));
        assertEquals("23-39", DatabaseUtils.stringForQuery(db, "SELECT min(id) || '-' || max(id) FROM ntd_rva_book WHERE id_selection = 3", null));
        // The verse and bookmark tables exist but start empty; chapter text is read from XML
        // resources instead.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "ntd_rva_verse"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "ntd_rva_bookmark"));
        assertEquals("La Santa Biblia", ((TextView) preview.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void storeAndPolicyButtonsViewTheirPages() throws Exception {
        PreviewActivity preview = (PreviewActivity) Host.launch();

        // Each button starts its own intent, taken in turn with getNextStartedActivity.
        preview.btnNS.performClick();
        Intent store = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by this app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=by.welveto.prj_la_biblia_rva", store.getDataString());

        preview.btnPP.performClick();
        Intent policy = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://sites.google.com/view/privacy-policy-nsource-lab", policy.getDataString());
    }
}
