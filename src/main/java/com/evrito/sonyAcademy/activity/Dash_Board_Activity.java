package com.evrito.sonyAcademy.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.evrito.sonyAcademy.Network;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FirebaseMessageListActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.zoom.ui.ZoomClasses;
import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kodmap.app.library.PopopDialogBuilder;
import com.kodmap.app.library.model.BaseItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class Dash_Board_Activity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView toolbar_title, toolbar_school_name;
    CardView layout_Student, layout_fees, layout_Marksheet, layout_Massage, layout_ChangePassword, layout_Exam, layout_Attendence, layout_holidays, layout_Logout, layout_homework_list, layout_gallary, layout_dropBox, layout_lecture, layout_online, layout_live;
    CircleImageView img_Default_student;
    TextView institute_name, tvStudent, tvFees, tvMarksheet, tvMessage, tvExam, tvAttendence, tvExit, tvLogout, tvChangePassword;
    SessionManager sessionManager;
    Context mContext;
    private String downloadPath = "";
    private String filePath = "";
    private TextView counter;

    private TextView session;

    private int unreadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash__board_);
        mContext = this;
        sessionManager = new SessionManager(mContext);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Dashboard");
        toolbar_school_name.setVisibility(View.VISIBLE);

        session = findViewById(R.id.session);
        session.setText(sessionManager.getValueSesion(SessionManager.SessionYear));

        View view = findViewById(R.id.btn_session);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSessionList();
            }
        });
        view.setVisibility(View.VISIBLE);

        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));

        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        Log.d("Login", sessionManager.getValueSesion("SID") + "");
        Log.d("Gender", sessionManager.getValueSesion("Gender") + "");
        layout_Student = findViewById(R.id.layout_Student);


        layout_fees = findViewById(R.id.layout_fees);
        layout_Marksheet = findViewById(R.id.layout_Marksheet);
        layout_Massage = findViewById(R.id.layout_message);
        layout_ChangePassword = findViewById(R.id.layout_ChangePassword);
        layout_Exam = findViewById(R.id.layout_Exam);
        institute_name = findViewById(R.id.title);

        layout_Attendence = findViewById(R.id.layout_Attendence);
        layout_holidays = findViewById(R.id.layout_calendar);
        layout_Logout = findViewById(R.id.layout_Logout);

        layout_homework_list = findViewById(R.id.layout_homework_list);
        layout_gallary = findViewById(R.id.layout_gallary);
        layout_dropBox = findViewById(R.id.layout_dropBox);
        layout_lecture = findViewById(R.id.layout_lecture);
        layout_online = findViewById(R.id.layout_online);

        layout_live = findViewById(R.id.layout_live);

        img_Default_student = findViewById(R.id.img_Default);
        tvChangePassword = findViewById(R.id.tvChangePassword);
        tvLogout = findViewById(R.id.tvLogout);
        tvExam = findViewById(R.id.tvExam);
        tvExit = findViewById(R.id.tvExit);
        tvAttendence = findViewById(R.id.tvAttendence);
        tvStudent = findViewById(R.id.tvStudent);
        tvMessage = findViewById(R.id.tvMessage);
        tvMarksheet = findViewById(R.id.tvMarksheet);
        tvFees = findViewById(R.id.tvFees);
        tvStudent.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvFees.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvMarksheet.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvMessage.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvExam.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvAttendence.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvExit.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvChangePassword.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvLogout.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));


        institute_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));


        layout_Student.setOnClickListener(this);
        layout_fees.setOnClickListener(this);
        layout_Exam.setOnClickListener(this);
        layout_Attendence.setOnClickListener(this);
        layout_ChangePassword.setOnClickListener(this);
        layout_Logout.setOnClickListener(this);
        layout_gallary.setOnClickListener(this);
        layout_dropBox.setOnClickListener(this);
        layout_lecture.setOnClickListener(this);
        layout_online.setOnClickListener(this);
        layout_live.setOnClickListener(this);
        layout_homework_list.setOnClickListener(this);
        layout_holidays.setOnClickListener(this);
        layout_Marksheet.setOnClickListener(this);
        layout_Massage.setOnClickListener(this);

        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(mContext).load(R.drawable.defalut_user).into(img_Default_student);
        } else {
            Glide.with(mContext).load(sessionManager.getValueSesion("PhotoPath")).into(img_Default_student);
        }
        if (sessionManager.getValueSesion("Gender").equals("FEMALE")) {
            institute_name.setText(sessionManager.getValueSesion("StuName") + "\nD/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
        } else {
            institute_name.setText(sessionManager.getValueSesion("StuName") + "\nS/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
        }

        findViewById(R.id.note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialogBox.showNoteDialog(Dash_Board_Activity.this);
            }
        });

        findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Dash_Board_Activity.this, FeedbackActivity.class));
            }
        });
        ImageView imageView = findViewById(R.id.logoff);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Dash_Board_Activity.this);
                alertDialog.setTitle("Warning!");
                alertDialog.setMessage("Are you sure want to logout?");
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (sessionManager.getValueSesion("via") != null) {
                            if (sessionManager.getValueSesion("via").equals("")) {
                                sessionManager.logoutUser(Dash_Board_Activity.this);
                            }
                        }
                    }
                });
                alertDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        if (sessionManager.getValueSesion("via") != null) {
            if (sessionManager.getValueSesion("via").equals("")) {
                saveToken();
            }
        } else {
            saveToken();
        }

        counter = findViewById(R.id.counter);
        getPop();
    }

    private void updateUI() {
        String masterId = sessionManager.getValueSesion("MasterId");

        counter.setVisibility(View.GONE);

        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference().keepSynced(true);


        database.getReference("/recent").child(masterId).limitToFirst(51).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                unreadCount = 0;
                if (dataSnapshot.getValue() != null) {
                    HashMap<String, HashMap<String, Object>> models = (HashMap<String, HashMap<String, Object>>) dataSnapshot.getValue();
                    Iterator iterator = models.entrySet().iterator();
                    int count = 0;
                    while (iterator.hasNext()) {
                        count++;
                        HashMap<String, Object> value = (HashMap<String, Object>) ((Map.Entry) iterator.next()).getValue();
                        if (value.get("count") != null) {
                            unreadCount = (int) (unreadCount + (Long) value.get("count"));
                        }
                    }
                    if (unreadCount > 0) {
                        if (count > 50) {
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
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    // Builds a parser that refuses DOCTYPE declarations where supported, otherwise does not expand entities
    private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            factory.setExpandEntityReferences(false);
        }
        return factory.newDocumentBuilder();
    }

    private void saveToken() {
        String xml = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SaveToken xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <Token>" + sessionManager.getValueSesion(SessionManager.token) + "</Token>\n" +
                "    </SaveToken>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>");
        Log.d("", "SaveToken: " + xml);

        OkHttpClient client = new OkHttpClient();
        final RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, xml);
        Request request = new Request.Builder()
                .url(Network.BASE_URL_STUDENT).post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    Document doc = null;
                    DocumentBuilder db = null;
                    try {
                        db = newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", doc.getElementsByTagName("SaveTokenResult") + "");

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_Student:
                mContext.startActivity(new Intent(mContext, Stu_Board_Activity.class));

                break;
            case R.id.layout_message: {
                Intent intent = new Intent(this, FirebaseMessageListActivity.class);
                intent.putExtra("type", "Inbox");
                intent.putExtra("Id", sessionManager.getValueSesion("MasterId"));
                startActivity(intent);
            }
            break;
            case R.id.layout_fees:
                mContext.startActivity(new Intent(mContext, Fees_Dash__Board_Activity.class));
                break;
            case R.id.layout_Attendence:
                mContext.startActivity(new Intent(mContext, MonthlyAttendanceRegisterActivity.class));
                break;
            case R.id.layout_Exam:
                mContext.startActivity(new Intent(mContext, Exam_Result_Activity.class));
                break;
            case R.id.layout_ChangePassword:
                mContext.startActivity(new Intent(mContext, Change_password_dashboard_Activity.class));
                break;
            case R.id.layout_Marksheet:
                if (hasFile()) {
                    openFile();
                } else if (URLUtil.isNetworkUrl(downloadPath)) {
                    downloadFile(sessionManager.getValueSesion(SessionManager.Marksheet));
                }

                break;
            case R.id.layout_Logout:
                startActivity(new Intent(this, Diary.class));
                break;
            case R.id.layout_gallary:


                startActivity(new Intent(this, GallaryView.class));
                break;
            case R.id.layout_dropBox:


                startActivity(new Intent(this, DropBox.class));
                break;

            case R.id.layout_lecture:


                startActivity(new Intent(this, HomeWorkListVideoStudent.class));
                break;
            case R.id.layout_online:


                startActivity(new Intent(this, OnlineExam.class));
                break;
            case R.id.layout_live:
                startActivity(new Intent(this, ZoomClasses.class));
                break;
            case R.id.layout_homework_list:


                startActivity(new Intent(this, HomeWorkList.class));
                break;
            case R.id.layout_calendar:


                startActivity(new Intent(this, Calendar.class));
                break;
        }
    }

    private void downloadFile(String fileUrl) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "Permission Access denied!", Toast.LENGTH_LONG).show();

            } else {
                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);


            }
        } else {
            downloadFiles(fileUrl);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            downloadFiles(sessionManager.getValueSesion(SessionManager.Marksheet));
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private ProgressDialog progress;

    private void downloadFiles(String fUrl) {
        showProgress();
        fileName = URLUtil.guessFileName(fUrl, null, null);
        mimeType = getMimeType(fUrl);
        Uri downloadUri = Uri.parse(fUrl);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle("Downloading")
                .setDescription("Downloading " + fileName)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setMimeType(mimeType);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        manager.enqueue(request);

    }

    BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            dismissProgress();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Dash_Board_Activity.this);
            alertDialog.setTitle("Downloaded");
            alertDialog.setMessage("Downloading completed...");
            alertDialog.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openFile();
                }
            });
            alertDialog.create().show();


        }
    };
    String fileName;
    String mimeType;


    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    private boolean hasFile() {
        downloadPath = sessionManager.getValueSesion(SessionManager.Marksheet);
        if (downloadPath != null && !downloadPath.equals("null")) {
            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + URLUtil.guessFileName(downloadPath, null, null);
            File file = new File(filePath);
            return file.exists();
        }


        return false;
    }

    private void openFile() {
        File fileFormAttach = new File(filePath);
        Uri fileUri = FileProvider.getUriForFile(
                this,
                "com.evrito.sonyAcademyTower.activity",
                fileFormAttach);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(fileUri, getMimeType(downloadPath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can open this file", Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        if (progress != null) progress.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(onDownloadComplete);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new VersionChecker().execute();
        getUreadMessage();
    }


    public class VersionChecker extends AsyncTask<String, org.jsoup.nodes.Document, org.jsoup.nodes.Document> {

        private org.jsoup.nodes.Document document;

        @Override
        protected org.jsoup.nodes.Document doInBackground(String... params) {
            try {
                document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36")
                        .get();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return document;
        }

        @Override
        protected void onPostExecute(org.jsoup.nodes.Document document) {
            super.onPostExecute(document);
            if (document != null) {
                Elements versionRows = document.body().getElementsByClass("IxB2fe").select(".hAyfc");
                if (versionRows.size() < 4) return; // a page without the version rows
                String latestVersion = versionRows.get(3).child(1).child(0).child(0).ownText();
                Log.i("", "newVersion===" + latestVersion);

                if (!"4.10.38".equals(latestVersion)) {
                    Toast.makeText(mContext, "new version", Toast.LENGTH_SHORT).show();
                    sessionManager.logoutUser(Dash_Board_Activity.this);
                }
            }
        }
    }

    private void getPop() {
        String xml = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <Popshow xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "    </Popshow>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>");
        Log.d("", "getFeeDetails: " + xml);

        OkHttpClient client = new OkHttpClient();
        final RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, xml);
        Request request = new Request.Builder()
                .url("https://app.school-service.example/SchoolApp.asmx").post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    Document doc = null;
                    DocumentBuilder db = null;
                    try {
                        db = newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", doc.getElementsByTagName("PopshowResult").getLength() + "");
                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            private void parseResult(final Document doc) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < doc.getElementsByTagName("PopshowResult").getLength(); i++) {

                                String value = doc.getElementsByTagName("PopshowResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", value);

                                JSONObject jsonObj = new JSONObject(value);

                                if (jsonObj.has("POP")) {
                                    JSONArray profilejsonArray = jsonObj.getJSONArray("POP");
                                    String image = profilejsonArray.getJSONObject(0).getString("popimage");
                                    if (image != null && !image.equals("null")) {
                                        List<BaseItem> list = new ArrayList<BaseItem>();
                                        BaseItem item = new BaseItem();
                                        item.setImageUrl(image);
                                        list.add(item);
                                        PopopDialogBuilder builder = new PopopDialogBuilder(Dash_Board_Activity.this);
                                        builder.setList(list, 0);
                                        builder.setHeaderBackgroundColor(android.R.color.holo_blue_light);
                                        builder.setDialogBackgroundColor(R.color.color_dialog_bg);
                                        builder.setCloseDrawable(R.drawable.ic_close_white_24dp);
                                        builder.setLoadingView(R.layout.loading_view);
                                        builder.setDialogStyle(R.style.DialogStyle);
                                        builder.showThumbSlider(false);
                                        builder.setSliderImageScaleType(ImageView.ScaleType.FIT_CENTER);
                                        builder.setSelectorIndicator(R.drawable.sample_indicator_selector);
                                        builder.setIsZoomable(true);
                                        builder.build().show();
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

    private void getUreadMessage() {
        String xml = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <GetUnReadMessage xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "    </GetUnReadMessage>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>");
        Log.d("", "getFeeDetails: " + xml);

        OkHttpClient client = new OkHttpClient();
        final RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, xml);
        Request request = new Request.Builder()
                .url("https://app.school-service.example/SchoolApp.asmx").post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    Document doc = null;
                    DocumentBuilder db = null;
                    try {
                        db = newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", doc.getElementsByTagName("GetUnReadMessageResult").getLength() + "");
                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            private void parseResult(final Document doc) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < doc.getElementsByTagName("GetUnReadMessageResult").getLength(); i++) {

                                String value = doc.getElementsByTagName("GetUnReadMessageResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", value);

                                JSONObject jsonObj = new JSONObject(value);

                                if (jsonObj.has("GetUnReadMessage")) {
                                    JSONArray profilejsonArray = jsonObj.getJSONArray("GetUnReadMessage");
                                    int unReadCount = profilejsonArray.getJSONObject(0).getInt("Total");
                                    if (unReadCount > 0) {
                                        counter.setText(unReadCount + "");
                                        counter.setVisibility(View.VISIBLE);


                                    } else {
                                        counter.setVisibility(View.GONE);

                                    }
                                } else if (jsonObj.has("result")) {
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

    private void getSessionList() {
        showProgress();
        String xml = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SessionList xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "    </SessionList>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>");
        Log.d("", "getFeeDetails: " + xml);

        OkHttpClient client = new OkHttpClient();
        final RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, xml);
        Request request = new Request.Builder()
                .url("https://app.school-service.example/SchoolApp.asmx").post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    Document doc = null;
                    DocumentBuilder db = null;
                    try {
                        db = newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", doc.getElementsByTagName("SessionListResult").getLength() + "");
                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();

                }
            }

            private void parseResult(final Document doc) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < doc.getElementsByTagName("SessionListResult").getLength(); i++) {

                                String value = doc.getElementsByTagName("SessionListResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", value);

                                JSONObject jsonObj = new JSONObject(value);

                                if (jsonObj.has("SessionList")) {
                                    JSONArray profilejsonArray = jsonObj.getJSONArray("SessionList");

                                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Dash_Board_Activity.this, android.R.layout.select_dialog_singlechoice);
                                    final int[] sessionIds=new int[profilejsonArray.length()];
                                    for (int j = 0; j < profilejsonArray.length(); j++) {

                                        arrayAdapter.add(profilejsonArray.getJSONObject(j).getString("SessionYear"));
                                        sessionIds[j]=profilejsonArray.getJSONObject(j).getInt("id");
                                    }


                                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(Dash_Board_Activity.this);
                                    builderSingle.setIcon(R.drawable.logo);
                                    builderSingle.setTitle("Select session:-");
                                    builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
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
                                            sessionManager.setValueSession("SessionId",sessionIds[which]+"");
                                            sessionManager.setValueSession(SessionManager.SessionYear,strName);
                                        }
                                    });
                                    builderSingle.show();
                                    dismissProgress();
                                } else if (jsonObj.has("result")) {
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
}
