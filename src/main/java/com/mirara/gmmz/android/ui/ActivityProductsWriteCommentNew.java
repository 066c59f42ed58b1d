/*
 * Collects a product review made of text, a star rating, a purchase channel and optional photos,
 * and posts it to the server. On creation the form stays hidden while the channel list is fetched,
 * and it is shown once that list arrives. Photos are added through a bottom-sheet fragment, either
 * from the camera or from ImageGridActivity, and are held in the static
 * CommonUtil.selectImageViewMap, which is mirrored into the horizontal strip. On publish, a worker
 * thread compresses and uploads each local photo, then a Handler appends an img tag per uploaded
 * address to the text and calls doSubmit. A global layout listener infers keyboard visibility from
 * view heights and keeps the emoji panel and the top sections in step with it.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.FileUtils;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataByVersionAdapter;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.google.gson.Gson;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.album.Bimp;
import com.mirara.gmmz.android.album.FileAlbumUtils;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.UploadImageHeaderBean;
import com.mirara.gmmz.android.bean.WritCommentBuyCondition;
import com.mirara.gmmz.android.bean.WritCommentResult;
import com.mirara.gmmz.android.bean.jsonparse.WritCommentBuyCondition_Parse;
import com.mirara.gmmz.android.bean.jsonparse.WritCommentResult_Parse;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.setting.FragmentSettingPhotoImageWrite;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.widget.HorizontalListView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for photo-strip item clicks; view clicks reach onClick, which overrides ActivityBase's
 * handler and calls it first.
 */
public class ActivityProductsWriteCommentNew extends ActivityBase implements AdapterView.OnItemClickListener {
    /**
     * Static and keyed by original photo path, holding the compressed copy's path; filled by the
     * upload worker, so entries outlive this activity instance.
     */
    public static HashMap<String, String> compressionPathsViewMap = new HashMap<>();
    /**
     * Static map from a compressed file path to the image address returned by the upload response.
     */
    public static HashMap<String, String> uploadPathsViewMap = new HashMap<>();
    private static final int CAMERA_IMAGE_REQUEST = 0x01;
    private static final int PHOTO_IMAGE_REQUEST = 0x11;
    /**
     * Backs the photo strip; when built from the selection, its last entry is the "imageurl"
     * marker that draws the add tile.
     */
    private NavAdapter adapter;
    private ImageView smoothView;
    private HorizontalListView mainGridView;
    /**
     * oneLayout and twoLayout are hidden while the keyboard is up and stay invisible until the
     * purchase channels load.
     */
    View oneLayout;
    View twoLayout;
    private EditText inputContainer;
    private Button submit;
    private RatingBar xing;
    private View loseView;
    //tag为空时提示请选择购买方式
    private TextView buy;
    private EditText contactEdit;
    /**
     * Product id from the "pid" extra, sent as the first argument of the review parameters.
     */
    private String pid;
    private ArrayList<String> imageViewUrls;
    /**
     * Tag given to every request so onDestroy can cancel them together; class name plus hashCode
     * makes it distinct per instance.
     */
    private String net_flag;
    /**
     * Channel names from the server; null until doCondition succeeds, and passed to the channel
     * picker.
     */
    String[] condition;
    /**
     * Review text; checkInput snapshots it, and the Handler then extends it with img tags before
     * doSubmit reads it.
     */
    String comment;
    /**
     * Channel code taken from buy's tag, not its displayed text.
     */
    private String comment_buy;
    private int comment_xing;
    private RelativeLayout emojiLayout;
    private FrameLayout buyConditionLayout;
    private InputMethodManager imm;
    FrameLayout mPhotoLayout;
    View mLosePhotoView;
    /**
     * Index of the last chosen channel, handed back to the picker each time it is reopened.
     */
    private int conditionPosition = 0;
    private View viewFace;
    FrameLayout allBottomView;
    RelativeLayout rl_buttom_Layout;//界面的跟布局
    boolean isKeyBoardShow = false;//键盘是否隐藏，true-显示，false-隐藏
    boolean isBQViewShow = false;//表情布局是否隐藏，true-显示，false-隐藏
    private TextView iv_is_watch_button;

    /**
     * True after setADJUST_PAN; the layout listener switches back to resize mode once the keyboard
     * is gone and this is set.
     */
    boolean isADJUST_PAN = false;
    /**
     * Upload responses appended by the worker thread and read by the Handler to build img tags;
     * cleared at the start of each publish.
     */
    ArrayList<UploadImageHeaderBean> headerBeans = new ArrayList<>();
    /**
     * Starts the screen with the product id and expects no result.
     */
    public static void open(Context context, String pid) {
        Intent in = new Intent();
        in.setClass(context, ActivityProductsWriteCommentNew.class);
        in.putExtra("pid", pid);
        context.startActivity(in);
    }

    private boolean isChange = false;

    /**
     * The caller receives 65 after a successful post, or 66 after a failed request or an
     * unrecognised server code, as set in doSubmit.
     */
    public static void openForResult(Activity context, int requestCode, String pid) {
        Intent in = new Intent();
        in.setClass(context, ActivityProductsWriteCommentNew.class);
        in.putExtra("pid", pid);
        context.startActivityForResult(in, requestCode);
    }

    /**
     * Started through the fragment, so that fragment's onActivityResult receives the result code.
     */
    public static void openForResult(Fragment fragment, int requestCode, String pid) {
        Intent in = new Intent();
        in.setClass(fragment.getActivity(), ActivityProductsWriteCommentNew.class);
        in.putExtra("pid", pid);
        fragment.startActivityForResult(in, requestCode);
    }

    /**
     * API 16 is required by setBackground here; the bus is registered before anything can post
     * events, and the form is hidden before doCondition so it only appears once channels arrive.
     */
    @TargetApi(16)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pro_writecomment_new);
        initAppProgress();
        BusProvider.getInstance().register(this);
        net_flag = this.getClass().getName() + hashCode();
        initActionBar_Base();
        pid = getIntent().getStringExtra("pid");
        oneLayout = findViewById(R.id.writecomment_onelayout);
        twoLayout = findViewById(R.id.writecomment_twolayout);
        inputContainer = (EditText) findViewById(R.id.writecomment_edittext_input);
        submit = (Button) findViewById(R.id.writecomment_submit_btn);
        iv_is_watch_button= (TextView) findViewById(R.id.iv_is_watch_button);
        // The top bar's text button serves as the publish control; onClick handles its id.
        iv_is_watch_button.setVisibility(View.VISIBLE);
        iv_is_watch_button.setText("发布");
        iv_is_watch_button.setTextColor(getResources().getColor(R.color.app_common_pink_color_999999));
        iv_is_watch_button.setBackground(null);
        iv_is_watch_button.setOnClickListener(this);
        // The chat icon toggles the emoji panel in onClick.
        findViewById(R.id.iv_right_chat).setOnClickListener(this);
        findViewById(R.id.iv_right_sort_favorite).setVisibility(View.GONE);
        mainGridView = (HorizontalListView) findViewById(R.id.watch_share_commentpics_box);
        adapter = new NavAdapter(this);
        imageViewUrls = new ArrayList<String>();
        // The strip starts with only the marker, so it shows just the add tile.
        imageViewUrls.add("imageurl");
        adapter.setData(imageViewUrls);
        mainGridView.setAdapter(adapter);
        mainGridView.setOnItemClickListener(this);
        inputContainer.setTypeface(AppContext.getInstance().getTypeface());
        submit.setTypeface(AppContext.getInstance().getTypeface());
        allBottomView = (FrameLayout) findViewById(R.id.writecomment_allbottomview);
        viewFace = findViewById(R.id.fl_chat_face_container);
        imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

        contactEdit = (EditText) findViewById(R.id.et_write_comment_contact);
        contactEdit.setTypeface(AppContext.getInstance().getTypeface());
        // Bottom container holding the emoji panel; the keyboard logic shows and hides it.
        allBottomView = (FrameLayout) findViewById(R.id.writecomment_allbottomview);
        rl_buttom_Layout = (RelativeLayout) findViewById(R.id.writecomment_bottom_rl);
        xing = (RatingBar) findViewById(R.id.writecomment_ratingstar);
        buy = (TextView) findViewById(R.id.writecomment_input_buy);
        buy.setTypeface(AppContext.getInstance().getTypeface());
        // checkInput calls getTag().toString(), so the tag must never be null; an empty string
        // means no channel chosen yet.
        buy.setTag("");
        buy.setOnClickListener(this);
        submit.setOnClickListener(this);
        loseView = findViewById(R.id.entrance_withbtn_loseview);
        emojiLayout = (RelativeLayout) findViewById(R.id.fl_chat_face_container);
        buyConditionLayout = (FrameLayout) findViewById(R.id.entrance_withbtn_layout);
        mPhotoLayout = (FrameLayout) findViewById(R.id.watch_share_photoimage);
        mLosePhotoView = findViewById(R.id.watch_share_losephotoimage);
        mLosePhotoView.setOnClickListener(this);
        // Camera-app availability is resolved once here; openCamera reads the cached flag.
        isHasCarmeraApp = isIntentAvailable(this, MediaStore.ACTION_IMAGE_CAPTURE);
        // Hands the channel picker's container and its dimming view to ActivityBase, which shows
        // and removes the picker.
        setSampleConiditionWithBtnLayout(buyConditionLayout);
        setSampleConiditionWithBtnLoseView(loseView);
        hideLayout();
        doCondition();
    }

    @TargetApi(16)
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the add in onResume, so the listener never runs while paused and is never
        // registered twice; removeOnGlobalLayoutListener needs API 16.
        rl_buttom_Layout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static class NavAdapter extends BaseAdapter {

        List<String> data;

        private final Context context;

        private LayoutInflater inflater;

        public NavAdapter(Activity context) {
            this.context = context;
            this.data = new ArrayList<String>();
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Count includes the marker entry when present.
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Uses the view-holder pattern; a recycled row keeps its holder in the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_write_products_comment_photo_view, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.pic = (ImageView) convertView.findViewById(R.id.item_pro_comment_image_pic);
                holder.deleteNew = (ImageView) convertView.findViewById(R.id.watch_share_deletenew);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final String item = getItem(position);

            if ("imageurl".equals(item)) {
                // Cancels any Picasso load still bound to a recycled ImageView, so an earlier
                // photo cannot land on the add tile.
                Picasso.with(context).cancelRequest(holder.pic);
                holder.pic.setImageResource(R.drawable.list_edit_add);
                convertView.findViewById(R.id.item_pro_comment_image_add).setVisibility(View.VISIBLE);
                holder.deleteNew.setVisibility(View.GONE);
            } else {
                // Thumbnails are resized to an 80dp square and centre-cropped, with icon_empty
                // shown while loading and on error.
                Picasso.with(context).load("file://" + item)
                        .resize(CommonUtil.dip2px(context, 80),CommonUtil.dip2px(context, 80)).centerCrop().placeholder(R.drawable.icon_empty)
                        .error(R.drawable.icon_empty).into(holder.pic);
                convertView.findViewById(R.id.item_pro_comment_image_add).setVisibility(View.GONE);
                holder.deleteNew.setVisibility(View.VISIBLE);
            }

            // The listener is rebound on every bind, so its captured item always matches the row's
            // current entry.
            holder.deleteNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"imageurl".equals(item)) {
                        // Removes the selection entry whose key equals this path; camera photos
                        // use the path as both key and value.
                        CommonUtil.selectImageViewMap.remove(item);
                        // Removes the first equal path from the adapter's own list only.
                        data.remove(item);
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not affect
         * the strip.
         */
        public void setData(List<String> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        class ViewHolder {
            public ImageView pic;
            public ImageView deleteNew;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the marker entry reacts; photo taps do nothing here.
        String item = ((NavAdapter) parent.getAdapter()).getItem(position);
        CommonUtil.setSeclectImageViewCount(6);
        if ("imageurl".equals(item)) {
            if (isKeyBoardShow) {//键盘显示状态
            } else {
                UIHelper.hideSoftInput(inputContainer);
            }
            // Opens the photo source sheet with style "1"; if the keyboard is showing, it is not
            // hidden first.
            showShare("1");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read before the switch; only the chat case uses it.
        boolean isActive = imm.isActive();
        switch (v.getId()) {
            case R.id.writecomment_input_buy:
                UIHelper.hideSoftInput(inputContainer);
                showBomConditionFragmentWithBtn_Base(condition, "", conditionPosition);
                break;
            // Publishing runs checkInput, then setImageView, whose worker ends in the Handler
            // calling doSubmit; the progress shown here is hidden by doSubmit's callbacks.
            case R.id.iv_is_watch_button://提交
                if (checkInput()) {
                    UIHelper.hideSoftInput(inputContainer);
                    showAppProgress(true);
                    setImageView();
                }
                break;
            // Three-state toggle: keyboard up with panel hidden, or neither shown, opens the emoji
            // panel; panel shown closes it. The flags set here are provisional, since the layout
            // listener recomputes isKeyBoardShow from view heights on the next pass.
            case R.id.iv_right_chat:
                if (isActive) {
                    imm.hideSoftInputFromWindow(contactEdit.getWindowToken(), 0);
                }
                android.util.Log.d("tttt", isKeyBoardShow + "=====" + isBQViewShow);
                if (isKeyBoardShow && !isBQViewShow)//键盘显示状态，表情布局隐藏状态
                {
                    allBottomView.setVisibility(View.VISIBLE);
                    viewFace.setVisibility(View.VISIBLE);
                    showBQView();//显示表情布局
                    isKeyBoardShow = false;
                    isBQViewShow = true;
                } else if (isBQViewShow && !isKeyBoardShow)//键盘隐藏，表情布局显示
                {
                    allBottomView.setVisibility(View.GONE);
                    viewFace.setVisibility(View.GONE);
                    hideBQView();
                    isKeyBoardShow = true;
                    isBQViewShow = false;
                } else if (!isBQViewShow && !isKeyBoardShow) {
                    allBottomView.setVisibility(View.VISIBLE);
                    viewFace.setVisibility(View.VISIBLE);
                    showBQView();
                    isKeyBoardShow = false;
                    isBQViewShow = true;
                }
                break;
            case R.id.iv_top_bar_back:
                // The selection lives in static collections, so leaving without clearing would
                // carry photos into the next review.
                CommonUtil.selectImageViewMap.clear();
                Bimp.bmp.clear();
                Bimp.drr.clear();
                break;
        }
    }

    @Override
    public void finish() {
        // Any way out (back, the bar's 返回, a sent review) empties the static photo selection; back
        // that only closes the purchase-channel picker keeps it.
        super.finish();
        CommonUtil.selectImageViewMap.clear();
        Bimp.bmp.clear();
        Bimp.drr.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the picker count to 6 on every resume and attaches keyboard tracking, which
        // onPause detaches.
        CommonUtil.setSeclectImageViewCount(6);
        rl_buttom_Layout.getViewTreeObserver().addOnGlobalLayoutListener(listener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // Cancels pending requests tagged net_flag, so Volley does not deliver their responses to
        // this destroyed activity.
        VolleyUtils.getInstance().cancelRequest(net_flag);
    }

    final void showBQView() {
        emojiLayout.setVisibility(View.VISIBLE);
    }

    final void hideBQView() {
        emojiLayout.setVisibility(View.GONE);
    }

    /**
     * Pan mode; the flag lets the layout listener return to resize mode once the keyboard closes.
     */
    private void setADJUST_PAN() {
        isADJUST_PAN = true;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Resize mode with the keyboard state set to hidden.
     */
    final void setADJUST_RESIZE() {
        isADJUST_PAN = false;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * The keyboard counts as shown when the root view exceeds the bottom layout by more than 300
     * px; for example root 1920 and layout 1100 differ by 820, which counts as shown, while a 60
     * px gap counts as hidden.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (rl_buttom_Layout.getRootView().getHeight() - rl_buttom_Layout.getHeight() > 300)//键盘显示时
            {
                // The keyboard replaces the emoji panel, so the panel is closed and its flag
                // cleared before the flags are synced below.
                if (isBQViewShow)//现行是显示表情布局状态的话，转化成显示键盘状态，表情键盘就会失踪咯
                {
                    setADJUST_RESIZE();
                    hideBQView();
                    isBQViewShow = false;
                }
                isKeyBoardShow = true;
                // Hides the top sections to give the input room while typing.
                oneLayout.setVisibility(View.GONE);
                twoLayout.setVisibility(View.GONE);
                allBottomView.setVisibility(View.GONE);
            } else {
                oneLayout.setVisibility(View.VISIBLE);
                twoLayout.setVisibility(View.VISIBLE);
                isKeyBoardShow = false;
                if (isADJUST_PAN) {
                    setADJUST_RESIZE();
                }
            }

            // After the block above, both flags can never be true together, so these three
            // branches cover every case that reaches here.
            if (isKeyBoardShow && !isBQViewShow) {
                hideBQView();
                allBottomView.setVisibility(View.GONE);
            } else if (isBQViewShow && !isKeyBoardShow) {
                allBottomView.setVisibility(View.VISIBLE);
                showBQView();
            } else if (!isBQViewShow && !isKeyBoardShow) {
                allBottomView.setVisibility(View.GONE);
                hideBQView();
            }
        }
    };

    /**
     * The comment text is read from inputContainer. The rating is truncated to an int, so 3.5 stars
     * becomes 3. Empty text is reported before a missing buy choice.
     */
    private boolean checkInput() {
        boolean result = false;
        comment = inputContainer.getText().toString();
        comment_xing = (int) xing.getRating();
        comment_buy = buy.getTag().toString();
        if (StringUtils.isEmpty(comment)) {
            UIHelper.showAppToast(this, "请输入点评内容");
        } else if (StringUtils.isEmpty(comment_buy)) {
            UIHelper.showAppToast(this, "请选择购买方式");
        } else
            result = true;
        return result;
    }

    public void doSubmit() {
        // Uses the fields set by checkInput and the comment already extended with img tags by the
        // Handler; the rating goes as a decimal string.
        String params = APIHelper.getWriteCommentParams(pid, comment_xing + "", comment_buy, comment);
        WritCommentResult_Parse parser = new WritCommentResult_Parse();
        AppDebugLog.logSystemOut("写产品点评请求的URL：" + "http://misc.example/common/?c=mapi");
        AppDebugLog.logSystemOut("写产品点评请求的post：" + params);
        NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.example/common/?c=mapi", params, net_flag, parser);
        request.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult result) {
                hideAppProgress();
                result.toastFailStr(ActivityProductsWriteCommentNew.this);
                // The result is set without finishing, so a caller sees 66 after backing out
                // unless a later attempt sets 65.
                setResult(66);
            }

            @Override
            public void onSucceed(NetResult result) {
                hideAppProgress();
                WritCommentResult writres = (WritCommentResult) result;
                String ee = writres.getEe();
                // "1" means success; "340" only shows the duplicate-review toast and leaves the
                // result code untouched.
                if ("1".equals(ee)) {
                    ActivityProductsWriteCommentNew.this.setResult(65);
                    UIHelper.showAppToast(ActivityProductsWriteCommentNew.this, "点评成功");
                    // Clears the static selection before finishing; finish clears it again.
                    CommonUtil.selectImageViewMap.clear();
                    Bimp.bmp.clear();
                    Bimp.drr.clear();
                    finish();

                } else if ("340".equals(ee))
                    UIHelper.showAppToast(ActivityProductsWriteCommentNew.this, "亲，不能重复点评哦！");
                else {
                    UIHelper.showEEErorr(ActivityProductsWriteCommentNew.this, ee);
                    ActivityProductsWriteCommentNew.this.setResult(66);
                }
            }
        });
        request.doRequest();
    }

    /**
     * A versioned request for the purchase channels; on failure or a non-"1" code the form stays
     * hidden and condition stays null.
     */
    private void doCondition() {
        showAppProgress(true);
        final String url = APIHelper.getWriteCommentBuyCondition();
        WritCommentBuyCondition_Parse parser = new WritCommentBuyCondition_Parse();
        NetRequest request = new AppRequestDataByVersionAdapter("http://misc.example/common/?c=mapi", url, net_flag, parser) {
            @Override
            public String onUpdateLocalVersion() {
                AppContext.getInstance().updateAPIWriteCommentBuyConditionVnbuy("1");
                return APIHelper.getWriteCommentBuyCondition();
            }
        };
        request.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult result) {
                hideAppProgress();
                result.toastFailStr(ActivityProductsWriteCommentNew.this);
            }

            @Override
            public void onSucceed(NetResult result) {
                hideAppProgress();
                WritCommentBuyCondition temp = (WritCommentBuyCondition) result;
                if (!temp.getEe().equals("1"))
                    UIHelper.showEEErorr(ActivityProductsWriteCommentNew.this, temp.getEe());
                else {
                    condition = temp.getBuyy();
                    // Stores the server's channel version before revealing the form.
                    AppContext.getInstance().updateAPIWriteCommentBuyConditionVnbuy(temp.getVnbuy());
                    showLayout();
                }
            }
        });
        request.doRequest();
    }

    final void showLayout() {
        oneLayout.setVisibility(View.VISIBLE);
        twoLayout.setVisibility(View.VISIBLE);
        inputContainer.setVisibility(View.VISIBLE);
        // The layout's submit button stays gone; publishing goes through the top-bar button.
        submit.setVisibility(View.GONE);
    }

    private void hideLayout() {
        oneLayout.setVisibility(View.INVISIBLE);
        twoLayout.setVisibility(View.INVISIBLE);
        inputContainer.setVisibility(View.INVISIBLE);
        submit.setVisibility(View.GONE);
    }

    @Subscribe
    public void dispatchBuyCondition(FragmentConditionsWithBtn.FragmentProductsConditions_Event event) {
        switch (event.mCurrentOption) {
            case BTN_OK: {
                String name = event.condition_name;
                buy.setText(name);
                buy.setTag(event.condition_code);
                conditionPosition = event.selectPosition;
                removeBomConditionFragmentWithBtn_Base();
                break;
            }
            case BTN_CANCEL: {
                removeBomConditionFragmentWithBtn_Base();
                break;
            }
        }

    }

    /**
     * Compressed file paths, rebuilt by each publish on the worker thread.
     */
    ArrayList<String> newPaths;

    /**
     * Runs compression and uploads off the main thread; a photo that fails to decode, save or
     * upload is logged and skipped, so the review is posted with whatever uploads succeeded. For
     * example, with three photos where the second upload throws, headerBeans ends with two entries
     * and two img tags.
     */
    private void setImageView() {
        headerBeans.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> paths = new ArrayList<String>();
                for (String path : CommonUtil.selectImageViewMap.values()) {
                    paths.add(path);
                }
                newPaths = new ArrayList<>();
                for (int i = 0; i <
                        paths.size(); i++) {
                    String path = paths.get(i);
                    if (!path.contains("http://")) {
                        try {
                            Bitmap bitmap = Bimp.revitionImageSize(path);
                            // The base name sits between the last "/" and the last ".", followed
                            // by the photo's index; for example "/a/b/IMG_1.png" at index 0 gives
                            // "IMG_1_0", saved as SDPATH + "IMG_1_0.jpg".
                            String fileNames = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")) + "_" + i;
                            // A null bitmap drops that photo without any message.
                            if (bitmap != null) {
                                Bimp.bmp.add(bitmap);
                                FileAlbumUtils.saveBitmapPhoto(path, bitmap, fileNames, true);
                                newPaths.add(FileAlbumUtils.SDPATH + fileNames + ".jpg");
                                compressionPathsViewMap.put(path, FileAlbumUtils.SDPATH + fileNames + ".jpg");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // This index runs over compressed files only, so it can differ from the index in
                // the file names when earlier photos were skipped.
                for (int i = 0; i < newPaths.size(); i++) {
                    //上传压缩后的图片
                    Map<String, String> tokenQueryMap = new HashMap<>();
                    tokenQueryMap.put("un", AppContext.getInstance().getUserToken());
                    tokenQueryMap.put("sjs", AppContext.getInstance().getUserTokenSJS());
                    tokenQueryMap.put("ud", AppContext.getInstance().getUserId_2());
                    tokenQueryMap.put("rd", "417");
                    try {
                        // Each compressed file is posted under form field "ife", with the user's
                        // token fields in the query string.
                        String tmpToken = APIHelper.postUploadFile("http://misc.example/common/mapi/v150/?" + VolleyUtils.converMapParamToStr(tokenQueryMap), "", newPaths.get(i), "ife");
                        AppDebugLog.logSystemOut("上传图结果：" + tmpToken);
                        Gson gson = new Gson();
                        UploadImageHeaderBean uploadImageHeaderBean = gson.fromJson(tmpToken, UploadImageHeaderBean.class);
                        // The uploaded address is read from the response's de.il; a missing de
                        // throws and is caught below, skipping that photo.
                        uploadPathsViewMap.put(newPaths.get(i), uploadImageHeaderBean.de.il);
                        android.util.Log.d("tttt", uploadImageHeaderBean.de.il);
                        headerBeans.add(uploadImageHeaderBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Sent even with no photos, so a text-only review takes the same path into
                // doSubmit.
                mHandler.sendEmptyMessage(0x3E9);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x3E9:
                    StringBuilder builderComment = new StringBuilder(comment);
                    for (int i = 0; i < headerBeans.size(); i++) {
                        // Tags follow headerBeans order; for example "Nice" with one address A
                        // becomes "Nice<img src="A" alt="" />".
                        builderComment.append("<img src=\"").append(headerBeans.get(i).de.il).append("\" alt=\"\" />");
                    }
                    comment = builderComment.toString();
                    android.util.Log.d("tttt", comment);
                    doSubmit();
                    break;
                default:
                    break;
            }
        }

    };

    @Subscribe
    public void getSeclectImage(FirstItemVisibleEvent event) {
        switch (event.eventId) {
            case 10:
                List<String> paths = new ArrayList<String>();
                for (String path : CommonUtil.selectImageViewMap.values()) {
                    paths.add(path);
                }
                paths.add("imageurl");
                adapter.setData(paths);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    boolean isHasCarmeraApp = false;

    /**
     * Absolute path of the file handed to the camera; onActivityResult reads it, and it is null
     * when file creation failed.
     */
    private String mCurrentPhotoPath;

    @Subscribe
    public void pohotSettingPhotoWrite(FirstItemVisibleEvent event) {
        switch (event.eventId) {
            case 100031://打开照相机
                // Launches the camera first, then closes the source sheet if it is showing.
                openCamera(this);
                if (isShareFragmentShow()) {
                    removeShare(photoStyle);
                }
                break;
            case 100032: //打开图片选择界面
                if (isShareFragmentShow()) {
                    removeShare(photoStyle);
                }
                CommonUtil.setSeclectImageViewCount(6);
                CommonUtil.setPhotoSelectStyleCount(6);
                Intent intent2 = new Intent();
                intent2.setClass(ActivityProductsWriteCommentNew.this, ImageGridActivity.class);
                // Started without a request code, so onActivityResult plays no part in gallery
                // picks.
                startActivity(intent2);
                break;
            case 100030: //取消
                if (isShareFragmentShow()) {
                    removeShare(photoStyle);
                }
                break;
        }
    }

    /**
     * Checks in order for camera hardware, writable external storage, usable space of at least
     * 1000 and a camera app, with a toast at the first failure; the photo is then written to a
     * fresh temp file passed as EXTRA_OUTPUT under request code 1055.
     */
    public void openCamera(Context context) {
        //打开相机
        if (isCarmeraInside(this)) {
            if (!FileUtils.isExternalStorageWritable()) {
                UIHelper.showAppToast(this, "外部存储不可用");
            } else {
                File pictureTmpExternalStorageDir = FileUtils.getPictureTmpExternalStorageDir("save");
                if (FileUtils.getUsableSpace(pictureTmpExternalStorageDir) < 1000) {
                    UIHelper.showAppToast(this, "外部存储不可用");
                } else {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (!isHasCarmeraApp) {
                        UIHelper.showAppToast(this, "没有相机程序");
                    } else {
                        File photoFile = null;
                        try {
                            photoFile = setUpPhotoFile(pictureTmpExternalStorageDir);
                            mCurrentPhotoPath = photoFile.getAbsolutePath();
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                            startActivityForResult(takePictureIntent, 1055);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            // Cleared so that a later result under 1055 is ignored.
                            mCurrentPhotoPath = null;
                        }
                    }
                }
            }
        }
    }

    private boolean isShareFragmentShow() {
        FragmentSettingPhotoImageWrite fpiw = (FragmentSettingPhotoImageWrite) getSupportFragmentManager().findFragmentByTag(FragmentSettingPhotoImageWrite.class.getName());
        // Looks the sheet up by the class-name tag used when adding it; a fragment that is added
        // but not visible counts as not shown.
        return fpiw != null && fpiw.isVisible();
    }

    public static boolean isCarmeraInside(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean isIntentAvailable(Context context, String action) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity can handle the action.
        return list.size() > 0;
    }

    private void removeShare(String style) {
        FragmentSettingPhotoImageWrite fpiw = getShareFragment(style);
        // getShareFragment may return a new, never-added instance; this guard then skips
        // everything.
        if (fpiw.isAdded()) {
            // Pins the container to its current height so it does not collapse while the fragment
            // animates out.
            mPhotoLayout.getLayoutParams().height = mPhotoLayout.getHeight();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.activity_bottom_top_in, R.anim.activity_bottom_top_out);
            fragmentTransaction.remove(fpiw);
            if (!fragmentTransaction.isEmpty()) {
                fragmentTransaction.commitAllowingStateLoss();
                // Runs the removal now, so an immediate isShareFragmentShow check already sees it
                // gone.
                manager.executePendingTransactions();
            }
            // After 550 ms the dimming view is hidden and the container goes back to wrap_content.
            mLosePhotoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLosePhotoView.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = mPhotoLayout.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }, 550);
        }
    }

    private String photoStyle = "1";

    private void showShare(String style) {

        // The dimming view doubles as an open flag: it stays visible until removeShare's delayed
        // runnable, so a tap within 550 ms of closing does not reopen the sheet.
        if (mLosePhotoView.getVisibility() == View.GONE) {
            mLosePhotoView.setVisibility(View.VISIBLE);
            FragmentSettingPhotoImageWrite fpiw = getShareFragment(style);
            FragmentManager manager = this.getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.setCustomAnimations(R.anim.activity_bottom_top_in, R.anim.activity_bottom_top_out);
            if (!fpiw.isAdded())
                ft.add(R.id.watch_share_photoimage, fpiw, FragmentSettingPhotoImageWrite.class.getName());
            if (!ft.isEmpty()) {
                ft.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }
        }
    }

    private FragmentSettingPhotoImageWrite getShareFragment(String style) {
        // Reuses an existing sheet, so style only takes effect when a new one is created.
        FragmentSettingPhotoImageWrite fpiw = (FragmentSettingPhotoImageWrite) getSupportFragmentManager().findFragmentByTag(FragmentSettingPhotoImageWrite.class.getName());
        if (fpiw == null) {
            fpiw = new FragmentSettingPhotoImageWrite(style);
        }
        return fpiw;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_IMAGE_REQUEST://相册相关

                break;
            case 1055://照相机

                // createTempFile makes the file in advance, so a cancelled capture can leave it at
                // zero bytes; the length check skips that case.
                if (mCurrentPhotoPath != null && new File(mCurrentPhotoPath).length() > 0) {
                    // The camera path serves as both key and value in the selection.
                    CommonUtil.selectImageViewMap.put(mCurrentPhotoPath, mCurrentPhotoPath);
                    List<String> paths = new ArrayList<String>();
                    for (String path : CommonUtil.selectImageViewMap.values()) {
                        paths.add(path);
                    }
                    paths.add("imageurl");
                    adapter.setData(paths);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public static File createImageFile(File pictureTmpExternalStorageDir) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                pictureTmpExternalStorageDir      /* directory */
        );
        return image;
    }

    public static File setUpPhotoFile(File pictureTmpExternalStorageDir) throws IOException {
        // Delegates to createImageFile, and the file already exists on return.
        return createImageFile(pictureTmpExternalStorageDir);
    }
}
