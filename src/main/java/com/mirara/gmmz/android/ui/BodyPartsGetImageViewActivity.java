/*
 * Confirmation screen for a skin-test photo. It sets up a titled bar with the back button hidden
 * and confirm and retake buttons that share one click listener. Each time it resumes, it loads a
 * cover image into the ImageView through Picasso with rounded corners.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * 测肤选择图片确认界面
 * 
 * @ClassName: BodyPartsGetImageViewActivity
 */
public class BodyPartsGetImageViewActivity extends ActivityBase {
    private TextView mTitle;
    View mBack;
    private ImageView imageView;
    TextView sureTextView;
    TextView reRootTextView;
    Transformation transformation;
    public static void open(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, BodyPartsGetImageViewActivity.class);
        mContext.startActivity(intent);
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_parts_get_image_view_layout);
        initActionBar();
        // The transformation must exist before onResume uses it, and onCreate always runs before
        // onResume.
        transformation = UIHelper.getPicassoRoundedTrans(3, 90);
    }
    @Override protected void onResume() {
        super.onResume();

        // load cover image
        Picasso.with(this).load("http://img1.photo-cdn.example/126/62/liUf94oU4Q02k.jpg").placeholder(AppContext.getResousePlaceDrawable(this)).transform(transformation).error(AppContext.getResousePlaceDrawable(this)).into(imageView);
    }
    private void initActionBar() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(click);
        // The back view stays gone, so a user cannot click it even though it has a listener.
        mBack.setVisibility(View.GONE);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setTypeface(AppContext.getInstance().getTypeface());
        mTitle.setText("拍照确认");
        sureTextView = (TextView) findViewById(R.id.updateTx);
        sureTextView.setOnClickListener(click);
        reRootTextView = (TextView) findViewById(R.id.reCaptureTx);
        reRootTextView.setOnClickListener(click);
        // imageView has to be found here in onCreate, because onResume loads into it.
        imageView = (ImageView) findViewById(R.id.imageView);

    }
    private OnClickListener click = new OnClickListener() {

        @Override public void onClick(View view) {
            if (view == mBack) {
                finish();
            }
            if (view == sureTextView) {
            }
            if (view == reRootTextView) {
            }

        }
    };

}
