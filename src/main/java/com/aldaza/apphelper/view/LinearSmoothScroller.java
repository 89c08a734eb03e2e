package com.aldaza.apphelper.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the entertainment row; it reacts to no scroll event yet.
 */
public class LinearSmoothScroller extends RecyclerView.OnScrollListener {
}
