/*
 * Renders brand categories as list rows, each with an optional heading, an optional background
 * image and up to seven brand tiles that can be toggled, and gathers the tapped brands into one
 * selection shared by all rows. Each tile tap flips the brand's clickable flag, adds the brand to
 * or removes it from selectItemList and brandNameList, then calls setClickImageView to update the
 * confirm button. With five or more brands chosen, tapping confirm saves them through
 * AttentionBrandDao, and a worker thread posts message 111 to mHandler. The handler turns the
 * selection into ids and submits them with saveChooseBrandData, and a successful reply finishes
 * the hosting activity with RESULT_OK.
 */
package com.mirara.gmmz.android.adapter.guifang;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.Installation_Pars;
import com.mirara.gmmz.android.bean.Installation_bean;
import com.mirara.gmmz.android.bean.guifang.ChooseBrandBranchInfo;
import com.mirara.gmmz.android.bean.guifang.ChooseBrandMessage;
import com.mirara.gmmz.android.database.dao.AttentionBrandDao;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection state lives in adapter fields and in each ChooseBrandBranchInfo's clickable flag
 * rather than in views, so rows rebuilt by recycling are redrawn from the data.
 */
public class ContentChooseBrandAdapter extends BaseAdapter {
	/**
	 * These three sizing fields are shared by all rows and are recomputed on every getView call
	 * that has a background image.
	 */
	private  int screanWidth;
	private int imageViewWidth;
	private int imageViewHeight;
	private List<ChooseBrandMessage> mList;
	Activity mContent;
	/**
	 * Brands chosen so far, in tap order; its size is the count that setClickImageView compares
	 * with five, and removal goes by List.remove(Object), so it matches by equals.
	 */
	List<ChooseBrandBranchInfo> selectItemList;
	/**
	 * Names kept alongside the selection; removing by string drops the first equal name only.
	 */
	List<String> brandNameList;
	private View dialogPress;
	/**
	 * Created on the UI thread inside getView, so handleMessage runs there too; each getView call
	 * replaces it, and the confirm thread posts to whichever instance is current at click time.
	 */
	Handler mHandler;
    /**
     * Built by initDialog and dismissed by both request callbacks, so initDialog must run before
     * saveChooseBrandData's reply arrives.
     */
    Dialog dialog;
	private String net_flag;
	/**
	 * Holds the last array produced by convert.
	 */
	private String[] brandIds;
	/**
	 * The row list is kept by reference, and both selection lists start empty.
	 */
	public ContentChooseBrandAdapter(Activity mContent,
			List<ChooseBrandMessage> mList) {
		this.mContent = mContent;
		this.mList = mList;
		selectItemList=new ArrayList<ChooseBrandBranchInfo>();
		brandNameList=new ArrayList<String>();
	}
   /**
    * Inflates a new progress view and dialog on each call, overwriting the previous dialog field.
    */
   final void  initDialog(){
	   dialogPress = LayoutInflater.from(mContent).inflate(R.layout.dialog_view, null);
	   dialog = new Dialog(mContent, R.style.alertdialog);
       // Outside touches don't close it, so it stays until a request callback dismisses it.
       dialog.setCanceledOnTouchOutside(false);
       dialog.setContentView(dialogPress);
   }
   final void saveChooseBrandData(final String[] brandIds){
	   // The brand ids go into the request URL through APIHelper rather than into the
	   // Installation_Pars body, which is sent empty.
	   String url = APIHelper.saveChooseBrandInfo(brandIds);
	   Log.d("tttt", "postData===="+url);
		Installation_Pars param = new Installation_Pars();
		NetRequestCallback callback = new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				// The cast assumes this request is parsed into an Installation_bean.
				Installation_bean t = (Installation_bean) result;
				// Only an ok value of "1" leads to saving the ids, showing the success toast,
				// dismissing the dialog and finishing the activity.
				if ("1".equals(t.ok)) {
					// The ids are stored under "brandsid" in the app-wide savePageData map, so
					// they outlive this activity.
					AppContext.getInstance().savePageData.put("brandsid", brandIds);
					UIHelper.showAppToastLong(mContent, "上传成功！！");
					dialog.dismiss();
					// The result is set before finish so the calling activity receives RESULT_OK.
					mContent.setResult(mContent.RESULT_OK);
					mContent.finish();
				}
			}

			@Override
			public void onFailed(NetFailedResult result) {
				// The request's own failure text is shown first, then a generic upload-failed
				// toast, and the dialog closes so the user can retry.
				result.toastFailStr(mContent);
				UIHelper.showAppToast(mContent, "上传失败！！");
				dialog.dismiss();
			}
		};

		NetRequest mRequest = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v250/?", url, net_flag, param);
		mRequest.setCallBack(callback);
		mRequest.doRequest();
   }
   /**
    * Called after every tile toggle; at five or more selections it paints the button black and
    * attaches the submit listener, and below five it only lowers the background alpha.
    */
   final void  setClickImageView(int flag,Button bt){
	   // The fifth selecting tap brings the size to 5, so this branch runs; a tap that deselects
	   // from 5 to 4 takes the else branch.
	   if(selectItemList.size()>=5){
	    bt.setBackgroundColor(Color.BLACK);
	    // The listener stays attached after the count falls below five, which is why onClick
	    // checks the size again.
	    bt.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
	       // Selection may have shrunk since the listener was attached; for example, with 4 brands
	       // left the else branch shows a toast instead of submitting.
	       if(selectItemList.size()>=5){
		           // The dialog has to exist before the request starts, because both callbacks
		           // call dismiss on it.
		           initDialog();
		           dialog.show();
		     // The thread only queues message 111 on the main looper, so the handler, and with it
		     // the network request, runs after this onClick returns, by which point the DAO loop
		     // below has finished.
		     Thread dataThread = new Thread(new Runnable(){  
        		    @Override  
        		    public void run()  
        		    {  
        		        mHandler.sendEmptyMessage(111);  
        		    }  
        		});  
        		     dataThread.start();
        		     // Each selected brand is saved locally as attended, keyed by the logged-in
        		     // user's id, or by a fixed id string when nobody is logged in.
        		     for(ChooseBrandBranchInfo info:selectItemList){
        		    	 // A new DAO is created for each brand rather than shared across the loop.
        		    	 AttentionBrandDao dao = new AttentionBrandDao();
        		    	 if(AppContext.getInstance().isLogin()){
        		    		 dao.saveData(AppContext.getInstance().getUserId_2(),
                                     info.getmId(), info.getmBrandName(), "", "1", "0");
        		    	 }else{
        		    		 dao.saveData("1111",
                                     info.getmId(), info.getmBrandName(), "", "1", "0"); 
        		    	 }
        		     }
	       }else{
	       // The toast asks the user to pick at least five brands.
	       UIHelper.showAppToast(mContent, "请您最少选择5个品牌！！");
	       }
        }
		});	   
	   }else{
		   // Below five, only the background alpha drops to 100 of 255; the colour and any
		   // listener set earlier are left as they are.
		   bt.getBackground().setAlpha(100);
	   }
   }
     /**
      * Maps the selection to ids in tap order and caches the array in brandIds; an empty list
      * yields a zero-length array.
      */
     public String[] convert(List<ChooseBrandBranchInfo> selectItemList){
    	 brandIds=new String[selectItemList.size()];
    	 for(int i=0;i<selectItemList.size();i++){
    		 brandIds[i]=selectItemList.get(i).getmId();
    	 }
    	 // The log line records only the count, not the ids.
    	 Log.d("tttt", "brandIds=="+brandIds.length);
		return brandIds;
     }
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ChooseBrandMessage getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's position serves as its id, so ids aren't stable if mList is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// ViewHolder pattern: inflate and look up every child once per new view, then reuse the
		// holder stored in the view's tag.
		if (convertView == null) {
			// Passing the parent with attach false gives the row the parent's layout params
			// without adding it to the list twice.
			convertView = LayoutInflater.from(mContent).inflate(R.layout.adapter_chooesebrand, parent, false);
			holder = new ViewHolder();
			holder.re_bigTitle=(RelativeLayout) convertView.findViewById(R.id.re_bigTitle);
			holder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
			holder.retitle=(RelativeLayout) convertView.findViewById(R.id.re_title);
			holder.tv_kip=(TextView) convertView.findViewById(R.id.skipChooes);
			holder.layout=(LinearLayout) convertView.findViewById(R.id.lines_ok);
			holder.bt_ok=(Button) convertView.findViewById(R.id.bt_ok);
			holder.mBigTv=(TextView) convertView.findViewById(R.id.tv_bigtitle);
			holder.mBrandTv1=(TextView) convertView.findViewById(R.id.brand_one);
			holder.mBrandTv2=(TextView) convertView.findViewById(R.id.brand_two);
			holder.mBrandTv3=(TextView) convertView.findViewById(R.id.brand_three);
			holder.mBrandTv4=(TextView) convertView.findViewById(R.id.brand_four);
			holder.mBrandTv5=(TextView) convertView.findViewById(R.id.brand_five);
			holder.mBrandTv6=(TextView) convertView.findViewById(R.id.brand_six);
			holder.mBrandTv7=(TextView) convertView.findViewById(R.id.brand_seven);
			holder.iv_mode_one=(ImageView) convertView.findViewById(R.id.iv_mode_one);		
			holder.iv_mode_two=(ImageView) convertView.findViewById(R.id.iv_mode_two);		
			holder.iv_mode_three=(ImageView) convertView.findViewById(R.id.iv_mode_three);		
			holder.iv_mode_four=(ImageView) convertView.findViewById(R.id.iv_mode_four);		
			holder.iv_mode_five=(ImageView) convertView.findViewById(R.id.iv_mode_five);		
			holder.iv_mode_six=(ImageView) convertView.findViewById(R.id.iv_mode_six);		
			holder.iv_mode_seven=(ImageView) convertView.findViewById(R.id.iv_mode_seven);		
			holder.linitem_mode_one=(LinearLayout) convertView.findViewById(R.id.lineitem_one);		
			holder.linitem_mode_two=(LinearLayout) convertView.findViewById(R.id.lineitem_two);		
			holder.linitem_mode_three=(LinearLayout) convertView.findViewById(R.id.lineitem_three);		
			holder.linitem_mode_four=(LinearLayout) convertView.findViewById(R.id.lineitem_four);		
			holder.linitem_mode_five=(LinearLayout) convertView.findViewById(R.id.lineitem_five);		
			holder.linitem_mode_six=(LinearLayout) convertView.findViewById(R.id.lineitem_six);		
			holder.linitem_mode_seven=(LinearLayout) convertView.findViewById(R.id.lineitem_seven);		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below can read and update this row's brands later.
		final ChooseBrandMessage message = mList.get(position);
		// Recycled views may carry a visible heading from another row, so both branches set
		// visibility explicitly.
		if(message.getCatName()!=null){
			holder.re_bigTitle.setVisibility(View.VISIBLE);
			holder.mBigTv.setText(message.getCatName());
		}else{
			holder.re_bigTitle.setVisibility(View.GONE);
		}
		if(message.getBgImage()!=null){
			holder.iv_bg.setVisibility(View.VISIBLE);
			// The image is sized from the screen width, so it fills the row's width.
			screanWidth=AppContext.getInstance().getScreenWidth(mContent);		
			imageViewWidth=screanWidth;
			imageViewHeight=screanWidth;	
			// The height shrinks by the row count halved with integer division times a dimension;
			// with width 1080, 7 rows and that dimension at 28 px, this gives 1080 - 3*28 = 996.
			imageViewHeight=imageViewHeight-(mList.size()/2)*mContent.getResources().getDimensionPixelOffset(R.dimen.textSize_28px);
		// The last row discards that result and uses width*8/5 instead, so 1080 wide gives a
		// height of 1728.
		if(position==mList.size()-1){
			int kp=imageViewWidth*8/5;
			imageViewHeight=kp;
		}
			// resize plus centerCrop scales the image to cover the computed box and trims the
			// overflow.
			Picasso.with(mContent).load(message.getBgImage()).resize(imageViewWidth,imageViewHeight).placeholder(R.drawable.def_pic).error(R.drawable.def_pic).centerCrop().into(holder.iv_bg);
		}else{
			// Cancelling any pending load keeps a recycled view from later receiving an image
			// meant for another row.
			Picasso.with(mContent).cancelRequest(holder.iv_bg);
			holder.iv_bg.setVisibility(View.GONE);
		}
	     // The top bar and confirm bar are only toggled when there are three or more rows;
	     // otherwise their visibility is left as inflated or recycled.
	     if(mList.size()>=3){
		     if(position==0){
			    holder.retitle.setVisibility(View.VISIBLE);
		    	// Skip closes this screen and posts a FirstItemVisibleEvent with code 3030 on the
		    	// shared event bus.
		    	holder.tv_kip.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
              mContent.finish();
		      BusProvider.getInstance().post(new FirstItemVisibleEvent(3030));
			}
		});
		}else{
			holder.retitle.setVisibility(View.GONE);
		}
		  // The confirm button layout appears only on the last row, the same holder.bt_ok that
		  // setClickImageView changes.
		  if(position==mList.size()-1){
			  holder.layout.setVisibility(View.VISIBLE);
		  }else{
			  holder.layout.setVisibility(View.GONE);
		  }		
	     }
	     mHandler = new Handler(){
	    	     @Override
	    	   public void handleMessage(Message msg)
	    	   {
	    	        switch(msg.what)
	    	        {
	    	        
	    	        case 111:
	    	            // convert runs on the UI thread at message time, so it sees the selection
	    	            // as it stands after the click.
	    	            saveChooseBrandData(convert(selectItemList));
	    	            break;
	    	        }
	    	   }
	    	};
	     
	     // Each of the seven slots is shown only when the brand list has an entry at that index;
	     // slot one needs size 1 or more, slot seven needs size 7 or more.
	     if(message.getList().size()>=1){
		      // Appearance is redrawn from the brand's flag, because a recycled row may still show
		      // another brand's state.
		      if(message.getList().get(0).getIsClickble()){
		        holder.iv_mode_one.setImageResource(R.drawable.icon_choose);
		        holder.linitem_mode_one.setBackgroundResource(R.drawable.chooes_bg_press);
		        holder.mBrandTv1.setTextColor(Color.WHITE);
		      }else{
		      holder.iv_mode_one.setImageResource(R.drawable.icon_q);
		      holder.linitem_mode_one.setBackgroundResource(R.drawable.chooes_bg);
		      holder.mBrandTv1.setTextColor(Color.BLACK);
		      }
		      holder.linitem_mode_one.setVisibility(View.VISIBLE);
		      holder.mBrandTv1.setText(message.getList().get(0).getmBrandName()); 
		      // A new listener replaces any old one on this recycled tile, so a tap always toggles
		      // the brand currently bound here.
		      holder.linitem_mode_one.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
		     // The flag is read from the data at tap time, so a tile toggles correctly even if it
		     // was redrawn in between.
		     if(!message.getList().get(0).getIsClickble()){
		    	 holder.linitem_mode_one.setBackgroundResource(R.drawable.chooes_bg_press);
		         holder.iv_mode_one.setImageResource(R.drawable.icon_choose);
		      holder.mBrandTv1.setTextColor(Color.WHITE);
		      message.getList().get(0).setIsClickble(true);
		      // The flag check above keeps a brand from being added twice by repeated taps.
		      selectItemList.add(message.getList().get(0));
		      brandNameList.add(holder.mBrandTv1.getText().toString());
		      // Updates the confirm button after the count has changed; the int argument does not
		      // affect what setClickImageView does.
		      setClickImageView(5,holder.bt_ok);		
		     }else{
		      holder.linitem_mode_one.setBackgroundResource(R.drawable.chooes_bg);
		      holder.iv_mode_one.setImageResource(R.drawable.icon_q);
		      holder.mBrandTv1.setTextColor(Color.BLACK);
		      message.getList().get(0).setIsClickble(false);
		      // Removal matches by equals on the same brand object that was added.
		      selectItemList.remove(message.getList().get(0));
		      brandNameList.remove(holder.mBrandTv1.getText().toString());
		      setClickImageView(4,holder.bt_ok);
		     }	
				}

			});
		  }else{
		      holder.linitem_mode_one.setVisibility(View.GONE);
		  }
	      // Slot two follows the same draw and toggle pattern as slot one, using list index 1.
	      if(message.getList().size()>=2){
		     holder.linitem_mode_two.setVisibility(View.VISIBLE);
		     if(message.getList().get(1).getIsClickble()){
		         holder.iv_mode_two.setImageResource(R.drawable.icon_choose);
		         holder.linitem_mode_two.setBackgroundResource(R.drawable.chooes_bg_press);
			     holder.mBrandTv2.setTextColor(Color.WHITE);
		       }else{
			   holder.iv_mode_two.setImageResource(R.drawable.icon_q);
		       holder.linitem_mode_two.setBackgroundResource(R.drawable.chooes_bg);
			    holder.mBrandTv2.setTextColor(Color.BLACK);
		       }
		     holder.mBrandTv2.setText(message.getList().get(1).getmBrandName());  
		     holder.linitem_mode_two.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				// The branch taken depends on the current flag, the same as the first slot.
				if(!message.getList().get(1).getIsClickble()){
					holder.linitem_mode_two.setBackgroundResource(R.drawable.chooes_bg_press);
					holder.iv_mode_two.setImageResource(R.drawable.icon_choose);
					holder.mBrandTv2.setTextColor(Color.WHITE);
					message.getList().get(1).setIsClickble(true);
					selectItemList.add(message.getList().get(1));
					brandNameList.add(holder.mBrandTv2.getText().toString());
					setClickImageView(5,holder.bt_ok);
				}else{
					holder.linitem_mode_two.setBackgroundResource(R.drawable.chooes_bg);
					holder.iv_mode_two.setImageResource(R.drawable.icon_q);
					holder.mBrandTv2.setTextColor(Color.BLACK);
					message.getList().get(1).setIsClickble(false);
					selectItemList.remove(message.getList().get(1));
					brandNameList.remove(holder.mBrandTv2.getText().toString());
					setClickImageView(4,holder.bt_ok);
				}
				}
			});}else{
	       holder.linitem_mode_two.setVisibility(View.GONE);
		}
	      // Slot three uses index 2 and is hidden when the list has fewer than three brands.
	      if(message.getList().size()>=3){
		     if(message.getList().get(2).getIsClickble()){
		         holder.iv_mode_three.setImageResource(R.drawable.icon_choose);
		         holder.linitem_mode_three.setBackgroundResource(R.drawable.chooes_bg_press);
			     holder.mBrandTv3.setTextColor(Color.WHITE);
		       }else{
			   holder.iv_mode_three.setImageResource(R.drawable.icon_q);
		       holder.linitem_mode_three.setBackgroundResource(R.drawable.chooes_bg);
			    holder.mBrandTv3.setTextColor(Color.BLACK);
		       }
		      holder.linitem_mode_three.setVisibility(View.VISIBLE);
		      holder.mBrandTv3.setText(message.getList().get(2).getmBrandName()); 
		      holder.linitem_mode_three.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				if(!message.getList().get(2).getIsClickble()){
					holder.linitem_mode_three.setBackgroundResource(R.drawable.chooes_bg_press);
					holder.iv_mode_three.setImageResource(R.drawable.icon_choose);
					holder.mBrandTv3.setTextColor(Color.WHITE);
					message.getList().get(2).setIsClickble(true);
					selectItemList.add(message.getList().get(2));
					brandNameList.add(holder.mBrandTv3.getText().toString());
					setClickImageView(5,holder.bt_ok);
				}else{
					holder.linitem_mode_three.setBackgroundResource(R.drawable.chooes_bg);
					holder.iv_mode_three.setImageResource(R.drawable.icon_q);
					holder.mBrandTv3.setTextColor(Color.BLACK);
					message.getList().get(2).setIsClickble(false);
					selectItemList.remove(message.getList().get(2));
					brandNameList.remove(holder.mBrandTv3.getText().toString());
					setClickImageView(4,holder.bt_ok);
				}
				}
			});}else{
		  holder.linitem_mode_three.setVisibility(View.GONE);
		}
	     // Slot four uses index 3 with the same toggle logic and the same button update.
	     if(message.getList().size()>=4){
		     if(message.getList().get(3).getIsClickble()){
		         holder.iv_mode_four.setImageResource(R.drawable.icon_choose);
		         holder.linitem_mode_four.setBackgroundResource(R.drawable.chooes_bg_press);
			     holder.mBrandTv4.setTextColor(Color.WHITE);
		       }else{
			   holder.iv_mode_four.setImageResource(R.drawable.icon_q);
		       holder.linitem_mode_four.setBackgroundResource(R.drawable.chooes_bg);
			    holder.mBrandTv4.setTextColor(Color.BLACK);
		       }
		      holder.linitem_mode_four.setVisibility(View.VISIBLE);
		      holder.mBrandTv4.setText(message.getList().get(3).getmBrandName());  
		      holder.linitem_mode_four.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {		
				if(!message.getList().get(3).getIsClickble()){
					holder.linitem_mode_four.setBackgroundResource(R.drawable.chooes_bg_press);
					holder.iv_mode_four.setImageResource(R.drawable.icon_choose);
					holder.mBrandTv4.setTextColor(Color.WHITE);
					message.getList().get(3).setIsClickble(true);
                    selectItemList.add(message.getList().get(3));
                    brandNameList.add(holder.mBrandTv4.getText().toString());
                    setClickImageView(5,holder.bt_ok);
				}else{
				 holder.linitem_mode_four.setBackgroundResource(R.drawable.chooes_bg);
				 holder.iv_mode_four.setImageResource(R.drawable.icon_q);
				 holder.mBrandTv4.setTextColor(Color.BLACK);
				 message.getList().get(3).setIsClickble(false);
					selectItemList.remove(message.getList().get(3));
					brandNameList.remove(holder.mBrandTv4.getText().toString());
					setClickImageView(4,holder.bt_ok);
				}	
				}
				});}else{
				 holder.linitem_mode_four.setVisibility(View.GONE);
				}
				// Slot five uses index 4; it may be this tap that brings the selection to five and
				// enables submitting.
				if(message.getList().size()>=5){
				if(message.getList().get(4).getIsClickble()){
				  holder.iv_mode_five.setImageResource(R.drawable.icon_choose);
				  holder.linitem_mode_five.setBackgroundResource(R.drawable.chooes_bg_press);
				  holder.mBrandTv5.setTextColor(Color.WHITE);
				}else{
				 holder.iv_mode_five.setImageResource(R.drawable.icon_q);
				 holder.linitem_mode_five.setBackgroundResource(R.drawable.chooes_bg);
				 holder.mBrandTv5.setTextColor(Color.BLACK);
				      }
				holder.linitem_mode_five.setVisibility(View.VISIBLE);
				holder.mBrandTv5.setText(message.getList().get(4).getmBrandName()); 
				holder.linitem_mode_five.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				if(!message.getList().get(4).getIsClickble()){
				holder.linitem_mode_five.setBackgroundResource(R.drawable.chooes_bg_press);
				holder.iv_mode_five.setImageResource(R.drawable.icon_choose);
				holder.mBrandTv5.setTextColor(Color.WHITE);
                 message.getList().get(4).setIsClickble(true);
                 selectItemList.add(message.getList().get(4));
                 brandNameList.add(holder.mBrandTv5.getText().toString());
                 setClickImageView(5,holder.bt_ok);
				}else{
				  holder.linitem_mode_five.setBackgroundResource(R.drawable.chooes_bg);
				  holder.iv_mode_five.setImageResource(R.drawable.icon_q);
				  holder.mBrandTv5.setTextColor(Color.BLACK);
				  message.getList().get(4).setIsClickble(false);
				  selectItemList.remove(message.getList().get(4));
					brandNameList.remove(holder.mBrandTv5.getText().toString());
					setClickImageView(4,holder.bt_ok);
				}		
				}
			});}else{
				  holder.linitem_mode_five.setVisibility(View.GONE);
				}
				// Slot six uses index 5 and is hidden when the row has fewer than six brands.
				if(message.getList().size()>=6){
				if(message.getList().get(5).getIsClickble()){
				  holder.iv_mode_six.setImageResource(R.drawable.icon_choose);
				  holder.linitem_mode_six.setBackgroundResource(R.drawable.chooes_bg_press);
				  holder.mBrandTv6.setTextColor(Color.WHITE);
				}else{
				 holder.iv_mode_six.setImageResource(R.drawable.icon_q);
				 holder.linitem_mode_six.setBackgroundResource(R.drawable.chooes_bg);
				 holder.mBrandTv6.setTextColor(Color.BLACK);
				      }
				holder.linitem_mode_six.setVisibility(View.VISIBLE);
				holder.mBrandTv6.setText(message.getList().get(5).getmBrandName()); 
				holder.linitem_mode_six.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				if(!message.getList().get(5).getIsClickble()){
				holder.linitem_mode_six.setBackgroundResource(R.drawable.chooes_bg_press);
				holder.iv_mode_six.setImageResource(R.drawable.icon_choose);
				holder.mBrandTv6.setTextColor(Color.WHITE);
				 message.getList().get(5).setIsClickble(true);
				 selectItemList.add(message.getList().get(5));
				 brandNameList.add(holder.mBrandTv6.getText().toString());
				 setClickImageView(5,holder.bt_ok);
				}else{
				  holder.linitem_mode_six.setBackgroundResource(R.drawable.chooes_bg);
				  holder.iv_mode_six.setImageResource(R.drawable.icon_q);
				  holder.mBrandTv6.setTextColor(Color.BLACK);
				  message.getList().get(5).setIsClickble(false);
				  selectItemList.remove(message.getList().get(5));
					brandNameList.remove(holder.mBrandTv6.getText().toString());
					setClickImageView(4,holder.bt_ok);
				}		
				}
				});}else{
				  holder.linitem_mode_six.setVisibility(View.GONE);
				}
				// Slot seven uses index 6, the last slot the layout provides; any brands beyond
				// seven in a row are never shown.
				if(message.getList().size()>=7){
				if(message.getList().get(6).getIsClickble()){
				  holder.iv_mode_seven.setImageResource(R.drawable.icon_choose);
				  holder.linitem_mode_seven.setBackgroundResource(R.drawable.chooes_bg_press);
				  holder.mBrandTv7.setTextColor(Color.WHITE);
				}else{
				 holder.iv_mode_seven.setImageResource(R.drawable.icon_q);
				 holder.linitem_mode_seven.setBackgroundResource(R.drawable.chooes_bg);
				 holder.mBrandTv7.setTextColor(Color.BLACK);
				      }
				holder.linitem_mode_seven.setVisibility(View.VISIBLE);
				holder.mBrandTv7.setText(message.getList().get(6).getmBrandName()); 
				holder.linitem_mode_seven.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				if(!message.getList().get(6).getIsClickble()){
				holder.linitem_mode_seven.setBackgroundResource(R.drawable.chooes_bg_press);
				holder.iv_mode_seven.setImageResource(R.drawable.icon_choose);
				holder.mBrandTv7.setTextColor(Color.WHITE);
				 message.getList().get(6).setIsClickble(true);
				 selectItemList.add(message.getList().get(6));
                 brandNameList.add(holder.mBrandTv7.getText().toString());
                 setClickImageView(5,holder.bt_ok);
				}else{
				  holder.linitem_mode_seven.setBackgroundResource(R.drawable.chooes_bg);
				  holder.iv_mode_seven.setImageResource(R.drawable.icon_q);
				  holder.mBrandTv7.setTextColor(Color.BLACK);
				  message.getList().get(6).setIsClickble(false);
				  selectItemList.remove(message.getList().get(6));
				  brandNameList.remove(holder.mBrandTv7.getText().toString());
					setClickImageView(4,holder.bt_ok);
				}
				}
				});}else{
				  holder.linitem_mode_seven.setVisibility(View.GONE);
				}
		return convertView;
	}

	/**
	 * Caches one row's child views, looked up once at inflation, so getView doesn't call
	 * findViewById on every rebind.
	 */
	static class ViewHolder {
		RelativeLayout re_bigTitle,retitle;
		TextView mBigTv,tv_kip;
		ImageView iv_bg,iv_mode_one,iv_mode_two,iv_mode_three
		,iv_mode_four,iv_mode_five,iv_mode_six,iv_mode_seven;
		TextView mBrandTv1,mBrandTv2,mBrandTv3,mBrandTv4,mBrandTv5
		,mBrandTv6,mBrandTv7;
		/**
		 * The row's confirm button container, shown only on the last row.
		 */
		LinearLayout layout;
		LinearLayout linitem_mode_one,linitem_mode_two,linitem_mode_three
		,linitem_mode_four,linitem_mode_five,linitem_mode_six,linitem_mode_seven;
		Button bt_ok;
	}
}
