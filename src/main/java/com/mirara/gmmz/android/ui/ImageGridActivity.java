/*
 * Lets the user pick photos from the device's albums into the shared
 * CommonUtil.selectImageViewMap. The screen has one album's images in a grid and an album list
 * that can be opened over it. onResume, a title tap and an album pick each mark images as selected
 * when their path is in the map. The title tap and the album pick also build a fresh
 * ImageGridAdapter, which reports the count through TextCallback and receives mHandler, whose
 * message 0 shows limit warnings. Leaving by the back key, the back icon or the confirm button
 * copies the map's values into Bimp.drr, stores the count in AppTools and posts a
 * FirstItemVisibleEvent.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.album.AlbumHelper;
import com.mirara.gmmz.android.album.Bimp;
import com.mirara.gmmz.android.album.ImageBucket;
import com.mirara.gmmz.android.album.ImageClassifyAdapter;
import com.mirara.gmmz.android.album.ImageGridAdapter;
import com.mirara.gmmz.android.album.ImageGridAdapter.TextCallback;
import com.mirara.gmmz.android.album.ImageItem;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.AppTools;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 这个是用于进行图片选择展示的界面
 *
 */
public class ImageGridActivity extends ActivityBase implements OnClickListener, OnItemClickListener {
    /**
     * Holds the "id" extra from open(). It is passed to each ImageGridAdapter, and on confirm the
     * value "1" chooses which event code is posted.
     */
    private String ids = "";
    // 显示手机里的所有图片的列表控件
    GridView gridView;
    // 图片分类列表
    private ListView classifyListView;
    private ImageView styleImageView;
    private LinearLayout titleView;
    List<ImageBucket> imageBucketList;
    HashMap<String, ImageBucket> dataListImageBucket;
    AlbumHelper helper;
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    /**
     * Static, so the decoded placeholder bitmap outlives this activity; each initData call
     * replaces it.
     */
    public static Bitmap bimap;
    Button imageview_sure;
    int imageViewCount;
    ImageGridAdapter adapter;// 自定义的适配器
    ImageClassifyAdapter listViewAdapter;
    /**
     * Handles message 0 only. A count of 10 shows the 10-image warning; otherwise a count of 6 or
     * 1 shows its own warning. Each toast is skipped while one is already on screen. Example: a
     * count of 6 shows the 6-image text, and a count of 5 shows nothing.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    if (CommonUtil.getSeclectImageViewCount() == 10) {
                        if (!ToastHelper.getToastHelper(ImageGridActivity.this).isView()) {
                            ToastHelper.makeTextTwo(ImageGridActivity.this, "最多选择10张图片", 2000)
                                    .setAnimation(R.style.PopToast).show();

                        }

                    } else {
                        if (CommonUtil.getSeclectImageViewCount() == 6) {
                            if (!ToastHelper.getToastHelper(ImageGridActivity.this).isView()) {
                                ToastHelper.makeTextTwo(ImageGridActivity.this, "最多选择6张图片", 2000)
                                        .setAnimation(R.style.PopToast).show();

                            }
                        }
                        if (CommonUtil.getSeclectImageViewCount() == 1) {
                            if (!ToastHelper.getToastHelper(ImageGridActivity.this).isView()) {
                                ToastHelper.makeTextTwo(ImageGridActivity.this, "最多选择1张图片", 2000)
                                        .setAnimation(R.style.PopToast).show();

                            }
                        }
                    }

                    break;
            }

        }
    };

    /**
     * Must run after helper.init, since both bucket collections come from the helper.
     */
    private void initData() {
        dataListImageBucket = helper.getImagesBucketList(false);
        imageBucketList = helper.getImagesBucketList();
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.no_pic);
    }

    /**
     * The id comes back as ids in onCreate through the "id" extra.
     */
    public static void open(Context context, String id) {
        Intent intent = new Intent();
        intent.setClass(context, ImageGridActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // After these two loops Bimp.drr holds exactly the map's values, in the order the map
        // yields them.
        ArrayList selectImageMap = new ArrayList();

        for (Object imageItem : CommonUtil.selectImageViewMap.values()) {
            selectImageMap.add(imageItem);
        }
        Bimp.drr.clear();
        for (int i = 0; i < selectImageMap.size(); i++) {
            ((List) Bimp.drr).add(selectImageMap.get(i));
        }
        // imageViewCount starts from the selection map size on resume and then changes through a
        // TextCallback.
        AppTools.getInstance().setImageViewCount(imageViewCount);
        // Posted after Bimp.drr and the count are stored, so a receiver of the event can read
        // both.
        BusProvider.getInstance().post(new FirstItemVisibleEvent(10));
        if (CommonUtil.getPhotoSelectStyleCount() == 1) { // a one-photo pick (avatar, cover) not handed on is dropped
            CommonUtil.selectImageViewMap.clear();
        }

        finish();
    }

    /**
     * A title tap toggles the album list. If it is open, it closes and the grid is rebuilt from
     * the first bucket with fresh selection marks. If it is closed, it opens with a new
     * ImageClassifyAdapter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pictureTitleLinearLayout:
                if (classifyListView.getVisibility() == View.VISIBLE) {
                    classifyListView.setVisibility(View.GONE);
                    styleImageView.setBackgroundResource(R.drawable.icon_up);
                    gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 透明的选择器
                    // With no buckets the list still closes, but the grid keeps whatever adapter
                    // it had.
                    if (imageBucketList.size() > 0) {
                        List<ImageItem> imageItemList = imageBucketList.get(0).imageList;
                        for (int j = 0; j < imageItemList.size(); j++) {
                            ImageItem imageItem = imageItemList.get(j);
                            // Marks come from the shared map by path, so picks made in other
                            // albums or on earlier visits show as selected here.
                            if (CommonUtil.selectImageViewMap.containsKey(imageItem.imagePath)) {
                                imageItem.isSelected = true;
                            } else {
                                imageItem.isSelected = false;
                            }
                        }

                        // Each rebuild makes a new adapter, so the TextCallback and the item
                        // listener must be set on it again.
                        adapter = new ImageGridAdapter(ImageGridActivity.this, imageItemList, mHandler, ids);
                        gridView.setAdapter(adapter);
                        adapter.setTextCallback(new TextCallback() {
                            public void onListen(int count) {
                                imageViewCount = count;
                                imageview_sure.setText("完成(" + count + ")");
                            }
                        });
                        gridView.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                // An item tap only redraws the grid from the adapter's current
                                // state.
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                } else {
                    styleImageView.setBackgroundResource(R.drawable.icon_down);
                    classifyListView.setVisibility(View.VISIBLE);
                    listViewAdapter = new ImageClassifyAdapter(this, imageBucketList);
                    classifyListView.setAdapter(listViewAdapter);

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

                setContentView(R.layout.activity_image_grid);
        // The helper is initialised before initData reads the bucket collections from it.
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        initData();
        ids = getIntent().getStringExtra("id");
        gridView = (GridView) findViewById(R.id.gridView);// 显示全部图片的控件
        classifyListView = (ListView) findViewById(R.id.listView);
        classifyListView.setOnItemClickListener(this);
        styleImageView = (ImageView) findViewById(R.id.styleImageView);

        styleImageView.setBackgroundResource(R.drawable.icon_up);
        titleView = (LinearLayout) findViewById(R.id.pictureTitleLinearLayout);
        titleView.setOnClickListener(this);
        imageview_sure = (Button) findViewById(R.id.imageview_sure);
        ImageView img_back = (ImageView) findViewById(R.id.back_main);
        // Back, confirm and onBackPressed all run the same commit steps. Any change to one of them
        // must be made in all three; confirm alone also hands a one-photo pick on, and all three
        // clear it in that mode.
        img_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList selectImageMap = new ArrayList();

                for (Object imageItem : CommonUtil.selectImageViewMap.values()) {
                    selectImageMap.add(imageItem);
                }
                Bimp.drr.clear();
                for (int i = 0; i < selectImageMap.size(); i++) {
                    ((List) Bimp.drr).add(selectImageMap.get(i));
                }
                AppTools.getInstance().setImageViewCount(imageViewCount);
                BusProvider.getInstance().post(new FirstItemVisibleEvent(10));
                if (CommonUtil.getPhotoSelectStyleCount() == 1) { // as in onBackPressed
                    CommonUtil.selectImageViewMap.clear();
                }

                finish();
            }
        });
        imageview_sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList selectImageMap = new ArrayList();

                for (Object imageItem : CommonUtil.selectImageViewMap.values()) {
                    selectImageMap.add(imageItem);
                }
                Bimp.drr.clear();
                for (int i = 0; i < selectImageMap.size(); i++) {
                    ((List) Bimp.drr).add(selectImageMap.get(i));
                }
                AppTools.getInstance().setImageViewCount(imageViewCount);
                BusProvider.getInstance().post(new FirstItemVisibleEvent(10));
                // 头像/背景选图(一张): 选中的图交给资料页去裁剪("1" 为资料设置页, 否则为闺房)
                if (CommonUtil.getPhotoSelectStyleCount() == 1 && selectImageMap.size() > 0) {
                    // Cleared before adding, so photoImageSelect holds only this one path.
                    CommonUtil.photoImageSelect.clear();
                    CommonUtil.photoImageSelect.add((String) selectImageMap.get(0));
                    CommonUtil.selectImageViewMap.clear();
                    // The event is posted after the path and the new style are stored, so its
                    // receiver sees both.
                    CommonUtil.setPhotoSelectStyleCount(3);
                    BusProvider.getInstance().post(new FirstItemVisibleEvent("1".equals(ids) ? 1000018 : 100018));
                }

                finish();
            }
        });

    }

    /**
     * Picking an album closes the list and shows that bucket's images, using the same
     * mark-and-rebuild steps as a title tap.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        styleImageView.setBackgroundResource(R.drawable.icon_up);
        if (classifyListView.getVisibility() == View.VISIBLE) {
            classifyListView.setVisibility(View.GONE);
        }
        // The bucket is taken from the album list's own adapter at the clicked position.
        ImageBucket imageBucketItem = (ImageBucket) arg0.getAdapter().getItem(arg2);
        List<ImageItem> imageItemList = imageBucketItem.imageList;
        for (int j = 0; j < imageItemList.size(); j++) {
            ImageItem imageItem = imageItemList.get(j);
            if (CommonUtil.selectImageViewMap.containsKey(imageItem.imagePath)) {
                imageItem.isSelected = true;
            } else {
                imageItem.isSelected = false;
            }
        }
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 透明的选择器
        adapter = new ImageGridAdapter(ImageGridActivity.this, imageItemList, mHandler, ids);
        gridView.setAdapter(adapter);
        adapter.setTextCallback(new TextCallback() {
            public void onListen(int count) {
                imageViewCount = count;
                imageview_sure.setText("完成(" + count + ")");
            }
        });

        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onResume() {

        super.onResume();
        // The button and imageViewCount start from the size of the shared selection map.
        imageViewCount = CommonUtil.selectImageViewMap.size();
        imageview_sure.setText("完成(" + CommonUtil.selectImageViewMap.size() + ")");
        // Each resume opens the album list and refreshes the first bucket's marks. No grid adapter
        // is set here, so on first start the grid stays empty until an album is picked or the
        // title is tapped.
        if (imageBucketList.size() > 0) {
            List<ImageItem> imageItemList = imageBucketList.get(0).imageList;
            for (int j = 0; j < imageItemList.size(); j++) {
                ImageItem imageItem = imageItemList.get(j);
                if (CommonUtil.selectImageViewMap.containsKey(imageItem.imagePath)) {
                    imageItem.isSelected = true;
                } else {
                    imageItem.isSelected = false;
                }
            }
            styleImageView.setBackgroundResource(R.drawable.icon_down);
            classifyListView.setVisibility(View.VISIBLE);
            listViewAdapter = new ImageClassifyAdapter(this, imageBucketList);
            classifyListView.setAdapter(listViewAdapter);
        }
    }
}
