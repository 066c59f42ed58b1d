/*
 * Supplies images for Html-rendered text. Each image source gets an empty URLDrawable at once,
 * while an AsyncTask downloads the picture with Picasso and then, on the UI thread, fills the
 * placeholder and makes the TextView taller. A download only goes ahead when the position given to
 * setPosition equals the number parsed from the TextView's tag.
 */
package com.mirara.gmmz.android.lib.textviewhtml;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.squareup.picasso.Picasso;

public class URLImageParser implements Html.ImageGetter {
     Context context;
     TextView container;
     int position = -1;
     /**
      * The defaults of -1 and -2 differ, so nothing loads until setPosition is given the same
      * number as the tag.
      */
     int container_position = -2;
     int image_height;
     int image_width;

	/***
	 * Construct the URLImageParser which will execute AsyncTask and refresh the container
	 * @param t
	 * @param c
	 */
	public URLImageParser(TextView t, Context c,int img_width,int img_height) {
		this.context = c;
		this.container = t;
		image_height = img_height;
		image_width = img_width;
		Object tag = container.getTag();
		if (tag != null) {
			try {
				container_position = Integer.parseInt(tag.toString());
			} catch (Exception e) {
				container_position = -2;
			}
		}
	}

	
	 public void setPosition(int position){
		 this.position = position;
	 }
	 
	 public static class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
		 URLDrawable urlDrawable;
		 final URLImageParser parser;
		
		 public ImageGetterAsyncTask(final URLImageParser parser,URLDrawable d){
			 super();
			 this.parser = parser;
			 this.urlDrawable = d;
		 }
		 
		 @Override
		 protected Drawable doInBackground(String... params) {
			 // A null result makes onPostExecute leave the placeholder empty.
			 if (parser.position != parser.container_position) {
				 return null;
			 }
			 String source = params[0];
			 return fetchDrawable(source);
		 }
		
		 public Drawable fetchDrawable(String urlString) {
			 Drawable drawable = null;
			 try {
			      // get() loads synchronously, which works here because this runs on the
			      // background thread. The image is resized to the two dimension resources and
			      // center-cropped, and any failure yields null.
			      Bitmap bitmap = Picasso.with(parser.context).load(urlString).resizeDimen(R.dimen.detailImagewidth,R.dimen.detailImageheight).centerCrop().get();
			      drawable = new BitmapDrawable(bitmap);
			      drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			 } catch (Exception e) {
				 drawable = null;
			 }
			 return drawable;
		 }
		
		 @Override
		 protected void onPostExecute(Drawable result) {
			  
			 if (result != null){
			    Log.d("height",result.getIntrinsicHeight()+"");
			    Log.d("width",result.getIntrinsicWidth()+"");
				urlDrawable.setBounds(0, 0,  0+result.getIntrinsicWidth(),0+ result.getIntrinsicHeight());
				urlDrawable.drawable = result;
				parser.container.invalidate();
				// Adds the image height to the current height so the view makes room for the image
				// that just arrived.
				parser.container.setHeight(parser.container.getHeight()+result.getIntrinsicHeight());	
			}
		 }
	 }
	 
	 @Override
	 public Drawable getDrawable(String source) {
		 URLDrawable urlDrawable = new URLDrawable();
		 ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(this,urlDrawable);
		 asyncTask.execute(source);
		 // return reference to URLDrawable which will asynchronously load the image specified in the src tag
		 return urlDrawable;
	 }
}
