/*
 * Checks that tapping the QQ friends entry of the share panel passes the share data to the Tencent
 * class. The menu is built on an activity whose package manager lists QQ, is given a ShareData and
 * shown. The click's result is read back from Tencent.getLastShare.
 */
package com.mirara.gmmz.android.ui.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.mirara.gmmz.android.R;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A choice in the share panel hands the share data to that service.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShareViewMenuTest {

	@Test
	public void qqFriendsGetsTheTitleSummaryAndTaggedUrl() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// Registers a package named com.tencent.mobileqq with Robolectric's package manager before
		// the menu is built, so QQ is listed as installed.
		shadowOf(activity.getPackageManager()).installPackage(qq);

		AppShareViewMenu menu = new AppShareViewMenu(activity);
		activity.setContentView(menu);
		AppShareViewMenu.ShareData data = new AppShareViewMenu.ShareData("http://img.example/p.jpg",
				new String[] { "", "微信", "朋友圈", "空间", "好帖" },
				new String[] { "http://m.beauty.example/post/7", "http://m.beauty.example/post/7" },
				new String[] { "微博正文", "帖子摘要" });
		menu.setShareData(data);
		menu.showMenu(false);
		menu.findViewById(R.id.comm_share_pop_qqfriend_layout).performClick();

		Bundle share = Tencent.getLastShare();
		assertNotNull(share);
		// The second URL gets isShareApp=true&shareTo=qq& appended after a question mark, with the
		// trailing ampersand kept.
		assertEquals("http://m.beauty.example/post/7?isShareApp=true&shareTo=qq&", share.getString("targetUrl"));
		assertEquals("帖子摘要", share.getString("summary"));
		assertEquals("http://img.example/p.jpg", share.getString("imageUrl"));
		// Only the start is checked: the title begins with the fifth title entry.
		assertTrue(share.getString("title").startsWith("好帖"));
	}
}
