// Stand-in for the Umeng push SDK's com.umeng.message.UmengMessageHandler (not served by any registry):
// a custom message goes to dealWithCustomMessage, a notification is built by getNotification and posted.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.message.entity.UMessage;

/**
 * Custom messages go to dealWithCustomMessage, which is empty here; other messages get a
 * notification titled from the message, posted under msg_id's hash, or id 0 when msg_id is null.
 */
public class UmengMessageHandler {

	public void handleMessage(Context context, UMessage msg) {
		if ("custom".equals(msg.display_type)) {
			dealWithCustomMessage(context, msg);
			return;
		}
		Notification n = getNotification(context, msg);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (n != null && nm != null) {
			nm.notify(msg.msg_id == null ? 0 : msg.msg_id.hashCode(), n);
		}
	}

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	@SuppressWarnings("deprecation")
	public Notification getNotification(Context context, UMessage msg) {
		return new Notification.Builder(context).setContentTitle(msg.title).setContentText(msg.text)
				.setSmallIcon(getSmallIconId(context, msg)).setAutoCancel(true).build();
	}

	public Bitmap getLargeIcon(Context context, UMessage msg) {
		int icon = context.getApplicationInfo().icon;
		Bitmap b = icon != 0 ? BitmapFactory.decodeResource(context.getResources(), icon) : null;
		return b != null ? b : Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
	}

	public int getSmallIconId(Context context, UMessage msg) {
		int icon = context.getApplicationInfo().icon;
		return icon != 0 ? icon : android.R.drawable.stat_notify_chat;
	}
}
