/*
 * Shows an administrator a list of leave requests and lets each one be approved or cancelled
 * through a SOAP call. onBindViewHolder fills a row from the LeaveInfo_ at its position, and the
 * row's accept and reject buttons each open a YES/NO dialog whose YES path calls action with
 * "approve" or "cancel". action shows a progress dialog and posts the envelope on an OkHttp worker
 * thread. It then parses the XML reply and, on the UI thread, reads a JSON string from each
 * LeaveApproveResult element. A "Pass" response removes that leave from the shared list and
 * redraws the whole adapter, and the single progress field is written by showProgress and closed
 * by dismissProgress.
 */
package com.evrito.sonyAcademy.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.Change_password_dashboard_Activity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.LeaveInfo;
import com.evrito.sonyAcademy.model.LeaveInfo_;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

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
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Because the adapter uses the raw RecyclerView.Adapter type, onBindViewHolder has to cast its
 * holder back to the inner ViewHolder that onCreateViewHolder builds.
 */
public class LeaveListAdminAdapter extends RecyclerView.Adapter {

    FragmentActivity context;
    SessionManager sessionManager;
    /**
     * The same list returned by getLeaveInfo() supplies the rows, sets getItemCount, and is shrunk
     * by a successful action, so the row count falls by one per approved or cancelled leave.
     */
    LeaveInfo leaveInfo;
    /**
     * Stays null until the first action call; each showProgress call overwrites it, and
     * dismissProgress closes whichever dialog it holds at that moment.
     */
    private ProgressDialog progress;


    /**
     * The SessionManager built here supplies the "SchoolPath" prefix for photos and the "Id" sent
     * as the approver in every action request.
     */
    public LeaveListAdminAdapter(FragmentActivity activity, LeaveInfo leaveInfo) {
        this.context = activity;
        this.leaveInfo = leaveInfo;
        sessionManager = new SessionManager(context);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the inflated row to RecyclerView, while the parent still
        // supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_list_admin_adapter, parent, false);
        return new LeaveListAdminAdapter.ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeaveListAdminAdapter.ViewHolder viewHolder = (LeaveListAdminAdapter.ViewHolder) holder;
        // The position indexes straight into the shared list, so the list may only change together
        // with a notify call, as action does after a removal.
        LeaveInfo_ leave = leaveInfo.getLeaveInfo().get(position);



        String fromText=leave.getDateFrom();
        Date fromDate;
        try {

            // Both formatters use the device's default locale, so the month abbreviation follows
            // it and is then upper-cased, such as "Mar" becoming "MAR". If parsing fails, setText
            // is skipped and the view keeps whatever text it last held.
            fromDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(fromText);
            fromText = new SimpleDateFormat("dd MMM yyyy").format(fromDate).toUpperCase();
            viewHolder.from.setText(fromText);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        String toText=leave.getDateTo();
        Date toDate;
        try {

            // The end date goes through the same parse and reformat as the start date and has the
            // same fallback on a parse failure.
            toDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(toText);
            toText = new SimpleDateFormat("dd MMM yyyy").format(toDate).toUpperCase();
            viewHolder.to.setText(toText);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A null photo and an empty photo both fall back to the bundled default image; any other
        // value is appended to the session's "SchoolPath" string to form the address Glide loads.
        if (leave.getPhoto() != null) {
            if (leave.getPhoto().equals("")) {
                Glide.with(context).load(R.drawable.defalut_user).into(viewHolder.avatar);

            } else {
                Glide.with(context).load(sessionManager.getValueSesion("SchoolPath") + leave.getPhoto()).into(viewHolder.avatar);
            }
        } else {
            Glide.with(context).load(R.drawable.defalut_user).into(viewHolder.avatar);
        }

        viewHolder.id.setText("EmpId : "+leave.getEmpId());
        viewHolder.tvMobile.setText(leave.getMobile());
        viewHolder.tvAddress.setText(leave.getAddress());
        viewHolder.tvName.setText(leave.getEname());
        viewHolder.subtitle.setText("Reason : "+leave.getReason());
        viewHolder.status.setText(leave.getLStatus());

        // The listener captures this bind's leave object, and binding the holder to another row
        // replaces the listener, so a tap always acts on the leave currently shown.
        viewHolder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // The word "approve" is sent as the status and also reused in the
                                // success message, which then reads "Leave approve successfully".
                                action(String.valueOf(leave.getId()),"approve",leave);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Warning!");
                builder.setMessage("Are you sure want to accept?");
                // One listener serves both buttons and tells them apart by the which code; a tap
                // on NO just dismisses the dialog, and nothing is sent.
                builder.setPositiveButton("YES", dialogClickListener);
                builder.setNegativeButton("NO", dialogClickListener);
                builder.create().show();
            }
        });
        viewHolder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // With "cancel" the server receives that status, and the success
                                // message becomes "Leave cancel successfully".
                                action(String.valueOf(leave.getId()),"cancel",leave);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Warning!");
                builder.setMessage("Are you sure want to cancel?");
                builder.setPositiveButton("YES", dialogClickListener);
                builder.setNegativeButton("NO", dialogClickListener);
                builder.create().show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return leaveInfo.getLeaveInfo().size();
    }

    /**
     * Public pass-through to notifyDataSetChanged, for code outside the adapter that has changed
     * the shared LeaveInfo list.
     */
    public void notifiDataChange() {
        notifyDataSetChanged();
    }



    /**
     * Declared as an inner class rather than a static one because its constructor reads the outer
     * adapter's context to load font assets.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView from, to, status,id,tvMobile,tvAddress,tvName,subtitle;
        public CircleImageView avatar;
        Button accept,reject;
        View list_item;

        public ViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            id = view.findViewById(R.id.id);
            tvMobile = view.findViewById(R.id.tvMobile);
            tvAddress = view.findViewById(R.id.tvAddress);
            accept = view.findViewById(R.id.accept);
            reject = view.findViewById(R.id.reject);
            tvName = view.findViewById(R.id.tvName);
            from = view.findViewById(R.id.from);
            to = view.findViewById(R.id.to);
            subtitle = view.findViewById(R.id.subtitle);
            status = view.findViewById(R.id.status);
            list_item = view.findViewById(R.id.list_item);
            // A Typeface is created from assets once for every field of every holder that is
            // built; seven text views get the regular face, and status gets the light one.
            tvName.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            from.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            to.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            tvAddress.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            id.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            tvMobile.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            subtitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            status.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/raleway_light.ttf"));
        }
    }

    /**
     * id is the leave's id as text, status is both the word sent and the word shown on success,
     * and leave is the object removed from the list once the server answers "Pass". The progress
     * dialog is closed on network failure, on any exception while reading the reply, or after the
     * UI-thread parse finishes.
     */
    private void action(String id,String status,LeaveInfo_ leave) {

          showProgress();

        // The session "Id", the leave id and the status are put into the Id, Lid and status
        // elements of the LeaveApprove body as plain text concatenation.
        String xmlPayload = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <LeaveApprove xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>"+sessionManager.getValueSesion("Id")+"</Id>\n" +
                "      <Lid>"+id+"</Lid>\n" +
                "      <status>"+status+"</status>\n" +
                "      \n" +
                "    </LeaveApprove>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();
        // The media type comes from a constant on another activity, and the explicit text/xml
        // header is added to the request as well.
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xmlPayload);
        Request request = new Request.Builder()
                .url("https://app.school-portal.example/adminapp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // OkHttp calls both callbacks on a worker thread, which is why each UI step here is posted
        // through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("failure Response", "" + e.getMessage());
                context.runOnUiThread(() -> {
                    dismissProgress();
                    CustomDialogBox.showDialog(context, "somthing went wrong");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp lets the body string be read only once, so the whole reply is kept in
                // mMessage for logging and parsing.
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
                    Log.d("######", doc.getElementsByTagName("LeaveApproveResult").getLength() + "");
                    parse(doc);


                } catch (Exception e) {
                    // If a SAXException leaves doc null, the logging line above throws and control
                    // ends up here, so the progress dialog is still closed even though no message
                    // is shown.
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            private void parse(Document parse) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each LeaveApproveResult element holds JSON text, and only the first
                            // entry of its "result" array is checked; a "response" of "Pass"
                            // counts as success, and any other value shows the generic error
                            // dialog.
                            for (int i = 0; i < parse.getElementsByTagName("LeaveApproveResult").getLength(); i++) {
                                String jsonResult = parse.getElementsByTagName("LeaveApproveResult").item(i).getTextContent();

                                Log.d("jsonResult>>>", jsonResult);

                                JSONObject object = new JSONObject(jsonResult);
                                if (object.has("result")) {
                                    JSONArray jsonArray = object.getJSONArray("result");
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    if (jsonObject.getString("response").equals("Pass"))
                                    {
                                        // remove works by object equality on the captured leave
                                        // instead of by position, and the full refresh follows
                                        // because the removed row's index is not tracked.
                                        leaveInfo.getLeaveInfo().remove(leave);
                                        notifyDataSetChanged();
                                        CustomDialogBox.showDialog(context, "Leave "+status+" successfully");
                                    } else
                                    {
                                        CustomDialogBox.showDialog(context, "somthing went wrong");
                                    }


                                } else if (object.has("result")) {
                                    Log.d("result", "result");
                                }
                            }
                        } catch (Exception ce) {
                            ce.printStackTrace();
                        }
                        // This line sits outside the try, so the dialog is closed whether the loop
                        // finishes, finds no result elements, or throws on malformed JSON.
                        dismissProgress();
                    }
                });


            }

        });
    }

    /**
     * The dialog can be cancelled, so the user can back out of it while the request keeps running,
     * and each call creates a new dialog instead of reusing the old one.
     */
    private void showProgress() {
        progress = new ProgressDialog(context);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
    }

    /**
     * The null check covers a dismiss that runs before showProgress has ever created a dialog.
     */
    private void dismissProgress() {
        if (progress != null)
            progress.dismiss();
    }



}
