/*
 * Builds and shows the history list as one flat sequence of day headers and saved pictures.
 * refresh reloads records from HistoryDao newest first, drops any record whose file is gone
 * (deleting its row too), and inserts a header whenever the day changes. getItemViewType then
 * picks the layout, and onBindViewHolder binds by holder class. Taps reach the listener given to
 * setOnItemClickListener through PictureClickListener.
 */
package com.jaltevio.background.eraser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltevio.background.eraser.R;
import com.jaltevio.background.eraser.database.HistoryDao;
import com.jaltevio.background.eraser.model.EmptyHistoryItem;
import com.jaltevio.background.eraser.model.HistoryItem;
import com.jaltevio.background.eraser.model.Validatable;
import com.jaltevio.background.eraser.util.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int HEADER_TYPE = 0;
    public static final int ITEM_TYPE = 1;
    /**
     * 上下文对象
     */
    Context context;
    /**
     * 监听器
     */
    ItemClickListener listener;
    /**
     * Holds HistoryItem entries and EmptyHistoryItem headers. An entry whose isValid() is true
     * must be a HistoryItem, and one whose isValid() is false must be an EmptyHistoryItem, or the
     * casts in onBindViewHolder throw.
     */
    private List<Validatable> items;

    public HistoryAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<Validatable>();
    }

    private void reloadItems() {
        items.clear();

        // Holds the save time of the last header added. Because queryAll sorts newest first,
        // comparing each item only with this time is enough to group a day's pictures under one
        // header.
        int lastHeaderTime = 0;
        List<HistoryItem> historyItems = HistoryDao.getInstance(context).queryAll();
        for (Iterator<HistoryItem> ittr = historyItems.iterator(); ittr.hasNext(); ) {
            HistoryItem item = ittr.next();
            if (item.fileExists()) {
                if (!DateUtils.isSameDay(lastHeaderTime, item.saveTime)) {
                    EmptyHistoryItem header = new EmptyHistoryItem();
                    // DateViewHolder reads the header's save time as seconds.
                    header.saveTime = item.saveTime;
                    lastHeaderTime = item.saveTime;

                    items.add(header);
                }

                items.add(item);
            } else {
                // A record whose file is missing is deleted from the database and from the local
                // list, and it gets neither a header nor a row.
                HistoryDao.getInstance(context).deleteById(item.recordId);
                ittr.remove();
            }
        }
    }

    public void refresh() {
        reloadItems();
        // A reload can change every position, so the whole data set is invalidated.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isValid() ? ITEM_TYPE : HEADER_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PictureViewHolder) {
            PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
            HistoryItem item = (HistoryItem) items.get(position);
            pictureViewHolder.bind(item);
        }

        if (holder instanceof DateViewHolder) {
            DateViewHolder headerViewHolder = (DateViewHolder) holder;
            EmptyHistoryItem header = (EmptyHistoryItem) items.get(position);
            headerViewHolder.bind(header);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM_TYPE gets the date header layout.
        if (viewType == ITEM_TYPE) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.history_item, parent, false);
            return new PictureViewHolder(this, v);
        } else {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.history_date_item, parent, false);
            return new DateViewHolder(this, v);
        }
    }
}
