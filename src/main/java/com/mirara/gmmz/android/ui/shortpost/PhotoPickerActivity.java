/*
 * Runs the photo selection screen around a PhotoPickerFragment declared in the layout.
 * ItemCheckListener counts each tap into total against maxCount, and changeViewState sets the
 * counter and the preview and continue buttons from that count. Continue hands the selection to
 * PhotoDisposeActivity, preview opens it through ImageHandleUtils, and back either finishes or
 * leaves the grid. Messages to PickerHandler swap the cancel button and the bottom bar. The
 * activity is on the Otto bus from onCreate to onDestroy and finishes on certain event ids or
 * after a topic post succeeds.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;
import com.mirara.gmmz.android.ui.shortpost.fragment.PhotoPickerFragment;
import com.mirara.gmmz.android.ui.shortpost.utils.ImageHandleUtils;
import com.mirara.gmmz.android.ui.shortpost.utils.SelectPictrueDialog;
import com.mirara.gmmz.android.utils.LocalBitmapUtils;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends ActivityBase implements PhotoPickerFragment.OnItemListClickHideCallBack{


    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    /**
     * 图片选择结果
     */
    public static List<Photo> selected;

    /**
     * 默认最大可选图片数
     */
    public static final int DEFAULT_MAX_COUNT = 9;
    /**
     * Read from EXTRA_MAX_COUNT in onCreate; it stays 9 before that and when the extra is absent.
     */
    int maxCount = DEFAULT_MAX_COUNT;// 最大照片数量
    /**
     * Count from the latest tap as computed by ItemCheckListener; it can exceed maxCount when a
     * tap goes over the limit.
     */
    int total;
    /**
     * These view fields are filled by PhotoPickerActivity$$ViewBinder during ButterKnife.bind and
     * nulled by its unbind.
     */
    RelativeLayout mBack;
    TextView mGoSeePhoto;
    TextView mSelectPictrueNumbers;
    TextView mContinue;

    TextView canclePickphoto;

    RelativeLayout buttomPhotopicker;

    PhotoPickerFragment pickerFragment;

    /**
     * Replaced each time the limit dialog is shown; DismissListener reads it to close the dialog.
     */
    SelectPictrueDialog mShowDialog;
    private boolean showGif = false;

    private static final int REQUEST_CODE = 1;

    /**
     * The no-argument Handler constructor ties it to the looper of the thread that builds the
     * activity.
     */
    private Handler mHandler = new PickerHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy, so the @Subscribe methods receive events for the activity's
        // whole life.
        BusProvider.getInstance().register(this);
        boolean showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        setShowGif(getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false));

        setContentView(R.layout.activity_photopicker);

        // Must follow setContentView, because the binder finds every view by id in the inflated
        // layout.
        ButterKnife.bind(this);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
        Log.d("PhotoPickerActivity", "图片最大个数===" + maxCount);
        // The fragment is declared in activity_photopicker, so it exists once setContentView
        // returns.
        pickerFragment = (PhotoPickerFragment)getSupportFragmentManager().findFragmentById(R.id.photoPickerFragment);
        pickerFragment.getPhotoGridAdapter().setShowCamera(false);
        // From here on every grid tap passes through ItemCheckListener, which updates total and
        // may refuse the tap.
        pickerFragment.getPhotoGridAdapter().setOnItemCheckListener(new ItemCheckListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * change state of view after changing number of selected pictrue
     *
     * @param total number of selected pictrues
     */
    @SuppressWarnings("deprecation")
    final void changeViewState(int total) {
        // The valid range is 1 to maxCount. With maxCount 9, total 3 shows "3" and enables preview
        // and continue, while 0 or 10 hides the counter and disables both. The continue click
        // later checks mContinue's selected state.
        if (total > 0 && total < maxCount + 1) {
            mSelectPictrueNumbers.setVisibility(View.VISIBLE);
            mSelectPictrueNumbers.setText(String.valueOf(total));
            mContinue.setEnabled(true);
            mContinue.setSelected(true);
            mGoSeePhoto.setEnabled(true);
            mGoSeePhoto.setSelected(true);
        } else {
            mSelectPictrueNumbers.setVisibility(View.INVISIBLE);
            mSelectPictrueNumbers.setText(String.valueOf(0));
            mContinue.setEnabled(false);
            mContinue.setSelected(false);
            mGoSeePhoto.setSelected(false);
            mGoSeePhoto.setEnabled(false);
        }
    }

    /**
     * show photo number's dialog
     */
    final void showMaxSelectPictrueNumbersDialog() {
        // A new dialog is built on every call, and mShowDialog must hold it before DismissListener
        // can close it.
        mShowDialog = new SelectPictrueDialog(this);
        mShowDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mShowDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        mShowDialog.setMaxInfo("最多只能选" + maxCount + "张图片");
        mShowDialog.setOnNegativeListener(new DismissListener(this));
        mShowDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back finishes when the grid is not showing. Otherwise message 4 brings back the
                // cancel button and hides the bottom bar, and the fragment's
                // changeShowPhotoListView runs.
                if(pickerFragment != null && !pickerFragment.isPhotoGridViewShowIng()){
                    finish();
                }else{
                    mHandler.sendEmptyMessage(4);
                    pickerFragment.changeShowPhotoListView();
                }
                break;
            case R.id.cancel_pickphoto:
                finish();
                break;
            case R.id.go_see_photo:
                // Preview needs both the paths and the photo objects and opens at index 0 with
                // REQUEST_CODE; onActivityResult does nothing with the result.
                if(mGoSeePhoto.isClickable()){
                    ArrayList<String> selectedPaths = pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths();
                    ArrayList<Photo> selectedPhotos = pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
                    if(selectedPaths.size() > 0 && selectedPhotos.size() > 0){
                        Intent intent = ImageHandleUtils.previewImage(this, selectedPaths, 0, selectedPhotos);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
                break;
            case R.id._continue:
                // if user has selected pictrues, open PhotoDisposeActivity
                // with them
                List<Photo> photos = pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
                // mContinue is selected only while changeViewState last saw a count between 1 and
                // maxCount; the size check also stops an empty list.
                if (mContinue.isSelected()&& photos.size() > 0) {
                    // 设置第一张的前缀标示
                    if(!LocalBitmapUtils.hasFirstFlag()){
                        photos.get(0).setIsFirstShow(true);
                    }
                    Intent map = new Intent();
                    map.setClass(PhotoPickerActivity.this,
                            PhotoDisposeActivity.class);
                    Bundle bundle = new Bundle();
                    // Sent under key "lastdata"; getSelectedPhotos returns an ArrayList, which is
                    // Serializable.
                    bundle.putSerializable("lastdata",(Serializable) photos);
                    map.putExtras(bundle);
                    startActivity(map);
                } else {
                    UIHelper.showAppToast(this, "请选择图片");
                }
                break;
        }
    }

    @Override
    public void hideView() {
        Log.d("PhotoPickerActivity","onClickHide");
        // Called by the fragment; message 3 hides the cancel button and shows the bottom bar, the
        // reverse of message 4.
        mHandler.sendEmptyMessage(3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    @Override
    public void onBackPressed() {
        // Same rule as the back view in onClick, so the key and the on-screen button behave alike.
        if(pickerFragment != null && !pickerFragment.isPhotoGridViewShowIng()){
            super.onBackPressed();
        }else{
            mHandler.sendEmptyMessage(4);
            pickerFragment.changeShowPhotoListView();
        }
    }
   public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    public boolean isShowGif() {
        return showGif;
    }
    @Subscribe
    public void getFinishFlag(FirstItemVisibleEvent event){
        // Both subscribers get every FirstItemVisibleEvent, and each finishes only on its own ids.
        if(event.eventId == 3000039){
            finish();
        }
    }
    @Subscribe
    public void closeEvent(FirstItemVisibleEvent event){
        switch (event.eventId){
            case 25255253:
                finish();
                break;
            case 25255254:
                finish();
                break;
        }
    }

    public PhotoPickerActivity getActivity() {
        return this;
    }

    @Override
    public void onPostTopicSucceed(String response) {
        // The base handling runs first, then the picker closes.
        super.onPostTopicSucceed(response);
        finish();
    }
}
