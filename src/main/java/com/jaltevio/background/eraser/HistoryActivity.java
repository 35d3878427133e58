/*
 * Lists saved results in a three-column grid. initVariable builds the adapter and grid, and each
 * onStart refreshes the adapter and switches between the list and the empty view. Tapping an item
 * opens HistoryDetailActivity with the record id and file path, but only if the file still exists.
 */
package com.jaltevio.background.eraser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.jaltevio.background.eraser.adapter.HistoryAdapter;
import com.jaltevio.background.eraser.adapter.ItemClickListener;
import com.jaltevio.background.eraser.model.HistoryItem;
import com.common.helper.AdHelper;
import com.common.utils.ToastUtils;
import com.google.android.gms.ads.AdView;

public class HistoryActivity extends BaseAdmobActivity implements ItemClickListener {

    @Bind(R.id.rcv_history)
    RecyclerView rcvHistory;
    @Bind(R.id.btn_empty)
    ImageView emptyView;
    HistoryAdapter adapter;
    /**
     * This span lookup holds the activity and decides how many of the three columns each item
     * spans.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new HistorySpanSizeLookup(this);

    /**
     * Shows either the list or the empty image, never both. It does nothing while the adapter is
     * still null.
     */
    private void updateEmptyView() {
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                rcvHistory.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                rcvHistory.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(HistoryItem item) {
        // A record whose file has been removed from disk only shows a toast and does not open the
        // detail screen.
        if (item.fileExists()) {
            Intent intent = new Intent(this, HistoryDetailActivity.class);
            // These extras match the keys that HistoryDetailActivity reads in loadPhoto.
            intent.putExtra(HistoryDetailActivity.EXTRA_ID, item.recordId);
            intent.putExtra(HistoryDetailActivity.EXTRA_DATA, item.filePath);
            startActivity(intent);
        } else {
            ToastUtils.showToastResource(this, R.string.toast_file_not_exists);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        adView = (AdView) findViewById(R.id.ad_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new HistoryBackClickListener(this));

        adapter = new HistoryAdapter(this);

        // The second argument sets the grid to three columns per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(spanSizeLookup);

        rcvHistory.setAdapter(adapter);
        rcvHistory.setLayoutManager(manager);
        adapter.setOnItemClickListener(this);

        AdHelper.loadBanner(adView);
    }

    @Override
    protected void onDestroy() {
        adapter.setOnItemClickListener(null);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The adapter is refreshed on each start, so a record deleted in the detail screen
        // disappears when the user returns. The empty view is updated after the refresh so it uses
        // the new count.
        adapter.refresh();
        updateEmptyView();
    }
}
