/*
 * Turns a list of TopicItem entries into rows for a topic editor. Each row shows one of four
 * layouts, chosen by the item's type: editable text, an image, a product card, or a web video.
 * Text rows write edits back into their item through MyTextWatcher, and they save the caret
 * position in the item's selection field when focus changes, so a recycled row can restore both.
 * The emoji panel passed to the constructor inserts faces into editText at itemEdit's saved caret.
 * getView sets those two fields when a text row earns focus through index or isLate, and the touch
 * listener sets index and clears isLate on every item.
 */
package com.mirara.gmmz.android.adapter.sendtopic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.bean.sendtopic.TopicItem;
import com.mirara.gmmz.android.face.ChatEmoji;
import com.mirara.gmmz.android.face.FaceConversionUtil;
import com.mirara.gmmz.android.face.FaceRelativeLayoutNew;
import com.mirara.gmmz.android.ui.MultipleChoiceListView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TopicEditAdapter extends ArrayAdapter<TopicItem> {
	/**
	 * The same list handed to ArrayAdapter; positions in it are the Integer tags stored on each
	 * row's EditText and read back by the listeners and the watcher.
	 */
	List<TopicItem> data;
	private LayoutInflater inflater;
	private int orange_image_width = 596;
	private int orange_image_height = 304;
	Activity context;
	/**
	 * When true, getView does not give focus back to the row recorded in index; it is set from
	 * outside through setTitleFouce.
	 */
	private boolean titleFouce;
	/**
	 * Usable image width in pixels, computed once in the constructor from the screen width.
	 */
	private int imageWidth;
	private MultipleChoiceListView.ENTRANCEMU type;
	/**
	 * The EditText that receives emoji insertions. It is assigned in getView together with
	 * itemEdit, and it may have been recycled to show another item since then.
	 */
	EditText editText;
	TopicItem itemEdit;
	private FaceRelativeLayoutNew relativeLayout;
	private String textString;
	
	public TopicEditAdapter(Activity context, int resource,
			List<TopicItem> objects, FaceRelativeLayoutNew relativeLayout, MultipleChoiceListView.ENTRANCEMU type) {
		super(context, resource, objects);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = objects;
		this.relativeLayout = relativeLayout;
		this.type = type;
		// Emoji picks go to the EditText that last took focus in getView, while it still shows
		// itemEdit. editText and itemEdit
		// are always assigned together, so a non-null editText means itemEdit is set.
		this.relativeLayout.setOnCorpusSelectedListener(new FaceRelativeLayoutNew.OnCorpusSelectedListener() {
			public void onCorpusSelected(ChatEmoji emoji) {
				// indexOf returns -1 when itemEdit has left the list, and no position tag equals
				// -1, so a stale target is skipped instead of edited.
				if (editText != null && Integer.valueOf(data.indexOf(itemEdit)).equals(editText.getTag())) {
					// The insertion point comes from the item's saved selection, not the live
					// cursor. Focus loss and each insertion keep that value up to date.
					int selection = itemEdit.selection;
					if (!TextUtils.isEmpty(emoji.getCharacter())) {
						SpannableString spannableString = FaceConversionUtil.getInstace().addFace(getContext(), emoji.getId(),emoji.getCharacter());
						Editable eb = editText.getEditableText();
						// A space goes in first and the face span after it, and the saved caret
						// moves past both. For example, selection 4 with a span of length 6 puts
						// the space at 4 and the span at 5 to 10, and selection becomes 11.
						eb.insert(selection, " ");
						eb.insert(selection + 1, spannableString);
						itemEdit.selection =selection + 1 +spannableString.length();
					}
				}
			}
			public void onCorpusDeleted() {
			}
		});
		 
		calculateImageSize(context);
		 
	}
	/**
	 * 根据屏幕大小计算图片大小
	 * 
	 * @param activity
	 */
	private void calculateImageSize(Activity activity) {
		int paddingLeft = activity.getResources().getDimensionPixelSize(R.dimen.mycard_list_padding_left);
		// Padding is subtracted once for each side. A 1080-pixel screen with 30-pixel padding
		// gives 1020.
		int imageViewDPWidth = AppContext.getInstance().getScreenWidth(activity) - paddingLeft - paddingLeft;
		imageWidth = imageViewDPWidth;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TopicItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow rows rather than items when the list
		// changes.
		return position;
	}

	/**
	 * Position of the text row the user last lifted a finger on, or -1 before any touch. getView
	 * reads it to restore focus after rows are rebuilt.
	 */
	Integer index = -1;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are looked up and listeners attached only for a newly inflated row; a recycled row
		// reuses its ViewHolder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.succeed_item, null);
			
			holder = new ViewHolder(this);
			holder.proLayout = (RelativeLayout) convertView.findViewById(R.id.succeed_item_product);
			holder.textLayout = (RelativeLayout) convertView.findViewById(R.id.succeed_item_text);
			holder.iamgeViewLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_editimg_layout);
			holder.add_video_layout = (RelativeLayout) convertView.findViewById(R.id.adapter_editvideo_layout);
			holder.addText = (EditText) convertView.findViewById(R.id.adapter_edit_text);
			holder.addImageView = (ImageView) convertView.findViewById(R.id.adapter_edit_img);
			holder.add_video = (WebView) convertView.findViewById(R.id.adapter_editvideo);
			holder.myImageView = (ImageView) convertView.findViewById(R.id.succeed_item_img);
			holder.pinglun = (TextView) convertView.findViewById(R.id.succeed_item_pinglun);
			holder.price = (TextView) convertView.findViewById(R.id.succeed_item_price);
			holder.title = (TextView) convertView.findViewById(R.id.succeed_item_title);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.succeed_item_ratingBar);
			holder.editImageView = (ImageView) convertView.findViewById(R.id.edit_image);
			holder.editTextView = (TextView) convertView.findViewById(R.id.edit_text);
			holder.video_ImageView = convertView.findViewById(R.id.play_video);
			
			// WebView settings are applied once per inflated row. LOAD_CACHE_ELSE_NETWORK serves a
			// cached copy whenever one exists, even if it has expired.
			final WebSettings settings = holder.add_video.getSettings();
			settings.setJavaScriptEnabled(true);// 打开webview的JavaScript接口
			settings.setDefaultTextEncodingName("UTF-8");// 把网页设置为UTF-8编码
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			holder.addText.setOnTouchListener(new View.OnTouchListener(){

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On finger lift, the touched row's tag becomes index and every isLate flag is
					// cleared, so the next getView focuses the touched row instead of a flagged
					// one. Returning false lets the EditText still handle the touch itself.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						index = (Integer) v.getTag();
						for (int i = 0; i < data.size(); i++) {
							data.get(i).isLate = false;
						}
					}
					return false;
				}
				
			});
			convertView.setTag(holder);
			holder.editTextView.setTypeface(AppContext.getInstance().getTypeface());
			holder.title.setTypeface(AppContext.getInstance().getTypeface());
			holder.price.setTypeface(AppContext.getInstance().getTypeface());
			holder.pinglun.setTypeface(AppContext.getInstance().getTypeface());
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// Set again on every bind, which replaces the previous listener. The position is read from
		// the tag at the time of the event, so the listener follows whatever item the row shows.
		holder.addText.setOnFocusChangeListener(new View.OnFocusChangeListener() {   
            @Override
            public void onFocusChange(View v, boolean hasFocus) {   
                if(hasFocus){
                	int tag = (Integer)holder.addText.getTag();
                	// On gaining focus, the text is reloaded from the item's stored content with
                	// faces converted, because a recycled row may still hold another item's text.
                	CharSequence content = FaceConversionUtil.getInstace().getExpressionString(context, data.get(tag).val.content);
                	holder.addText.setText(content);
                	
                	final int selection = data.get(tag).selection;
                	// The caret is placed in a posted Runnable, after setText has been applied.
                	// The tag is read again inside because the row may have been rebound before it
                	// runs.
                	holder.addText.post(new Runnable(){
            			@Override
            			public void run() {
            				String string = holder.addText.getEditableText().toString();
            				int tag = (Integer)holder.addText.getTag();
            				// An empty field puts the caret at 0 and resets the item's saved
            				// selection, guarded against a position beyond the list.
            				if(string.length() == 0){
            					holder.addText.setSelection(0);
            					if(tag<data.size()){
            						data.get(tag).selection = 0;
                            	}
            				}else{
            					holder.addText.setSelection(selection);
            					if(string.length()>0 && selection < string.length()){
                            		CharSequence subSequence = holder.addText.getEditableText().subSequence(selection,selection+1);
                            		// When the character right after the caret is "[", the caret
                            		// steps back one. For example, saved selection 5 with "[" at
                            		// index 5 moves the caret to 4 and saves 4.
                            		if(selection > 0 && "[".equals(subSequence.toString())){//如果选中点下一位为指定表情的开头
                            			int newSelection = selection-1;
                            			holder.addText.setSelection(newSelection);
                            			data.get(tag).selection = newSelection;
                            		}
                            	}
            				}
            			}
            		});
                }else{
                	int tag = (Integer)holder.addText.getTag();
                	int selectionTemp = holder.addText.getSelectionStart();
                	// A caret at 0 is not saved, so the item keeps its earlier position in that
                	// case.
                	if(selectionTemp!=0){
                		data.get(tag).selection = selectionTemp;
                	}
                } 
            } 
        }); 
		
		
		final TopicItem item = data.get(position);
		textString = holder.addText.getEditableText().toString();
		
		// Each item type makes exactly one of the four layouts visible and hides the other three.
		if ("txt".equals(item.type)) {
			// The tag is set before the watcher is added, because the watcher and the focus and
			// touch listeners all read the position from this tag.
			holder.addText.setTag(position);
			holder.addText.addTextChangedListener(new MyTextWatcher(this, holder));
			holder.textLayout.setVisibility(View.VISIBLE);
			holder.iamgeViewLayout.setVisibility(View.GONE);
			holder.proLayout.setVisibility(View.GONE);
			holder.add_video_layout.setVisibility(View.GONE);
			// Focus is cleared first, then requested again only for the row equal to index while
			// the title is not focused. This keeps a recycled EditText from keeping focus for a
			// different item.
			holder.addText.clearFocus();
			if(index != -1 && index == position && !titleFouce){
				holder.addText.requestFocus();
				editText = holder.addText;
				itemEdit = item;
			}
    		
			// A nonzero isEdit shows the content read-only in editTextView; zero shows the
			// editable field.
			if (item.isEdit!=0) {
        		holder.editTextView.setText(FaceConversionUtil.getInstace().getExpressionString(context, item.val.content));
        		((View) holder.editImageView.getParent()).setVisibility(View.VISIBLE);
        		holder.editImageView.setImageResource(R.drawable.show_both_edit);
        		holder.addText.setVisibility(View.GONE);
        		holder.editTextView.setVisibility(View.VISIBLE);
			} else {
				holder.addText.setText(FaceConversionUtil.getInstace().getExpressionString(context, item.val.content));
        		((View) holder.editImageView.getParent()).setVisibility(View.VISIBLE);
        		holder.editImageView.setImageResource(R.drawable.send_both_edit);
        		holder.editTextView.setVisibility(View.GONE);
        		holder.addText.setVisibility(View.VISIBLE);
        	}
			// The row's root view is stored on the button so the click handler can find that row's
			// sibling views.
			holder.editImageView.setTag(convertView);
			holder.editImageView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					View view = (View)v.getTag();
					ImageView editImageView = (ImageView) view.findViewById(R.id.edit_image);
					TextView editTextView = (TextView) view.findViewById(R.id.edit_text);
					EditText addText = (EditText) view.findViewById(R.id.adapter_edit_text);
					// Toggles isEdit and swaps which view is visible. Both branches take their
					// text from editTextView's current text. notifyDataSetChanged then rebinds
					// every row from the items.
					if(item.isEdit!=0){
						item.isEdit = 0;
						editImageView.setImageResource(R.drawable.send_edit);
						addText.setVisibility(View.VISIBLE);
		        		editTextView.setVisibility(View.GONE);
		        		addText.setText(FaceConversionUtil.getInstace().getExpressionString(context, editTextView.getText().toString()));
					}else{
						item.isEdit = 1;
						editImageView.setImageResource(R.drawable.show_edit);
						addText.setVisibility(View.GONE);
		        		editTextView.setVisibility(View.VISIBLE);
		        		editTextView.setText(FaceConversionUtil.getInstace().getExpressionString(context, editTextView.getText().toString()));
					}
					notifyDataSetChanged();
				}
				
			});
			// An item flagged isLate takes focus and becomes the emoji target, and index is moved
			// to its position so later binds keep it focused.
			if(item.isLate){
				holder.addText.requestFocus();
				editText = holder.addText;
				itemEdit = item;
				this.index = position;
			}
		} else if ("img".equals(item.type)) {
			((View) holder.editImageView.getParent()).setVisibility(View.GONE);
			holder.proLayout.setVisibility(View.GONE);
			holder.textLayout.setVisibility(View.GONE);
			holder.add_video_layout.setVisibility(View.GONE);
			holder.iamgeViewLayout.setVisibility(View.VISIBLE);
			if(item.val.imgurl.contains("http://") || item.val.imgurl.contains("https://")){
				Picasso.with(context)
				.load(item.val.imgurl)
				.placeholder(R.drawable.icon_image_loding)
				.error(R.drawable.icon_image_loding)
				.into((holder.addImageView));
			}else{
				Picasso.with(context).load("file://"+item.yaImageView)

				.placeholder(R.drawable.icon_image_loding)

				.error(R.drawable.icon_image_loding)

				.into((holder.addImageView));
			}

		} else if("product".equals(item.type)){
			((View) holder.editImageView.getParent()).setVisibility(View.GONE);
			holder.iamgeViewLayout.setVisibility(View.GONE);
			holder.textLayout.setVisibility(View.GONE);
			holder.add_video_layout.setVisibility(View.GONE);
			holder.proLayout.setVisibility(View.VISIBLE);
			SearchResult searchResult = item.val.proItem;
			// The product image is resized to a square of the given dimension on both sides and
			// center-cropped to fill it.
			Picasso.with(context)
			.load(searchResult.getIl())
			.resizeDimen(R.dimen.my_card_item_img_size, R.dimen.my_card_item_img_size) // resizes the image to these dimensions
			.centerCrop()
			.placeholder(R.drawable.icon_image_loding)
			.error(R.drawable.icon_image_loding)
			.into(holder.myImageView);
			// The comment count is hidden when empty. The price is cleared, then set when it is
			// non-null and non-empty.
			if(StringUtils.isEmpty(searchResult.getPn())){
				holder.pinglun.setVisibility(View.GONE);
			}else{
				holder.pinglun.setVisibility(View.VISIBLE);
				holder.pinglun.setText(searchResult.getPn()+"条评论");
			}
			holder.price.setText("");
			if(searchResult.getPsyStr()!=null){
				if(!StringUtils.isEmpty(searchResult.getPsyStr())){
					holder.price.setText(searchResult.getPsyStr());
				}
			}
			holder.title.setText(searchResult.getPe());
			// getPt returns a boxed number; its float value sets the stars.
			holder.ratingBar.setRating(searchResult.getPt().floatValue());
		} else {
			// Any type other than txt, img or product is shown as a video by loading videourl into
			// the row's WebView.
			holder.add_video.setTag(position);
			((View) holder.editImageView.getParent()).setVisibility(View.GONE);
			holder.iamgeViewLayout.setVisibility(View.GONE);
			holder.textLayout.setVisibility(View.GONE);
			holder.proLayout.setVisibility(View.GONE);
			holder.add_video_layout.setVisibility(View.VISIBLE);
			holder.add_video.loadUrl(item.val.videourl);
			
			
		}
		return convertView;
	}

	public void setTitleFouce(boolean isFouce){
		this.titleFouce = isFouce;
	}

	/**
	 * Holds one row's view lookups and is stored as that row's tag, so recycled rows skip
	 * findViewById.
	 */
	static class ViewHolder {
		public EditText addText;
		public ImageView addImageView;
		public ImageView myImageView;
		public TextView pinglun;
		public TextView price;
		public TextView title;
		public RatingBar ratingBar;
		public RelativeLayout proLayout;
		public RelativeLayout textLayout;
		public RelativeLayout iamgeViewLayout;
		public RelativeLayout add_video_layout;
		public WebView add_video;
		public ImageView editImageView;
		public TextView editTextView;
	
	
		public View video_ImageView;
		public TextView onLineCount;
		final TopicEditAdapter adapter;

		ViewHolder(TopicEditAdapter adapter) {
			this.adapter = adapter;
		}
	}

	/**
	 * 文字变化监听器
	 * 作用完善adapter与EditText，使data与view中的内容一致
	 *
	 */
	static class MyTextWatcher implements TextWatcher{
		/**
		 * Holds the row, not a position, so each edit goes to whatever position the row's EditText
		 * is tagged with when the text changes.
		 */
		private ViewHolder mHolder;
		final TopicEditAdapter adapter;
		public MyTextWatcher(TopicEditAdapter adapter, ViewHolder holder){
			this.adapter = adapter;
			mHolder = holder;
		}
		@Override
		public void afterTextChanged(Editable s) {
			if(s!=null){
				int pos = (Integer)mHolder.addText.getTag();//用来记录位置
				// Writes only when pos is inside the list, so an edit on a row whose position has
				// left the list is dropped.
				if(adapter.data.size()>0&&adapter.data.size()>pos){
					adapter.data.get(pos).val.content = s.toString();
				}
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
}
