package com.syvovan.app.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list manager for lists laid out inside a NestedScrollView: the list measures to the full
 * height of its rows (RecyclerView's auto-measure), so the scroll view scrolls it whole.
 */
public class WrappingLinearLayoutManager extends LinearLayoutManager {

    public WrappingLinearLayoutManager(Context context) {
        super(context);
    }
}
