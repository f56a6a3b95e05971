/*
 * Reads the ShareContent and the exam id from the intent and binds them, together with the current
 * baby's name and avatar and the star rating, into the share layout. Both buttons report to
 * onClick. The first button sends a plain-text share and leaves this screen open. The second
 * button uses the exam id to choose the next screen, then finishes this one.
 */
package com.app.hope.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.hope.R;
import com.app.hope.adapter.BindingAttrAdapter;
import com.app.hope.base.TestActivity;
import com.app.hope.databinding.FBindShare;
import com.app.hope.model.Baby;
import com.app.hope.model.ShareContent;

/**
 * Short report of the stage just finished (extras "share_content" and "share_exam"), with a share
 * button and a button that goes on with the test.
 */
public class LandscapeShareActivity extends TestActivity implements View.OnClickListener {
    private FBindShare binder;
    private ShareContent mContent;
    private String mExam;

    @Override
    protected void initViewBefore() {
        super.initViewBefore();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binder = DataBindingUtil.setContentView(this, R.layout.fragment_share);
        mContent = getIntent().getParcelableExtra("share_content");
        mExam = getIntent().getStringExtra("share_exam");
        binder.setData(mContent);
        Baby baby = getBaseApplication().getBaby();
        binder.childName.setText(baby.name);
        BindingAttrAdapter.loadImage(binder.avatar, baby.avatar);
        // The rating bar shows the stage's star count from the ShareContent.
        binder.rating1.setRating(mContent.star);
        binder.button1.setText("分享");
        binder.button1.setOnClickListener(this);
        binder.button2.setText("继续");
        binder.button2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binder.button1) {
            mBaseIntent = new Intent(Intent.ACTION_SEND);
            mBaseIntent.setType("text/plain");
            // The shared text is the stage name and its description on two lines.
            mBaseIntent.putExtra(Intent.EXTRA_TEXT, mContent.name + "\n" + mContent.testDescription);
            // The chooser lets the user pick the receiving app, and this activity stays
            // underneath.
            startActivity(Intent.createChooser(mBaseIntent, "分享"));
        } else {
            // The tenth stage closes a round: its end scene plays, then the test hub shows.
            // Otherwise the map of the next stage shows.
            if (mExam.endsWith("10")) {
                // For example, an exam id ending in "10" starts the game with type 1 and begin
                // false, while one ending in "9" goes straight to the map.
                mBaseIntent = new Intent(this, LandscapeGameActivity.class);
                mBaseIntent.putExtra("type", 1);
                mBaseIntent.putExtra("begin", false);
            } else {
                mBaseIntent = new Intent(this, LandscapeMapActivity.class);
            }
            startActivity(mBaseIntent);
            // Finishing means Back from the next screen does not return to this report.
            finish();
        }
    }
}
