/*
 * Shows the user's message list in a refreshable, load-more list whose base class drives the
 * requests. First loads and refreshes go through setListViewData, and later pages go through
 * addListViewData. The first non-empty result builds a MessageAdapter and gives it the read time
 * that AppContext held when the fragment was created. The first item's time is then stored as the
 * new read time. Load-more requests are keyed by the last item's time, and more loads are offered
 * only while the adapter reports more.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.MessageAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.MessageItem;
import com.mirara.gmmz.android.bean.MessageList;
import com.mirara.gmmz.android.bean.jsonparse.MessageList_Parse;
import com.mirara.gmmz.android.utils.AppUIHelper;

import java.util.List;

/**
 * 消息列表
 */
public class FragmentUserMsg extends AbsFragmentListViewRefreshAndLoadmore {


    /**
     * Null until the first non-empty result; several methods branch on it to choose between
     * first-load and paged behavior.
     */
    private MessageAdapter mAdapter;
    private ListView mListView;
    private ImageView mEmpty;
    /**
     * Read once in onCreate, before any load stores a newer time, so the adapter gets the previous
     * value.
     */
    private long mPreReadTime;

    public static FragmentUserMsg newIntance() {
        FragmentUserMsg f = new FragmentUserMsg();

        return f;
    }

    @Override
    protected void addListViewData(NetResult obj) {
        // A page that arrives before any adapter exists is handled as a first load.
        if (mAdapter == null) {
            setListViewData(obj);
        } else {
            MessageList messageList = (MessageList) obj;
            mAdapter.addMore(messageList.getMsgs());
        }
    }

    @Override
    protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
        return new MessageList_Parse();
    }

    @Override
    protected String getFirstPostData(int pager_index) {
        return APIHelper.getZuiXinMsgParams();
    }

    @Override
    protected String getFirstURL() {
        return "http://misc.example/common/mapi/v150/";
    }

    @Override
    protected String getLoadMorePostData(int pager_index) {
        // Before an adapter exists the base class builds the request; after that it is keyed by
        // the last item's cts.
        return mAdapter == null ? super.getLoadMorePostData(pager_index) : APIHelper.getPointTimeMsgParams(mAdapter.getLastItem().getCts());
    }

    @Override
    protected String getLoadMoreURL() {
        return "http://misc.example/common/mapi/v150/";
    }

    @Override
    protected boolean isMoreData() {
        // With no adapter yet, load-more stays off.
        return mAdapter == null ? false : mAdapter.isMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPreReadTime = AppContext.getInstance().getMessageTime();
        setEnableAutoRefresh(true, 20L, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mListView = getListView();
        mListView.setDivider(null);
        mListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.line_noraml_height));

        // The header holds the no-data image, which stays hidden until an empty result arrives.
        View headerView = inflater.inflate(R.layout.frag_usermsg_view, mListView, false);
        mEmpty = (ImageView) headerView.findViewById(R.id.id_iv_message_nodata);
        mEmpty.setVisibility(View.GONE);

        mListView.addHeaderView(headerView);
        mListView.setOnItemClickListener(this);
        // When the view is recreated, the kept adapter is reattached, so earlier items show before
        // the new load completes.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
        }

        startLoadFirstData(true);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent,view,position,id);
        // Positions count the header, so the list's wrapping adapter is asked rather than
        // mAdapter; the header's item is null, and a header click skips the block.
        MessageItem messageItem = (MessageItem) parent.getAdapter().getItem(position);
        if (messageItem != null) {
            // Only unread items are marked, and the message's page opens either way.
            if (mAdapter.isNoReaded(messageItem)) {
                mAdapter.setHasReaded(messageItem);
            }

            AppUIHelper.openPageByMessage(getActivity(), messageItem.getTt(), messageItem.getTi(),
                    messageItem.getTp());
        }
    }

    @Override
    protected void setListViewData(NetResult obj) {

        MessageList messageList = (MessageList) obj;

        List<MessageItem> list = messageList.getMsgs();
        // An empty result shows the no-data image and hides the footer. It returns before the
        // stored time or the adapter change, so earlier items stay; with none shown yet the list
        // gets an empty adapter, as a list shows its header (the image) only once it has one.
        if (list == null || list.size() == 0) {
            dismissFooter();
            if (mEmpty.getVisibility() == View.GONE)
                mEmpty.setVisibility(View.VISIBLE);
            if (mAdapter == null)
                mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1));
            return;
        } else {
            if (mEmpty.getVisibility() == View.VISIBLE)
                mEmpty.setVisibility(View.GONE);
            showFooter();
        }

        // The first item's cts string is parsed to a long and stored as the message time; a
        // non-numeric value throws NumberFormatException.
        long lastTime = Long.parseLong(list.get(0).getCts());

        AppContext.getInstance().updateMessageTime(lastTime);

        if (mAdapter == null) {
            // Created once; later first loads and refreshes replace its items through update.
            mAdapter = new MessageAdapter(getActivity(), list, mPreReadTime);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.update(messageList.getMsgs());
        }
    }

    @Override
    protected void updateListViewData(NetResult obj) {
        setListViewData(obj);
    }

}
