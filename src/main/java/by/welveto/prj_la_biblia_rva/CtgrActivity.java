package by.welveto.prj_la_biblia_rva;

import android.app.Activity;
import android.database.Cursor;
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
import java.util.HashMap;
import java.util.Map;

/**
 * The books of one testament, started by PreviewActivity with the String extras title and
 * id_testament. Picking a book opens its first chapter in ItemActivity.
 */
public class CtgrActivity extends Activity implements AdapterView.OnItemClickListener {

    TextView tvTitle;
    ListView lvBooks;
    Typeface FontShKJV;

    SQLiteDatabase db;
    ArrayList<Map<String, Object>> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_list);

        FontShKJV = Typeface.createFromAsset(getAssets(), "fonts/Paladin.ttf");
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(FontShKJV);
        tvTitle.setText(getIntent().getStringExtra("title"));

        // PreviewActivity has created and seeded dbBibleRVA before this screen can be reached.
        db = openOrCreateDatabase("dbBibleRVA", MODE_PRIVATE, null);
        data = rows(db.query("ntd_rva_book", new String[]{"id AS id_book", "book", "count_chapter"},
                "id_testament = ?", new String[]{getIntent().getStringExtra("id_testament")},
                null, null, "id"));
        db.close();

        lvBooks = findViewById(R.id.item_list);
        lvBooks.setAdapter(new SimpleAdapter(this, data, android.R.layout.simple_list_item_1,
                new String[]{"book"}, new int[]{android.R.id.text1}));
        lvBooks.setOnItemClickListener(this);
    }

    /** Each row of the cursor as a map from column name to its text; the cursor is closed. */
    static ArrayList<Map<String, Object>> rows(Cursor c) {
        ArrayList<Map<String, Object>> rows = new ArrayList<>();
        while (c.moveToNext()) {
            Map<String, Object> m = new HashMap<>();
            for (int i = 0; i < c.getColumnCount(); i++) {
                m.put(c.getColumnName(i), c.getString(i));
            }
            rows.add(m);
        }
        c.close();
        return rows;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> m = data.get(position);
        startActivity(ItemActivity.intentFor(this, (String) m.get("id_book"), (String) m.get("book"),
                "1", (String) m.get("count_chapter"), "0"));
    }
}
