// Stand-in for the ViewHolder of an outside RecyclerView adapter library that no registry serves:
// written for this project from its callers (SharedContentActivity), holding only what they use.
package com.zhy.adapter.recyclerview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An item's views, looked up once by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final android.util.SparseArray<View> views = new android.util.SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
