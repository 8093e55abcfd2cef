/*
 * The student of a fee row: photo, name, father's name and Sid from the extras name, fname, image
 * (a path under the session's SchoolPath) and Sid.
 */
package com.evrito.sonyAcademy.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;

public class StudentFeeDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_fee_details);
        SessionManager sessionManager = new SessionManager(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_school_name = (TextView) toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Student Fee Details");
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
