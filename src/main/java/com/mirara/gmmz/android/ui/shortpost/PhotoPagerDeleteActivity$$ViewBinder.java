/*
 * Looks up six views of the photo delete screen by id from the given source and stores each one in
 * the matching package-visible field of the activity. The back bar, the select label and the
 * delete text each get a debouncing click listener. That listener forwards to the activity's
 * single onClick, which switches on the view id. unbind sets the same six fields back to null, so
 * bind must run before any code touches them.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.mirara.gmmz.android.R;

public class PhotoPagerDeleteActivity$$ViewBinder<T extends PhotoPagerDeleteActivity>
    implements ButterKnife.ViewBinder<T>
{

    public PhotoPagerDeleteActivity$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // The view is kept in a local so the same instance can be cast into the field and also
        // given a listener. The description string is only used in the error ButterKnife raises
        // when the id is missing from the layout.
        View view = finder.findRequiredView(source, R.id.back_photodelete, "field 'backPhoto' and method 'onClick'");
        target.backPhoto = (RelativeLayout)finder.castView(view, R.id.back_photodelete, "field 'backPhoto'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }

        });
        // These three views are only stored and get no click listener.
        target.viewpager = (ViewPager)finder.castView(finder.findRequiredView(source, R.id.viewpager_delete, "field 'viewpager'"), R.id.viewpager_delete, "field 'viewpager'");
        target.changeNumbers = (TextView)finder.castView(finder.findRequiredView(source, R.id.changeNumbers, "field 'changeNumbers'"), R.id.changeNumbers, "field 'changeNumbers'");
        target.selectState = (ImageView)finder.castView(finder.findRequiredView(source, R.id.select_state_photodelete, "field 'selectState'"), R.id.select_state_photodelete, "field 'selectState'");
        // The local is reused for the next clickable view, following the same find, cast and
        // listen pattern as the back bar.
        view = finder.findRequiredView(source, R.id.tv_photodelete, "field 'tvPhotodelete' and method 'onClick'");
        target.tvPhotodelete = (TextView)finder.castView(view, R.id.tv_photodelete, "field 'tvPhotodelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }

        });
        view = finder.findRequiredView(source, R.id.compelte_photodelete, "field 'delete' and method 'onClick'");
        target.delete = (TextView)finder.castView(view, R.id.compelte_photodelete, "field 'delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }

        });
    }

    @Override
    public void unbind(T target)
    {
        // Dropping the references lets the views be released; any later use of these fields throws
        // a NullPointerException.
        target.backPhoto = null;
        target.viewpager = null;
        target.changeNumbers = null;
        target.selectState = null;
        target.tvPhotodelete = null;
        target.delete = null;
    }

}
