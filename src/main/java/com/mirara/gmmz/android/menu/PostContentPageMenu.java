/*
 * A bottom menu for choosing a page from a list of labels, either by scrolling a wheel or by
 * typing a page number into an edit box, reporting the choice through OnTextSelectListener.
 * setData must run before the menu view is created, because onCreateMenuView and CountryAdapter
 * read mData and mPosition. When a wheel scroll ends, the chosen label is copied into the edit box
 * and its zero-based index is stored as the box's tag. Typing a number moves the wheel to the
 * matching item. The OK button sends that tag with the box text, and the wheelScrolled flag keeps
 * change events during a drag from being reported.
 */
package com.mirara.gmmz.android.menu;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fendanor.ui.comm.MyMenuLayout;
import com.fendanor.ui.comm.MyMenuLayout.ItemLocation;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.widget.wheel.AbstractWheelTextAdapter;
import com.fendanor.widget.wheel.OnWheelChangedListener;
import com.fendanor.widget.wheel.OnWheelClickedListener;
import com.fendanor.widget.wheel.OnWheelScrollListener;
import com.fendanor.widget.wheel.WheelView;
import com.mirara.gmmz.android.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 帖子内容页下拉菜单
 */
public class PostContentPageMenu extends MyMenuLayout implements OnClickListener {


    // Slide menu ui
    WheelView mWheel;
    View mOk;
    View mCancel;
    EditText mCurrenPage;

    //select data
    String[] mData;
    /**
     * Zero-based index of the current selection, shared by the wheel, the edit box tag and the
     * typed-number handler.
     */
    int mPosition;
    ArrayList<String> mListData;
    OnTextSelectListener mCallBack;

    CountryAdapter mAdapter;
    /**
     * True between scroll start and scroll finish, so changedListener stays silent while the user
     * drags.
     */
    boolean wheelScrolled = false;

    public PostContentPageMenu(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PostContentPageMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PostContentPageMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostContentPageMenu(Context context) {
        super(context);
    }


    /**
     * defValue is a zero-based index into mData and must be in range, since onCreateMenuView reads
     * mData[mPosition] directly.
     */
    public void setData(String[] mData, int defValue) {
        this.mData = mData;
        this.mPosition = defValue;
        mListData = new ArrayList<String>();
        Collections.addAll(mListData, this.mData);
    }

    public void setPosition(int position) {
        mPosition = position;
        // Negative positions are clamped to 0 before being stored.
        if (mPosition < 0) {
            mPosition = 0;
        }
        if (mWheel != null) {
            mWheel.setCurrentItem(position, false);
        }
    }

    public void setOnTextSelectListener(OnTextSelectListener l) {
        mCallBack = l;
    }

    @Override
    public void onClick(View v) {

        // With no listener set, neither button does anything, not even the empty-input toast.
        if (mCallBack == null) {
            return;
        }
        if (v == mOk) {
            String str = mCurrenPage.getText().toString();
            if (StringUtils.isEmpty(str)) {
                UIHelper.showAppToast(getContext(), "输入的页数不能为空");
            } else {
                // The tag holds the zero-based index as an Integer, set either at creation, after
                // a wheel scroll, or when a number is typed, so it is turned back into an int
                // through its string form.
                mCallBack.ok(Integer.parseInt(mCurrenPage.getTag().toString()), mCurrenPage.getText().toString());
            }
        } else if (v == mCancel) {
            mCallBack.cancel();
        }
    }

    @Override
    protected View onCreateBlurView(ViewGroup parent) {
        return createDefaultBlurView();
    }

    @Override
    protected View onCreateMenuView(ViewGroup parent) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.menu_post_content_select_page, parent, false);
        // An empty listener makes the content area clickable, so taps inside it are consumed
        // instead of reaching views beneath it.
        v.findViewById(R.id.content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mWheel = (WheelView) v.findViewById(R.id.wheel);
        mCancel = v.findViewById(R.id.cancel);
        mOk = v.findViewById(R.id.ok);
        mCurrenPage = (EditText) v.findViewById(R.id.currenpage);

        mCancel.setOnClickListener(this);
        mOk.setOnClickListener(this);
        mAdapter = new CountryAdapter(getContext());
        mWheel.setViewAdapter(mAdapter);
        mWheel.addChangingListener(changedListener);
        mWheel.addClickingListener(clickListener);
        mWheel.addScrollingListener(scrolledListener);
        mCurrenPage.setText(mData[mPosition]);
        mCurrenPage.setTag(mPosition);
        // The box text, the tag and the wheel are all seeded from the same mPosition, so they
        // agree before any listener fires.
        mWheel.setCurrentItem(mPosition);
        mCurrenPage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("tt", "EditorText 字符串变化监听执行");
                String str = s.toString();
                // An empty box is ignored, so clearing the text leaves the wheel where it was.
                if (!StringUtils.isEmpty(str)) {
                    // For example, with 10 labels, typing "3" gives index 3, which becomes 2 after
                    // the decrement, so the wheel and the tag move to item 2. The clamps to 1 and
                    // to the length only act on values the input filter let through.
                    int index = Integer.parseInt(str);
                    if (index < 1) {
                        index = 1;
                    } else if (index > mData.length) {
                        index = mData.length;
                    }
                    --index;
                    mPosition = index;
                    mCurrenPage.setTag(mPosition);
                    mWheel.setCurrentItem(index);
                }
            }
        });
        // The filter bounds typed numbers to 1..mData.length. With 10 labels, typing "1" and then
        // "0" gives "10", which is kept, but a further "5" would give "105", which is dropped.
        mCurrenPage.setFilters(new InputFilter[] {new InputFilterMinMax("1",""+mData.length)});
        return v;
    }

    @Override
    protected ItemLocation onCreateItemLocation() {
        return ItemLocation.Bom;
    }

    /**
     * Updates status
     */
    void updateStatus(int array, String text, boolean hideInput, boolean isDrager) {
        if (mCallBack != null) {
            mCallBack.endSelect(array, text);
        }
        if (isDrager) {
            mCurrenPage.setText(text);
            mCurrenPage.setTag(array);
        }
        if (hideInput) {
            mCurrenPage.clearFocus();
            UIHelper.hideSoftInput(mCurrenPage);
        }
    }

    /**
     * Slide wheel listener
     */
    private OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled = true;
        }

        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled = false;
            // A finished scroll both rewrites the box and hides the keyboard, so the typed text
            // gives way to the wheel's label.
            String text = mAdapter.getItemText(wheel.getCurrentItem()).toString();
            updateStatus(wheel.getCurrentItem(), text, true, true);
            Log.d("tt", "滚动赋值");
        }
    };

    /**
     * Wheel click listener
     */
    private OnWheelClickedListener clickListener = new OnWheelClickedListener() {
        public void onItemClicked(WheelView wheel, int itemIndex) {
            wheel.setCurrentItem(itemIndex, true);
        }
    };

    /**
     * Wheel change listener
     */
    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Changes made by setCurrentItem, such as those from typing, report endSelect but
            // leave the typed text as it is.
            if (!wheelScrolled) {
                String text = mAdapter.getItemText(wheel.getCurrentItem()).toString();
                updateStatus(wheel.getCurrentItem(), text, false, false);
                Log.d("tt", "setCurrent()赋值");
            }
        }
    };

    /**
     * Countries adapter
     */
    class CountryAdapter extends AbstractWheelTextAdapter {
        private String countries[];

        /**
         * Constructor
         */
        protected CountryAdapter(Context context) {
            super(context, R.layout.item_menu_select, 0);
            // The adapter keeps the array reference it had at construction, so a later setData
            // with a new array is not seen by it.
            this.countries = mData;
            setItemTextResource(R.id.country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }


        @Override
        public int getItemsCount() {
            return countries.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return countries[index];
        }
    }

    public class InputFilterMinMax implements InputFilter {

        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        private boolean isInRange(int a, int b, int c) {
            // The bounds may be given in either order. With a=1, b=10 and c=5, b>a holds, and 5
            // lies within 1..10, so it returns true.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate number is the existing text with the edited range replaced by the
                // new characters. Returning null keeps the edit and returning "" drops it, so
                // non-numeric input is also rejected.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length()).toString();
                int input = Integer.parseInt(result);
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // Reached for an out-of-range number or for text that does not parse, including an
            // empty result such as deleting the last digit. Returning "" cancels the edit.
            return "";
        }

    }

    public interface OnTextSelectListener {

        void selecting(int array, String text);

        /**
         * @param array 选中项的位置
         * @param text  编辑框中的字符串
         */
        void endSelect(int array, String text);

        /**
         * array is the zero-based index held in the box's tag, and text is the box contents at the
         * moment OK is pressed.
         */
        void ok(int array, String text);

        void cancel();

    }

}
