/*
 * Reads every bookmark once in onCreate, joined to its book so each row already holds the book
 * name and chapter count, and turns the cursor into maps of column text through CtgrActivity.rows.
 * The database is closed before the list is built. The adapter shows only title_bookmark, while
 * onItemClick reads the other columns of the same map by list position.
 */
package by.welveto.prj_la_biblia_rva;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * The saved bookmarks, started for result by ItemActivity. Picking one opens its verse in a new
 * ItemActivity and returns close_for_items = 1, so the reader that started this screen closes.
 */
public class BookmarkActivity extends Activity implements AdapterView.OnItemClickListener {

    TextView tvTitle;
    ListView lvBookmarks;
    Typeface FontShKJV;

    SQLiteDatabase db;
    /**
     * One map per bookmark in list order, so a tapped position indexes it directly; each value is
     * the column's text, hence the String casts in onItemClick.
     */
    ArrayList<Map<String, Object>> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_list);

        FontShKJV = Typeface.createFromAsset(getAssets(), "fonts/Paladin.ttf");
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(FontShKJV);
        tvTitle.setText("Favoritos");

        // The join is an inner join, so a bookmark whose id_book matches no book row is left out
        // of the list, and ORDER BY m.id keeps the list in bookmark id order.
        db = openOrCreateDatabase("dbBibleRVA", MODE_PRIVATE, null);
        // The book's name and chapter count come from ntd_rva_book, for the reader's title and range.
        data = CtgrActivity.rows(db.rawQuery("SELECT m.title_bookmark, m.id_book, m.num_chapter, m.num_verse, b.book, b.count_chapter"
                + " FROM ntd_rva_bookmark m JOIN ntd_rva_book b ON b.id = m.id_book ORDER BY m.id", null));
        db.close();

        lvBookmarks = findViewById(R.id.item_list);
        lvBookmarks.setAdapter(new SimpleAdapter(this, data, android.R.layout.simple_list_item_1,
                new String[]{"title_bookmark"}, new int[]{android.R.id.text1}));
        lvBookmarks.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> m = data.get(position);
        startActivity(ItemActivity.intentFor(this, (String) m.get("id_book"), (String) m.get("book"),
                (String) m.get("num_chapter"), (String) m.get("count_chapter"), (String) m.get("num_verse")));
        // Set before finish, with the new reader already started, so the reader that asked for
        // this screen gets close_for_items in its result.
        setResult(RESULT_OK, new Intent().putExtra("close_for_items", "1"));
        finish();
    }
}
