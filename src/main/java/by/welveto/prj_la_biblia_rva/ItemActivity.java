/*
 * Shows one chapter of a book as a list of selectable verses, parsed from an XML resource for that
 * chapter. The user can move between chapters, change the text size, and copy, text or bookmark
 * the selected verses. onCreate reads the book, chapter, chapter count and target verse from the
 * launching Intent, then starts LoadBibleChapter. That task parses on a background thread and,
 * back on the main thread, installs new data and arrClick arrays before binding the adapter. Every
 * chapter change, size change, copy, send or save starts the task again, which clears the
 * selection and greys the action buttons. Separately, a Play Billing chain checks a one-time
 * product and either hides the ad banner or shows a CAS banner.
 */
package by.welveto.prj_la_biblia_rva;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.cleversolutions.ads.android.CASBannerView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements View.OnClickListener so one onClick handles every toolbar button; verse rows get
 * their own listeners inside the adapter built in LoadBibleChapter.
 */
public class ItemActivity extends Activity implements View.OnClickListener{

    ListView lvItems;
    Button btnInc, btnDec, btnSearch, btnCopy, btnSend, btnPageNext, btnPageBack, btnAds, btnSave, btnArchiv;
    TextView tvTitle, tvHint, tvSize, tvMaxPage;
    EditText ePage;

    /**
     * dbHelper is opened in onCreate and closed in onDestroy; db serves the book-name lookups and
     * bookmark inserts in creatMessage and onClick.
     */
    DBHelper dbHelper;
    SQLiteDatabase db;
    Intent objItems = null;
    Intent objBookmark = null;
    Intent objSearch = null;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    final int REQUEST_CODE_BOOKMARKS = 1;
    final int REQUEST_CODE_SEARCH = 2;

    /**
     * Values kept as the strings received in the Intent: page is the current chapter number shown
     * in ePage and used in the XML resource name, and max_page is parsed to an int on every
     * setPage call.
     */
    String page, book, idBook, max_page;
    Typeface FontShKJV, FontTahoma;
    /**
     * tSize is the verse text size handed to setTextSize, kept between 16 and 30 by setSizeText.
     * tPos is the list row to select after a reload or a volume key; the scroll listener
     * overwrites it with the first visible row.
     */
    int tSize, tPos = 0;
    /**
     * Target verse number from the Intent, counted from 1. onPostExecute turns it into a row index
     * counted from 0 when intnFlag is set.
     */
    int intnPos = 0;
    /**
     * One selection flag per row of data, matched by position. The whole array is replaced in
     * onPostExecute, so it is null until the first load finishes.
     */
    Boolean[] arrClick;
    ArrayList<Map<String, Object>> data;

    LinearLayout llMain;

    /**
     * True only while the verse requested in the Intent still has to be scrolled to. Every action
     * that restarts LoadBibleChapter clears it first, so intnPos is decremented just once and
     * later reloads keep tPos instead.
     */
    Boolean intnFlag = false;
    /**
     * Lets the first volume-down press from the top of the list move one row instead of two; it is
     * never set back to true.
     */
    Boolean firstScroll = true;
    /**
     * Alpha animation played on tvHint; its end listener empties the hint, so each message stays
     * visible only while it fades.
     */
    Animation anim = null;

    final String LOG_TAG = "LogsItem";

    /**
     * myProductDetailsList stays null until queryDetails gets a non-empty answer; buy and
     * checkINAPP both read its first element.
     */
    BillingClient myBillingClient;
    List<ProductDetails> myProductDetailsList;
    BillingResult myBillingResult;

    /**
     * The banner starts hidden and is shown by showAds or destroyed by buyComplete, whichever the
     * purchase check reaches.
     */
    CASBannerView bannerViewCAS;
    MediationManager manager;

    private static final String TAG = "BillingLifecycle";

    // для диалогового окна ожидания
    private ProgressDialog pDialog;

    /**
     * reviewInfo is set only by a successful review request and is read by startReviewFlow.
     */
    ReviewManager reviewManager;
    ReviewInfo reviewInfo = null;

    /**
     * Requests review info asynchronously and, on success only, stores it and launches the review
     * flow at once; a failed request does nothing.
     */
    void getReviewInfo(){
        reviewManager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> reviewInfoTask = reviewManager.requestReviewFlow();
        reviewInfoTask.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<ReviewInfo>() {
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    startReviewFlow();
                }
            }

        });
    }

    /**
     * Does nothing while reviewInfo is null. The completion listener is empty because the flow's
     * result does not tell whether the review dialog was shown.
     */
    public void startReviewFlow() {
        if (reviewInfo != null) {
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                }
            });
        }
    }

    /**
     * Returns the stored text size, or 16 when none has been saved, which is the lowest size
     * setSizeText accepts.
     */
    protected int loadSizeText() {
        sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        return sPref.getInt(SAVED_SIZE_TEXT, 16);
    }

    /**
     * commit writes the preference synchronously, so the new size is on disk before the chapter
     * reloads.
     */
    protected void saveSizeText(int size) {
        sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(SAVED_SIZE_TEXT, size);
        ed.commit();

    }

    /**
     * Public preference file name; onCreate also reads the launch counter "count_start_app" from
     * this file.
     */
    public static final String APP_PREFERENCES = "00x00888rva_settings";
    final String SAVED_SIZE_TEXT = "saved_size_text";
    SharedPreferences sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_item);
        // Keeps the soft keyboard hidden on entry even though ePage is an editable field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        anim = AnimationUtils.loadAnimation(this, R.anim.csds_alpha);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                Log.d("MY", "animation start");
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
                Log.d("MY", "animation repeat");
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                Log.d("MY", "animation end");
                tvHint.setText("");
            }

        });

        llMain = findViewById(R.id.llMain);
        // From API level 35 onward, pads llMain top and bottom by 50 dp converted to pixels with
        // the screen density; at density 3.0 this is 150 px each side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            llMain.setPadding(0, margin, 0, margin);
        }


        btnAds = findViewById(R.id.btnAds);
        btnAds.setOnClickListener(this);
        bannerViewCAS = findViewById(R.id.bannerView);
        // Hidden until the purchase check decides between showAds and buyComplete.
        bannerViewCAS.setVisibility(View.GONE);

        //При создании
        billingCreate();

        FontShKJV = Typeface.createFromAsset(getAssets(), "fonts/Paladin.ttf");
        FontTahoma = Typeface.createFromAsset(getAssets(), "fonts/tahoma.ttf");

        tvTitle = findViewById(R.id.tvTitle);
        tvHint = findViewById(R.id.tvHint);
        tvTitle.setTypeface(FontShKJV);
        tvHint.setTypeface(FontTahoma);
        tvMaxPage = findViewById(R.id.tvMaxPage);
        ePage = findViewById(R.id.ePage);
        ePage.setTypeface(FontTahoma);
        tvMaxPage.setTypeface(FontTahoma);
        // Enter on key-down with text present jumps to that chapter via setPage with offset 0 and
        // consumes the key. With an empty field it puts back the current chapter and returns
        // false, so the key is passed on.
        ePage.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (ePage.getText().length() > 0) {
                        setPage(Integer.valueOf(ePage.getText().toString()), 0);
                        return true;
                    } else {
                        ePage.setText(page);
                    }
                }
                return false;
            }
        });
        btnInc = findViewById(R.id.btnInc);
        tvSize = findViewById(R.id.tvSize);
        btnDec = findViewById(R.id.btnDec);
        btnInc.setOnClickListener(this);
        btnDec.setOnClickListener(this);

        btnSearch = findViewById(R.id.btnSearch);
        btnCopy = findViewById(R.id.btnCopy);
        btnSend = findViewById(R.id.btnSend);
        btnSave = findViewById(R.id.btnSave);
        btnArchiv = findViewById(R.id.btnArchiv);

        btnSearch.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnArchiv.setOnClickListener(this);

        btnPageNext = findViewById(R.id.btnPageNext);
        btnPageBack = findViewById(R.id.btnPageBack);
        btnPageNext.setOnClickListener(this);
        btnPageBack.setOnClickListener(this);

        // извлекаем значения из Intent

        objItems = getIntent();
        // The Intent must carry all five String extras that intentFor sets; num_verse is parsed as
        // an int, and "0" means no verse to scroll to.
        idBook = objItems.getStringExtra(ITEM_ID_BOOK);
        book = objItems.getStringExtra("book");
        page = objItems.getStringExtra(ITEM_NUM_CHAPTER);
        max_page = objItems.getStringExtra("count_chapter");
        intnPos = Integer.valueOf(objItems.getStringExtra(ITEM_NUM_VERSE));
        // Only a nonzero verse turns on the scroll-to-verse step in onPostExecute.
        if(intnPos !=0){
            intnFlag = true;
        }

        tvTitle.setText(book);
        tvMaxPage.setText(max_page);
        ePage.setText(page);

        lvItems = findViewById(R.id.item_list);

        // берем размер шрифта из настроек приложения
        tSize = loadSizeText();
        tvSize.setText(String.valueOf(tSize));
        // Records the first visible row in tPos on every scroll, so reloads and volume keys resume
        // from the row at the top of the screen.
        lvItems.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d(LOG_TAG, "scrollState = " + scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d(LOG_TAG, "scroll: firstVisibleItem = " + firstVisibleItem
                        + ", visibleItemCount" + visibleItemCount
                        + ", totalItemCount" + totalItemCount);
                tPos = firstVisibleItem;
            }

        });

        // открываем подключение
        dbHelper = new DBHelper(this);
        // DBHelper's onCreate and onUpgrade create no tables, so the queries in this class rely on
        // ntd_rva_book and ntd_rva_bookmark already being in the database file.
        db = dbHelper.getWritableDatabase();

        // готовим данные для списка, массив пунктов
        data = new ArrayList<>();

        //Таск который парсит
        new LoadBibleChapter().execute();

        // СТАРТ ОБЗОРА!!!

        // Получаем количество запусков приложения!
        sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        // This activity only reads the counter; a missing value counts as 0. Because 0, 3, 6 and
        // so on pass the modulo test, the review is requested on those counts and skipped on 1, 2,
        // 4, 5.
        int count_start_app = sPref.getInt("count_start_app", 0);

        if (count_start_app%3 == 0){getReviewInfo();}

        // ФИНИШ ОБЗОРА!!!
    }

    // ________________________ БИЛИНГ - НАЧАЛО ____________________________

    void billingCreate() {
        // The purchases-updated listener handles only the first purchase of a successful,
        // non-empty update. A newly built client is not ready, so billingConnection is started
        // here.
        Log.d(TAG, "billingCreate: On create...");
        myBillingClient = BillingClient
                .newBuilder(this)
                .setListener(
                        (billingResult, list) -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                                handlePurchase(list.get(0));
                            }
                        }
                ).enablePendingPurchases().build();

        if (!myBillingClient.isReady()){
            billingConnection();
        }
    }

    /**
     * Only an OK setup continues the chain queryDetailsParams, then queryDetails, then checkINAPP,
     * then buyComplete or showAds. On any other code, or after a disconnect, which is only logged,
     * the banner stays hidden.
     */
    void billingConnection(){
        Log.d(TAG, "billingConnection: Start connection...");
        myBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                //ErrorCode
                int responseCode = billingResult.getResponseCode();
                Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());

                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    queryDetailsParams();
                }
            }

            //Вызывается, если соединение было разорвано
            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected: Repeat connection...");
            }
        });
    }

    /**
     * Builds a query for exactly one in-app product, whose id comes from the string resource
     * sku_id.
     */
    void queryDetailsParams() {
        Log.d(TAG, "queryDetailsParams: Get queryDetailsParams...");
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(
                                getResources().getString(R.string.sku_id))
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        queryDetails(queryProductDetailsParams);
    }

    /**
     * If the client is not ready this only logs and still sends the query. A failed or empty
     * answer leaves myProductDetailsList unchanged and never reaches checkINAPP, so the banner
     * stays hidden.
     */
    void queryDetails(QueryProductDetailsParams params) {
        Log.d(TAG, "queryDetails: Get myProductDetailsList...");
        if (!myBillingClient.isReady()) {
            Log.e(TAG, "queryDetails: myBillingClient is not ready...");
        }
        myBillingClient.queryProductDetailsAsync(
                params,
                (billingResult, detailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && detailsList != null && !detailsList.isEmpty()) {
                        Log.e(TAG, "onProductDetailsResponse: Set myProductDetailsList...");
                        myProductDetailsList = detailsList;
                        Log.e(TAG, "onProductDetailsResponse: productID = " + myProductDetailsList.get(0).getProductId());
                        checkINAPP();
                    }
                });
    }

    /**
     * Opens the purchase screen for the first loaded product. If the details have not arrived,
     * myProductDetailsList is null, the catch swallows the exception and the tap has no visible
     * effect.
     */
    void buy() {
        //Запускаем экран покупки...
        Log.e(TAG, "buy: Show buy window...");
        //Работаем с первым SKU
        try {
            ProductDetails details = myProductDetailsList.get(0);
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(details)
                            .build()
            );

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();

            // The purchase outcome does not come from this result; it arrives later in the
            // listener set in billingCreate.
            myBillingResult = myBillingClient.launchBillingFlow(this, billingFlowParams);
        } catch (Exception e) {
        }
    }

    /**
     * Acknowledges only purchases in the PURCHASED state that are not yet acknowledged; a pending
     * or already acknowledged purchase causes no change here. After a successful acknowledgement
     * the banner is removed.
     */
    void handlePurchase(Purchase purchase) {

        Log.d(TAG, "handlePurchase: acknowledgePurchase...");

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                myBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        Log.v("Onresposne", "Onresposne purchased " + billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            buyComplete();
                        }
                    }
                });
            }
        }
    }

    /**
     * Skips everything when the client is not ready. Otherwise the first history record counts as
     * the product's purchase when its string form contains the product id and lacks
     * "developerPayload". A null or empty history, or any other record, shows the ads.
     */
    void checkINAPP()
    {
        Log.d(TAG, "checkINAPP: Start checkINAPP...");
        //Проверка покупок
        if (myBillingClient.isReady()) {
            Log.d(TAG, "checkINAPP: myBillingClient.isReady()...");
            myBillingClient.queryPurchaseHistoryAsync(
                    QueryPurchaseHistoryParams
                            .newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(), (billingResult, list) -> {
                        if (list != null && !list.isEmpty() && list.get(0).toString().contains(myProductDetailsList.get(0).getProductId()) && !list.get(0).toString().contains("developerPayload")){
                            Log.d(TAG, "checkINAPP: INAPP purchased...");
                            buyComplete();
                        } else {
                            Log.d(TAG, "checkINAPP: INAPP was not bought...");
                            showAds();
                        }
                    });
        }
    }

    // ===================== Реклама =========================================

    public boolean isOnline() {
        // Returns true whenever getActiveNetworkInfo reports an active network, and false when it
        // returns null.
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {

            return true;
        }
        return false;
    }

    public MediationManager getAdManager() {
        // Builds a banner-only CAS mediation manager with test ads off. The completion listener
        // reads the config values but takes no action on them.
        return CAS.buildManager()
                .withCasId("by.welveto.prj_la_biblia_rva")
                .withCompletionListener(config -> {
                            config.getError();
                            config.getCountryCode();
                            config.isConsentRequired();
                            config.getManager();
                        }
                )
                .withAdTypes(AdType.Banner)
                .withTestAdMode(false)
                .build(this);
    }
    void showAds() {
        // Runs on the main thread through runOnUiThread, since it is called from the billing
        // callback chain and touches views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                manager = getAdManager();
                bannerViewCAS.setManager(manager);
                bannerViewCAS.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reached from both checkINAPP and handlePurchase. It hides the banner and then destroys it on
     * the main thread.
     */
    void buyComplete() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "buyComplete: Complete...");
                    bannerViewCAS.setVisibility(View.GONE);
                    bannerViewCAS.destroy();
                    Log.d(TAG, "buyComplete: adView.setVisibility(View.GONE) and adView.destroy()... ");
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "buyComplete Exception: ..." + e.toString());
        }
    }

    // ===================== Реклама =======================================

    protected void setPage(int progress, int offset){
        // Accepts only targets from 1 to max_page. With max_page 22, chapter 22 and offset +1, the
        // target 23 is rejected and ePage goes back to "22"; from chapter 5 with offset -1,
        // chapter 4 loads. Selection, tPos and intnFlag are reset before the reload, so the new
        // chapter opens at its top with nothing selected.
        int tmp = progress + offset;
        if (tmp <= Integer.valueOf(max_page) && tmp > 0)
        {
            progress = tmp;
            page = String.valueOf(progress);
            ePage.setText(page);
            Arrays.fill(arrClick, false);
            tPos = 0;
            intnFlag = false;
            new LoadBibleChapter().execute();
        }
        else {
            ePage.setText(page);
        }
    }

    protected void setSizeText(int progress, int offset){
        // Accepts sizes from 16 to 30 inclusive; at 30, pressing plus gives 31, which is rejected,
        // and the label shows 30 again. Accepted sizes are saved and the chapter reloads so the
        // rows are drawn at the new size.
        int tmp = progress + offset;
        if (tmp >= 16 && tmp <= 30)
        {
            progress = tmp;
            tSize = progress;
            tvSize.setText(String.valueOf(progress));
            saveSizeText(tSize);
            intnFlag = false;
            new LoadBibleChapter().execute();
        }
        else {
            tvSize.setText(String.valueOf(tSize));
        }
    }

    protected void composeMmsMessage(String message, Uri uri) {
        // An ACTION_SENDTO Intent with an "sms:" Uri and the "sms_body" extra opens a messaging
        // app with the text filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // строка для отправки сообщения
        intent.putExtra("sms_body", message);
       startActivity(intent);
    }

    protected String creatMessage(){
        // Builds one line per selected row, such as "<book> 3:16 <text>" followed by a newline.
        // The book name is looked up once from row 0's id_book, since every row comes from the
        // same chapter, and falls back to "No name". Callers run only with a selection, so data is
        // not empty.
        String msg = "";
        //Получаем имя книги по ID
        String sqlQuery = "SELECT book FROM ntd_rva_book WHERE id="+data.get(0).get("id_book").toString() ;
        Cursor c2 = db.rawQuery(sqlQuery, null);
        String nameBook;
        if (c2.moveToFirst()) {
            nameBook = c2.getString(c2.getColumnIndex("book"));
        }
        else {nameBook = "No name";}
        for (int i = 0; i < arrClick.length; i++) {
            if (arrClick[i]){
                msg = msg + nameBook +" "+data.get(i).get("num_chapter").toString()+":"+ data.get(i).get("num_verse").toString() +
                        " " + data.get(i).get("verse").toString() + "\n";
            }
        }
        c2.close();
        return msg;
    }

    public void onClick(View v) {
        // Routes every toolbar tap by view id; the copy, send and save cases each start a reload,
        // which clears the selection.
        switch (v.getId()) {
            //Сделать Покупку
            case R.id.btnAds:
                // The purchase screen opens only when isOnline reports a network; otherwise a
                // toast is shown.
                if (isOnline()) {
                    buy();
                }else {
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
                }
                break;
            //Смотреть заложки
            case R.id.btnArchiv:
                // Opened for a result, so onActivityResult can close this screen when the bookmark
                // screen asks for it.
                objBookmark = new Intent(this, BookmarkActivity.class);
                startActivityForResult(objBookmark, REQUEST_CODE_BOOKMARKS);
                break;
            //Поиск
            case R.id.btnSearch:
                // Passes an empty testament id plus this book's id and title to the search screen.
                objSearch = new Intent(this, SearchActivity.class);
                objSearch.putExtra("id_testament", "");
                objSearch.putExtra(ITEM_ID_BOOK, idBook);
                objSearch.putExtra("title", book);
                startActivityForResult(objSearch, REQUEST_CODE_SEARCH);

                // Sets this activity's own result now; the caller receives "close_for_search" =
                // "1" whenever this activity later finishes.
                Intent intentResult = new Intent();
                intentResult.putExtra("close_for_search", "1");
                setResult(RESULT_OK, intentResult);
                break;
            // Сделать копию выбраного текста
            case R.id.btnCopy:
                // Clears intnFlag so the reload keeps tPos instead of jumping back to the verse
                // from the Intent; the reload also clears the selection and greys the buttons.
                intnFlag = false;
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", creatMessage());
                clipboard.setPrimaryClip(clip);
                tvHint.setText("versos copiados");
                tvHint.startAnimation(anim);
                // запускаем разбор XML и отображения списка, повторно
                new LoadBibleChapter().execute();
                break;
            // Послать выбраный текст
            case R.id.btnSend:
                // Same sequence as copy, but the text goes to a messaging app instead of the
                // clipboard.
                intnFlag = false;
                composeMmsMessage(creatMessage(), Uri.parse("sms:"));
                // запускаем разбор XML и отображения списка, повторно
                new LoadBibleChapter().execute();
                break;
            //Сделать закладку на первый выбранный стих
            case R.id.btnSave:
                // Bookmarks only the first selected row: the break inside ends the loop after one
                // insert. The title "Book chapter:verse" is bound as a parameter, and the three
                // numbers are joined into the SQL text.
                for (int i = 0; i < arrClick.length; i++) {
                    if (arrClick[i]){
                        //Поиск книги по ID
                        String sqlQuery = "SELECT book FROM ntd_rva_book WHERE id="+data.get(i).get("id_book").toString() ;
                        Cursor c2 = db.rawQuery(sqlQuery, null);
                        String nameBook = null;
                        if (c2.moveToFirst()) {
                            nameBook = c2.getString(c2.getColumnIndex("book"));
                        }
                        c2.close();
                        //создание закладки по ID
                        if (nameBook != null){
                            db.execSQL("INSERT INTO ntd_rva_bookmark (title_bookmark, id_book, num_chapter, num_verse) VALUES " +
                                    "(?,"+ data.get(i).get("id_book").toString() +","
                                    + data.get(i).get("num_chapter").toString() +","
                                    + data.get(i).get("num_verse").toString() +")",
                                    new Object[]{nameBook+" "+data.get(i).get("num_chapter").toString()+":"
                                    + data.get(i).get("num_verse").toString()});
                        }
                        intnFlag = false;
                        tvHint.setText("añadido a favoritos");
                        tvHint.startAnimation(anim);
                        // запускаем разбор XML и отображения списка, повторно
                        new LoadBibleChapter().execute();
                        // Leaves the for loop only; the break after the loop ends the switch case.
                        break;
                    }
                }
                break;
            // Вперет по XML странице назад
            case R.id.btnPageBack:
                // An empty field cannot be stepped from, so the current chapter number is put back
                // instead.
                if (ePage.getText().length() > 0){
                    setPage(Integer.valueOf(ePage.getText().toString()),-1);
                }
                else {
                    ePage.setText(page);
                }
                break;
            // Вперет по XML странице вперед
            case R.id.btnPageNext:
                if (ePage.getText().length() > 0){
                    setPage(Integer.valueOf(ePage.getText().toString()),1);
                }
                else {
                    ePage.setText(page);
                }
                break;
            // увеличить текст
            case R.id.btnInc:
                // Steps from the size in use rather than from the label, so the label cannot drift
                // from tSize.
                setSizeText(tSize, 1);
                break;
            // уменьшить текст
            case R.id.btnDec:
                setSizeText(tSize, -1);
                break;
        }
    }

    // определяем результат

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // по requestCode узнаем запрос
        switch (requestCode) {
            case REQUEST_CODE_BOOKMARKS:
                // The bookmark screen returns "close_for_items"; "1" also finishes this activity.
                if (resultCode == RESULT_OK) {
                    String res_1 = data.getStringExtra("close_for_items");
                    if(Integer.valueOf(res_1) == 1){finish();}
                }
                break;
            case REQUEST_CODE_SEARCH:
                // The same close request handled for the search screen's result.
                if (resultCode == RESULT_OK) {
                    String res_2 = data.getStringExtra("close_for_items");
                    if(Integer.valueOf(res_2) == 1){finish();}
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the helper closes db too.
        dbHelper.close();
    }

    //Переброс
    static final private String ITEM_ID = "id";
    /**
     * These names serve at once as Intent extra keys, XML tag names and row map keys, the last
     * also used as the adapter's "from" keys; ITEM_ID is used only as a tag and map key.
     */
    static final private String ITEM_ID_BOOK = "id_book";
    static final private String ITEM_NUM_CHAPTER = "num_chapter";
    static final private String ITEM_NUM_VERSE = "num_verse";
    static final private String ITEM_VERSE = "verse";

    /** The Intent that opens a chapter here, with the String extras that onCreate reads. */
    static Intent intentFor(Context context, String idBook, String book, String numChapter, String countChapter, String numVerse) {
        // numVerse must be an integer string because onCreate parses it, and countChapter must be
        // one because setPage parses it.
        return new Intent(context, ItemActivity.class).putExtra(ITEM_ID_BOOK, idBook).putExtra("book", book)
                .putExtra(ITEM_NUM_CHAPTER, numChapter).putExtra("count_chapter", countChapter).putExtra(ITEM_NUM_VERSE, numVerse);
    }

    //Отслеживание физических кнопок громкости
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the volume key releases so they pair with onKeyDown, which uses the presses to
        // scroll instead of changing the volume.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    //Отслеживание физических кнопок ВНИЗ
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Selects row tPos and then decrements it; with tPos 6 the list selects row 6 and
                // tPos becomes 5.
                lvItems.setSelection(tPos--);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // The first press from the top moves one row and later presses move two; from 0
                // the selection goes to 1, then 3, then 5. Scrolling by touch overwrites tPos
                // between presses.
                if (tPos == 0 && firstScroll){tPos++;firstScroll =false;} else{tPos += 2;}
                lvItems.setSelection(tPos);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * This task parses the current chapter XML into rows on a background thread, then hands them
     * to data, binds them to the list and restores the scroll position.
     */
    class LoadBibleChapter extends AsyncTask<String, String, String> {

        // The new chapter's rows and selection flags. onPostExecute hands them to data and
        // arrClick on the main thread, so the list on screen keeps its own until then.
        ArrayList<Map<String, Object>> rows = new ArrayList<>();
        Boolean[] clicks;

        /**
         * Before starting background thread
         * Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A modal, non-cancelable dialog blocks input while the chapter is parsed; it is kept
            // in the activity field so onPostExecute can dismiss it.
            pDialog = new ProgressDialog(ItemActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Parsing the verses of the chapter from the XML resource
         * */
        protected String doInBackground(String... args) {

            // tmp holds the text of the latest TEXT event, and data_arr holds the latest value of
            // each child tag. A row is emitted at each closing verse tag, built from the values
            // seen so far. Values are not cleared between verses, so a verse that lacks a child
            // tag repeats the previous verse's value.
            XmlPullParser xpp;
            String tmp = null;
            String data_arr[] = new String[5];
            int count = 0;

            try {
                // Opens the XML resource of the current book and chapter; both values are read
                // from the activity fields at this moment.
                xpp = prepareXpp(idBook, page);

                while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {

                    switch (xpp.getEventType()) {
                        case XmlPullParser.TEXT:
                            tmp = xpp.getText().toString();
                            break;
                        case XmlPullParser.END_TAG:
                            if (xpp.getName().equals(ITEM_ID)) {
                                data_arr[0] = tmp;
                            }
                            if (xpp.getName().equals(ITEM_ID_BOOK)) {
                                data_arr[1] = tmp;
                            }
                            if (xpp.getName().equals(ITEM_NUM_CHAPTER)) {
                                data_arr[2] = tmp;
                            }
                            if (xpp.getName().equals(ITEM_NUM_VERSE)) {
                                data_arr[3] = tmp;
                            }
                            if (xpp.getName().equals("text_verse")) {
                                // The text_verse tag's content is stored under the map key
                                // ITEM_VERSE, which is "verse", and that is what the adapter shows
                                // as the verse text.
                                data_arr[4] = tmp;
                            }
                            if (xpp.getName().equals(ITEM_VERSE)) {

                                Log.d(LOG_TAG, "DATA: "+data_arr[0]+","+data_arr[1]+","+data_arr[2]+",'"+data_arr[3]+",'"+data_arr[4]);

                                Map<String, Object> m;
                                m = new HashMap<String, Object>();
                                m.put(ITEM_ID, data_arr[0]);
                                m.put(ITEM_ID_BOOK, data_arr[1]);
                                m.put(ITEM_NUM_CHAPTER, data_arr[2]);
                                m.put(ITEM_NUM_VERSE, data_arr[3]);
                                m.put(ITEM_VERSE, data_arr[4]);
                                rows.add(m);
                                count++;
                            }
                            break;
                        default:
                            break;
                    }
                    // Advances to the next event; the loop ends once the parser reports
                    // END_DOCUMENT.
                    xpp.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // clicks is built after every parse with one entry per row added to rows, and the two
            // become arrClick and data together. getView and the copy, send and save loops index
            // both by the same position, so the two sizes must always match. If parsing stops with
            // an exception, count still equals the rows already added.
            clicks = new Boolean[count];
            Arrays.fill(clicks, false);

            return null;
        }

        /**
         * Builds the resource name from the book and chapter; book "3" and chapter "12" give
         * "brva_3_12". The pair must name an existing xml resource, because getIdentifier returns
         * 0 otherwise and getXml then throws a NotFoundException, which this method does not
         * catch.
         */
        public XmlPullParser prepareXpp(String num_book, String num_chapter) {
            return getResources().getXml(getResources().getIdentifier("brva_" + num_book + "_" + num_chapter,
                    "xml", getPackageName()));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // закрываем диалоговое окно
            pDialog.dismiss();
            // The swap happens on the main thread, so the adapter and the click handlers never see
            // rows and flags of different sizes.
            data = rows;
            arrClick = clicks;

            // делаем кнопки копи и send серыми
            btnCopy.setBackgroundResource(getResources().getIdentifier("img_btn_copy_gray", "drawable", getPackageName()));
            // The new chapter starts with nothing selected, so copy, send and save stay disabled
            // until a verse is tapped.
            btnCopy.setEnabled(false);
            btnSend.setBackgroundResource(getResources().getIdentifier("img_btn_send_gray", "drawable", getPackageName()));
            btnSend.setEnabled(false);
            btnSave.setBackgroundResource(getResources().getIdentifier("img_btn_save_gray", "drawable", getPackageName()));
            btnSave.setEnabled(false);

            // onPostExecute already runs on the main thread, so runOnUiThread runs this block at
            // once.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Fills the hidden text views of list_item from each row map; getView then
                    // reads the verse number and text back from them to build the button label.
                    String[] from = { ITEM_ID, ITEM_ID_BOOK, ITEM_NUM_CHAPTER, ITEM_NUM_VERSE, ITEM_VERSE};
                    int[] to = { R.id.tvId, R.id.tvId_book, R.id.tvNum_chapter, R.id.tvNum_verse, R.id.tvVerse};

                    // создаем адаптер
                    SimpleAdapter sAdapter = new SimpleAdapter(ItemActivity.this, data, R.layout.list_item, from, to)
                    {
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // Get the current item from ListView
                            View view = super.getView(position,convertView,parent);

                            TextView tvNumVerse = view.findViewById(R.id.tvNum_verse);
                            TextView tvVerse = view.findViewById(R.id.tvVerse);
                            final Button btnVerse = view.findViewById(R.id.btnVerse);
                            // The label shows the verse number in bold followed by its text, for
                            // example "<b>7</b> text".
                            btnVerse.setText(Html.fromHtml("<b>" + tvNumVerse.getText().toString() + "</b> " + tvVerse.getText().toString()));
                            // Row views are recycled, so the click handler reads the row's
                            // position from this tag instead of relying on a captured index.
                            btnVerse.setTag(position);
                            // The highlight is set again from arrClick on every bind, so a
                            // recycled view shows the selection of the row it now holds.
                            if (arrClick[position] == true){
                                btnVerse.setBackgroundColor(getResources().getColor(R.color.white));
                            }else{btnVerse.setBackgroundResource(getResources().getIdentifier("img_btn_none", "drawable", getPackageName()));}
                            btnVerse.setTextSize(tSize);
                            btnVerse.setTypeface(FontTahoma);
                            btnVerse.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    //Если нажата кнопка
                                    if(arrClick[Integer.parseInt(v.getTag().toString())] == true){
                                        btnVerse.setBackgroundResource(getResources().getIdentifier("img_btn_none", "drawable", getPackageName()));
                                        arrClick[Integer.parseInt(v.getTag().toString())] = false;
                                    }else
                                    {
                                        btnVerse.setBackgroundColor(getResources().getColor(R.color.white));
                                        arrClick[Integer.parseInt(v.getTag().toString())] = true;
                                    }
                                    // Своеобразная проверка, если нажато хотя бы одно поле...
                                    Boolean anySelected = false;
                                    // Scans for any selected row: one or more selections enable
                                    // copy, send and save, and none disables all three.
                                    for (int i = 0; i < arrClick.length; i++) {
                                        if (arrClick[i]){
                                            anySelected = true;
                                            break;
                                        }else {anySelected = false;}
                                    }

                                    if (anySelected){
                                        // делаем кнопки копи и send белыми (активными)
                                        btnCopy.setBackgroundResource(getResources().getIdentifier("btn_copy_selector", "drawable", getPackageName()));
                                        btnCopy.setEnabled(true);
                                        btnSend.setBackgroundResource(getResources().getIdentifier("btn_send_selector", "drawable", getPackageName()));
                                        btnSend.setEnabled(true);
                                        btnSave.setBackgroundResource(getResources().getIdentifier("btn_save_selector", "drawable", getPackageName()));
                                        btnSave.setEnabled(true);
                                    }else {
                                        // делаем кнопки копи и send серыми
                                        btnCopy.setBackgroundResource(getResources().getIdentifier("img_btn_copy_gray", "drawable", getPackageName()));
                                        btnCopy.setEnabled(false);
                                        btnSend.setBackgroundResource(getResources().getIdentifier("img_btn_send_gray", "drawable", getPackageName()));
                                        btnSend.setEnabled(false);
                                        btnSave.setBackgroundResource(getResources().getIdentifier("img_btn_save_gray", "drawable", getPackageName()));
                                        btnSave.setEnabled(false);
                                    }
                                }
                            });
                            return view;
                        }
                    };
                    lvItems.setAdapter(sAdapter);

                    // прокрутка к нужному стиху
                    if (intnFlag){intnPos--; tPos = intnPos;}
                    lvItems.setSelection(tPos);

                }
            });

        }
    }

    /**
     * Opens the database "dbBibleRVA" at version 1. Both callbacks are empty, so this helper
     * neither creates nor migrates any tables.
     */
    class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            // конструктор суперкласса
            super(context, "dbBibleRVA", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
