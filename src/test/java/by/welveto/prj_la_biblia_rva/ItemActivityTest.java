/*
 * Exercises the reader reached through Host.openBook: chapter text and paging, text size bounds
 * kept across screens, verse selection and the copy, SMS and bookmark tools acting on it, volume
 * keys, the ad banner with billing reporting no purchase, and the review prompt tied to the launch
 * count. Chapter reloads run on an AsyncTask whose background part Host runs inline, so tests call
 * idle to let onPostExecute update the rows before asserting.
 */
package by.welveto.prj_la_biblia_rva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.util.Map;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {

    /**
     * List positions of Génesis and Rut among the 39 Old Testament books, passed to Host.openBook.
     */
    static final int GENESIS = 0, RUT = 7;

    /**
     * Builds the row for a position through the adapter and returns its verse button, so a verse
     * can be clicked or checked whether or not the ListView has laid that row out.
     */
    static Button verse(ItemActivity reader, int position) {
        return reader.lvItems.getAdapter().getView(position, null, reader.lvItems).findViewById(R.id.btnVerse);
    }

    /**
     * Types a chapter into ePage and sends it an Enter key-down, then idles so any reload it
     * starts has finished.
     */
    static void enter(ItemActivity reader, String page) {
        reader.ePage.setText(page);
        reader.ePage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Runs what the main looper holds, such as a reload's onPostExecute. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readsGenesisOne() throws Exception {
        ItemActivity reader = Host.openBook(R.id.btnOldT, GENESIS);

        assertEquals("Génesis", reader.tvTitle.getText().toString());
        // Genesis 1 has 31 verses, one row each.
        assertEquals(31, reader.lvItems.getAdapter().getCount());
        assertEquals("1 EN el principio crió Dios los cielos y la tierra.", verse(reader, 0).getText().toString());
        assertEquals("31", reader.data.get(30).get("num_verse"));
    }

    @Test
    public void changeChapterStaysWithinTheBook() throws Exception {
        ItemActivity reader = Host.openBook(R.id.btnOldT, RUT);

        reader.btnPageNext.performClick();
        // The list on screen keeps chapter 1's rows until the reload's onPostExecute runs.
        assertEquals("1", ((Map<?, ?>) reader.lvItems.getAdapter().getItem(0)).get("num_chapter"));
        idle();
        assertEquals("2", reader.page);
        assertEquals("2", reader.data.get(0).get("num_chapter"));
        // Two presses back from chapter 2 stop at chapter 1, not below it.
        reader.btnPageBack.performClick();
        reader.btnPageBack.performClick();
        idle();
        assertEquals("1", reader.ePage.getText().toString());

        enter(reader, "4");
        assertEquals("4", reader.data.get(0).get("num_chapter"));
        // Rut has 4 chapters: Next on the last one stays at 4, and a typed 5, beyond the count, or
        // an empty entry keeps 4 both in the field and in the rows.
        reader.btnPageNext.performClick();
        idle();
        enter(reader, "5");
        assertEquals("4", reader.ePage.getText().toString());
        enter(reader, "");
        assertEquals("4", reader.ePage.getText().toString());
        assertEquals("4", reader.data.get(0).get("num_chapter"));
    }

    @Test
    public void textSizeStaysWithinBoundsAndIsKept() throws Exception {
        ItemActivity reader = Host.openBook(R.id.btnOldT, GENESIS);
        // Decrease shows 16 in tvSize; twenty increases then stop at 30, the upper bound.
        reader.btnDec.performClick();
        assertEquals("16", reader.tvSize.getText().toString());
        for (int i = 0; i < 20; i++) {
            reader.btnInc.performClick();
        }
        assertEquals(30, reader.tSize);

        // A fresh reader starts at 30, so the size outlives the screen, and its verses use it in
        // scaled pixels: getTextSize divided by scaledDensity gives 30.
        ItemActivity next = Host.openBook(R.id.btnOldT, GENESIS);
        assertEquals("30", next.tvSize.getText().toString());
        assertEquals(30, verse(next, 0).getTextSize() / next.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }

    @Test
    public void tappingAVerseTogglesItsHighlightAndTheTools() throws Exception {
        ItemActivity reader = Host.openBook(R.id.btnOldT, GENESIS);
        assertFalse(reader.btnCopy.isEnabled());
        Button first = verse(reader, 0);

        // Selecting a verse enables all three tools and gives its button a white ColorDrawable
        // background; a second tap undoes both.
        first.performClick();
        assertTrue(reader.btnCopy.isEnabled() && reader.btnSend.isEnabled() && reader.btnSave.isEnabled());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) first.getBackground()).getColor());

        first.performClick();
        assertFalse(reader.btnCopy.isEnabled() || reader.btnSend.isEnabled() || reader.btnSave.isEnabled());
        assertFalse(first.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void copyPutsTheSelectedVersesOnTheClipboard() throws Exception {
        ItemActivity reader = Host.openBook(R.id.btnOldT, GENESIS);
        verse(reader, 0).performClick();
        verse(reader, 2).performClick();
        // Verses 1 and 3 are copied in list order, each as book chapter:verse text followed by a
        // newline.
        reader.btnCopy.performClick();

        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Génesis 1:1 EN el principio crió Dios los cielos y la tierra.\n"
                + "Génesis 1:3 Y dijo Dios: Sea la luz: y fué la luz.\n",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("versos copiados", reader.tvHint.getText().toString());
        // Copy being disabled is asserted only after idle, once what the click posted to the main
        // looper has run.
        idle();
        assertFalse(reader.btnCopy.isEnabled());
    }

    @Test
    public void sendStartsAnSmsWithTheSelectedVerses() throws Exception {
        ItemActivity reader = Host.openBook(R.id.btnOldT, GENESIS);
        verse(reader, 2).performClick();
        reader.btnSend.performClick();

        // ACTION_SENDTO with an sms: URI and the text in the sms_body extra, in the same line
        // format Copy uses.
        Intent sms = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:", sms.getDataString());
        assertEquals("Génesis 1:3 Y dijo Dios: Sea la luz: y fué la luz.\n", sms.getStringExtra("sms_body"));
    }

    @Test
    public void saveBookmarksTheFirstSelectedVerse() throws Exception {
        ItemActivity reader = Host.openBook(R.id.btnOldT, GENESIS);
        // Verse 5 is tapped before verse 3, yet the bookmark is Génesis 1:3, so the first selected
        // verse is the first in list order, not the first tapped.
        verse(reader, 4).performClick();
        verse(reader, 2).performClick();
        reader.btnSave.performClick();

        // reader.db is still open after the click, and the table holds exactly this one row.
        Cursor c = reader.db.rawQuery("SELECT title_bookmark, id_book, num_chapter, num_verse FROM ntd_rva_bookmark", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Génesis 1:3", c.getString(0));
        assertEquals(1, c.getInt(1));
        assertEquals(1, c.getInt(2));
        assertEquals(3, c.getInt(3));
        c.close();
        assertEquals("añadido a favoritos", reader.tvHint.getText().toString());
    }

    @Test
    public void volumeKeysMoveTheList() throws Exception {
        // From a fresh list, down gives position 1, a second down gives 3, and two ups give 2;
        // key-down and key-up both report the event as handled.
        ItemActivity reader = Host.openBook(R.id.btnOldT, GENESIS);

        assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
        assertEquals(1, reader.lvItems.getSelectedItemPosition());
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        assertEquals(3, reader.lvItems.getSelectedItemPosition());
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        assertEquals(2, reader.lvItems.getSelectedItemPosition());
        assertTrue(reader.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, null));
    }

    @Test
    public void unpaidStartShowsTheBannerAndBuyingNeedsTheNetwork() throws Exception {
        ItemActivity reader = Host.openBook(R.id.btnOldT, GENESIS);
        // The banner shows at start, with the purchase history reported empty.
        assertEquals(View.VISIBLE, reader.bannerViewCAS.getVisibility());

        // With a network, Ads runs the billing flow; the user leaves without buying, the stored
        // result is OK, and the banner stays.
        reader.btnAds.performClick();
        assertEquals(BillingClient.BillingResponseCode.OK, reader.myBillingResult.getResponseCode());
        assertEquals(View.VISIBLE, reader.bannerViewCAS.getVisibility());

        reader.myBillingResult = null;
        // With no active network, Ads shows a toast and never reaches billing, so myBillingResult
        // stays null.
        shadowOf((ConnectivityManager) reader.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reader.btnAds.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(reader.myBillingResult);
    }

    @Test
    public void onlyANewBoughtPurchaseHidesTheBanner() throws Exception {
        ItemActivity reader = Host.openBook(R.id.btnOldT, GENESIS);

        // The two purchases differ only in the second constructor argument; only the one built
        // with false sets the banner to GONE.
        reader.handlePurchase(new Purchase(Purchase.PurchaseState.PURCHASED, true, "token"));
        assertEquals(View.VISIBLE, reader.bannerViewCAS.getVisibility());
        reader.handlePurchase(new Purchase(Purchase.PurchaseState.PURCHASED, false, "token"));
        assertEquals(View.GONE, reader.bannerViewCAS.getVisibility());
    }

    @Test
    public void reviewIsAskedOnEveryThirdLaunch() throws Exception {
        // openBook launches too, so the start count here is 1, then 2 after the bare launch, then
        // 3: only the third start leaves the reader holding reviewInfo.
        assertNull(Host.openBook(R.id.btnOldT, GENESIS).reviewManager);
        Host.launch();
        assertNotNull(Host.openBook(R.id.btnOldT, GENESIS).reviewInfo);
    }
}
