/*
 * Spaces horizontal items with fixed left, right and top offsets.
 */
package com.aldaza.apphelper.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向条目左右各留 spacing，上方留 verSpacing
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int verSpacing;

    public SpaceItemDecoration(int spacing, int verSpacing) {
        this.spacing = spacing;
        this.verSpacing = verSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets spacing on both sides, so adjacent items end up 2 × spacing apart
        // (spacing 10 gives 20); the bottom gets none.
        outRect.set(spacing, verSpacing, spacing, 0);
    }
}
