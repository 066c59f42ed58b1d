/*
 * Base fragment with a PinnedSectionListView beside a BladeView letter index. Subclasses set the
 * letters with setCharIndexs and a letter-to-row map with setCharIndexPosition; tapping a letter
 * looks it up in the map and scrolls the list to that row.
 */
package com.fendanor.ui.comm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.lib.pinnedlistview.PinnedSectionListView;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.widget.BladeView;
import com.mirara.gmmz.android.widget.BladeView.OnItemClickListener;

import java.util.Map;

public abstract class AbsFragmentPinnedListView extends FragmentBase {

    PinnedSectionListView mListView;

    private BladeView mCharIndex;
    /**
     * Maps a letter to a list position, e.g. "B" → 12 makes a tap on B select row 12.
     */
    Map<String, Integer> mIndexerPosition;


    public PinnedSectionListView getListView() {
        return mListView;
    }

    public void setCharIndexs(String[] str) {
        // Needs onCreateView to have run, since mCharIndex is bound there.
        mCharIndex.setCharIndex(str);
    }

    public void setCharIndexPosition(Map<String, Integer> indexerPosition) {
        mIndexerPosition = indexerPosition;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so layout parameters from the container are not applied.
        View view = inflater.inflate(R.layout.fragment_base_list_pinnedlistview, null);
        initAppProgress(view);
        mListView = (PinnedSectionListView) view.findViewById(R.id.fragment_base_list_pinnedlistview);
        mCharIndex = (BladeView) view.findViewById(R.id.fragment_base_list_pinnedlistview_charindex);
        mCharIndex.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                // Taps before any map is set are ignored.
                if (mIndexerPosition == null) {
                    return;
                }
                // Letters missing from the map do nothing.
                if (mIndexerPosition.get(s) != null) {
                    mListView.setSelection(mIndexerPosition.get(s));
                }
            }
        });
        return view;
    }
}
