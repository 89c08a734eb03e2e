/*
 * Gives every grid item the same inset on all four sides, taken from one spacing value.
 */
package com.aldaza.apphelper.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格条目四周留出 space / 2 的间距
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops a remainder: space 15 gives 7 per side, so two neighbours end up
        // 14 pixels apart.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
