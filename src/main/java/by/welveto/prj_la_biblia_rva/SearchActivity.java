/*
 * Scans the chosen book on each button press, chapter 1 up to the count_chapter read from
 * ntd_rva_book in onCreate, parsing each chapter's XML resource and keeping the verses whose
 * lowercased text contains every lowercased word. Results go into the one data list the adapter
 * was built on, so clearing it, refilling it and calling notifyDataSetChanged refreshes the
 * screen. A tap hands the verse's chapter and number, with this book's id, name and chapter count,
 * to ItemActivity.intentFor, then finishes with a result.
 */
package by.welveto.prj_la_biblia_rva;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the verses of one book that hold every typed word, case aside, in the same brva_<book>_<chapter>
 * resources that ItemActivity reads. Started for result by ItemActivity with id_testament, id_book
 * and title; picking a verse opens it in a new ItemActivity and returns close_for_items = 1.
 */
public class SearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    TextView tvTitle;
    EditText eSearch;
    Button btnSearch;
    ListView lvResults;
    Typeface FontShKJV, FontTahoma;

    /**
     * idBook and book come from the id_book and title extras; countChapter is the chapter count as
     * text, or "0" when no book row matches, which makes onClick search no chapter.
     */
    String idBook, book, countChapter;
    /**
     * Shared with sAdapter: onClick changes this same list in place instead of replacing it, so
     * the adapter sees the new rows.
     */
    ArrayList<Map<String, Object>> data = new ArrayList<>();
    SimpleAdapter sAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);

        idBook = getIntent().getStringExtra("id_book");
        book = getIntent().getStringExtra("title");

        FontShKJV = Typeface.createFromAsset(getAssets(), "fonts/Paladin.ttf");
        FontTahoma = Typeface.createFromAsset(getAssets(), "fonts/tahoma.ttf");
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(FontShKJV);
        tvTitle.setText(book);
        eSearch = findViewById(R.id.eSearch);
        eSearch.setTypeface(FontTahoma);
        btnSearch = findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);

        SQLiteDatabase db = openOrCreateDatabase("dbBibleRVA", MODE_PRIVATE, null);
        Cursor c = db.rawQuery("SELECT count_chapter FROM ntd_rva_book WHERE id = ?", new String[]{idBook});
        countChapter = c.moveToFirst() ? c.getString(0) : "0";
        c.close();
        db.close();

        lvResults = findViewById(R.id.item_list);
        sAdapter = new SimpleAdapter(this, data, android.R.layout.simple_list_item_1,
                new String[]{"text"}, new int[]{android.R.id.text1});
        lvResults.setAdapter(sAdapter);
        lvResults.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        data.clear();
        // Lowercased, trimmed, then split on runs of whitespace, so "booz  SEGADORES" gives [booz,
        // segadores]; the trim keeps a leading space from producing an empty first word, and an
        // empty or all-space field gives one empty word, caught below.
        String[] words = eSearch.getText().toString().toLowerCase().trim().split("\\s+");
        // An empty field searches nothing.
        if (words[0].length() > 0) {
            // Chapters are searched in ascending order, so results come chapter by chapter, and
            // within a chapter in the order the XML lists the verses.
            for (int chapter = 1; chapter <= Integer.parseInt(countChapter); chapter++) {
                searchChapter(String.valueOf(chapter), words);
            }
        }
        sAdapter.notifyDataSetChanged();
    }

    /**
     * Walks one chapter with a pull parser: each TEXT event is kept in tmp, the end of num_verse
     * takes tmp as the current verse number, and the end of text_verse tests tmp, so each verse's
     * number must come before its text. A parse error ends this chapter only; matches already
     * added stay in data.
     */
    void searchChapter(String chapter, String[] words) {
        // The resource is looked up by name at run time, so each chapter from 1 to countChapter
        // needs a brva_<idBook>_<chapter> XML resource.
        XmlPullParser xpp = getResources().getXml(getResources().getIdentifier("brva_" + idBook + "_" + chapter,
                "xml", getPackageName()));
        String tmp = null, numVerse = null;
        try {
            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xpp.getEventType() == XmlPullParser.TEXT) {
                    tmp = xpp.getText();
                } else if (xpp.getEventType() == XmlPullParser.END_TAG && xpp.getName().equals("num_verse")) {
                    numVerse = tmp;
                } else if (xpp.getEventType() == XmlPullParser.END_TAG && xpp.getName().equals("text_verse")
                        && holdsAll(tmp.toLowerCase(), words)) {
                    Map<String, Object> m = new HashMap<>();
                    m.put("num_chapter", chapter);
                    m.put("num_verse", numVerse);
                    // The shown line, for example "Rut 2:1 " followed by the verse text;
                    // num_chapter and num_verse ride along for onItemClick.
                    m.put("text", book + " " + chapter + ":" + numVerse + " " + tmp);
                    data.add(m);
                }
                xpp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when each word occurs as a substring anywhere and in any order, so "booz" also matches
     * inside a longer word; with no words at all it returns true.
     */
    static boolean holdsAll(String text, String[] words) {
        for (String word : words) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> m = data.get(position);
        // Chapter and verse come from the picked row, while the book's id, name and count come
        // from this screen's fields, since every result belongs to the one book.
        startActivity(ItemActivity.intentFor(this, idBook, book, (String) m.get("num_chapter"), countChapter,
                (String) m.get("num_verse")));
        setResult(RESULT_OK, new Intent().putExtra("close_for_items", "1"));
        finish();
    }
}
