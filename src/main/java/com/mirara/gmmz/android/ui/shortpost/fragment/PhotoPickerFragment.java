/*
 * Lets the user pick photos from the device's media store in two steps. loadDirectories queries
 * every image, groups the images by bucket into PhotoDirectory entries and puts an all-images
 * entry first. The list view shows these entries; tapping one hands its photos to the grid
 * adapter, swaps the list for the grid and tells a host that implements
 * OnItemListClickHideCallBack. Grid taps go through PhotoGridAdapter, which keeps the selection
 * across directory switches and asks an optional OnItemCheckListener before toggling.
 */
package com.mirara.gmmz.android.ui.shortpost.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.shortpost.PhotoPickerActivity;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;
import com.mirara.gmmz.android.ui.shortpost.bean.PhotoDirectory;
import com.mirara.gmmz.android.ui.shortpost.event.OnItemCheckListener;
import com.mirara.gmmz.android.ui.shortpost.event.Selectable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图：先列出手机里的相册（按目录分组），点一个相册进入它的图片网格，在网格里勾选图片。
 */
public class PhotoPickerFragment extends Fragment {

    /** 点了某个相册、网格显示出来时通知宿主 */
    public interface OnItemListClickHideCallBack {
        void hideView();
    }

    private ListView directoryListView;
    private GridView photoGridView;
    /**
     * After loadDirectories, index 0 is the all-images entry, and list positions map straight to
     * this list.
     */
    private final List<PhotoDirectory> directories = new ArrayList<PhotoDirectory>();
    private DirectoryAdapter directoryAdapter;
    private PhotoGridAdapter photoGridAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapters are made in onCreate, so the selection survives a rebuilt view, while the
        // directories are reloaded on each onCreateView.
        photoGridAdapter = new PhotoGridAdapter(getActivity());
        directoryAdapter = new DirectoryAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shortpost_photo_picker, container, false);
        directoryListView = (ListView) root.findViewById(R.id.lv_shortpost_directory);
        photoGridView = (GridView) root.findViewById(R.id.gv_shortpost_photos);
        directoryListView.setAdapter(directoryAdapter);
        photoGridView.setAdapter(photoGridAdapter);
        directoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDirectory(directories.get(position));
            }
        });
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photoGridAdapter.onPhotoClick(position);
            }
        });
        // GIFs are included only when the host is a PhotoPickerActivity that asks for them; any
        // other host has them filtered out.
        boolean showGif = getActivity() instanceof PhotoPickerActivity && ((PhotoPickerActivity) getActivity()).isShowGif();
        loadDirectories(showGif);
        // Starts on the directory list; this needs both views, so it has to come after they are
        // found above.
        changeShowPhotoListView();
        return root;
    }

    /** 从媒体库读出所有图片，按所在目录分组；第一组为“所有图片” */
    private void loadDirectories(boolean showGif) {
        directories.clear();
        PhotoDirectory all = new PhotoDirectory();
        all.setId("ALL");
        all.setName("所有图片");
        // This column order fixes the cursor indexes used below: 0 id, 1 path, 2 bucket id, 3
        // bucket name, 4 date added.
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        // Without GIFs, only rows whose MIME type differs from image/gif are kept, with the type
        // passed as a bound argument.
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = showGif ? null : new String[]{"image/gif"};
        Cursor cursor = null;
        try {
            // Results come newest first, so the first row seen for a bucket sets its cover and
            // date, and the first photo of the all-images entry is the newest overall.
            cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (RuntimeException e) {
            // A failed query leaves no cursor, so the result is just an empty all-images entry.
            cursor = null;
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int imageId = cursor.getInt(0);
                    String path = cursor.getString(1);
                    String bucketId = cursor.getString(2);
                    String bucketName = cursor.getString(3);
                    // Rows without a file path are skipped and appear in no directory.
                    if (path == null) {
                        continue;
                    }
                    PhotoDirectory dir = null;
                    // This is a linear search over the buckets found so far, and each new bucket
                    // id adds one directory in first-seen order.
                    for (PhotoDirectory d : directories) {
                        if (d.getId().equals(bucketId)) {
                            dir = d;
                            break;
                        }
                    }
                    if (dir == null) {
                        dir = new PhotoDirectory();
                        dir.setId(bucketId);
                        dir.setName(bucketName);
                        dir.setCoverPath(path);
                        dir.setDateAdded(cursor.getLong(4));
                        directories.add(dir);
                    }
                    dir.addPhoto(imageId, path);
                    // Every kept photo also goes into the all-images entry, so its count is the
                    // total.
                    all.addPhoto(imageId, path);
                }
            } finally {
                cursor.close();
            }
        }
        // With no photos, the all-images entry has no cover and its row loads no image.
        if (all.getPhotos().size() > 0) {
            all.setCoverPath(all.getPhotos().get(0).getPath());
        }
        // Inserted after the loop, so it comes first even though buckets were added during the
        // loop.
        directories.add(0, all);
        directoryAdapter.notifyDataSetChanged();
    }

    private void showDirectory(PhotoDirectory directory) {
        // The grid takes the directory's own list. The selection is not cleared, so photos picked
        // in another directory stay picked.
        photoGridAdapter.setPhotos(directory.getPhotos());
        directoryListView.setVisibility(View.GONE);
        photoGridView.setVisibility(View.VISIBLE);
        Activity activity = getActivity();
        // The host is told only if the activity implements the callback; otherwise the views are
        // swapped without notice.
        if (activity instanceof OnItemListClickHideCallBack) {
            ((OnItemListClickHideCallBack) activity).hideView();
        }
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }

    /** 当前显示的是不是某个相册的图片网格 */
    public boolean isPhotoGridViewShowIng() {
        return photoGridView != null && photoGridView.getVisibility() == View.VISIBLE;
    }

    /** 回到相册列表 */
    public void changeShowPhotoListView() {
        // Needs onCreateView to have run, and leaves the grid's photos and selection as they are.
        photoGridView.setVisibility(View.GONE);
        directoryListView.setVisibility(View.VISIBLE);
    }

    private class DirectoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return directories.size();
        }

        @Override
        public Object getItem(int position) {
            return directories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shortpost_directory, parent, false);
            }
            PhotoDirectory dir = directories.get(position);
            ImageView cover = (ImageView) convertView.findViewById(R.id.iv_shortpost_directory_cover);
            TextView name = (TextView) convertView.findViewById(R.id.tv_shortpost_directory_name);
            // A bucket of 12 photos shows its name followed by （12）.
            name.setText(dir.getName() + "（" + dir.getPhotos().size() + "）");
            // Bucket covers are never null because null paths were skipped; the all-images cover
            // is set only when there are photos.
            if (dir.getCoverPath() != null) {
                Glide.with(getActivity()).load(Uri.fromFile(new File(dir.getCoverPath()))).centerCrop()
                        .placeholder(R.drawable.plugin_camera_no_pictures).into(cover);
            }
            return convertView;
        }
    }

    /**
     * 图片网格：点一张图就选中/取消；宿主的 OnItemCheckListener 可拒绝这次点击（如超过上限）
     */
    public static class PhotoGridAdapter extends BaseAdapter implements Selectable {
        private final Context context;
        private List<Photo> photos = new ArrayList<Photo>();
        /**
         * Kept in tap order: a photo's index here plus one is the number shown on its tile.
         */
        private final ArrayList<Photo> selectedPhotos = new ArrayList<Photo>();
        private OnItemCheckListener onItemCheckListener;
        private boolean showCamera = false;

        PhotoGridAdapter(Context context) {
            this.context = context;
        }

        void setPhotos(List<Photo> photos) {
            this.photos = photos;
            notifyDataSetChanged();
        }

        /** 点第 position 张：先问 OnItemCheckListener，允许才切换选中 */
        public void onPhotoClick(int position) {
            // A null listener allows every tap; otherwise a false answer leaves both the selection
            // and the grid unchanged.
            Photo photo = photos.get(position);
            boolean isCheck = isSelected(photo);
            // 传入点击前的已选个数，宿主据此算出点击后的个数
            boolean allowed = onItemCheckListener == null
                    || onItemCheckListener.OnItemCheck(position, photo, isCheck, getSelectedItemCount());
            if (allowed) {
                toggleSelection(photo);
                notifyDataSetChanged();
            }
        }

        public void setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
        }

        public boolean isShowCamera() {
            return showCamera;
        }

        public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
            this.onItemCheckListener = onItemCheckListener;
        }

        @Override
        public boolean isSelected(Photo photo) {
            return selectedPhotos.contains(photo);
        }

        @Override
        public void toggleSelection(Photo photo) {
            // Matching uses Photo equality: a selected photo is removed and any other is appended.
            // After picking A, B and C, removing A renumbers B to 1 and C to 2.
            if (selectedPhotos.contains(photo)) {
                selectedPhotos.remove(photo);
            } else {
                selectedPhotos.add(photo);
            }
        }

        @Override
        public void clearSelection() {
            selectedPhotos.clear();
        }

        @Override
        public int getSelectedItemCount() {
            return selectedPhotos.size();
        }

        @Override
        public ArrayList<Photo> getSelectedPhotos() {
            // Returns the live list rather than a copy, so callers that change it change the
            // selection.
            return selectedPhotos;
        }

        public ArrayList<String> getSelectedPhotoPaths() {
            ArrayList<String> paths = new ArrayList<String>();
            for (Photo photo : selectedPhotos) {
                paths.add(photo.getPath());
            }
            return paths;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return photos.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shortpost_picker_photo, parent, false);
            }
            Photo photo = photos.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_shortpost_picker_photo);
            TextView mark = (TextView) convertView.findViewById(R.id.tv_shortpost_picker_mark);
            // A thumbnail at a tenth of full size shows first while the full centre-crop loads.
            Glide.with(context).load(Uri.fromFile(new File(photo.getPath()))).centerCrop().thumbnail(0.1f)
                    .placeholder(R.drawable.plugin_camera_no_pictures)
                    .error(R.drawable.plugin_camera_no_pictures).into(image);
            boolean selected = isSelected(photo);
            int index = selectedPhotos.indexOf(photo);
            // A selected tile shows its pick order, so the third photo picked shows 3; unselected
            // tiles show no text and a different background colour.
            mark.setText(selected ? String.valueOf(index + 1) : "");
            mark.setBackgroundColor(selected ? Color.parseColor("#FF4081") : Color.parseColor("#88FFFFFF"));
            return convertView;
        }
    }
}
