/*
 * Base of the plain screens: the shared toolbar with the screen's title and the school name, and
 * Up going back. Each subclass passes its title.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;

public class PlainScreenActivity extends AppCompatActivity {

    private final String title;

    public PlainScreenActivity(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);

        setUpToolbar(this, title);
    }

    /** Adds the list screens' content under the toolbar and gives its list. */
    protected RecyclerView addList() {
        getLayoutInflater().inflate(R.layout.content_recycler_list, (ViewGroup) findViewById(R.id.toolbar).getParent());
        return findViewById(R.id.recycler_view);
    }

    /** Shows the blocking "Please Wait..." progress of a call. */
    protected ProgressDialog showProgress() {
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();
        return progress;
    }

    /** The shared toolbar with the title, the school name and Up. */
    public static void setUpToolbar(AppCompatActivity activity, String title) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_school_name = (TextView) toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText(title);
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_title.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(new SessionManager(activity).getValueSesion("SchoolName"));
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
