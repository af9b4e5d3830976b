/*
 * Drives the bookmark path as a user would: opens Rut, moves to chapter 2, selects its third verse
 * and saves it, then opens the bookmark list from the reader and picks the entry. It checks that
 * the new reader shows Rut chapter 2 of 4 at that verse, and that passing the list's result back
 * to the old reader makes it finish.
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
public class BookmarkActivityTest {

    @Test
    public void pickedBookmarkOpensItsVerseAndClosesTheOldReader() throws Exception {
        ItemActivity reader = Host.openBook(R.id.btnOldT, ItemActivityTest.RUT);
        reader.btnPageNext.performClick();
        // The chapter change loads through an AsyncTask; idling delivers it, so position 2 below
        // is verse 3 of chapter 2.
        ItemActivityTest.idle();
        ItemActivityTest.verse(reader, 2).performClick();
        reader.btnSave.performClick();

        reader.btnArchiv.performClick();
        // Peeked rather than taken, so Host.follow can still start the same request; its intent is
        // needed later to route the result back.
        ShadowActivity.IntentForResult request = shadowOf(reader).peekNextStartedActivityForResult();
        BookmarkActivity bookmarks = Host.follow(reader);
        assertEquals("Rut 2:3", bookmarks.data.get(0).get("title_bookmark"));

        bookmarks.lvBookmarks.performItemClick(null, 0, 0);
        ItemActivity opened = Host.follow(bookmarks);
        assertEquals("Rut", opened.tvTitle.getText().toString());
        assertEquals("2", opened.ePage.getText().toString());
        assertEquals("4", opened.tvMaxPage.getText().toString());
        // tPos is the list position of the bookmarked verse: verse 3 sits at position 2.
        assertEquals(2, opened.tPos);

        Intent result = shadowOf(bookmarks).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(bookmarks).getResultCode());
        shadowOf(reader).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertTrue(reader.isFinishing());
    }
}
