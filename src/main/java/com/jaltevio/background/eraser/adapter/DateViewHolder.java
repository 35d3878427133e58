package com.jaltevio.background.eraser.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltevio.background.eraser.R;
import com.jaltevio.background.eraser.model.EmptyHistoryItem;
import com.jaltevio.background.eraser.util.DateUtils;

public class DateViewHolder extends RecyclerView.ViewHolder {
    final HistoryAdapter adapter;
    public TextView dateText;

    public DateViewHolder(HistoryAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;
        dateText = (TextView) view.findViewById(R.id.date_text);
    }

    public void bind(EmptyHistoryItem item) {
        // saveTime holds seconds, and the long cast comes before the multiply. For example,
        // 1,500,000,000 × 1000 would overflow an int.
        dateText.setText(DateUtils.formatDate((long) item.saveTime * 1000L));
    }
}
