/*
 * Runs the compose screen for a new topic or a reply: it reads the entrance type, post id, quote
 * id and title from the intent, restores any saved draft of text, emoji spans, picked images and
 * product card, and lets the user switch between three bottom panels. Image picks live in static
 * shared state (CommonUtil.selectImageViewMap, Bimp.drr, Bimp.bmp), which the camera result, the
 * send path and the exit paths read or clear. Sending checks the input, then a worker thread
 * resizes and uploads each image and posts message 1001 to mHandler. On the main thread,
 * mHandler's handler builds the body and calls sendTopicMessage or replyTopicMessage according to
 * the entrance type. Only a result code of "1" deletes the drafts, clears the shared state,
 * deletes the resized-copy folder, broadcasts and closes the screen.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.google.gson.Gson;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.album.Bimp;
import com.mirara.gmmz.android.album.FileAlbumUtils;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.Nine_Time_Group_item;
import com.mirara.gmmz.android.bean.PersonalDataMessage;
import com.mirara.gmmz.android.bean.ReplyTopicResponsePars;
import com.mirara.gmmz.android.bean.ReplyTopicReponseBean;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.bean.SendTopicReponseBean;
import com.mirara.gmmz.android.bean.SendTopicResponsePars;
import com.mirara.gmmz.android.bean.UploadImageHeaderBean;
import com.mirara.gmmz.android.database.dao.ProductMessage;
import com.mirara.gmmz.android.database.dao.TopicMessage;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.AppTools;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布页面
 *
 */
public class SendTopicActivity extends ActivityBase implements View.OnClickListener {

	/**
	 * Tells the screen which mode it was opened in. Every check here treats REPLY_TOPIC and
	 * REPLY_POST alike: hidden title, one-image limit and the reply endpoint. SEND_TOPIC posts a
	 * new topic. The enum is Serializable so it can travel as the "ENTRANCE" intent extra.
	 */
	public static enum ENTRANCE implements Serializable {
		REPLY_TOPIC, REPLY_POST, SEND_TOPIC
	}

	public static final int SDCARD_FREE_SIZE = 50 * 1024 * 1024;

	/**
	 * Request code that onActivityResult matches to recognise the capture started by openCamera.
	 */
	private static final int CAMERA_IMAGE_REQUEST = 1;

	private EditText contactEdit;
	private EditText titleEdit;
	private TextView mTitle;
	private TextView sendTextView;
	private View mBack;
	private View mTopic_photograph_Layout;
	private View mTopic_add_imageView_Layout;
	private ImageView addAtatchView;
	private LinearLayout allTopicView;
	private FrameLayout allBottomView;
	private View viewFace;
	private InputMethodManager imm;
	/**
	 * Number of picked images handed to TopicPhotographFragment when a new one is created. It is
	 * refreshed from the selection map or from AppTools before that panel is shown.
	 */
	private int imageViewCount;
	/**
	 * Product-card count for the same fragment. It becomes 1 once a product is picked or restored
	 * from a draft, or is set by clickSureButton.
	 */
	private int cosmeticCount;
	/**
	 * Product attached to the post, or null. When set, send and reply append its id as a [pid]
	 * tag, and it lets a post with no text and no images pass the content check.
	 */
	private SearchResult itemData;
	/**
	 * Absolute path of the file the camera app is told to write. It is kept across recreation
	 * through onSaveInstanceState, so onActivityResult can still add it.
	 */
	private String mCurrentPhotoPath;
	boolean isHasCarmeraApp = false;
	/**
	 * Tag given to each request built here; onCreate makes it from a class name plus this
	 * instance's hash code.
	 */
	private String net_tag;
	/**
	 * Upload responses, one per image that uploaded, filled by the upload thread and read on the
	 * main thread after message 1001. The test for "all uploads worked" is its size matching
	 * newPaths.
	 */
	ArrayList<UploadImageHeaderBean> headerBeans = new ArrayList<UploadImageHeaderBean>();

	/**
	 * Creates an empty, uniquely named JPEG in Dir. The prefix is "IMG_", a yyyyMMdd_HHmmss
	 * timestamp and "_", and File.createTempFile adds its own random part and ".jpg", so two shots
	 * in the same second still get different files. It throws IOException if the file cannot be
	 * made, and openCamera catches that.
	 */
	public static File createImageFile(File Dir) throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";
		File image = File.createTempFile(imageFileName, /* prefix */
				".jpg", /* suffix */
				Dir /* directory */
				);
		return image;
	}

	private Nine_Time_Group_item groupItem;
	/**
	 * Both fields read the same "listTo" extra in onCreate. group_item, when present, replaces
	 * postId and is stored in AppTools, where sendTopicMessage takes its category id; groupItem
	 * only sets the action-bar title.
	 */
	private Nine_Time_Group_item group_item;
	/**
	 * Paths of the resized copies written under FileAlbumUtils.SDPATH, rebuilt on every send.
	 * Images whose bitmap comes back null, or whose copy throws IOException, are left out.
	 */
	ArrayList<String> newPaths;
	private RelativeLayout ruleLinearLayout;

	/**
	 * Reuses the add/remove-image fragment attached under its class-name tag, or makes a new one
	 * when none is found.
	 */
	private TopicAddImageViewFragment getAddOrRemoveImageViewFragment() {
		TopicAddImageViewFragment addImageViewFragment = (TopicAddImageViewFragment) getSupportFragmentManager().findFragmentByTag(
				TopicAddImageViewFragment.class.getName());
		if (addImageViewFragment == null) {
			addImageViewFragment = TopicAddImageViewFragment.newInstance("");
		}
		return addImageViewFragment;
	}

	/**
	 * Returns a new product-card fragment built from the current itemData on every call.
	 * productListItemClick removes any attached card before showing one, so the card shown
	 * reflects the latest pick.
	 */
	private TopicCosmeticFragment getCosmeticImageViewFragment() {
		TopicCosmeticFragment cosmeticImageViewFragment = (TopicCosmeticFragment) getSupportFragmentManager().findFragmentByTag(
				TopicCosmeticFragment.class.getName());
		cosmeticImageViewFragment = TopicCosmeticFragment.newInstance(itemData);
		return cosmeticImageViewFragment;
	}

	/**
	 * Returns the attached photograph fragment, or creates one with the current imageViewCount and
	 * cosmeticCount, so those fields must be set before showImageView. hideImageView removes the
	 * fragment, so every show after a hide picks up fresh counts.
	 */
	private TopicPhotographFragment getImageViewFragment() {
		TopicPhotographFragment topicPhotographFragment = (TopicPhotographFragment) getSupportFragmentManager().findFragmentByTag(
				TopicPhotographFragment.class.getName());
		if (topicPhotographFragment == null) {
			topicPhotographFragment = TopicPhotographFragment.newInstance(imageViewCount, cosmeticCount);
		}
		return topicPhotographFragment;
	}

	@SuppressLint("CutPasteId")
	private void initActionBar() {
		mBack = findViewById(R.id.action_bar_back_btn);
		mBack.setOnClickListener(this);
		contactEdit = (EditText) findViewById(R.id.topic_contact_txt);
		contactEdit.setTypeface(AppContext.getInstance().getTypeface());
		mTopic_photograph_Layout = findViewById(R.id.topic_photograph_layout);
		mTopic_add_imageView_Layout = findViewById(R.id.topic_imageView_layout);

		addAtatchView = (ImageView) findViewById(R.id.topic_addtag_img);
		addAtatchView.setOnClickListener(this);
		allBottomView = (FrameLayout) findViewById(R.id.topic_bottom_view_layout);
		allTopicView = (LinearLayout) findViewById(R.id.all_topic_view_layout);
		findViewById(R.id.topic_addphotone_img).setOnClickListener(this);
		sendTextView = (TextView) findViewById(R.id.action_bar_send_txt);
		sendTextView.setTypeface(AppContext.getInstance().getTypeface());
		sendTextView.setOnClickListener(this);
		viewFace = (View) findViewById(R.id.topic_emijo_img);
		if (!StringUtils.isEmpty(title)) {
			titleEdit.setText(title);
			titleEdit.setEnabled(false);
			contactEdit.requestFocus();
		} else {
			titleEdit.setEnabled(true);
		}
	}

	/**
	 * A panel counts as shown when a fragment is found under its class-name tag. The hide methods
	 * remove the fragment rather than hide it, so the lookup alone decides.
	 */
	private boolean isAddOrRemoveImageViewShow() {
		TopicAddImageViewFragment addImageViewFragment = (TopicAddImageViewFragment) getSupportFragmentManager().findFragmentByTag(
				TopicAddImageViewFragment.class.getName());
		if (addImageViewFragment != null) {
			return true;
		}
		return false;
	}

	/**
	 * Checks only that the device has a camera feature. Whether an app can take the picture is
	 * checked apart, through isIntentAvailable in onCreate.
	 */
	public static boolean isCarmeraInside(Context context) {
		PackageManager pm = context.getPackageManager();
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		}
		return false;
	}

	private boolean isCosmeticImageViewShow() {
		TopicCosmeticFragment cosmeticFragment = (TopicCosmeticFragment) getSupportFragmentManager().findFragmentByTag(
				TopicCosmeticFragment.class.getName());
		if (cosmeticFragment != null) {
			return true;
		}
		return false;
	}

	private boolean isImageViewShow() {
		TopicPhotographFragment photographFragment = (TopicPhotographFragment) getSupportFragmentManager().findFragmentByTag(
				TopicPhotographFragment.class.getName());
		if (photographFragment != null) {
			return true;
		}
		return false;
	}

	/**
	 * True when at least one activity can handle an intent with this action under
	 * MATCH_DEFAULT_ONLY. onCreate uses it for the image-capture action.
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return (list.size() > 0);
	}

	/**
	 * Starts the screen with the entrance type and the extras "td" (post id), "qd" (quoted post
	 * id) and "title". An empty or null title leaves the title field editable; a non-empty one
	 * locks it.
	 */
	public static void open(Context context, ENTRANCE type, String postId, String quotePostId, String title) {
		Intent intent = new Intent();
		intent.setClass(context, SendTopicActivity.class);
		intent.putExtra("ENTRANCE", type);
		intent.putExtra("td", postId);
		intent.putExtra("title", title);
		intent.putExtra("qd", quotePostId);
		context.startActivity(intent);
	}

	/**
	 * Starts a new-topic compose with no post id, quote id or title. onCreate then takes postId
	 * from a "listTo" group item only if the intent carries one, and this intent does not.
	 */
	public static void openImageView(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SendTopicActivity.class);
		intent.putExtra("ENTRANCE", ENTRANCE.SEND_TOPIC);
		context.startActivity(intent);
	}

	public static File setUpPhotoFile(File Dir) throws IOException {
		return createImageFile(Dir);
	}

	String postId;
	private String title;
	private String quotePostId;
	private TopicMessage topicMessage;
	ENTRANCE type = ENTRANCE.SEND_TOPIC;

	private ProductMessage getProductMessage(String productId) {
		return ProductMessage.selectproductItemByPostId(productId);
	}

	/**
	 * Loads the current user's draft for this post id. onCreate treats a null result as no draft.
	 */
	private TopicMessage getTopicMessage(String postId) {
		return TopicMessage.selectTopicItemByPostId(postId, AppContext.getInstance().getUserId_2());
	}

	/**
	 * Removes the add/remove-image fragment with the slide animation and runs the transaction at
	 * once, so the is...Show checks see the change right away. The container's layout height is
	 * first pinned to its current measured height. Every caller checks isAddOrRemoveImageViewShow
	 * before calling, so remove always gets a found fragment. commitAllowingStateLoss lets the
	 * removal go through even after the state has been saved.
	 */
	private void hideAddOrRemoveImageView() {
		LayoutParams params = mTopic_add_imageView_Layout.getLayoutParams();
		params.height = mTopic_add_imageView_Layout.getHeight();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
		Fragment f = fragmentManager.findFragmentByTag(TopicAddImageViewFragment.class.getName());
		ft.remove(f);
		if (!ft.isEmpty()) {
			ft.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}

	}

	/**
	 * Same removal for the product card. It shares the topic_imageView_layout container with the
	 * add/remove panel, which is why that container's height is pinned.
	 */
	private void hideCosmeticmageView() {
		LayoutParams params = mTopic_add_imageView_Layout.getLayoutParams();
		params.height = mTopic_add_imageView_Layout.getHeight();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
		Fragment f = fragmentManager.findFragmentByTag(TopicCosmeticFragment.class.getName());
		ft.remove(f);
		if (!ft.isEmpty()) {
			ft.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}
	}

	/**
	 * Same removal for the photograph panel, which has its own topic_photograph_layout container.
	 */
	private void hideImageView() {
		LayoutParams params = mTopic_photograph_Layout.getLayoutParams();
		params.height = mTopic_photograph_Layout.getHeight();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
		Fragment f = fragmentManager.findFragmentByTag(TopicPhotographFragment.class.getName());
		ft.remove(f);
		if (!ft.isEmpty()) {
			ft.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}
	}

	/*
	 * 回复话题
	 */
	final void replyTopicMessage() {

		// The analytics event depends on whether a quoted post id was given.
		if (StringUtils.isEmpty(quotePostId)) {
			UmengAnalysisUtils.ClickEvent(this, "发布页-发布回复");
		} else {
			UmengAnalysisUtils.ClickEvent(this, "发布页-发布引用回复");
		}

		// Equal sizes mean every resized copy got an upload response, while a failed upload leaves
		// headerBeans shorter. With no images both sizes are 0 and the reply goes ahead.
		if (newPaths.size() == headerBeans.size()) { // 图片上传完毕
			String token = AppContext.getInstance().getUserName();
			String body = "";

			// Adds one [img] tag per response, using its de.il field, then the product id. For
			// example, two images and product 42 give the content followed by
			// "[img]u1[/img][img]u2[/img][pid]42[/pid]".
			for (int i = 0; i < headerBeans.size(); i++) {
				body = body + "[img]" + headerBeans.get(i).de.il + "[/img]";
			}
			if (itemData != null) {
				body = body + "[pid]" + itemData.getPd() + "[/pid]";
			}

			// The title text is sent even though the field is hidden in reply mode; it then holds
			// the locked intent title or a draft title.
			String url = APIHelperTwo.replyTopicMessage(postId, quotePostId, token, titleEdit.getText().toString(), contactEdit.getText().toString()
					+ body);

			ReplyTopicResponsePars pars = new ReplyTopicResponsePars();

			// pars sets how the response is parsed; onSucceed casts the result to
			// ReplyTopicReponseBean.
			NetRequest request = new AppRequestDataNoCacheAdapter("https://misc.api.example/common/mapi/v150/", url, net_tag, pars);
			request.setCallBack(new NetRequest.NetRequestCallback() {
				@Override
				public void onFailed(NetFailedResult result) {
					// Both callbacks dismiss the progress that was shown when send was tapped.
					hideAppProgress();
					result.toastFailStr(SendTopicActivity.this);
				}

				@Override
				public void onSucceed(NetResult result) {
					hideAppProgress();

					ReplyTopicReponseBean replyTopicReponseBean = (ReplyTopicReponseBean) result;
					// "1" means success and "340" is shown as a duplicate reply. Every other code
					// fails, and the last two return early, so the draft, the picks and the screen
					// stay.
					if ("1".equals(replyTopicReponseBean.getEe())) {
						UIHelper.showAppToast(SendTopicActivity.this, "回复成功");

					} else if ("340".equals(replyTopicReponseBean.getEe())) {
						UIHelper.showAppToast(SendTopicActivity.this, "亲，不能重复回复哦！");
						return;
					} else {
						UIHelper.showAppToast(SendTopicActivity.this, "回复失败");
						return;
					}

					// Only "1" reaches here. The product's stored card
					// stays: a kept post or short-post draft holding the same product reads it.
					TopicMessage.deleteTopicItemByPostId(postId, AppContext.getInstance().getUserId_2()); // 删除数据

					// Clears the shared picks and deletes the whole resized-copy folder, so a
					// later compose starts with none.
					CommonUtil.selectImageViewMap.clear();
					Bimp.bmp.clear();
					Bimp.drr.clear();
					File f = new File(FileAlbumUtils.SDPATH);
					DeleteFile(f);
					// Passes the new post id from the response to the broadcast, where the
					// new-topic path passes null.
					broadPostTopicSucceed(SendTopicActivity.this, replyTopicReponseBean.getPtd()); // 发通知
					finish();
				}

			});
			request.doRequest();
		} else {
			// Reached when the uploads fell short; no request is sent.
			UIHelper.showAppToast(this, "图片上传失败");
		}
	}

	/**
	 * Deletes and then inserts, so picking the same product again overwrites its earlier stored
	 * card.
	 */
	private void saveProductMessage(String postId, String title, String price, String commentCount, String produectUrl, String postTopicCount) {
		ProductMessage.deleteproductItemByPostId(postId); // 删除数据
		// 保存数据
		ProductMessage productMessage = new ProductMessage();
		productMessage.saveproductMessage(postId, title, price, commentCount, produectUrl, postTopicCount);
	}


	/**
	 * Replaces the current user's draft for postId. The draft holds the title, content, image
	 * paths, product key and the current CommonUtil.emojies list.
	 */
	private void saveTopicMessage(String postId, String title, String content, ArrayList<String> words, String produectUrl) {
		TopicMessage.deleteTopicItemByPostId(postId, AppContext.getInstance().getUserId_2()); // 删除数据
		// 保存数据
		TopicMessage topicMessage = new TopicMessage();
		topicMessage.saveTopicMessage(AppContext.getInstance().getUserId_2(), postId, title, content, words, produectUrl, CommonUtil.emojies);
	}

	/*
	 * 发表话题
	 */
	final void sendTopicMessage() {

		/** 统计点击发布话题的事件 **/
		UmengAnalysisUtils.ClickEvent(this, "发布页-发布话题");

		if (newPaths.size() == headerBeans.size()) { // 图片上传完毕
			// The category id comes from the group item that onCreate stored in AppTools, so this
			// path needs one to have been set.
			String categoryId = AppTools.getInstance().getGroup_item().getFd();

			String token = AppContext.getInstance().getUserName();
			String body = "";

			for (int i = 0; i < headerBeans.size(); i++) {
				body = body + "[img]" + headerBeans.get(i).de.il + "[/img]";
			}
			if (itemData != null) {
				body = body + "[pid]" + itemData.getPd() + "[/pid]";
			}

			// The image and product tags follow the typed text in the content argument.
			String url = APIHelperTwo.sendTopicMessage(categoryId, token, titleEdit.getText().toString(), contactEdit.getText().toString() + body);

			SendTopicResponsePars pars = new SendTopicResponsePars();

			NetRequest request = new AppRequestDataNoCacheAdapter("https://misc.api.example/common/mapi/v150/", url, net_tag, pars);
			request.setCallBack(new NetRequest.NetRequestCallback() {
				@Override
				public void onFailed(NetFailedResult result) {
					hideAppProgress();
					result.toastFailStr(SendTopicActivity.this);
				}

				@Override
				public void onSucceed(NetResult result) {
					hideAppProgress();

					SendTopicReponseBean sendTopicReponseBean = (SendTopicReponseBean) result;
					// As on the reply path, only "1" deletes the drafts, clears the selection and
					// closes the screen; other codes keep them and the user stays on the screen.
					if ("1".equals(sendTopicReponseBean.getEe())) {
						if (type == ENTRANCE.REPLY_POST || type == ENTRANCE.REPLY_TOPIC) {
							UIHelper.showAppToast(SendTopicActivity.this, "回复成功");
						} else {
							UIHelper.showAppToast(SendTopicActivity.this, "发送成功");
						}
						// pid is the product attached to this compose, restored or picked, or ""
						// when there is none. The stored card is deleted only on this path.
						ProductMessage.deleteproductItemByPostId(pid); // 删除数据
						TopicMessage.deleteTopicItemByPostId(postId, AppContext.getInstance().getUserId_2()); // 删除数据
					} else if ("340".equals(sendTopicReponseBean.getEe())) {
						UIHelper.showAppToast(SendTopicActivity.this, "亲，不能重复回复哦！");
						return;
					} else {
						UIHelper.showAppToast(SendTopicActivity.this, "发送失败");
						return;
					}

					CommonUtil.selectImageViewMap.clear();
					Bimp.bmp.clear();
					Bimp.drr.clear();
					File f = new File(FileAlbumUtils.SDPATH);
					DeleteFile(f);
					// Broadcasts with no post id, unlike the reply path.
					broadPostTopicSucceed(SendTopicActivity.this, null); // 发广播
					finish();
				}

			});
			request.doRequest();
		} else {
			UIHelper.showAppToast(this, "图片上传失败");
		}
	}

	/**
	 * Adds the panel under its class-name tag and runs the transaction at once, so
	 * isAddOrRemoveImageViewShow sees it straight away.
	 */
	private void showAddOrRemoveImageView() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
		ft.add(R.id.topic_imageView_layout, getAddOrRemoveImageViewFragment(), TopicAddImageViewFragment.class.getName());
		if (!ft.isEmpty()) {
			ft.commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();
		}
	}

	/**
	 * Adds the product card to the same container the add/remove panel uses, under its own
	 * class-name tag.
	 */
	private void showCosmeticImageView() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
		ft.add(R.id.topic_imageView_layout, getCosmeticImageViewFragment(), TopicCosmeticFragment.class.getName());
		if (!ft.isEmpty()) {
			ft.commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();
		}
	}

	/*
	 * 显示
	 */
	private void showImageView() {
		// Adds the photograph panel only if it is not already attached. When nothing was added,
		// the transaction is empty and is not committed.
		TopicPhotographFragment topicPhotographFragment = getImageViewFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
		if (!topicPhotographFragment.isAdded()) {
			ft.add(R.id.topic_photograph_layout, topicPhotographFragment, TopicPhotographFragment.class.getName());
		}

		if (!ft.isEmpty()) {
			ft.commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();
		}
	}

	// 删除全部文件&&文件夹
	public void DeleteFile(File file) {
		// Deletes depth-first: a file at once, a folder after its children. A missing path returns
		// at once, and a null listFiles result is treated as an empty folder. A child that fails
		// to delete keeps its folder in place, since a non-empty folder cannot be removed.
		if (file.exists() == false) {
			return;
		} else {
			if (file.isFile()) {
				file.delete();
				return;
			}
			if (file.isDirectory()) {
				File[] childFile = file.listFiles();
				if (childFile == null || childFile.length == 0) {
					file.delete();
					return;
				}
				for (File f : childFile) {
					DeleteFile(f);
				}
				file.delete();
			}
		}
	}

	/**
	 * 前往相册
	 */
	@SuppressWarnings("unused")
	public void addMoreImageView() {
		// Removes all three panels before opening ImageGridActivity. It starts the picker without
		// a request code, so nothing from it reaches onActivityResult.
		if (isCosmeticImageViewShow()) {
			hideCosmeticmageView();
		}
		if (isImageViewShow()) {
			hideImageView();
		}
		if (isAddOrRemoveImageViewShow()) {
			hideAddOrRemoveImageView();
		}

		Intent intent = new Intent(this, ImageGridActivity.class);
		startActivity(intent);
	}

	public void clickSureButton(int count) {
		if (isCosmeticImageViewShow()) {
			hideCosmeticmageView();
		}
		if (isAddOrRemoveImageViewShow()) {
			hideAddOrRemoveImageView();
		}
		// Stored before showImageView, because a newly created photograph fragment reads
		// cosmeticCount.
		this.cosmeticCount = count;
		if (!isImageViewShow()) {
			showImageView();
		}
	}

	/**
	 * 添加图片和删除图片
	 */
	@SuppressWarnings("unused")
	public void getShowAddImageView() {
		// Leaves only the add/remove panel, removing the other two first.
		if (isImageViewShow()) {
			hideImageView();
		}
		if (isCosmeticImageViewShow()) {
			hideCosmeticmageView();
		}
		if (!isAddOrRemoveImageViewShow()) {
			showAddOrRemoveImageView();
		}
	}

	/**
	 * 隐藏图片
	 */
	public void hideImageViewFragment() {
		if (isImageViewShow()) {
			hideImageView();
		}
		if (isCosmeticImageViewShow()) {
			hideCosmeticmageView();
		}
		if (isAddOrRemoveImageViewShow()) {
			hideAddOrRemoveImageView();
		}
	}

	/**
	 * Removes the two image panels but leaves the product card in place.
	 */
	public void hideUpdateCosmeticFragment() {
		if (isImageViewShow()) {
			hideImageView();
		}
		if (isAddOrRemoveImageViewShow()) {
			hideAddOrRemoveImageView();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Only the camera request is handled. A cancelled capture and any other request change
		// nothing.
		case CAMERA_IMAGE_REQUEST:
			if (resultCode == Activity.RESULT_OK) {

				// With a limit of 1 (reply mode) the earlier pick is dropped, so the new photo
				// replaces it; with the new-topic limit of 5 it is appended.
				if (CommonUtil.getSeclectImageViewCount() == 1) {
					CommonUtil.selectImageViewMap.clear();
					Bimp.drr.clear();
				}
				// The path is both key and value, so the same path taken twice stays one entry.
				CommonUtil.selectImageViewMap.put(mCurrentPhotoPath, mCurrentPhotoPath);
				Bimp.drr.add(mCurrentPhotoPath);

				// Switches the bottom area to the add/remove panel, which shows the new photo.
				if (isImageViewShow()) {
					hideImageView();
				}

				if (!isAddOrRemoveImageViewShow()) {
					showAddOrRemoveImageView();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Clears all shared pick and emoji state without writing a draft, then closes. The back
		// button in onClick does the same.
		CommonUtil.selectImageViewMap.clear();
		Bimp.bmp.clear();
		Bimp.drr.clear();
		CommonUtil.emojies.clear();
		finish();
		CommonUtil.photoImageSelect.clear();
	}

	@Override
	public void onClick(View v) {

		// Read once per click. It decides whether the branches below hide the keyboard.
		boolean isOpen = imm.isActive();
		switch (v.getId()) {
		case R.id.action_bar_back_btn:
			CommonUtil.selectImageViewMap.clear();
			Bimp.bmp.clear();
			Bimp.drr.clear();
			CommonUtil.emojies.clear();
			finish();
			CommonUtil.HideKeyboard(v);
			CommonUtil.photoImageSelect.clear();
			break;
		case R.id.topic_addphotone_img: // 相册
			if (isOpen) {
				imm.hideSoftInputFromWindow(allTopicView.getWindowToken(), 0);
			}
			// Opens the bottom area with viewFace visible and both image panels removed.
			allBottomView.setVisibility(View.VISIBLE);
			if (isAddOrRemoveImageViewShow()) {
				hideAddOrRemoveImageView();
			}
			if (isImageViewShow()) {
				hideImageView();
			}
			viewFace.setVisibility(View.VISIBLE);
			break;
		case R.id.topic_addtag_img:
			// Counts the current picks so that a newly created photograph panel gets the right
			// number.
			ArrayList<String> pathImageViews = new ArrayList<String>();
			for (String string : CommonUtil.selectImageViewMap.values()) {
				pathImageViews.add(string);
			}

			imageViewCount = pathImageViews.size();
			if (isOpen) {
				imm.hideSoftInputFromWindow(allTopicView.getWindowToken(), 0);
			}
			allBottomView.setVisibility(View.VISIBLE);
			viewFace.setVisibility(View.GONE);
			if (!isImageViewShow()) {
				showImageView();
			}
			if (isAddOrRemoveImageViewShow()) {
				hideAddOrRemoveImageView();
			}
			break;
		case R.id.action_bar_send_txt: // 发布
			// The checks run in order and stop at the first failure: login token, then the title
			// (only while its field is visible), then the content. The content check passes with
			// any picked image, a product, or non-empty text.
			if (AppContext.getInstance().getUserToken() == null) { // 没有登录
				UIHelper.showAppToast(this, "您还没有登录");
			} else if ("".equals(titleEdit.getText().toString()) && titleEdit.getVisibility() == View.VISIBLE) {
				UIHelper.showAppToast(this, "标题不能为空");
			} else if (CommonUtil.selectImageViewMap.size() == 0 && itemData == null && "".equals(contactEdit.getText().toString())) {
				UIHelper.showAppToast(this, "内容不能为空");
			} else {

				// The progress stays up until a request callback hides it.
				showAppProgress(true);
				// 上传图片
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The worker thread uses a copy of the map's values, taken when it starts.
						ArrayList<String> pathImageViews = new ArrayList<String>();
						for (String string : CommonUtil.selectImageViewMap.values()) {
							pathImageViews.add(string);
						}

						newPaths = new ArrayList<String>();
						for (int i = 0; i < pathImageViews.size(); i++) {
							Bitmap bitmap;
							String path = pathImageViews.get(i);
							try {

								// Each path is resized through Bimp, and the bitmap is kept in
								// Bimp.bmp. A copy is saved under SDPATH by the file name without
								// its extension; for example, ".../DCIM/a.b.jpg" gives "a.b" and
								// SDPATH + "a.b.jpg".
								bitmap = Bimp.revitionImageSize(path);

								String str = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));

								if (bitmap != null) {
									Bimp.bmp.add(bitmap);

									FileAlbumUtils.saveBitmap(bitmap, str);
									newPaths.add(FileAlbumUtils.SDPATH + str + ".jpg");
								}

							} catch (IOException e) {
								// An IOException skips only this image, which is then left out of
								// newPaths.
								e.printStackTrace();
							}
						}

						// Cleared on every send, so a retry does not keep responses from an
						// earlier attempt.
						headerBeans.clear();
						for (int i = 0; i < newPaths.size(); i++) {
							// Each upload repeats the account parameters in the query string, and
							// the file goes in the form field "ife".
							Map<String, String> params = new HashMap<String, String>();
							params.put("un", AppContext.getInstance().getUserToken());
							params.put("sjs", AppContext.getInstance().getUserTokenSJS());
							params.put("ud", AppContext.getInstance().getUserId_2());
							params.put("rd", "417");

							String result = "";
							try {
								result = APIHelper.postUploadFile("https://misc.api.example/common/mapi/v150/?" + VolleyUtils.converMapParamToStr(params), "", newPaths.get(i),
										"ife");
								AppDebugLog.logSystemOut("上传图结果：" + result);

								// 图片头
								Gson gson = new Gson();
								// The JSON reply is parsed into the header bean whose de.il field
								// the body uses. Any exception skips the add, which makes the size
								// check in send or reply fail.
								UploadImageHeaderBean headerBean = gson.fromJson(result, UploadImageHeaderBean.class);
								headerBeans.add(headerBean);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// Hands control back to the main thread. mHandler was created with the
						// activity on that thread, so handleMessage runs where views and requests
						// are touched.
						mHandler.sendEmptyMessage(1001);

					}
				}).start();

			}
			// 按钮点击后自动隐藏虚拟键盘
			CommonUtil.HideKeyboard(sendTextView);
			break;
		// Opens the help page in the in-app web view.
		case R.id.topic_action_bar_help_linear_layout: // 跳转到WEB
			ActivityWebView.openURLMessage(this, "http://forum.example/thread-1393732-1-1.html", null);
			break;
		default:
			break;
		}
	}

	/**
	 * Id of the product attached to this compose, or "" when there is none. It is set from a draft
	 * in onCreate or by productListItemClick, and is used to delete the stored card after a
	 * successful new topic.
	 */
	String pid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendtopic);
		initAppProgress();
		// Restores the camera output path after recreation, so a capture result that arrives later
		// still finds it.
		if (savedInstanceState != null) {
			mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
		}
		title = getIntent().getStringExtra("title");

		titleEdit = (EditText) findViewById(R.id.topic_txtctionbar);
		titleEdit.setTypeface(AppContext.getInstance().getTypeface());
		View ruleLine = findViewById(R.id.activity_topic_line);
		mTitle = (TextView) findViewById(R.id.action_bar_title_tv);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		isHasCarmeraApp = isIntentAvailable(SendTopicActivity.this, MediaStore.ACTION_IMAGE_CAPTURE);

		net_tag = SettingServiceMessageSecondFrament.class.getName() + hashCode();

		// 获取数据
		group_item = (Nine_Time_Group_item) getIntent().getParcelableExtra("listTo");
		ruleLinearLayout = (RelativeLayout) findViewById(R.id.topic_action_bar_help_linear_layout);
		ruleLinearLayout.setOnClickListener(this);

		// type is overwritten by the extra. An intent without "ENTRANCE" leaves it null, which
		// every mode check here treats as new-topic mode.
		type = (ENTRANCE) getIntent().getSerializableExtra("ENTRANCE");
		postId = getIntent().getStringExtra("td");
		// A group item overrides the "td" post id with the group's own id, so new-topic drafts are
		// keyed by group.
		if (group_item != null) {
			AppTools.getInstance().setGroup_item(group_item);
			postId = group_item.getFd();
		}
		topicMessage = getTopicMessage(postId);
		quotePostId = getIntent().getStringExtra("qd");

		/** 规则的 隐藏与消失 **/
		if (type == ENTRANCE.REPLY_POST || type == ENTRANCE.REPLY_TOPIC) {
			CommonUtil.setSeclectImageViewCount(1);
			titleEdit.setVisibility(View.GONE);
			ruleLine.setVisibility(View.GONE);

			/** 接着要改变标题 **/
			mTitle.setText("回复");
		} else {
			titleEdit.setVisibility(View.VISIBLE);
			CommonUtil.setSeclectImageViewCount(5);
			ruleLine.setVisibility(View.VISIBLE);
		}
		initActionBar();

		groupItem = (Nine_Time_Group_item) getIntent().getParcelableExtra("listTo");

		// Starts from the count in AppTools; a draft with images replaces it below.
		imageViewCount = AppTools.getInstance().getImageViewCount();
		if (groupItem != null) {
			mTitle.setText(groupItem.getTt());
		}

		if (topicMessage != null) {

			// An empty draft title leaves the field as initActionBar set it.
			if (!"".equals(topicMessage.topic_title)) { // 设置标题
				titleEdit.setText(topicMessage.topic_title);
			}

			/** 添加内容 **/
			if (!"".equals(topicMessage.topic_content)) {
				String s = topicMessage.topic_content;
				SpannableString content = new SpannableString(s);

				// Each emoji entry has the form "drawable===text". Every place the text occurs in
				// the content is covered by that drawable, scaled to a 22dp square.
				// CommonUtil.getIndexofs returns the places as string offsets, with "-1" first
				// when there are none. For example, text of length 3 at offset 5 is spanned from 5
				// to 8. Both branches below do the same work for each offset.
				ArrayList<String> emojies = topicMessage.getEmojies();

				for (int i = 0; i < emojies.size(); i++) {
					String string = emojies.get(i);
					String[] str = string.split("===");
					ArrayList<String> mArrayList = CommonUtil.getIndexofs(topicMessage.topic_content, str[1]);

					if ("-1".equals(mArrayList.get(0))) {
						continue;
					}

					if (mArrayList.size() == 1) {
						int start1 = Integer.parseInt(mArrayList.get(0)); // 开始位置
						int index = getResources().getIdentifier(str[0], "drawable", "com.mirara.gmmz.android");
						Bitmap bitmap = BitmapFactory.decodeResource(getResources(), index);
						int dp = CommonUtil.dip2px(this, 22);
						Bitmap mBitmap1 = Bitmap.createScaledBitmap(bitmap, dp, dp, true);
						ImageSpan imageSpan = new ImageSpan(this, mBitmap1);
						content.setSpan(imageSpan, start1, start1 + str[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						for (int k = 0; k < mArrayList.size(); k++) {
							int start1 = Integer.parseInt(mArrayList.get(k)); // 开始位置
							int index = getResources().getIdentifier(str[0], "drawable", "com.mirara.gmmz.android");
							Bitmap bitmap = BitmapFactory.decodeResource(getResources(), index);
							int dp = CommonUtil.dip2px(this, 22);
							Bitmap mBitmap1 = Bitmap.createScaledBitmap(bitmap, dp, dp, true);
							ImageSpan imageSpan = new ImageSpan(this, mBitmap1);
							content.setSpan(imageSpan, start1, start1 + str[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}

				// The draft's emoji list becomes the shared list, so a later save keeps it.
				CommonUtil.emojies = topicMessage.getEmojies();
				contactEdit.setText(content);

			}

			/** 添加图片 **/
			ArrayList<String> mArrayList1 = topicMessage.getWords_();
			// Draft images replace Bimp.drr and are added to the selection map; an empty list
			// leaves both as they were.
			if (mArrayList1.size() != 0) {
				imageViewCount = mArrayList1.size();
				/**
				 * 首先删除
				 */

				Bimp.drr.clear();

				for (int i = 0; i < mArrayList1.size(); i++) {
					CommonUtil.selectImageViewMap.put(mArrayList1.get(i), mArrayList1.get(i));
					Bimp.drr.add(mArrayList1.get(i));
				}
			}
			/**
			 * 产品
			 */
			if (!"".equals(topicMessage.topic_produectUrl)) {
				cosmeticCount = 1;
				ProductMessage mProductMessage = getProductMessage(topicMessage.topic_produectUrl);
				itemData = new SearchResult();
				itemData.setIl(mProductMessage.product_produectUrl);
				itemData.setPd((Integer.parseInt(mProductMessage.product_id)));
				itemData.setPe(mProductMessage.product_title);
				itemData.setPn(mProductMessage.product_comment_count);
				itemData.setPsy_str(mProductMessage.product_price);
				itemData.setPt(Double.parseDouble(mProductMessage.product_rating));

				pid = mProductMessage.product_id;
			}
		}

		// The help link is shown only in new-topic mode.
		if (type == ENTRANCE.REPLY_POST || type == ENTRANCE.REPLY_TOPIC) {
			ruleLinearLayout.setVisibility(View.GONE);
		} else {
			ruleLinearLayout.setVisibility(View.VISIBLE);
		}

		// Registers with the Otto bus so that showImageViewFragment gets events; onDestroy
		// unregisters.
		registAppReceiver();
		BusProvider.getInstance().register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending camera path for the restore in onCreate.
		outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Checks in order: a camera feature, writable external storage, at least 1000 usable space in
	 * the "save" folder as FileUtils reports it, and a capture app. Every failure except the first
	 * shows a toast. On success the camera app is told to write into a new temp file, whose path
	 * is kept for onActivityResult.
	 */
	public void openCamera(Context context) {
		if (isCarmeraInside(SendTopicActivity.this)) {
			if (!FileUtils.isExternalStorageWritable()) {
				UIHelper.showAppToast(SendTopicActivity.this, "外部存储不可用");
			} else {

				File Dir = FileUtils.getPictureTmpExternalStorageDir("save");
				if (FileUtils.getUsableSpace(Dir) < 1 * 1000) {
					UIHelper.showAppToast(SendTopicActivity.this, "外部存储不可用");
				} else { 
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					if (!isHasCarmeraApp) {
						UIHelper.showAppToast(SendTopicActivity.this, "没有相机程序");
					} else {
						// Continue only if the File was successfully created
						File photoFile;
						try {
							photoFile = setUpPhotoFile(Dir);
							mCurrentPhotoPath = photoFile.getAbsolutePath();
							takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
							startActivityForResult(takePictureIntent, CAMERA_IMAGE_REQUEST);
						} catch (IOException e) {
							e.printStackTrace();
							// Cleared so that no path is kept for a file that was not created.
							mCurrentPhotoPath = null;
						}
					}
				}
			}
		}
	}

	@Override
	public void productListItemClick(SearchResult itemData) {
		super.productListItemClick(itemData);

		// Stores the picked product and its id, then saves it as a stored card so a draft can
		// restore it later.
		this.itemData = itemData;
		/**
		 * 接着就是添加当前的数据
		 */
		pid = itemData.getPd()+"";
		saveProductMessage(itemData.getPd() + "", itemData.getPe(), itemData.getPsyStr(), itemData.getPn(), itemData.getIl(), itemData.getPt()
				+ "");

		cosmeticCount = 1;
		boolean isOpen = imm.isActive(); // true打开
		if (isImageViewShow()) {
			hideImageView();
		}
		if (isAddOrRemoveImageViewShow()) {
			hideAddOrRemoveImageView();
		}
		if (isCosmeticImageViewShow()) {
			hideCosmeticmageView();
		}
		// Any attached card was removed just above, so this adds a fresh one built from the new
		// itemData.
		showCosmeticImageView();

	}

	/**
	 * 显示产品卡片
	 * 
	 * @param count
	 */
	public void showCosmeticFragment(int count) {

		if (isImageViewShow()) {
			hideImageView();
		}
		if (isAddOrRemoveImageViewShow()) {
			hideAddOrRemoveImageView();
		}
		if (!isCosmeticImageViewShow()) {
			showCosmeticImageView();
		}
	}

	@Subscribe
	public void showImageViewFragment(FirstItemVisibleEvent eventCome) {
		// Only event id 10 is handled; any other id is ignored.
		switch (eventCome.eventId) {
		case 10:
			ArrayList<String> pathImageViews = new ArrayList<String>();
			for (String string : CommonUtil.selectImageViewMap.values()) {
				pathImageViews.add(string);
			}

			imageViewCount = pathImageViews.size();

			// With picks present it shows the add/remove panel and hides the keyboard; with none
			// it shows the photograph panel.
			if (imageViewCount != 0) {
				boolean isOpen = imm.isActive(); // true打开
				allBottomView.setVisibility(View.VISIBLE);
				if (isImageViewShow()) {
					hideImageView();
				}
				if (isCosmeticImageViewShow()) {
					hideCosmeticmageView();
				}
				showAddOrRemoveImageView();
				if (isOpen) {
					imm.hideSoftInputFromWindow(allTopicView.getWindowToken(), 0); // 强制隐藏键盘
				}
			} else {
				showImageView();
			}
			break;
		}

	}

	public void sureImageView() {

		if (isCosmeticImageViewShow()) {
			hideCosmeticmageView();
		}
		if (isAddOrRemoveImageViewShow()) {
			hideAddOrRemoveImageView();
		}
		// Takes the pick count from AppTools before a new photograph fragment can be created.
		this.imageViewCount = AppTools.getInstance().getImageViewCount();
		if (!isImageViewShow()) {
			showImageView();
		}
	}

	Handler mHandler = new Handler() {

		private PersonalDataMessage getPersonalDataMessage() {
			return null;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Runs after the upload thread finishes; the entrance type picks the reply or the
			// new-topic request.
			case 1001:
				if (type == ENTRANCE.REPLY_POST || type == ENTRANCE.REPLY_TOPIC) {// 回复
					replyTopicMessage();
				} else {// 发表
					sendTopicMessage();
				}
				break;

			default:
				break;
			}
		}

	};

}
