/*
 * Shows a screen of test buttons that open media player screens with fixed inputs. Other code
 * starts it through open(). onCreate inflates the layout and makes this activity the click
 * listener for all three buttons. onClick runs the base class handler first and then switches on
 * the clicked button's id.
 */
package com.mirara.gmmz.android.ui.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.FragmentActivityBrand;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.testskin.activity.TestSkinPlayerActivity;

public class MediaMainActivity extends ActivityBase implements View.OnClickListener {
    private FragmentActivityBrand mFragment;

    /**
     * Starts this activity with an explicit Intent that carries no extras. No new-task flag is
     * added, so callers pass an Activity context.
     */
    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MediaMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the switch on every click, including ids that have no case
        // below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_livescore_test1:

                // Opens the live screen with a fixed JSON text and the string "7". Both are handed
                // over exactly as written.
                LiveForSeeActivity.open(
                        MediaMainActivity.this,
                        "{\"id\":\"z1.kimiss.57739c72b73a1\",\"createdAt\":\"2016-06-18T10:23:53.098Z\",\"updatedAt\":\"2016-06-18T10:23:53.098Z\",\"title\":\"57739c72b73a1\",\"hub\":\"kimiss\",\"disabledTill\":0,\"disabled\":false,\"publishKey\":\"PUBLISH_KEY_PLACEHOLDER\",\"publishSecurity\":\"static\",\"hosts\":{\"publish\":{\"rtmp\":\"pili-publish.media.example\"},\"live\":{\"hdl\":\"pili-live-hdl.media.example\",\"hls\":\"pili-live-hls.media.example\",\"http\":\"pili-live-hls.media.example\",\"rtmp\":\"pili-live-rtmp.media.example\",\"snapshot\":\"snapshot.media.example\"},\"playback\":{\"hls\":\"playback.media.example\",\"http\":\"playback.media.example\"},\"play\":{\"http\":\"pili-live-hls.media.example\",\"rtmp\":\"pili-live-rtmp.media.example\"}}}",
                        "7");
                break;
            case R.id.bt_livescore_test2:
                // Opens the skin test player on a fixed recorded MP4 address, with the argument
                // "1".
                TestSkinPlayerActivity.open(MediaMainActivity.this, "http://recordings.media.example/recordings/sample/575fa6a6dcf30.mp4","1");
                break;
            // bt_livescore_test has no case here, so its clicks only reach super.onClick.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_live);
        // All three buttons share this activity as their listener. If the layout lacks one of
        // these ids, findViewById returns null and the setOnClickListener call after it throws.
        Button bt_livescore_test= (Button) findViewById(R.id.bt_livescore_test);
        bt_livescore_test.setOnClickListener(this);
        Button bt_livescore_test1 = (Button) findViewById(R.id.bt_livescore_test1);
        bt_livescore_test1.setOnClickListener(this);
        Button bt_livescore_test2 = (Button) findViewById(R.id.bt_livescore_test2);
        bt_livescore_test2.setOnClickListener(this);

    }

}
