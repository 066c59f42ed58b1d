/*
 * Reads every image from the external media store once and groups them by folder. Results are
 * cached until a refresh is asked for. A single shared instance holds the resolver given to init.
 * Building first maps image ids to thumbnail paths, then fills an all-images group followed by one
 * group per folder id, in order of first appearance.
 */
package com.mirara.gmmz.android.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统媒体库读出全部图片, 按所在文件夹分组. 第一组是"所有图片".
 */
public class AlbumHelper {

	public static final String ALL_BUCKET_NAME = "所有图片";

	private static AlbumHelper instance;

	private ContentResolver cr;
	/**
	 * Insertion order keeps the all-images group first, followed by the folders in the order their
	 * newest image appears.
	 */
	private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	/**
	 * Maps an image id, as a decimal string, to its thumbnail path, so that it matches the id
	 * string read during the build.
	 */
	private final HashMap<String, String> thumbnailList = new HashMap<String, String>();
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			// The instance is created lazily on first use.
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		if (cr == null) {
			// Only the first context's resolver is kept; later calls do nothing. init must run
			// before the first build, because both queries use this resolver.
			cr = context.getContentResolver();
		}
	}

	private void getThumbnail() {
		thumbnailList.clear();
		Cursor cur = null;
		try {
			cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[] {
					MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA }, null, null, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					thumbnailList.put(String.valueOf(cur.getInt(0)), cur.getString(1));
				}
			}
		} catch (RuntimeException e) {
			// If the query fails, the exception is printed and whatever was read so far is kept;
			// images then have no thumbnail paths.
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}

	private void buildImagesBucketList() {
		getThumbnail();
		bucketList.clear();
		ImageBucket all = new ImageBucket();
		all.bucketName = ALL_BUCKET_NAME;
		// The all-images group is stored under its display name, next to the folder ids.
		bucketList.put(ALL_BUCKET_NAME, all);
		Cursor cur = null;
		try {
			cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID,
					MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			if (cur != null) {
				while (cur.moveToNext()) {
					String id = cur.getString(0);
					String path = cur.getString(1);
					String bucketId = cur.getString(2);
					String bucketName = cur.getString(3);
					if (path == null) {
						// Rows without a file path are skipped entirely and do not appear in any
						// group.
						continue;
					}
					ImageItem item = new ImageItem();
					item.imageId = id;
					item.imagePath = path;
					// Null when the image has no thumbnail entry.
					item.thumbnailPath = thumbnailList.get(id);
					ImageBucket bucket = bucketList.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = bucketName;
						bucketList.put(bucketId, bucket);
					}
					// The same item goes into both its folder and the all-images group, and each
					// count tracks its list's size.
					bucket.imageList.add(item);
					bucket.count++;
					all.imageList.add(item);
					all.count++;
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		// Set even when a query failed, so a later call without refresh does not retry.
		hasBuildImagesBucketList = true;
	}

	/**
	 * 按文件夹编号分组的图片; refresh 为 false 时用上次读到的结果.
	 */
	public HashMap<String, ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// Returns a new HashMap holding the same bucket objects; this map does not keep the group
		// order.
		return new HashMap<String, ImageBucket>(bucketList);
	}

	/** 各组按顺序排好的列表, 第一组是所有图片. */
	public List<ImageBucket> getImagesBucketList() {
		// This form never rebuilds once a build has run. Only the boolean form with refresh
		// re-reads the store.
		if (!hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		List<ImageBucket> list = new ArrayList<ImageBucket>();
		for (Map.Entry<String, ImageBucket> entry : bucketList.entrySet()) {
			list.add(entry.getValue());
		}
		return list;
	}
}
