/*
 * Started service that downloads the file named by the intent's "url" extra into app/download on
 * external storage, with a notification showing the file name and a progress bar. onStartCommand
 * prepares the target file and the notification builder, then starts a thread running
 * DownloadRunnable. download() streams the response body to disk and updates notification id 0,
 * pausing while the active network is not Wi-Fi. The static downloading flag, set at the start of
 * download(), makes onStartCommand skip all setup while it is true.
 */
package com.telbelix.ads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadService extends Service {
	
	final String startTitle = "开始下载";
	final String startHint = "开始下载";
	String downloadUrl;
    File downloadDir = null;
    File downloadFile =null;
    NotificationManager notificationManager = null;
    private Notification notification = null;
	Intent serviceIntent = null;
	private PendingIntent pendingIntent = null;
	NotificationCompat.Builder notificationBuilder;
	private int progress = 0;//当前进度
	private final static int STATUS_IDLE = 0;
	private final static int STATUS_RUNNING = 1;
    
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
	 * Returns true only when there is an active network and it is Wi-Fi; having no active network
	 * counts as not Wi-Fi.
	 */
	private boolean isWifiConnected(Context context) {   
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);   
        NetworkInfo info = cm.getActiveNetworkInfo();   
        if (info!=null && info.getType() == ConnectivityManager.TYPE_WIFI) {   
            return true;   
        } 
        return false;   
    }
	/**
	 * Overwrites saveFile rather than appending, and returns the number of bytes written; the
	 * connection and both streams are closed in the finally block whether or not the transfer
	 * succeeds.
	 */
	public long download(String url, File saveFile) throws Exception {
	    long downloadSize = 0;
		downloading = true;
	    URL fileUrl = null;
	    HttpURLConnection conn = null;
	    InputStream input = null;
	    FileOutputStream output = null;
	    try {
	        fileUrl = new URL(url);
	        conn = (HttpURLConnection)fileUrl.openConnection();
	        conn.setRequestProperty("User-Agent", "PacificHttpClient");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            int contentSize = conn.getContentLength();
	        // Only a 404 raises the generic exception here; other responses go on to
	        // getInputStream.
	        if (conn.getResponseCode() == 404) {
	            throw new Exception("fail!");
	        }
	        input = conn.getInputStream();
	        output = new FileOutputStream(saveFile, false);
	        byte buffer[] = new byte[4096];
			int readSize = 0;
            int _progress = 0;
	        while ((readSize = input.read(buffer)) > 0) {
	        	// The chunk already read is held while this loop polls once a second for Wi-Fi,
	        	// reposting the paused text to notification 0 on each pass; the same buffer is
	        	// written once Wi-Fi returns.
	        	while(!isWifiConnected(this)){
	        		//不要以为什么网络可以通了就可以啦，这是不对滴！
	        		Thread.sleep(1000);
	        		notificationManager.notify(0, notificationBuilder.setContentText("下载暂停，切换到WIFI环境会下继续下载！").build());
	        	}
		        output.write(buffer, 0, readSize);
		        downloadSize += readSize;
                // Progress moves in steps of 10. The first chunk raises it to 10, and after that
                // it rises by 10 only when the real percentage exceeds the shown value by more
                // than 10. For example, with contentSize 1000, downloadSize 210 and _progress 10,
                // 21 - 10 = 11 > 10, so it becomes 20.
                if(_progress==0 || (int) (downloadSize * 100 / contentSize) - 10 > _progress){
                    _progress+=10;
                    notificationManager.notify(0, notificationBuilder
                            .setContentText("开始下载")
                            .setProgress(100, _progress
                                    , false).build());
                }
	        }
	    } finally {
		    if (conn != null) {
		        conn.disconnect();
		    }
	        if (input != null) {
	        	input.close();
	        }
	        if (output != null) {
	        	output.close();
	        }
	    }
	    return downloadSize;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(downloading)
			return super.onStartCommand(intent, flags, startId);
		try{
			downloadUrl = intent.getStringExtra("url");
			// The file name is the text after the last '/', so ".../files/app.apk" gives
			// "app.apk".
			String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
			serviceIntent = intent;
			// When external storage is not mounted, downloadDir and downloadFile keep their
			// earlier values, which are null on the first start.
			if ( Environment.getExternalStorageState().equals(
			          Environment.MEDIA_MOUNTED)) {
		        downloadDir = new File( Environment.getExternalStorageDirectory(),
		        		"app/download/" );
		        downloadFile = new File(downloadDir.getPath(), fileName);
			}
			Toast.makeText(getApplicationContext(), startTitle, Toast.LENGTH_SHORT).show();
            notificationManager = ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE));
            notificationBuilder = new NotificationCompat.Builder(getApplication());
			InputStream inputStream;
			// The platform download icon is read as a raw resource and decoded into the large-icon
			// bitmap; the stream is closed straight after decoding.
			inputStream = this.getResources().openRawResource(android.R.drawable.stat_sys_download);
	        Bitmap bitmap = new BitmapDrawable(inputStream).getBitmap();
	        inputStream.close();
            // The second argument is the icon level passed with the small icon.
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download, 4)  
                    .setTicker(startTitle)  
                    .setContentText(startHint)  
                    .setContentTitle(fileName)  
                    .setWhen(System.currentTimeMillis())  
                    .setLargeIcon(bitmap)  
                    .setProgress(100, 0, false); 
            
            notificationManager.notify(0, notificationBuilder.build()); 
            //run the download on a background thread
            new Thread(new DownloadRunnable(this)).start();  
		}catch(Exception e){
			// Any exception during setup stops this service using the intent it was started with.
			stopService(serviceIntent);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Being static, the flag is shared by every instance of the service in the process.
	 */
	static boolean downloading = false;
	/**
	 * The handler is created when the service object is constructed and is given this service.
	 */
	Handler handler = new DownloadHandler(this);


	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
