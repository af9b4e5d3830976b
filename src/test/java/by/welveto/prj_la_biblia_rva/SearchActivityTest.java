/*
 * Follows a search from the Rut reader: a blank query finds nothing, two words in mixed case with
 * double spacing narrow the 18 verses matching one word down to 4, and results start at Rut 2:1.
 * Picking the first opens chapter 2 at position 0, and the result sent back closes the old reader.
 */
package by.welveto.prj_la_biblia_rva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchFindsTheBooksVersesAndOpensThePickedOne() throws Exception {
        ItemActivity reader = Host.openBook(R.id.btnOldT, ItemActivityTest.RUT);
        reader.btnSearch.performClick();
        // Peeked, so Host.follow can still start it and the intent stays at hand for routing the
        // result.
        ShadowActivity.IntentForResult request = shadowOf(reader).peekNextStartedActivityForResult();
        SearchActivity search = Host.follow(reader);
        // The reader passes id_testament as an empty string, not null; SearchActivity never reads
        // it.
        assertEquals("", search.getIntent().getStringExtra("id_testament"));

        // A single space trims to nothing, so the empty first word stops the search.
        search.eSearch.setText(" ");
        search.btnSearch.performClick();
        assertEquals(0, search.lvResults.getAdapter().getCount());

        // Lowercasing lets SEGADORES match, and the double space counts as one separator; a verse
        // must hold both words.
        search.eSearch.setText("booz  SEGADORES");
        search.btnSearch.performClick();
        assertEquals(4, search.lvResults.getAdapter().getCount());
        search.eSearch.setText("booz");
        search.btnSearch.performClick();
        assertEquals(18, search.lvResults.getAdapter().getCount());
        String first = (String) search.data.get(0).get("text");
        assertTrue(first, first.startsWith("Rut 2:1 Y TENÍA Noemi un pariente"));

        search.lvResults.performItemClick(null, 0, 0);
        ItemActivity opened = Host.follow(search);
        assertEquals("Rut", opened.tvTitle.getText().toString());
        assertEquals("2", opened.ePage.getText().toString());
        // Verse 1 of chapter 2 sits at position 0.
        assertEquals(0, opened.tPos);

        Intent result = shadowOf(search).getResultIntent();
        assertEquals("1", result.getStringExtra("close_for_items"));
        // The result goes back through the peeked request, as Android would deliver it, and the
        // reader finishes in response.
        shadowOf(reader).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertTrue(reader.isFinishing());
    }
}
