/*
 * The student of a fee row: photo, name, father's name and Sid from the extras name, fname, image
 * (a path under the session's SchoolPath) and Sid; under them the student's fee figures from
 * StudentFees, as the student's own Fees screen shows them.
 */
package com.evrito.sonyAcademy.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;

public class StudentFeeDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_fee_details);
        SessionManager sessionManager = new SessionManager(this);

        PlainScreenActivity.setUpToolbar(this, "Student Fee Details");

        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        title.setText(getIntent().getStringExtra("name") + "\n" + getIntent().getStringExtra("fname")
                + "\nSid : " + getIntent().getStringExtra("Sid"));
        String image = getIntent().getStringExtra("image");
        ImageView img_Default = (ImageView) findViewById(R.id.img_Default);
        if (image == null || image.equals("")) {
            Glide.with(this).load(R.drawable.defalut_user).into(img_Default);
        } else {
            Glide.with(this).load(sessionManager.getValueSesion("SchoolPath") + image).into(img_Default);
        }
        PlainScreenActivity.showRows(this, (RecyclerView) findViewById(R.id.recycler_view), "StudentFees",
                "<Id>" + getIntent().getStringExtra("Sid") + "</Id>", "Fees", fees -> Fees_Dash__Board_Activity.feeRows(fees.getJSONObject(0)), null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
