/*
 * Wires ShortPostSendActivity's view fields and click handler at bind time. For each id it finds
 * the view in the source, casts it to the field's type and stores it on the target. For three ids
 * it also attaches a click listener that forwards to target.onClick. unbind later clears the same
 * thirteen fields, so the target stops holding the views. bind must run after the layout is in
 * place, because every lookup is required.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.shortpost.widget.MyGridView;
import com.mirara.gmmz.android.ui.shortpost.widget.MyListView;

/** 发短帖：绑定 ShortPostSendActivity 的 @Bind 字段与 @OnClick 方法 */
public class ShortPostSendActivity$$ViewBinder<T extends ShortPostSendActivity>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // One local view is reused for each lookup in turn. The string passed with each call names
        // the field and method and is used only in the error raised when that view is missing or
        // has the wrong type.
        View view;
        // findRequiredView raises an exception instead of returning null, so a missing id in the
        // layout stops binding at that point.
        view = finder.findRequiredView(source, R.id.layoutShortpost, "field 'relayoutShortpost'");
        target.relayoutShortpost = (RelativeLayout)finder.castView(view, R.id.layoutShortpost, "field 'relayoutShortpost'");
        // The back button, the next button and the add-product row all share target.onClick, so
        // that method has to tell them apart by view id.
        view = finder.findRequiredView(source, R.id.back_shortpost, "field 'backShortpost' and method 'onClick'");
        target.backShortpost = (RelativeLayout)finder.castView(view, R.id.back_shortpost, "field 'backShortpost'");
        // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.next_shortpost, "field 'nextShortpost' and method 'onClick'");
        target.nextShortpost = (TextView)finder.castView(view, R.id.next_shortpost, "field 'nextShortpost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.top_shortpost, "field 'topShortpost'");
        target.topShortpost = (RelativeLayout)finder.castView(view, R.id.top_shortpost, "field 'topShortpost'");
        view = finder.findRequiredView(source, R.id.title_shortpost, "field 'titleShortpost'");
        target.titleShortpost = (EditText)finder.castView(view, R.id.title_shortpost, "field 'titleShortpost'");
        view = finder.findRequiredView(source, R.id.content_shortpost, "field 'contentShortpost'");
        target.contentShortpost = (EditText)finder.castView(view, R.id.content_shortpost, "field 'contentShortpost'");
        view = finder.findRequiredView(source, R.id.photos_gridview, "field 'photosGridview'");
        target.photosGridview = (MyGridView)finder.castView(view, R.id.photos_gridview, "field 'photosGridview'");
        view = finder.findRequiredView(source, R.id.tv_addproduce, "field 'tvAddproduce'");
        target.tvAddproduce = (TextView)finder.castView(view, R.id.tv_addproduce, "field 'tvAddproduce'");
        view = finder.findRequiredView(source, R.id.showaddproduce_listview, "field 'showProduceListview'");
        target.showProduceListview = (MyListView)finder.castView(view, R.id.showaddproduce_listview, "field 'showProduceListview'");
        view = finder.findRequiredView(source, R.id.re_addproduce, "field 'reAddproduce' and method 'onClick'");
        target.reAddproduce = (RelativeLayout)finder.castView(view, R.id.re_addproduce, "field 'reAddproduce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.flag_gridview, "field 'flagGridview'");
        target.flagGridview = (MyGridView)finder.castView(view, R.id.flag_gridview, "field 'flagGridview'");
        view = finder.findRequiredView(source, R.id.bigline_three, "field 'biglineThree'");
        // No cast is needed here because castView is generic, so the result takes the declared
        // type of biglineThree.
        target.biglineThree = finder.castView(view, R.id.bigline_three, "field 'biglineThree'");
        view = finder.findRequiredView(source, R.id.line_chooseZoom, "field 'lineaChooseZoom'");
        target.lineaChooseZoom = (LinearLayout)finder.castView(view, R.id.line_chooseZoom, "field 'lineaChooseZoom'");
    }

    @Override
    public void unbind(T target)
    {
        // Only the field references are dropped; the click listeners set in bind stay attached to
        // the views.
        target.relayoutShortpost = null;
        target.backShortpost = null;
        target.nextShortpost = null;
        target.topShortpost = null;
        target.titleShortpost = null;
        target.contentShortpost = null;
        target.photosGridview = null;
        target.tvAddproduce = null;
        target.showProduceListview = null;
        target.reAddproduce = null;
        target.flagGridview = null;
        target.biglineThree = null;
        target.lineaChooseZoom = null;
    }
}
