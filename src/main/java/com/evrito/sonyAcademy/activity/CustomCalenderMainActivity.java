/*
 * Shows one month of attendance for the signed-in student or staff member and lets the user move
 * between months. A month arrives as a zero-based "month-year" extra and is turned into a
 * one-based month and year. callServices sends that month as a SOAP request, and parseResult turns
 * the JSON text inside the XML reply into a day-to-status map and a list of pairs. The map colours
 * the CustomCalendarView through DisabledColorDecorator, and the list feeds a CalendarAdapter in
 * the grid. cal_month tracks the month for the grid and title, currentCalendar tracks it for the
 * calendar view, and each is updated in its own places.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.CalendarAdapter;
import com.evrito.sonyAcademy.adapter.MonthAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.AttendanceRegisterPojo;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.EventPojo;
import com.evrito.sonyAcademy.services.Network;
import com.bumptech.glide.Glide;
import com.imanoweb.calendarview.CalendarListener;
import com.imanoweb.calendarview.CustomCalendarView;
import com.imanoweb.calendarview.DayDecorator;
import com.imanoweb.calendarview.DayView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class CustomCalenderMainActivity extends AppCompatActivity {
    /**
     * Body type of every SOAP request built in callServices.
     */
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    /**
     * cal_month is the month the grid adapter and the title show; it is set to day 1 of the
     * requested month, so month steps start from the first.
     */
    public GregorianCalendar cal_month, cal_month_copy;
    TextView institute_name;
    ArrayList<AttendanceRegisterPojo> mArrayList;
    ArrayList<EventPojo> mEventPojoArrayList2;
    Context mContext;
    Network network;
    TextView title, previous, next;
    MonthAdapter adapter;
    GridView gridview;
    /**
     * 0 selects the student register call in callServices; any other value selects the staff
     * register call.
     */
    int type = 0;
    CircleImageView img_Default_student;
    private ProgressDialog progress = null;
    /**
     * Filled by calendarUpdater with the entries marked P and A, then handed to the MonthAdapter.
     */
    public ArrayList<String> presentList = new ArrayList<String>();
    public ArrayList<String> absentList = new ArrayList<String>();
    String apiName = "";
    String Id = "";
    String SessionId = "";
    /**
     * tag and jsonArrayKey are set per request in callServices and read later by parseResult on
     * the UI thread, so they name the XML element and JSON key of the latest request.
     */
    String tag = "";
    String jsonArrayKey = "";
    CalendarAdapter cal_adapter;
    TextView tvAbsent, tvSunday, tvPresent, tvHoliday, tvSat, tvFri, tvThu, tvWed, tvTue, tvMon, tvSun;
    SessionManager sessionManager;
    Toolbar toolbar;
    CustomCalendarView calendarView;
    TextView toolbar_title, toolbar_school_name;
    /**
     * Month and year the CustomCalendarView is refreshed to; parseResult moves it to the month
     * whose data has just arrived.
     */
    Calendar currentCalendar;
    public Calendar month;
    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_calender_main);
        // Read before initView, because callServices uses it to choose the endpoint.
        type = getIntent().getIntExtra("type", 0);
        initView();

    }

    /**
     * Binds views and fonts, fills the header from session values, then sets up cal_month and,
     * when online, the calendar view and the first fetch. It needs setContentView to have run
     * first.
     */
    private void initView() {
        tvAbsent = (TextView) findViewById(R.id.tvAbsent);
        tvSunday = (TextView) findViewById(R.id.tvSunday);
        tvPresent = (TextView) findViewById(R.id.tvPresent);
        tvHoliday = (TextView) findViewById(R.id.tvHoliday);
        tvSat = (TextView) findViewById(R.id.tvSat);
        tvFri = (TextView) findViewById(R.id.tvFri);
        tvThu = (TextView) findViewById(R.id.tvThu);
        tvWed = (TextView) findViewById(R.id.tvWed);
        tvTue = (TextView) findViewById(R.id.tvTue);
        tvMon = (TextView) findViewById(R.id.tvMon);
        tvSun = (TextView) findViewById(R.id.tvSun);

        next = (TextView) findViewById(R.id.next);
        title = (TextView) findViewById(R.id.title);
        previous = (TextView) findViewById(R.id.previous);

        tvAbsent.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvSunday.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvPresent.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvHoliday.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvSat.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvFri.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvThu.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvWed.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvTue.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvMon.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvSun.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        title.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        previous.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        mContext = this;
        network = Network.getInstance(this);
        sessionManager = new SessionManager(mContext);
        TextView session = (TextView) findViewById(R.id.session);
        session.setText(sessionManager.getValueSesion(SessionManager.SessionYear));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        toolbar_school_name = (TextView) toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Attendance");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        toolbar_school_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});

        institute_name = (TextView) findViewById(R.id.title);
        img_Default_student = (CircleImageView) findViewById(R.id.img_Default);
        // An empty PhotoPath falls back to the bundled default image.
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(mContext).load(R.drawable.defalut_user).into(img_Default_student);
        } else {
            Glide.with(mContext).load(sessionManager.getValueSesion("PhotoPath")).into(img_Default_student);
        }
        // Only the exact value FEMALE gives D/O; any other gender value, including an empty one,
        // gives S/O.
        if (sessionManager.getValueSesion("Gender").equals("FEMALE")) {
            institute_name.setText(sessionManager.getValueSesion("StuName") + "\nD/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
        } else {
            institute_name.setText(sessionManager.getValueSesion("StuName") + "\nS/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
        }
        institute_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));

        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        // Starts at the current time and is moved to the requested month below when an intent is
        // present.
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month_copy = (GregorianCalendar) cal_month.clone();
        gridview = (GridView) findViewById(R.id.gridview);
        Intent intent = getIntent();
        if (intent != null) {
            // The date extra is "monthIndex-year" with a zero-based month, as Calendar uses it.
            // For "0-" followed by a year, cal_month becomes the first of January of that year and
            // the request below sends Month 1.
            String[] date = intent.getStringExtra("date").split("-");
            cal_month.set(Integer.parseInt(date[1]), Integer.parseInt(date[0]), 1);
            // Without a connection the calendar view is neither configured nor loaded, so only the
            // dialog is shown.
            if (!network.isInternetAvailable()) {
                CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
            } else {
                int month = Integer.parseInt(date[0]) + 1;
                int year = Integer.parseInt(date[1]);
                calendarView = (CustomCalendarView) findViewById(R.id.calendar_view);
                currentCalendar = Calendar.getInstance(Locale.getDefault());
                // currentCalendar takes a zero-based month, so month - 1 undoes the + 1 above.
                currentCalendar.set(Calendar.MONTH, month - 1);
                currentCalendar.set(Calendar.YEAR, year);
                calendarView.setFirstDayOfWeek(Calendar.MONDAY);
                calendarView.setShowOverflowDate(false);

                calendarView.setCalendarListener(new CalendarListener() {
                    @Override
                    public void onDateSelected(Date date) {


                    }

                    @Override
                    public void onMonthChanged(Date time) {
                        // SimpleDateFormat "MM" yields a one-based month, which matches what
                        // callServices sends. This reloads data whenever the user pages the
                        // calendar view itself.
                        int mon = Integer.parseInt(new SimpleDateFormat("MM").format(time));
                        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(time));
                        callServices(mon, year);
                    }
                });
                callServices(month, year);
            }
        }
        // The title follows cal_month, not the calendar view.
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        // The arrows move cal_month and start a fetch. refreshCalendar then redraws the current
        // adapter at once, and the grid is rebuilt when the reply arrives.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });
    }

    /**
     * Advances cal_month by one month and wraps at the year end: with MONTH at 11 it becomes the
     * first of month 0 of year + 1. It then requests that month, passing MONTH + 1 because the
     * service takes a one-based month.
     */
    protected void setNextMonth() {
        if (cal_month.get(java.util.Calendar.MONTH) == cal_month.getActualMaximum(java.util.Calendar.MONTH)) {
            cal_month.set((cal_month.get(java.util.Calendar.YEAR) + 1), cal_month.getActualMinimum(java.util.Calendar.MONTH), 1);
            Log.d("month>>", String.valueOf(cal_month.get(java.util.Calendar.MONTH) + 1));
            Log.d("YEAR>>", "" + cal_month.get(java.util.Calendar.YEAR));
            callServices(cal_month.get(java.util.Calendar.MONTH) + 1, cal_month.get(java.util.Calendar.YEAR));
        } else {
            cal_month.set(java.util.Calendar.MONTH, cal_month.get(java.util.Calendar.MONTH) + 1);
            Log.d("month>>", "" + String.valueOf(cal_month.get(java.util.Calendar.MONTH) + 1));
            Log.d("YEAR>>", "" + cal_month.get(java.util.Calendar.YEAR));
            callServices(cal_month.get(java.util.Calendar.MONTH) + 1, cal_month.get(java.util.Calendar.YEAR));
        }
    }

    /**
     * Steps cal_month back one month and wraps at the year start: with MONTH at 0 it becomes the
     * first of month 11 of year - 1. The request again passes MONTH + 1.
     */
    protected void setPreviousMonth() {
        if (cal_month.get(java.util.Calendar.MONTH) == cal_month.getActualMinimum(java.util.Calendar.MONTH)) {
            cal_month.set((cal_month.get(java.util.Calendar.YEAR) - 1), cal_month.getActualMaximum(java.util.Calendar.MONTH), 1);
            callServices(cal_month.get(java.util.Calendar.MONTH) + 1, cal_month.get(java.util.Calendar.YEAR));
        } else {
            cal_month.set(java.util.Calendar.MONTH, cal_month.get(java.util.Calendar.MONTH) - 1);
            Log.d("month>>", "" + String.valueOf(cal_month.get(java.util.Calendar.MONTH) + 1));
            Log.d("YEAR>>", "" + cal_month.get(java.util.Calendar.YEAR));
            callServices(cal_month.get(java.util.Calendar.MONTH) + 1, cal_month.get(java.util.Calendar.YEAR));
        }
    }


    /**
     * Redraws the existing grid adapter, if one has been built, and the title; the new month's
     * data comes later through arrengeCalender.
     */
    public void refreshCalendar() {
        if (cal_adapter != null) {
            cal_adapter.refreshDays();
            cal_adapter.notifyDataSetChanged();
        }
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
    }


    /**
     * Shows the blocking progress dialog, picks the student or staff request by type, and posts a
     * SOAP envelope with the id, session id, month and year. The reply is handled on an OkHttp
     * background thread. int_month must be one-based. The dialog is closed by the failure path, by
     * an exception while parsing, or at the end of parseResult.
     */
    private void callServices(final int int_month, final int int_year) {
        showProgress();
        if (type == 0) {
            apiName = "AttenReg";
            Id = sessionManager.getValueSesion("MasterId");
            SessionId = sessionManager.getValueSesion("SessionId");
            tag = "AttenRegResponse";
            jsonArrayKey = "AttendanceRegister";
        } else {
            apiName = "StaffAttenReg";
            Id = sessionManager.getValueSesion("Id");
            SessionId = sessionManager.getValueSesion("empSessionID");
            tag = "StaffAttenRegResult";
            jsonArrayKey = "AttendanceRegister";
        }
        // The operation element is named by apiName, and its four children carry the values chosen
        // above.
        final String soap_string = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <" + apiName + " xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + Id + "</Id>\n" +
                "      <SessionId>" + SessionId + "</SessionId>\n" +
                "      <Month>" + int_month + "</Month>\n" +
                "      <Year>" + int_year + "</Year>\n" +
                "      \n" +
                "    </" + apiName + ">\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d("soap_string>>", soap_string);
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soap_string);
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url("https://app.attendance.example/AttendanceApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        // enqueue returns at once, and both callbacks run off the UI thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // An OkHttp response body can be read only once, so it is kept as a string for
                // both logging and parsing.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // Refuse DOCTYPE declarations so the response cannot pull in external entities
                    try {
                        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    DocumentBuilder db = null;
                    Document doc = null;
                    try {
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        // getBytes uses the platform default charset to turn the text back into
                        // bytes for the parser.
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName(tag).getLength());
                    // parseResult switches to the UI thread before it touches any views.
                    parseResult(doc, int_month, int_year);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }
        });

    }

    private void parseResult(final Document doc, final int int_month, final int int_year) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each element named by tag is treated as a separate JSON reply, and its text
                    // content is parsed on its own.
                    for (int i = 0; i < doc.getElementsByTagName(tag).getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName(tag).item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject object = new JSONObject(jsonResult);
                        if (object.has(jsonArrayKey)) {
                            // mArrayList is replaced, not appended to, so it holds only this
                            // reply's pairs.
                            mArrayList = new ArrayList<>();
                            JSONArray jsonArray = object.getJSONArray(jsonArrayKey);
                            // One map serves every object in the array, so a key met again later
                            // overwrites the earlier status.
                            HashMap<String, String> map = new HashMap<>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jo = jsonArray.getJSONObject(j);
                                for (Iterator<String> iter = jo.keys(); iter.hasNext(); ) {
                                    String key = iter.next();
                                    try {
                                        Object value = jo.get(key);
                                        Log.d("dataObj:-", "Key:- " + key + " Value:- " + value.toString());
                                        // Values whose text is "null" stay out of the map, so
                                        // those days get no status colour, but they are still
                                        // added to mArrayList.
                                        if (value.toString() != null && !value.toString().equals("null"))
                                            map.put(key, value.toString());
                                        mArrayList.add(new AttendanceRegisterPojo(key, value.toString()));
                                    } catch (JSONException e) {
                                        // Something went wrong!
                                    }

                                }
                            }
                            Log.e("TAG", "run: " + map.toString());
                            // The decorator is installed before refreshCalendar, so the redraw for
                            // the fetched month is coloured from this map.
                            List<DayDecorator> decorators = new ArrayList<>();
                            DisabledColorDecorator disabledColorDecorator = new DisabledColorDecorator(map);
                            decorators.add(disabledColorDecorator);
                            calendarView.setDecorators(decorators);
                            // int_month is one-based, so it is shifted back for Calendar.MONTH.
                            currentCalendar.set(java.util.Calendar.MONTH, int_month - 1);
                            currentCalendar.set(java.util.Calendar.YEAR, int_year);
                            calendarView.refreshCalendar(currentCalendar);

                            Log.e("TAG", "run: "+disabledColorDecorator.A );
                            Log.e("TAG", "run: "+disabledColorDecorator.H );
                            Log.e("TAG", "run: "+disabledColorDecorator.S );
                            Log.e("TAG", "run: "+disabledColorDecorator.P );
                            dismissProgress();
                            // The grid is rebuilt from cal_month and the new pairs; cal_month
                            // itself is not moved to int_month here.
                            arrengeCalender(mArrayList, int_month, int_year);
                        } else if (object.has("result")) {
                            Log.d("result", "result");
                            dismissProgress();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // This runs on every path, including after an exception, so each parsed reply ends
                // with the dialog closed.
                dismissProgress();
            }
        });
    }

    /**
     * Builds a new CalendarAdapter for every reply, because the adapter is created around the
     * month and list given here.
     */
    private void arrengeCalender(ArrayList<AttendanceRegisterPojo> mArrayList, int int_month, int int_year) {
        cal_adapter = new CalendarAdapter(CustomCalenderMainActivity.this, cal_month, mArrayList);
        gridview.setAdapter(cal_adapter);
        cal_adapter.notifyDataSetChanged();
    }

    /**
     * Splits mArrayList into presentList and absentList by each entry's Value, P or A, ignores
     * other values, and gives both lists to the MonthAdapter in adapter.
     */
    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {

            for (int i = 0; i < mArrayList.size(); i++) {

                if (mArrayList.get(i).Value.equals("P")) {

                    presentList.add(mArrayList.get(i).Day);

                }
                if (mArrayList.get(i).Value.equals("A")) {

                    absentList.add(mArrayList.get(i).Day);

                }

            }
            adapter.setPresentList(presentList, absentList);
            adapter.notifyDataSetChanged();


        }
    };

    /**
     * Each call makes a new non-cancelable dialog and stores it in progress, so dismissProgress
     * closes the most recent one.
     */
    private void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        // Does nothing until showProgress has run at least once.
        if (progress != null)
            progress.dismiss();
    }

    @Override
    public void onNewIntent(Intent intent) {
        String[] date = intent.getStringExtra("date").split("-");
        cal_month.set(Integer.parseInt(date[1]), Integer.parseInt(date[0]), 1);
        if (!network.isInternetAvailable()) {
            CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
        } else {
            callServices(Integer.parseInt(date[0]) + 1, Integer.parseInt(date[1]));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like Back, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Colours each day cell of the CustomCalendarView from the day-to-status map and counts how
     * many cells received each colour.
     */
    private class DisabledColorDecorator implements DayDecorator {
        /**
         * The counters only ever grow, once per matching decorate call; parseResult logs them
         * after the refresh.
         */
        public int H = 0;
        public int P = 0;
        public int S = 0;
        public int A = 0;

        HashMap<String, String> map;

        public DisabledColorDecorator(HashMap<String, String> map) {
            this.map = map;
        }


        @Override
        public void decorate(DayView cell) {
            if (CalendarUtils.getDay(cell.getDate()).toLowerCase().equals("sunday")) {
                cell.setBackgroundColor(Color.parseColor("#a9afb9"));
                cell.setTextColor(getResources().getColor(R.color.textColor));
                S++;
            }
            // The lookup key is CalendarUtils.getDateOfMonth of the cell, so the reply's keys must
            // use that same day format. Days with no entry keep their default look.
            if (map.get(CalendarUtils.getDateOfMonth(cell.getDate())) != null) {
                cell.setTextColor(getResources().getColor(R.color.textColor));
                if (map.get(CalendarUtils.getDateOfMonth(cell.getDate())).equals("P")) {
                    cell.setBackgroundColor(Color.parseColor("#A5E054"));
                    P++;
                } else if (map.get(CalendarUtils.getDateOfMonth(cell.getDate())).equals("A")) {
                    cell.setBackgroundColor(Color.parseColor("#FF5E6D"));
                    A++;
                } else if (map.get(CalendarUtils.getDateOfMonth(cell.getDate())).equals("H")) {
                    cell.setBackgroundColor(Color.parseColor("#37C2DF"));
                    H++;
                }
            }
        }
    }
}
