package com.mirara.gmmz.android.ui.shortpost;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PhotoPagerDeleteActivity$$ViewBinder<T extends PhotoPagerDeleteActivity>
    implements ButterKnife.ViewBinder<T>
{

    public PhotoPagerDeleteActivity$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView fails with this description if the layout lacks the id, so every bound
        // field needs its view in the layout.
        View view = (View)finder.findRequiredView(source, 2131558732, "field 'backPhoto' and method 'onClick'");
        target.backPhoto = (RelativeLayout)finder.castView(view, 2131558732, "field 'backPhoto'");
        // The debouncing listener drops further clicks until the current one is handled. All three
        // views route to the same onClick, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }

        });
        target.viewpager = (ViewPager)finder.castView((View)finder.findRequiredView(source, 2131558734, "field 'viewpager'"), 2131558734, "field 'viewpager'");
        target.changeNumbers = (TextView)finder.castView((View)finder.findRequiredView(source, 2131558733, "field 'changeNumbers'"), 2131558733, "field 'changeNumbers'");
        target.selectState = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131558736, "field 'selectState'"), 2131558736, "field 'selectState'");
        view = (View)finder.findRequiredView(source, 2131558737, "field 'tvPhotodelete' and method 'onClick'");
        target.tvPhotodelete = (TextView)finder.castView(view, 2131558737, "field 'tvPhotodelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }

        });
        view = (View)finder.findRequiredView(source, 2131558738, "field 'delete' and method 'onClick'");
        target.delete = (TextView)finder.castView(view, 2131558738, "field 'delete'");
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
        // Clears the bound views so the activity keeps no references to them. Clicks or page
        // callbacks after this would hit null fields.
        target.backPhoto = null;
        target.viewpager = null;
        target.changeNumbers = null;
        target.selectState = null;
        target.tvPhotodelete = null;
        target.delete = null;
    }

}
