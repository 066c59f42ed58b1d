/*
 * Shows an in-app browser for the "url" string extra of the starting intent: a thin progress bar
 * on top, a WebView taking the remaining height, a grey separator and a row of four image buttons
 * at the bottom. onCreate builds the whole view tree in code and loads the button icons from the
 * app's assets through loadAsset. Page events go to AdWebViewClient and AdWebChromeClient, and
 * button taps go to ButtonClickListener, each constructed with this activity. The reflection
 * helpers let onCreate write a private ProgressBar field before it configures the bar.
 */
package com.telbelix.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telbelix.ads.util.AdUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class AdActivity extends Activity{
	
	/**
	 * These are fields rather than locals, so the views stay reachable from this instance after
	 * onCreate returns; hostActivity is assigned only as the last step of onCreate.
	 */
	Activity hostActivity;
	LinearLayout container;
	WebView webView;
	ProgressBar progressBar;
	
	/**
	 * Returns null when the asset cannot be opened, because the IOException is only printed; the
	 * ImageView then receives a null bitmap and shows no image.
	 */
	private Bitmap loadAsset(String itemName){
	    AssetManager assetManager = this.getResources().getAssets();
	    InputStream inputStream;
	    Bitmap bitmap = null;
	    try {
	        
	        //open the file from the assets folder
	        inputStream = assetManager.open(itemName);
	        //decode to bitmap
	        bitmap = BitmapFactory.decodeStream(inputStream);
	        inputStream.close();
	        
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
		return bitmap;
	}
	
	/**
	 * getDeclaredField sees only fields declared on that exact class, so the loop climbs the
	 * superclass chain, stopping before Object, and returns the first match of any visibility, or
	 * null.
	 */
	protected static Field findField(Class searchType, String name) {
		Class clazz = searchType;
		Field field = null;
		while (clazz != Object.class) {
			try {
				field = clazz.getDeclaredField(name);
				break;
			} catch (NoSuchFieldException e) {
			}
			clazz = clazz.getSuperclass();
		}
		return field;
	}
	
	protected static Field findField(Object instance, String name) {
		return findField(instance.getClass(), name);
	}
	
	/**
	 * Does nothing when no field matches or the write is refused, so the caller cannot tell
	 * whether the value was set.
	 */
	public static void setFieldValue(Object instance, String name, Object value) {
		Field field = findField(instance, name);
		if (field != null) {
			makeAccessible(field);
			try {
				field.set(instance, value);
			} catch (IllegalAccessException e) {
			}
		}
	}
	
	/**
	 * Field.set would throw IllegalAccessException unless both the field and its declaring class
	 * are public, so access checks are switched off in every other case.
	 */
	protected static void makeAccessible(Field field) {
		if (!Modifier.isPublic(field.getModifiers()) || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
			field.setAccessible(true);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The intent must carry extras; getExtras() returns null otherwise and this line throws.
		String url = intent.getExtras().getString("url");
		
		progressBar = new ProgressBar(this);
		// The private flag is cleared before setIndeterminate(false) so the bar can be switched to
		// determinate mode; if the field is not found, setFieldValue leaves the bar unchanged.
		setFieldValue(progressBar, "mOnlyIndeterminate", new Boolean(false));
		progressBar.setIndeterminate(false);
		progressBar.setProgress(0);
		// The horizontal platform drawables make the bar draw as a thin line rather than a
		// spinner.
		progressBar.setProgressDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));
		progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
		
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AdWebViewClient(this));
		webView.setWebChromeClient(new AdWebChromeClient(this));
		
		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView back = new ImageView(this);
		ImageView forward = new ImageView(this);
		ImageView refresh = new ImageView(this);
		ImageView close = new ImageView(this);
		// Each button gets a string tag and its own ButtonClickListener instance over this
		// activity.
		back.setTag("back");
		forward.setTag("go");
		refresh.setTag("reload");
		close.setTag("close");
		back.setOnClickListener(new ButtonClickListener(this));
		forward.setOnClickListener(new ButtonClickListener(this));
		refresh.setOnClickListener(new ButtonClickListener(this));
		close.setOnClickListener(new ButtonClickListener(this));
		back.setImageBitmap(loadAsset("MVPIcons/back.png"));
		forward.setImageBitmap(loadAsset("MVPIcons/forward.png"));
		close.setImageBitmap(loadAsset("MVPIcons/close.png"));
		refresh.setImageBitmap(loadAsset("MVPIcons/reload.png"));
		bar.addView(back);
		bar.addView(forward);
		bar.addView(refresh);
		bar.addView(close);

		View bottomSeperator = new View(this);
		bottomSeperator.setBackgroundColor(0xFFCCCCCC);
		
		container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		// The order of addView calls fixes the vertical order: progress bar, page, separator,
		// button bar.
		container.addView(progressBar);
		container.addView(webView);
		container.addView(bottomSeperator);
		container.addView(bar);
		
		// getLayoutParams() is only filled in once a view has been added to a parent, so these
		// size tweaks must come after the addView calls above.
		progressBar.getLayoutParams().width = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
		progressBar.getLayoutParams().height = AdUtils.dipToPx(this, 5);
		// This height is 3 raw pixels and is not converted from dip like the other sizes.
		bottomSeperator.getLayoutParams().height = 3;
		((LinearLayout.LayoutParams)webView.getLayoutParams()).weight = 1;
		webView.getLayoutParams().width = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
		bar.getLayoutParams().height = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
		// A single LayoutParams object is shared by all four buttons, and weight 1 splits the bar
		// width equally between them. Because the object is shared, the setMargins call below also
		// applies to back, forward and close, not only to refresh.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, AdUtils.dipToPx(this, 25));
		params.weight = 1;
		back.setLayoutParams(params);
		forward.setLayoutParams(params);
		close.setLayoutParams(params);
		int margin = AdUtils.dipToPx(this, 5);
		params.setMargins(margin, margin, margin, margin);
		refresh.setLayoutParams(params);
		setContentView(container);
		// The page load starts only after the view tree is installed as the content view.
		webView.loadUrl(url);
		hostActivity = this;
	}

}
