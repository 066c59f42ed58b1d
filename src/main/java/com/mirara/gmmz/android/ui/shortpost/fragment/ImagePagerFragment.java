/*
 * Shows a swipeable full-size view of image paths, backed by an inline pager adapter that reads
 * the paths list directly. setPhotos replaces the list contents and refreshes the pager. The
 * adapter rebuilds every page on each refresh, so the pages always match the list.
 */
package com.mirara.gmmz.android.ui.shortpost.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mirara.gmmz.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片大图预览：左右滑动翻看给定路径的图片
 */
public class ImagePagerFragment extends Fragment {

    /**
     * The adapter, setPhotos and getPaths all share this one list, so changes made through
     * getPaths appear once the adapter is notified.
     */
    private final ArrayList<String> paths = new ArrayList<String>();
    private ViewPager mViewPager;
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = paths.get(position);
            // Paths starting with http, which also covers https, load as remote URLs; anything
            // else is read as a local file path.
            Uri uri = path.startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path));
            Glide.with(container.getContext()).load(uri)
                    .placeholder(R.drawable.item_img_default)
                    .error(R.drawable.item_img_default)
                    .into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE drops every page on notifyDataSetChanged, so a replaced list is drawn
            // from scratch.
            return POSITION_NONE;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shortpost_image_pager, container, false);
        mViewPager = (ViewPager) root.findViewById(R.id.vp_shortpost_photos);
        mViewPager.setAdapter(adapter);
        return root;
    }

    /** 设置要显示的图片与先显示的位置 */
    public void setPhotos(List<String> photoPaths, int currentItem) {
        paths.clear();
        if (photoPaths != null) {
            paths.addAll(photoPaths);
        }
        // The adapter is notified first so the pager knows the new count. The jump happens only
        // once the view exists and the index is in range, so index 3 for a list of 3 is ignored.
        adapter.notifyDataSetChanged();
        if (mViewPager != null && currentItem >= 0 && currentItem < paths.size()) {
            mViewPager.setCurrentItem(currentItem, false);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public int getCurrentItem() {
        // Before onCreateView there is no pager, so this returns 0.
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }
}
