/*
 * Acts as the app's start screen. On each creation it adds one to a launch counter in private
 * preferences, then opens the local SQLite database through the inner helper, creating it on first
 * use, and logs every row of the book table. It then loads two asset fonts and routes four buttons
 * to this activity's click handler. That handler either starts CtgrActivity with a testament id
 * and title, or opens a web address through an ACTION_VIEW intent. When the database file does not
 * yet exist, the helper's onCreate builds the schema and seeds testaments, selections and books;
 * the open handle is kept from onCreate until onDestroy closes the helper.
 */
package by.welveto.prj_la_biblia_rva;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * The activity is its own click listener: all four buttons registered in onCreate share onClick,
 * which tells them apart by view id.
 */
public class PreviewActivity extends Activity implements View.OnClickListener {


    /**
     * These views stay null until findViewById runs in onCreate after setContentView, so no code
     * may touch them earlier.
     */
    TextView tvTitle, tvLogo, tvConnect, tvElka, tv18;
    Button btnOldT, btnNewT, btnNS, btnPP;

    /**
     * Both faces are loaded from assets in onCreate; only FontShKJV is applied to views.
     */
    Typeface FontShKJV, FontTahoma;

    final String LOG_TAG = "LogPreview";

    /**
     * Handle to the private preferences file named by APP_PREFERENCES; loadReadPolicy assigns it
     * again to the same file.
     */
    SharedPreferences sPref;
    ///////////////// SQLite /////////////////
    DBHelper dbHelper;
    /**
     * Opened writable in onCreate and held for the activity's lifetime, so later code in this
     * class can query it without reopening.
     */
    SQLiteDatabase db;
    //////////////////////////////////////////
    final String SAVED_READ_POLICY = "saved_read_policy";

    /**
     * objBook is built once and reused by both testament buttons; putExtra with the same keys
     * replaces earlier values, so each click sends only the testament just chosen.
     */
    Intent objBook, intentPolicy;

    /**
     * The counter and the read policy share this file name, so any code opening the same name sees
     * the same values.
     */
    public static final String APP_PREFERENCES = "00x00888rva_settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; calling it after the content is
        // set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must define every id looked up below, or findViewById returns null and the
        // following setter calls fail.
        setContentView(R.layout.activity_preview);

        sPref=this.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE); // Доступ к параметрам количества сессий
        SharedPreferences.Editor editor = sPref.edit();
        // Считываем значение счетчика количества сессий из настроечного файла
        // Если значение равно 0 или не существует, то  приравняем его к нулю
        int count_start_app = (sPref.contains("count_start_app")) ? sPref.getInt("count_start_app",0):0;
        // Example: a stored value of 4 becomes 5; on the very first launch the key is absent, so 0
        // becomes 1.
        count_start_app = count_start_app + 1;
        // Пишем значение счетчика количества сессий и в настроечный файл
        editor.putInt("count_start_app", count_start_app);
        // commit writes synchronously, so the new count is on disk before the database is opened
        // below; apply would write in the background instead.
        editor.commit();



        // The target is fixed here; the title and testament extras are added per click in onClick.
        objBook = new Intent(PreviewActivity.this, CtgrActivity.class);

        // подключаемся к БД
        dbHelper = new DBHelper(this);
        // On first run this call triggers DBHelper.onCreate, which creates and seeds the tables
        // before the query below sees them; if the file cannot be opened, an SQLiteException ends
        // onCreate here.
        db = dbHelper.getWritableDatabase();



        // Null arguments select every column and row with no ordering, so this is a plain SELECT *
        // on the book table; with the seed data it returns 66 rows.
        Cursor c = db.query("ntd_rva_book", null, null, null, null, null, null);
        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (c.moveToFirst()) {
            // определяем номера столбцов по имени в выборке
            int idColIndex = c.getColumnIndex("id");
            // getColumnIndex returns -1 for a missing name; these names match the CREATE TABLE
            // statement in DBHelper.onCreate.
            int id_testamentColIndex = c.getColumnIndex("id_testament");
            int id_selectionColIndex = c.getColumnIndex("id_selection");
            // Despite their names, book and count_chapter hold column positions, not values.
            int book = c.getColumnIndex("book");
            int count_chapter = c.getColumnIndex("count_chapter");
            // The loop body runs only after moveToFirst succeeded, so each row is logged once and
            // an empty table reaches the else branch instead.
            do {
                // получаем значения по номерам столбцов и пишем все в лог
                Log.d(LOG_TAG,
                        "Id = " + c.getInt(idColIndex) +
                                ", id_testament = " + c.getInt(id_testamentColIndex) +
                                ", id_selection = " + c.getInt(id_selectionColIndex) +
                                ", book = " + c.getString(book) +
                                ", count_chapter = " + c.getInt(count_chapter));
                // переход на следующую строку
                // а если следующей нет (текущая - последняя), то false - выходим из цикла
            } while (c.moveToNext());
        } else
            Log.d(LOG_TAG, "0 rows");
        // The cursor is closed here, while db stays open in the field until onDestroy.
        c.close();

        // Paths are relative to the assets folder; createFromAsset throws if the font file is
        // missing.
        FontShKJV = Typeface.createFromAsset(getAssets(), "fonts/Paladin.ttf");
        FontTahoma = Typeface.createFromAsset(getAssets(), "fonts/tahoma.ttf");

        // The generic findViewById infers the Button type from the field.
        btnOldT = findViewById(R.id.btnOldT);
        btnNewT = findViewById(R.id.btnNewT);
        btnNS = findViewById(R.id.btnNS);
        btnPP = findViewById(R.id.btnPP);

        // Registering this for all four buttons routes every tap into onClick.
        btnOldT.setOnClickListener(this);
        btnNewT.setOnClickListener(this);
        btnNS.setOnClickListener(this);
        btnPP.setOnClickListener(this);

        tvTitle = findViewById(R.id.tvTitle);
        tvLogo = findViewById(R.id.tvLogo);

        // Only the title and the two testament buttons get the Paladin face; btnNS, btnPP and
        // tvLogo keep their layout fonts.
        tvTitle.setTypeface(FontShKJV);
        btnOldT.setTypeface(FontShKJV);
        btnNewT.setTypeface(FontShKJV);

    }

    /**
     * Returns the saved policy int, or 0 when the key was never written; it reassigns sPref to the
     * same preferences file before reading.
     */
    protected int loadReadPolicy(){
        sPref = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return sPref.getInt(SAVED_READ_POLICY, 0);
    }


    @Override
    public void onClick(View view) {
        // Each case matches one button registered in onCreate; any other view id falls through
        // without doing anything.
        switch (view.getId()) {
            case R.id.btnOldT:
                // Ветхий завет, id_testament = 1
                objBook.putExtra("title", getString(R.string.old_t));
                // The testament id travels as the String "1", not an int, so the receiver has to
                // read it as a String; it equals the ntd_rva_testament id 1 used by book rows 1 to
                // 39.
                objBook.putExtra("id_testament", "1");
                // The same intent object is started each time, carrying whatever extras were set
                // last.
                startActivity(objBook);
                break;
            case R.id.btnNewT:
                // Новый завет, id_testament = 2
                objBook.putExtra("title", getString(R.string.new_t));
                // "2" matches testament id 2, which the seed data gives to book rows 40 to 66.
                objBook.putExtra("id_testament", "2");
                startActivity(objBook);
                break;
            case R.id.btnNS:
                // ACTION_VIEW with an https URI lets the system choose an app that can show the
                // store page; if no app can handle it, startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=by.welveto.prj_la_biblia_rva"));
                 startActivity(intent);
                break;
            case R.id.btnPP:
                // Same pattern as the store link, this time opening the privacy policy page.
                Intent intent_pp = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://sites.google.com/view/privacy-policy-nsource-lab"));
                startActivity(intent_pp);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The framework's onDestroy runs first, then the helper closes the database handle opened
        // in onCreate.
        super.onDestroy();
        // Closing the helper closes db too.
        dbHelper.close();
    }

    //**************************************************//
    // класс по работе с базой данных                   //
    //**************************************************//

    class DBHelper extends SQLiteOpenHelper {
        public DBHelper(Context context) {
            // The database file name and schema version 1; the helper calls onCreate only when the
            // file does not exist and onUpgrade only when this version is higher than the stored
            // one.
            super(context, "dbBibleRVA", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The parameter db shadows the activity's db field; every statement here runs on the
            // database being created.
            Log.d(LOG_TAG, "--- onCreate database: dbBibleRVA ---");
            // Создадим таблицу для testament: Ветхий завет и Новый завет
            Log.d(LOG_TAG, "--- onCreate table: ntd_rva_testament ---");
            // Tables are created parent first: testaments, then selections, then books that refer
            // to both by id. No foreign keys are declared, so the links rest only on the seeded
            // values.
            db.execSQL("CREATE TABLE ntd_rva_testament ("
                    + "id integer primary key autoincrement,"
                    + "testament text"
                    + ");");

            Log.d(LOG_TAG, "--- Insert in table: ntd_rva_testament ---");
            // Explicit ids keep these rows at 1 and 2, the values used in id_testament of book
            // rows and in the onClick extras.
            db.execSQL("INSERT INTO ntd_rva_testament (id, testament) VALUES (1, 'Antiguo Testamento');");
            db.execSQL("INSERT INTO ntd_rva_testament (id, testament) VALUES (2, 'Nuevo Testamento');");

            // Создадим таблицу для selection: группы книг
            Log.d(LOG_TAG, "--- onCreate table: ntd_rva_selection ---");
            db.execSQL("CREATE TABLE ntd_rva_selection ("
                    + "id integer primary key autoincrement,"
                    + "selection text"
                    + ");");

            Log.d(LOG_TAG, "--- Insert in table: ntd_rva_selection ---");
            // Selection ids 1 to 8 group the books; book rows refer to them by these exact
            // numbers.
            db.execSQL("INSERT INTO ntd_rva_selection (id, selection) VALUES (1, 'Pentateuco');");
            db.execSQL("INSERT INTO ntd_rva_selection (id, selection) VALUES (2, 'Libros Históricos');");
            db.execSQL("INSERT INTO ntd_rva_selection (id, selection) VALUES (3, 'Grandes profetas');");
            db.execSQL("INSERT INTO ntd_rva_selection (id, selection) VALUES (4, 'Sabiduría libros');");
            db.execSQL("INSERT INTO ntd_rva_selection (id, selection) VALUES (5, 'Evangelios y Hechos');");
            db.execSQL("INSERT INTO ntd_rva_selection (id, selection) VALUES (6, 'Epístolas paulinas');");
            db.execSQL("INSERT INTO ntd_rva_selection (id, selection) VALUES (7, 'Epístolas');");
            db.execSQL("INSERT INTO ntd_rva_selection (id, selection) VALUES (8, 'Apocalipsis');");


            // Создадим таблицу для book: книги Библии
            Log.d(LOG_TAG, "--- onCreate table: ntd_rva_book ---");
            // link is inserted as an empty string in every seed row, and count_chapter holds the
            // number of chapters for the book.
            db.execSQL("CREATE TABLE ntd_rva_book ("
                    + "id integer primary key autoincrement,"
                    + "id_testament integer,"
                    + "id_selection integer,"
                    + "book text,"
                    + "link text,"
                    + "count_chapter integer"
                    + ");");

            // Book ids run 1 to 66 in canonical order: ids 1 to 39 have id_testament 1 and ids 40
            // to 66 have id_testament 2.
            Log.d(LOG_TAG, "--- Insert in table: ntd_rva_book ---");
            // Ветхий завет
            // book 1-5 books
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (1, 1, 1, 'Génesis', '', 50);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (2, 1, 1, 'Éxodo', '', 40);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (3, 1, 1, 'Levítico', '', 27);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (4, 1, 1, 'Números', '', 36);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (5, 1, 1, 'Deuteronomio', '', 34);");

            // book 6-17 books
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (6, 1, 2, 'Josué', '', 24);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (7, 1, 2, 'Jueces', '', 21);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (8, 1, 2, 'Rut', '', 4);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (9, 1, 2, '1 Samuel', '', 31);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (10, 1, 2, '2 Samuel', '', 24);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (11, 1, 2, '1 Reyes', '', 22);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (12, 1, 2, '2 Reyes', '', 25);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (13, 1, 2, '1 Crónicas', '', 29);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (14, 1, 2, '2 Crónicas', '', 36);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (15, 1, 2, 'Esdras', '', 10);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (16, 1, 2, 'Nehemías', '', 13);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (17, 1, 2, 'Ester', '', 10);");

            // book 18-34 books
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (18, 1, 4, 'Job', '', 42);");
            // 150 is the largest count_chapter in the seed data.
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (19, 1, 4, 'Salmos', '', 150);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (20, 1, 4, 'Proverbios', '', 31);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (21, 1, 4, 'Eclesiastés', '', 12);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (22, 1, 4, 'Cantares', '', 8);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (23, 1, 3, 'Isaías', '', 66);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (24, 1, 3, 'Jeremías', '', 52);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (25, 1, 3, 'Lamentaciones', '', 5);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (26, 1, 3, 'Ezequiel', '', 48);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (27, 1, 3, 'Daniel', '', 12);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (28, 1, 3, 'Oseas', '', 14);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (29, 1, 3, 'Joel', '', 3);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (30, 1, 3, 'Amós', '', 9);");
            // A count_chapter of 1 marks a single-chapter book, as for Filemón, 2 Juan, 3 Juan and
            // Judas below.
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (31, 1, 3, 'Abdías', '', 1);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (32, 1, 3, 'Jonás', '', 4);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (33, 1, 3, 'Miqueas', '', 7);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (34, 1, 3, 'Nahúm', '', 3);");

            // book 35-39 books
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (35, 1, 3, 'Habacuc', '', 3);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (36, 1, 3, 'Sofonías', '', 3);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (37, 1, 3, 'Hageo', '', 2);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (38, 1, 3, 'Zacarías', '', 14);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (39, 1, 3, 'Malaquías', '', 4);");



            // Новый завет
            // book 40-44
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (40, 2, 5, 'Mateo', '', 28);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (41, 2, 5, 'Marcos', '', 16);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (42, 2, 5, 'Lucas', '', 24);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (43, 2, 5, 'Juan', '', 21);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (44, 2, 5, 'Hechos', '', 28);");

            // book 45-58
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (45, 2, 6, 'Romanos', '', 16);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (46, 2, 6, '1 Corintios', '', 16);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (47, 2, 6, '2 Corintios', '', 13);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (48, 2, 6, 'Gálatas', '', 6);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (49, 2, 6, 'Efesios', '', 6);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (50, 2, 6, 'Filipenses', '', 4);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (51, 2, 6, 'Colosenses', '', 4);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (52, 2, 6, '1 Tesalonicenses', '', 5);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (53, 2, 6, '2 Tesalonicenses', '', 3);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (54, 2, 6, '1 Timoteo', '', 6);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (55, 2, 6, '2 Timoteo', '', 4);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (56, 2, 6, 'Tito', '', 3);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (57, 2, 6, 'Filemón', '', 1);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (58, 2, 6, 'Hebreos', '', 13);");

            // book 59-65
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (59, 2, 7, 'Santiago', '', 5);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (60, 2, 7, '1 Pedro', '', 5);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (61, 2, 7, '2 Pedro', '', 3);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (62, 2, 7, '1 Juan', '', 5);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (63, 2, 7, '2 Juan', '', 1);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (64, 2, 7, '3 Juan', '', 1);");
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (65, 2, 7, 'Judas', '', 1);");

            // book 66
            db.execSQL("INSERT INTO ntd_rva_book (id, id_testament, id_selection, book, link, count_chapter) VALUES (66, 2, 8, 'Apocalipsis', '', 22);");

            // Создадим таблицу для verse: стихи книг из Библии
            Log.d(LOG_TAG, "--- onCreate table: ntd_rva_verse ---");
            // Created empty: no verse rows are inserted here. A row is located by id_book,
            // num_chapter and num_verse, where id_book refers to ntd_rva_book.id.
            db.execSQL("CREATE TABLE ntd_rva_verse ("
                    + "id integer primary key autoincrement,"
                    + "id_book integer,"
                    + "num_chapter integer,"
                    + "num_verse integer,"
                    + "verse text"
                    + ");");


            // Создадим таблицу для bookmark: закладки пользователя
            Log.d(LOG_TAG, "--- onCreate table: ntd_rva_bookmark ---");
            // Created empty; each bookmark points at a verse by the same id_book, num_chapter and
            // num_verse triple and adds a title.
            db.execSQL("CREATE TABLE ntd_rva_bookmark ("
                    + "id integer primary key autoincrement,"
                    + "title_bookmark text,"
                    + "id_book integer,"
                    + "num_chapter integer,"
                    + "num_verse integer"
                    + ");");

        }

        /**
         * This runs when the constructor's version exceeds the stored one; with an empty body,
         * existing tables and rows stay as they were.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }
}
