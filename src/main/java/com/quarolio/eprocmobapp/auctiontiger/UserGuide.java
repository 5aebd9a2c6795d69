/*
 * Shows a short guide before the home screen and records its visits in Google Analytics. onCreate
 * wires three clickable views to onClick: one swaps the four step rows and the title footer for an
 * image and a second footer, and the other two call goToHome. goToHome stores a preference flag,
 * opens HomeActivity and closes the guide. onStart and onStop report the activity's start and stop
 * to GoogleAnalytics, and onStart also sends a screen view named "UserGuide".
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.application.Application_Main;
import com.quarolio.eprocmobapp.utility.GetPreferences;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class UserGuide extends Activity implements View.OnClickListener {

    private Button gotIt;
    private TextView gotItText,view;
    private RelativeLayout titleFooter;
    private ImageView imageView;
    private RelativeLayout userGuideFooter;
    private TableRow step_1,step_2,step_3,step_4;

    @Override
    protected void onStart() {
        super.onStart();
        Tracker t = ((Application_Main) getApplication()).getTracker(Application_Main.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName("UserGuide");
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; the custom title layout is applied
        // only if the window accepted the feature.
        boolean customTitle= requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_user_guide);
        if(customTitle)
        {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);
        }
        gotIt= (Button) findViewById(R.id.next);
        gotItText= (TextView) findViewById(R.id.finish);
        view = (TextView) findViewById(R.id.view);
        titleFooter= (RelativeLayout) findViewById(R.id.title_footer);
        imageView= (ImageView) findViewById(R.id.imageView);
        userGuideFooter= (RelativeLayout) findViewById(R.id.user_guide_footer);
        step_1 = (TableRow) findViewById(R.id.row_step_1);
        step_2 = (TableRow) findViewById(R.id.row_step_2);
        step_3 = (TableRow) findViewById(R.id.row_step_3);
        step_4 = (TableRow) findViewById(R.id.row_step_4);
        gotIt.setOnClickListener(this);
        gotItText.setOnClickListener(this);
        view.setOnClickListener(this);
    }
    private void goToHome() {
        // Writes "1" under the key "featureList_1.0" before leaving; finish removes the guide, so
        // Back from HomeActivity does not return to it.
        GetPreferences.writePreferences(getApplicationContext(),"featureList_1.0", 1+"");
        Intent intent=new Intent(this,HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Switches the guide from the step list to the image view; nothing switches it back,
            // so this holds until the activity ends.
            case R.id.view:
                step_1.setVisibility(View.GONE);
                step_2.setVisibility(View.GONE);
                step_3.setVisibility(View.GONE);
                step_4.setVisibility(View.GONE);
                titleFooter.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                userGuideFooter.setVisibility(View.VISIBLE);
                break;
            // The "finish" text and the "next" button leave the guide the same way.
            case R.id.finish:
                goToHome();
                break;
            case R.id.next:
                goToHome();
                break;

        }

    }
}
