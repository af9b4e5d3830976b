/*
 * Starts at the launcher screen, opens the New Testament list and checks its extra, title and 27
 * books, then the Old Testament list with 39, and picks a book to land on chapter 1 of 4 in Rut.
 */
package by.welveto.prj_la_biblia_rva;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CtgrActivityTest {

    @Test
    public void testamentButtonListsItsBooksAndABookOpensChapterOne() throws Exception {
        PreviewActivity preview = (PreviewActivity) Host.launch();
        preview.btnNewT.performClick();
        CtgrActivity books = Host.follow(preview);

        assertEquals("2", books.getIntent().getStringExtra("id_testament"));
        assertEquals("Nuevo Testamento", books.tvTitle.getText().toString());
        assertEquals(27, books.lvBooks.getAdapter().getCount());

        preview.btnOldT.performClick();
        // Each button press starts a new CtgrActivity, and follow takes the next started intent,
        // which is this second one.
        CtgrActivity oldBooks = Host.follow(preview);
        assertEquals(39, oldBooks.lvBooks.getAdapter().getCount());

        // Position 7 is the eighth Old Testament book, Rut, the same index ItemActivityTest.RUT
        // holds.
        oldBooks.lvBooks.performItemClick(null, 7, 7);
        ItemActivity reader = Host.follow(oldBooks);
        assertEquals("Rut", reader.tvTitle.getText().toString());
        assertEquals("1", reader.ePage.getText().toString());
        assertEquals("4", reader.tvMaxPage.getText().toString());
        assertEquals("1", reader.data.get(0).get("num_chapter"));
    }
}
