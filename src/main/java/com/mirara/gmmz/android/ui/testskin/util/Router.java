/*
 * Starts the skin-test screens with intents built here. The capture and result-confirm screens are
 * started for a result, so the caller gets the outcome back under the request code it passed. The
 * two test screens are plain starts that carry an isFirst flag. Each intent carries its data under
 * literal extra keys such as intent_part and take_file.
 */
package com.mirara.gmmz.android.ui.testskin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mirara.gmmz.android.ui.testskin.activity.TestResultConfirmActivity;
import com.mirara.gmmz.android.ui.testskin.activity.TestSkinActivity;
import com.mirara.gmmz.android.ui.testskin.activity.TestSkinCapacity;
import com.mirara.gmmz.android.ui.testskin.capture.CaptureActivity;

public class Router {
    /**
     * Static and replaced by every open call, so it only ever holds the most recently built
     * Intent.
     */
    public static Intent mIntent;
    //打开拍照界面
    public static void openCaptureActivityForResultFromFragment(Fragment fragment,String part,int requestCode){
        // The Intent uses the fragment's activity as its context, but it is started through the
        // fragment, so the result reaches the fragment's onActivityResult.
        mIntent=new Intent(fragment.getActivity(),CaptureActivity.class);
        mIntent.putExtra("intent_part",part);
        fragment.startActivityForResult(mIntent,requestCode);
    }
    //打开测试结果界面
    public static void openTestResultConfirmActivityForResult(Activity activity,String takeFile,String part,int requestCode){
        mIntent=new Intent(activity,TestResultConfirmActivity.class);
        mIntent.putExtra("take_file",takeFile);
        mIntent.putExtra("intent_part",part);
        activity.startActivityForResult(mIntent,requestCode);
    }
    //打开测试皮肤界面
    public static void openTestSkinActivity(Context context,boolean isFirst){
        mIntent=new Intent(context,TestSkinActivity.class);
        mIntent.putExtra("isFirst",isFirst);
        context.startActivity(mIntent);
    }
    /**
     * Same as openTestSkinActivity, except that it targets TestSkinCapacity.
     */
    public static void openTestSkinCapacity(Context context,boolean isFirst){
        mIntent=new Intent(context,TestSkinCapacity.class);
        mIntent.putExtra("isFirst",isFirst);
        context.startActivity(mIntent);
    }
}
