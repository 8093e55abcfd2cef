/*
 * Lists scheduled live classes, joins the chosen one through the Zoom SDK, and records attendance
 * with a SOAP call. setData supplies the list, and onBindViewHolder shows the subject, then either
 * the meeting id or a name depending on login type, then a reformatted start time. A Join tap
 * first checks whether the SDK is initialised: if it is not, onClickJoin starts initialisation
 * with this adapter as the callback and returns. If it is, onClickJoin joins with the meeting
 * number, password and session student name, and the tap then posts AppReadAttendance.
 * onZoomSDKInitializeResult only reports a failed initialisation, so after a successful one the
 * user must tap Join again.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AndroidUtilities;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.Change_password_dashboard_Activity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.Joining;
import com.evrito.sonyAcademy.zoom.initsdk.InitAuthSDKCallback;
import com.evrito.sonyAcademy.zoom.initsdk.InitAuthSDKHelper;
import com.evrito.sonyAcademy.zoom.inmeetingfunction.zoommeetingui.ZoomMeetingUISettingHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.ZoomSDK;

public class LiveClassAdapter extends RecyclerView.Adapter<Holder> implements InitAuthSDKCallback {


    Context context;
    List<Joining> liveClasses;
    private ZoomSDK mZoomSDK;
    /**
     * inp parses the server timestamp and out renders it as day-month-year with a 12-hour clock;
     * for example, a time of 13:30:00 shows as 01:30 PM. Both instances are shared by every bind.
     */
    SimpleDateFormat inp, out;
    SessionManager sessionManager;

    public LiveClassAdapter(Context context) {
        this.context = context;
        mZoomSDK = ZoomSDK.getInstance();
        inp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        out = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        sessionManager = new SessionManager(context);

    }

    /**
     * Until this is first called the list is null, and getItemCount reports zero rows.
     */
    public void setData(List<Joining> liveClasses) {
        this.liveClasses = liveClasses;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classes, parent, false));
    }

    /**
     * Returns straight after starting initialisation, so the tap that triggers setup does not also
     * join a meeting.
     */
    public void onClickJoin(Joining data) {

        if (!mZoomSDK.isInitialized()) {
            Toast.makeText(context, "Init SDK First", Toast.LENGTH_SHORT).show();
            InitAuthSDKHelper.getInstance().initSDK(context, this);
            return;
        }
        {
            // The SDK's real-name authentication screen is turned off when the customised meeting
            // UI is enabled and turned on otherwise.
            if (ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled())
                ZoomSDK.getInstance().getSmsService().enableZoomAuthRealNameMeetingUIShown(false);
            else
                ZoomSDK.getInstance().getSmsService().enableZoomAuthRealNameMeetingUIShown(true);

            String meetingNo = data.MeetingId;
            // The display name shown in the meeting comes from the session's "StuName" value, read
            // through a fresh SessionManager.
            String myName = new SessionManager(context).getValueSesion("StuName");
            String meetingPassword = data.MeetingPassword;
            JoinMeetingParams params = new JoinMeetingParams();
            params.meetingNo = meetingNo;
            params.password = meetingPassword;
            params.displayName = myName;
            ZoomSDK.getInstance().getMeetingService().joinMeetingWithParams(context, params, ZoomMeetingUISettingHelper.getJoinMeetingOptions());
        }

    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Joining data = liveClasses.get(position);
        holder.subject.setText(data.SubjectName);

        // Users whose loginType is "Teacher" see the meeting id in the host field, and everyone
        // else sees the EName value.
        if (sessionManager.getValueSesion("loginType").equals("Teacher"))
            holder.host.setText(data.MeetingId);
        else
            holder.host.setText(data.EName);
        try {
            // On a ParseException the date text is left unchanged, so a recycled holder keeps the
            // text it was last given.
            holder.date.setText(out.format(inp.parse(data.MDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that only starts the SDK's initialisation joins nothing, so it records no
                // attendance.
                boolean joining = mZoomSDK.isInitialized();
                onClickJoin(data);
                if (joining) AppReadAttendance(data.SubjectId);
            }
        });

    }


    /**
     * Posts the session's "MasterId" and "SessionId", the subject id, a fixed ReadType of "Live
     * Class", and the device's current time in the same timestamp pattern the list parses. The
     * result is only logged and never shown to the user.
     */
    private void AppReadAttendance(String subjectId) {
        SessionManager sessionManager = new SessionManager(context);
        String xmlPayload = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <AppReadAttendance xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <SubjectId>" + subjectId + "</SubjectId>\n" +
                "      <ReadType>Live Class</ReadType>\n" +
                "      <MDate>" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()) + "</MDate>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("SessionId") + "</SessionId>\n" +
                "    </AppReadAttendance>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xmlPayload);
        Request request = new Request.Builder()
                .url("https://app.school-portal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // Both callbacks run on an OkHttp worker thread, and a network failure is only logged, so
        // a missed attendance record gives the user no sign.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilder documentBuilder = null;
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // refuse DOCTYPE declarations so no external entities are resolved
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        factory.setExpandEntityReferences(false);
                    }
                    try {
                        documentBuilder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        doc = documentBuilder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", doc.getElementsByTagName("AppReadAttendanceResult").getLength() + "");
                    parse(doc);


                } catch (Exception e) {
                    // Every failure while reading the reply is printed and swallowed, including
                    // the case where a SAXException left doc null.
                    e.printStackTrace();
                }
            }

            private void parse(Document parse) {
                // The loop reads each AppReadAttendanceResult element's text as JSON; only the
                // presence of a "result" key is logged, and nothing in the list or on screen
                // changes.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < parse.getElementsByTagName("AppReadAttendanceResult").getLength(); i++) {
                                String jsonResult = parse.getElementsByTagName("AppReadAttendanceResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);

                                JSONObject object = new JSONObject(jsonResult);
                                if (object.has("result")) {
                                    Log.d("result", "result");


                                }
                            }
                        } catch (Exception ce) {
                            ce.printStackTrace();
                        }
                    }
                });


            }

        });
    }


    @Override
    public int getItemCount() {
        // Guards the time before setData has run, when liveClasses is still null.
        if (liveClasses != null)
            return liveClasses.size();
        return 0;
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        // An errorCode of zero leaves the UI unchanged and does not resume the pending join; any
        // nonzero code shows both codes in a long toast.
        if (errorCode != 0) {
            Toast.makeText(context, "Failed to initialize Zoom SDK. Error: " + errorCode + ", internalErrorCode=" + internalErrorCode, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Left empty, so an expired Zoom auth identity triggers no action in this adapter.
     */
    @Override
    public void onZoomAuthIdentityExpired() {

    }
}
