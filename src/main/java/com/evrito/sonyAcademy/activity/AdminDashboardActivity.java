/*
 * Runs an admin dashboard screen that shows school-wide totals (fees, deposits, discounts, pending
 * amounts, student and employee attendance, today's income and expenses) and opens other screens
 * from its tiles. On creation, initView builds the SessionManager and binds the views, then
 * saveToken sends the push token and getPop asks a SOAP service for a popup image to show. On each
 * resume, userLogin re-sends the stored credentials, copies the returned figures into
 * SessionManager and calls updateUI, which reads them back into the cards. So SessionManager is
 * the shared store between the network callbacks and the views. OkHttp callbacks run on background
 * threads, so any view change is posted through runOnUiThread. A single onClick switch, keyed on
 * view id, routes the tiles to their target activities.
 */
package com.evrito.sonyAcademy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.Network;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FirebaseMessageListActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.AdminData;
import com.evrito.sonyAcademy.pojo.AdminDatum;
import com.evrito.sonyAcademy.zoom.ui.ZoomClasses;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.kodmap.app.library.PopopDialogBuilder;
import com.kodmap.app.library.model.BaseItem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * The activity is its own click listener, so each tile registered in initView lands in the single
 * onClick switch below.
 */
public class AdminDashboardActivity extends AppCompatActivity implements View.OnClickListener {


    int count = 0, unreadCount = 0;
    /**
     * Dashboard tiles; each one registered in initView opens a screen through onClick.
     */
    View layout1, layout2, layout3, layout4, layout5, layout6, layout11, layout12, layout13, layout14, layout_Logout, layout_ChangePassword, layout_order, layout_inbox, layout_live, layout_leave;
    Context mContext;
    SessionManager sessionManager;
    View topPanel;
    TextView toolbar_title, toolbar_school_name, card_text1, card_text2, card_text3, card_text4, counter, collection, expenses;
    private TextView session;
    Toolbar toolbar;
    /**
     * Set by showProgress and cleared by dismissProgress; it stays null until a dialog has been
     * shown, which is why dismissProgress checks it first.
     */
    private ProgressDialog progress;
    TextView tvText1, tvText2, tvText3, tvText4, tvText5, tvText6, tvText7, tvText8, tvText9;
    View layout_webview;

    /**
     * Copied from the session's MasterId in initView.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_dashboard);
        initView();
        saveToken();
        getPop();
    }

    /**
     * Posts a Popshow SOAP request carrying the stored MasterId and, if the reply names an image,
     * shows it in a zoomable image dialog. The call is asynchronous, so onCreate returns before
     * any popup appears.
     */
    private void getPop() {
        String soapRequet = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <Popshow xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "    </Popshow>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d("", "getFeeDetails: " + soapRequet);

        final OkHttpClient client = new OkHttpClient();
        // Reuses the SOAP media type constant declared in Exam_Result_Activity, so both screens
        // send the same content type.
        final RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, soapRequet);
        final Request request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, not the main thread, so the
        // dialog is built later in parseResult on the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // No progress dialog is shown for this request; dismissProgress is still harmless
                // here because it does nothing while progress is null.
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body can be read as a string only once, so the whole reply is kept in
                // mMessage for logging and parsing.
                String mMessage = response.body().string();

                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

                    DocumentBuilder db = null;
                    try {
                        // A ParserConfigurationException leaves db null; the parse call below then
                        // throws, and the outer catch logs it, so no popup is shown.
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        // getBytes uses the platform default charset to turn the reply back into
                        // bytes for the DOM parser.
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // If parsing failed, doc is null here, and the exception from this line ends
                    // the handler in the outer catch.
                    Log.d("######", "" + doc.getElementsByTagName("PopshowResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Switches to the UI thread, because the popup dialog must be created and shown from
            // the main thread.
            private void parseResult(final Document doc) {
                AdminDashboardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each PopshowResult element holds a JSON string as its text, for
                            // example {"POP":[{"popimage":"x.jpg"}]}, which leads to a single
                            // one-image dialog.
                            for (int i = 0; i < doc.getElementsByTagName("PopshowResult").getLength(); i++) {
                                String jsonResult = doc.getElementsByTagName("PopshowResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("POP")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("POP");
                                    // Only the first POP entry is used; an empty array makes
                                    // getJSONObject throw, which the catch below only logs.
                                    JSONObject pop = jsonArray.getJSONObject(0);
                                    String popimage = pop.getString("popimage");
                                    // org.json turns a JSON null into the text "null" in
                                    // getString, so this check skips entries that have no image.
                                    if (popimage != null && !popimage.equals("null")) {
                                        List<BaseItem> itemList = new ArrayList<>();
                                        // The dialog builder takes a list of BaseItem; here the
                                        // list has one item whose URL is the popup image.
                                        BaseItem item = new BaseItem();
                                        item.setImageUrl(popimage);
                                        itemList.add(item);

                                        // setList starts the slider at index 0, the only item;
                                        // with showThumbSlider false, the dialog shows just that
                                        // image, which the user can zoom.
                                        new PopopDialogBuilder(AdminDashboardActivity.this)
                                                .setList(itemList, 0)
                                                .setHeaderBackgroundColor(android.R.color.holo_blue_light)
                                                .setDialogBackgroundColor(R.color.color_dialog_bg)
                                                .setCloseDrawable(R.drawable.ic_close_white_24dp)
                                                .setLoadingView(R.layout.loading_view)
                                                .setDialogStyle(R.style.DialogStyle)
                                                .showThumbSlider(false)
                                                .setSliderImageScaleType(ImageView.ScaleType.FIT_CENTER)
                                                .setSelectorIndicator(R.drawable.sample_indicator_selector)
                                                .setIsZoomable(true)
                                                .build().show();
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Sends the stored user Id and the push token saved under SessionManager.token to the
     * SaveToken call at Network.BASE_URL_STUDENT. The reply is only parsed and logged; nothing on
     * screen depends on it, and no progress dialog is used.
     */
    private void saveToken() {
        String soapRequet = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SaveToken xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <Token>" + sessionManager.getValueSesion(SessionManager.token) + "</Token>\n" +
                "    </SaveToken>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d("", "SaveToken: " + soapRequet);

        final OkHttpClient client = new OkHttpClient();
        final RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, soapRequet);
        final Request request = new Request.Builder()
                .url(Network.BASE_URL_STUDENT)
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A failed token upload is only logged; the screen carries on without it.
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String mMessage = response.body().string();

                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

                    DocumentBuilder db = null;
                    try {
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // Logs the NodeList itself rather than its length; the reply has no further
                    // use.
                    Log.d("######", "" + doc.getElementsByTagName("SaveTokenResult"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Creates mContext and sessionManager first, since every later session read depends on them.
     * It then binds the toolbar, tiles and text views, registers the click listener, and paints
     * the cards from values already in the session.
     */
    private void initView() {
        mContext = this;
        sessionManager = new SessionManager(mContext);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        // The toolbar title is fixed text; the school name comes from the session and is made
        // visible on this screen.
        toolbar_title.setText("Admin Dashboard");
        toolbar_school_name.setVisibility(View.VISIBLE);
        // Both toolbar labels load the same font file from assets each time this runs.
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));

        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        layout4 = findViewById(R.id.layout4);
        layout5 = findViewById(R.id.layout5);
        layout6 = findViewById(R.id.layout6);

        layout_Logout = findViewById(R.id.layout_Logout);
        layout_ChangePassword = findViewById(R.id.layout_ChangePassword);
        layout_order = findViewById(R.id.layout_order);
        layout_inbox = findViewById(R.id.layout_inbox);
        layout_leave = findViewById(R.id.layout_leave);
        layout_live = findViewById(R.id.layout_live);

        layout11 = findViewById(R.id.layout11);
        layout12 = findViewById(R.id.layout12);
        layout13 = findViewById(R.id.layout13);
        layout14 = findViewById(R.id.layout14);

        // Only views registered here trigger onClick; a tile that is found but not registered does
        // not react to taps.
        layout_live.setOnClickListener(this);
        layout11.setOnClickListener(this);
        layout12.setOnClickListener(this);
        layout13.setOnClickListener(this);
        layout14.setOnClickListener(this);

        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout_Logout.setOnClickListener(this);
        layout_ChangePassword.setOnClickListener(this);
        layout5.setOnClickListener(this);
        layout6.setOnClickListener(this);
        layout_order.setOnClickListener(this);
        layout_inbox.setOnClickListener(this);
        layout_leave.setOnClickListener(this);

        tvText1 = findViewById(R.id.tvText1);
        tvText2 = findViewById(R.id.tvText2);
        tvText3 = findViewById(R.id.tvText3);
        tvText4 = findViewById(R.id.tvText4);
        tvText5 = findViewById(R.id.tvText5);
        tvText6 = findViewById(R.id.tvText6);
        tvText7 = findViewById(R.id.tvText7);
        tvText8 = findViewById(R.id.tvText8);
        tvText9 = findViewById(R.id.tvText9);

        card_text1 = findViewById(R.id.card_text1);
        card_text2 = findViewById(R.id.card_text2);
        card_text3 = findViewById(R.id.card_text3);
        card_text4 = findViewById(R.id.card_text4);
        counter = findViewById(R.id.counter);

        id = sessionManager.getValueSesion("MasterId");
        collection = findViewById(R.id.collection);
        // The collection and expenses amounts are tappable as well and open their own detail
        // screens.
        collection.setOnClickListener(this);
        expenses = findViewById(R.id.expenses);
        expenses.setOnClickListener(this);
        topPanel = findViewById(R.id.topPanel);
        topPanel.setOnClickListener(this);

        // Paints the cards from the figures saved by the previous login, before userLogin in
        // onResume fetches fresh ones.
        updateUI();

        // The logoff icon asks for confirmation first; only YES calls logoutUser, and cancel just
        // closes the dialog.
        ImageView logoff = findViewById(R.id.logoff);
        logoff.setVisibility(View.VISIBLE);
        logoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(AdminDashboardActivity.this);
                builder.setTitle("Warning!");
                builder.setMessage("Are you sure want to logout?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        sessionManager.logoutUser(AdminDashboardActivity.this);

                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

            }
        });
    }


    private void getSessionList() {
        showProgress();
        final String soapRequet = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SessionList xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "    </SessionList>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d("", "getFeeDetails: " + soapRequet);

        final OkHttpClient client = new OkHttpClient();
        final RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, soapRequet);
        final Request request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String mMessage = response.body().string();

                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

                    DocumentBuilder db = null;
                    try {
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("SessionListResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            private void parseResult(final Document doc) {
                AdminDashboardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < doc.getElementsByTagName("SessionListResult").getLength(); i++) {
                                String jsonResult = doc.getElementsByTagName("SessionListResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("SessionList")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("SessionList");
                                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(AdminDashboardActivity.this, android.R.layout.select_dialog_singlechoice);
                                    final int[] sessionIds = new int[jsonArray.length()];
                                    for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                        arrayAdapter.add(jsonArray.getJSONObject(i1).getString("SessionYear"));
                                        try {
                                            sessionIds[i1] = jsonArray.getJSONObject(i1).getInt("id");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(AdminDashboardActivity.this);
                                    builderSingle.setIcon(R.drawable.logo);
                                    builderSingle.setTitle("Select session:-");

                                    builderSingle.setNegativeButton(
                                            "cancel",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String strName = arrayAdapter.getItem(which);
                                            session.setText(strName);
                                            sessionManager.setValueSession("empSessionID", "" + sessionIds[which]);
                                            sessionManager.setValueSession(SessionManager.SessionYear, strName);

                                        }
                                    });
                                    builderSingle.show();
                                    dismissProgress();
                                } else if (jsonObject.has("result")) {
                                    Log.d("result", "result");

                                    dismissProgress();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismissProgress();
                    }
                });
            }
        });

    }

    /**
     * Shows a modal, non-cancelable spinner. Each call creates a new dialog and replaces the
     * reference, so only the newest one can be dismissed through dismissProgress.
     */
    private void showProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Safe to call before showProgress has ever run, because the null check skips the dismiss.
     */
    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Posts its work with runOnUiThread, because userLogin calls it from an OkHttp worker thread.
     * When called on the main thread, as from initView, the runnable runs at once.
     */
    private void updateUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Each money card is passed through getCurrencyFormat, so an empty or missing
                // session value shows as plain "0".
                card_text1.setText(getCurrencyFormat(sessionManager.getValueSesion("Total_FEE")));
                card_text2.setText(getCurrencyFormat(sessionManager.getValueSesion("Total_DEPOSIT")));
                card_text3.setText(getCurrencyFormat(sessionManager.getValueSesion("Total_DISCOUNT")));
                card_text4.setText(getCurrencyFormat(sessionManager.getValueSesion("Total_PENDING")));

                // Builds a two-line label whose first line is the count, shown bold and tinted. A
                // missing value counts as "0".
                String total_stud = sessionManager.getValueSesion("Total_STUDENT");
                StyleSpan bold = new StyleSpan(Typeface.BOLD);
                if (total_stud == null)
                    total_stud = "0";
                // len is the number of digits, so the spans cover only the count; for "245" the
                // spans cover characters 0 to 3 of "245\nSTUDENT".
                int len = total_stud.length();
                // The method call binds tighter than +, so only the literal is upper-cased: "245"
                // plus "\nSTUDENT" gives "245\nSTUDENT".
                String str = total_stud + "\nstudent".toUpperCase();
                Spannable spannable = new SpannableString(str);
                spannable.setSpan(bold, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText1.setText(spannable);

                // The same pattern repeats for the other counts, using the present and absent
                // colours; the one StyleSpan instance is applied to each new spannable.
                total_stud = sessionManager.getValueSesion("Total_PRESENT_STUDENT");
                if (total_stud == null)
                    total_stud = "0";
                len = total_stud.length();
                str = total_stud + "\nTODAY PRESENT".toUpperCase();
                spannable = new SpannableString(str);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.attendance_present)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(bold, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText2.setText(spannable);

                total_stud = sessionManager.getValueSesion("Total_ABSENT_STUDENT");
                if (total_stud == null)
                    total_stud = "0";
                len = total_stud.length();
                str = total_stud + "\nTODAY ABSENT".toUpperCase();
                spannable = new SpannableString(str);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.attendance_absent)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(bold, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText3.setText(spannable);

                total_stud = sessionManager.getValueSesion("Total_EMP");
                if (total_stud == null)
                    total_stud = "0";
                len = total_stud.length();
                str = total_stud + "\nemployee".toUpperCase();
                spannable = new SpannableString(str);
                spannable.setSpan(bold, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText4.setText(spannable);

                total_stud = sessionManager.getValueSesion("EMP_PRESENT");
                if (total_stud == null)
                    total_stud = "0";
                len = total_stud.length();
                str = total_stud + "\nTODAY PRESENT".toUpperCase();
                spannable = new SpannableString(str);
                spannable.setSpan(bold, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.attendance_present)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText5.setText(spannable);

                total_stud = sessionManager.getValueSesion("EMP_ABSENT");
                if (total_stud == null)
                    total_stud = "0";
                len = total_stud.length();
                str = total_stud + "\nTODAY ABSENT".toUpperCase();
                spannable = new SpannableString(str);
                spannable.setSpan(bold, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.attendance_absent)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText6.setText(spannable);

                // Here only an empty string is mapped to "0" before formatting.
                String total = sessionManager.getValueSesion("Total_INCOME");
                if (total.equals(""))
                    total = "0";
                len = total.length();
                str = total + "\ntoday collection".toUpperCase();
                spannable = new SpannableString(str);
                spannable.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The collection view gets only the formatted amount, for example "1500" shows as
                // 1,500 with the rupee symbol in an English locale.
                collection.setText(getCurrencyFormat(total));

                String totalexp = sessionManager.getValueSesion("Total_EXPENSES");
                if (totalexp.equals(""))
                    totalexp = "0";
                len = totalexp.length();
                str = totalexp + "\ntoday expenses".toUpperCase();
                spannable = new SpannableString(str);
                spannable.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Today's expenses are formatted the same way as the collection figure.
                expenses.setText(getCurrencyFormat(totalexp));

            }
        });

    }


    /**
     * Formats a numeric string as Indian rupees with no decimals, using the device locale's
     * currency pattern. A null or empty amount returns plain "0", with no currency symbol. Any
     * other text has to parse as a double, or a NumberFormatException reaches the caller. For
     * example, "1234.6" rounds to 1,235 with the rupee sign, because the maximum fraction digits
     * is 0.
     */
    public static String getCurrencyFormat(String amount) {
        if (TextUtils.isEmpty(amount))
            return "0";
        NumberFormat format = NumberFormat.getCurrencyInstance();
        // Sets rupees as the currency whatever the locale's own currency is, while grouping and
        // symbol placement still follow the locale.
        format.setCurrency(Currency.getInstance("INR"));
        format.setMaximumFractionDigits(0);
        return format.format(Double.parseDouble(amount));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Routes a tap by view id; an id with no case does nothing.
        switch (v.getId()) {


            case R.id.layout_live:
                // The live tile opens the ZoomClasses screen.
                intent = new Intent(AdminDashboardActivity.this, ZoomClasses.class);
                startActivity(intent);
                break;
            case R.id.layout1:
                intent = new Intent(mContext, StudentLists.class);
                startActivity(intent);
                break;

            case R.id.layout2:
                intent = new Intent(mContext, ClassAttendancePresent.class);
                startActivity(intent);
                break;

            case R.id.layout3:
                intent = new Intent(mContext, ClassAttendanceAbsent.class);
                startActivity(intent);
                break;

            case R.id.layout4:
                startActivity(new Intent(AdminDashboardActivity.this, EmployeeList.class));
                break;
            case R.id.layout_webview:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://webconf.meetings.example/b/room-link"));
                startActivity(intent);

                break;
            case R.id.layout_Logout:
                // This tile logs out at once, with no confirmation dialog, unlike the logoff icon
                // in the toolbar.
                sessionManager.logoutUser(AdminDashboardActivity.this);
                break;
            case R.id.layout_ChangePassword:
                intent = new Intent(mContext, Change_password_dashboard_Activity.class);
                startActivity(intent);
                break;
            case R.id.layout_order:
                intent = new Intent(AdminDashboardActivity.this, SelectionToOrder.class);
                startActivity(intent);
                break;
            case R.id.layout_inbox:
                intent = new Intent(AdminDashboardActivity.this, FirebaseMessageListActivity.class);
                // The inbox screen gets the list type "Inbox" and the stored user Id as extras.
                intent.putExtra("type", "Inbox");
                intent.putExtra("Id", sessionManager.getValueSesion("Id"));
                startActivity(intent);
                break;

            case R.id.layout_leave:
                intent = new Intent(AdminDashboardActivity.this, LeaveListAdmin.class);
                startActivity(intent);
                break;

            // The two employee attendance tiles share the same target, so a tap on either opens
            // TeacherAttendance.
            case R.id.layout5:
            case R.id.layout6:
                intent = new Intent(AdminDashboardActivity.this, TeacherAttendance.class);
                startActivity(intent);
                break;

            case R.id.layout11:
                // The four fee tiles open the same FeeDetails screen; only the label and title
                // extras differ, which tells it which total to show.
                intent = new Intent(AdminDashboardActivity.this, FeeDetails.class);
                intent.putExtra("label", "Fee");
                intent.putExtra("title", "Total Fee");
                startActivity(intent);

                break;

            case R.id.layout12:
                intent = new Intent(AdminDashboardActivity.this, FeeDetails.class);
                intent.putExtra("label", "Deposit");
                intent.putExtra("title", "Total Deposit");
                startActivity(intent);

                break;

            case R.id.layout13:
                intent = new Intent(AdminDashboardActivity.this, FeeDetails.class);
                intent.putExtra("label", "Discount");
                intent.putExtra("title", "Total Discount");
                startActivity(intent);
                break;

            case R.id.layout14:
                intent = new Intent(AdminDashboardActivity.this, FeeDetails.class);
                intent.putExtra("label", "Pending");
                intent.putExtra("title", "Total Pending");
                startActivity(intent);
                break;

            case R.id.collection:

                // Tapping today's collection opens the class-wise fee breakdown.
                startActivity(new Intent(AdminDashboardActivity.this, ClasswiseFeeDetails.class));

                break;


            case R.id.expenses:

                // Tapping today's expenses opens the daily expense screen.
                startActivity(new Intent(AdminDashboardActivity.this, DailyExpense.class));

                break;
        }

    }

    private void updateCounter() {
        counter.setVisibility(View.GONE);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference().keepSynced(true);
        database.getReference("/recent").child(id).limitToFirst(51).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                unreadCount = 0;
                if (dataSnapshot.getValue() != null) {
                    HashMap<String, HashMap<String, Object>> map = (HashMap<String, HashMap<String, Object>>) dataSnapshot.getValue();
                    int m = 0;
                    for (Map.Entry<String, HashMap<String, Object>> e : map.entrySet()) {

                        m++;
                        HashMap<String, Object> h = e.getValue();
                        if (h.get("count") != null)
                            unreadCount += (long) h.get("count");
                    }
                    if (unreadCount > 0) {
                        if (m > 50) {
                            counter.setText(unreadCount + "+");
                        } else {
                            counter.setText(unreadCount + "");
                        }
                        counter.setVisibility(View.VISIBLE);
                    } else {
                        counter.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on each return to the foreground. The three tasks start together and finish in no
        // set order; the cards are repainted only when the userLogin reply arrives.
        super.onResume();
        // A new VersionChecker is created each time, because an AsyncTask instance can be executed
        // only once.
        new VersionChecker().execute();
        userLogin();
        getUreadMessage();
    }

    /**
     * Posts a GetUnReadMessage SOAP request with the stored user Id and shows the returned total
     * on the counter badge. No progress dialog is shown for it.
     */
    private void getUreadMessage() {
        final String soapRequet = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <GetUnReadMessage xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "    </GetUnReadMessage>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d("", "getFeeDetails: " + soapRequet);

        final OkHttpClient client = new OkHttpClient();
        final RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, soapRequet);
        final Request request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // dismissProgress only acts if some earlier call left a dialog in progress.
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read once into mMessage and then parsed into a DOM.
                String mMessage = response.body().string();

                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

                    DocumentBuilder db = null;
                    try {
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // A null doc after a failed parse makes this line throw, and the catch below
                    // only logs it, so the counter keeps its previous state.
                    Log.d("######", "" + doc.getElementsByTagName("GetUnReadMessageResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Badge updates have to happen on the main thread, so the parsed result is handled
            // inside runOnUiThread.
            private void parseResult(final Document doc) {
                AdminDashboardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < doc.getElementsByTagName("GetUnReadMessageResult").getLength(); i++) {
                                String jsonResult = doc.getElementsByTagName("GetUnReadMessageResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("GetUnReadMessage")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("GetUnReadMessage");
                                    // Only the first entry's Total is used. For example, Total 3
                                    // shows "3" on the badge; 0 or less hides the badge.
                                    JSONObject unreadObject = jsonArray.getJSONObject(0);
                                    int total = unreadObject.getInt("Total");
                                    if (total > 0) {
                                        counter.setText(total + "");
                                        counter.setVisibility(View.VISIBLE);
                                    } else {
                                        counter.setVisibility(View.GONE);
                                    }

                                } else if (jsonObject.has("result")) {
                                    Log.d("result", "result");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Re-sends the stored SID and password to CheckLogin. If the reply has AdminData, it copies
     * the first record's twelve figures into SessionManager and then calls updateUI. It is public
     * and has no return value; results reach the screen only through the session and the repaint.
     */
    public void userLogin() {

        // credentials are escaped so characters like '<' or '&' keep the SOAP body valid
        String soapRequet = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <CheckLogin xmlns=\"http://tempuri.org/\">\n" +
                "      <userId>" + TextUtils.htmlEncode(String.valueOf(sessionManager.getValueSesion("SID"))) + "</userId>\n" +
                "      <password>" + TextUtils.htmlEncode(String.valueOf(sessionManager.getValueSesion("Password"))) + "</password>\n" +
                "      \n" +
                "    </CheckLogin>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        // Uses LoginActivity's SOAP media type constant, unlike the other calls here, which use
        // Exam_Result_Activity's.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(LoginActivity.SOAP_MEDIA_TYPE, soapRequet);
        Request request = new Request.Builder()
                .url("https://app.schoolportal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // If reading the body fails, mMessage stays null, getBytes below throws, and the
                // outer catch ends the handler without touching the session.
                String mMessage = null;
                try {
                    mMessage = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("mMessage>>", "" + mMessage);
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

                    DocumentBuilder db = null;
                    try {
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("CheckLoginResult").getLength());
                    // Each CheckLoginResult element's text is parsed as JSON; only replies with an
                    // AdminData key update the figures.
                    for (int i = 0; i < doc.getElementsByTagName("CheckLoginResult").getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName("CheckLoginResult").item(i).getTextContent();
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        if (jsonObject.has("AdminData")) {
                            Gson gson = new Gson();
                            // Gson maps the whole reply onto AdminData, and only the first
                            // AdminDatum in its list is used; an empty list throws here and is
                            // only logged.
                            AdminData adminData = gson.fromJson(jsonResult, AdminData.class);
                            AdminDatum logins = adminData.getAdminData().get(0);
                            // These session keys must match the ones updateUI reads; for example,
                            // getIncome is stored under Total_INCOME, which becomes the collection
                            // figure.
                            sessionManager.setValueSession("Total_FEE", logins.getTotalFees());
                            sessionManager.setValueSession("Total_DEPOSIT", logins.getDeposit());
                            sessionManager.setValueSession("Total_DISCOUNT", logins.getDiscount());
                            sessionManager.setValueSession("Total_PENDING", logins.getPending());
                            sessionManager.setValueSession("Total_STUDENT", logins.getStudent());
                            sessionManager.setValueSession("EMP_PRESENT", logins.getEmpPresent());
                            sessionManager.setValueSession("EMP_ABSENT", logins.getEmpAbsent());
                            sessionManager.setValueSession("Total_EMP", logins.getEmployee());
                            sessionManager.setValueSession("Total_PRESENT_STUDENT", logins.getStudentPresent());
                            sessionManager.setValueSession("Total_ABSENT_STUDENT", logins.getStudentAbsent());
                            sessionManager.setValueSession("Total_INCOME", logins.getIncome());
                            sessionManager.setValueSession("Total_EXPENSES", logins.getExpense());
                            // Called on the OkHttp worker thread; updateUI posts its own work to
                            // the UI thread.
                            updateUI();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    // Logs the user out when the Play Store lists a version other than this build's.
    public class VersionChecker extends AsyncTask<String, org.jsoup.nodes.Document, org.jsoup.nodes.Document> {

        /**
         * Holds the fetched store page; it stays null if the request fails, which makes
         * onPostExecute skip the check.
         */
        private org.jsoup.nodes.Document document;

        @Override
        protected org.jsoup.nodes.Document doInBackground(String... strings) {
            try {
                document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36")
                        .get();

            } catch (IOException e) {
                // A network failure is only logged, and the method returns the field, which is
                // still null.
                e.printStackTrace();
            }

            return document;
        }

        @Override
        protected void onPostExecute(org.jsoup.nodes.Document document) {
            super.onPostExecute(document);

            if (document != null) {
                // Picks the page rows by their CSS class names; the values depend on the store
                // page's markup, not on this app.
                Elements playStoreVersion = document.body().getElementsByClass("IxB2fe").select(".hAyfc");
                if (playStoreVersion.size() < 4) return; // a page without the version rows
                // Reads the own text of a fixed chain of nested children of the fourth row; this
                // works only while the page keeps that structure.
                String newVersion = playStoreVersion.get(3).child(1).child(0).child(0).ownText();

                Log.i("", "newVersion===" + newVersion);
                // Any text other than the hard-coded version string, including a differently
                // formatted one, shows a short toast and logs the user out.
                if (!"4.10.38".equals(newVersion)) {
                    Toast.makeText(mContext, "new version", Toast.LENGTH_SHORT).show();
                    sessionManager.logoutUser(AdminDashboardActivity.this);
                }
            }
        }
    }

}
