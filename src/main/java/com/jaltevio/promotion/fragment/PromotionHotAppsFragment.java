/*
 * Shows the hot apps in a RecyclerView built in code, starting as a list. switchLayout swaps in a
 * fresh adapter and layout manager for list or grid mode, so each switch starts from a new
 * adapter.
 */
package com.jaltevio.promotion.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltevio.promotion.hotapp.HotAppGridAdapter;
import com.jaltevio.promotion.hotapp.HotAppsAdapter;

public class PromotionHotAppsFragment extends Fragment {
    private static final int GRID_COLUMNS = 3;

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getActivity());
        // switchLayout uses recyclerView, so it may be called only once this field is set.
        switchLayout(true);
        return recyclerView;
    }

    // list 为 true 时按列表显示，否则按网格显示（广告栏占满一行）
    public void switchLayout(boolean list) {
        if (list) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(new HotAppsAdapter(getActivity()));
        } else {
            // The same adapter instance goes to the span lookup, so it reads the view types of the
            // items actually shown.
            HotAppGridAdapter adapter = new HotAppGridAdapter(getActivity());
            GridLayoutManager manager = new GridLayoutManager(getActivity(), GRID_COLUMNS);
            manager.setSpanSizeLookup(new AdSpanSizeLookup(adapter, GRID_COLUMNS));
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }
    }
}
