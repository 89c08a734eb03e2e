/*
 * Shows one home_item tile for each MovieItem in dataList. For each tile it first asks
 * HomeApplicationDao for a row whose POSITION equals the tile index plus 10. When such a row
 * exists, the tile shows that row's name and stored icon bytes instead of the item's own title and
 * image URL. Menu mode, switched by isMenu, adds the operation icon of each flagged item. Focus
 * and click listeners report through ItemClickListener and keep forceIndex on the focused tile, so
 * callers read the current tile through getForceIndex.
 */
package com.aldaza.apphelper.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.apphelper.R;
import com.aldaza.apphelper.base.BaseApplication;
import com.aldaza.apphelper.dao.HomeApplicationDao;
import com.aldaza.apphelper.entity.HomeApplication;
import com.aldaza.apphelper.entity.MovieItem;
import com.aldaza.apphelper.utils.GlideUtils;
import com.aldaza.apphelper.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 娱乐页的应用条目。某个位置保存了替换的应用 (HomeApplication, position + 10) 时显示该应用；
 * 菜单模式下显示条目的替换 / 移除标记。
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    /**
     * Callbacks to the hosting screen: onItemSelected fires when a tile gains focus, with its
     * adapter position; onItemClick fires with the MovieItem under the clicked tile.
     */
    public interface ItemClickListener {
        void onItemSelected(View view, int position);

        void onItemClick(MovieItem item);
    }

    private final Activity activity;
    /**
     * Replaced as a whole by setData, which keeps the passed list itself rather than a copy; it
     * must not be null, since getItemCount calls size on it.
     */
    public List<MovieItem> dataList = new ArrayList<>();
    // 获焦的条目
    public int forceIndex;
    private boolean showMenu;
    private ItemClickListener itemClickListener;

    public HomeAdapter(Activity activity, int type) {
        this.activity = activity;
    }

    public void setData(List<MovieItem> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    public int getForceIndex() {
        return forceIndex;
    }

    /**
     * Turns menu mode on or off and rebinds every tile, because the operation icon is only set in
     * onBindViewHolder.
     */
    public void isMenu(boolean isMenu) {
        showMenu = isMenu;
        notifyDataSetChanged();
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MovieItem item = dataList.get(position);
        // Tile 3 looks for POSITION 13. unique returns null when no row matches, which takes the
        // else branch; greenDAO's unique throws when more than one row matches, so a slot must
        // hold at most one row.
        HomeApplication application = BaseApplication.getInstance().getHomeApplicationDao().queryBuilder()
                .where(HomeApplicationDao.Properties.Position.eq(position + 10)).unique();
        if (application != null) {
            holder.title.setText(application.getName());
            // decodeByteArray returns null for bytes it cannot decode, and setting a null bitmap
            // leaves the image empty.
            holder.image.setImageBitmap(BitmapFactory.decodeByteArray(application.getIcon(), 0, application.getIcon().length));
        } else {
            holder.title.setText(item.getTitle());
            GlideUtils.loadImage(activity, holder.image, item.getImgUrl());
        }
        // Both must hold, menu mode on and the item marked as a menu item; otherwise the icon is
        // hidden with GONE so it takes no space in the tile.
        if (showMenu && item.isMenu()) {
            holder.operation.setImageResource(item.getIconOperation());
            holder.operation.setVisibility(View.VISIBLE);
        } else {
            holder.operation.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind and read holder.getAdapterPosition when the event
        // happens, not the bound position, so they stay right after the list shifts.
        // ViewUtils.viewChange gets the focus change before forceIndex and the callback are
        // updated.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            ViewUtils.viewChange(holder.itemLayout, view, hasFocus);
            if (hasFocus) {
                forceIndex = holder.getAdapterPosition();
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(view, forceIndex);
                }
            }
        });
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(dataList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final View itemLayout;
        final ImageView image;
        final TextView title;
        final ImageView operation;

        ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            image = itemView.findViewById(R.id.iv_application);
            title = itemView.findViewById(R.id.tv_application_name);
            operation = itemView.findViewById(R.id.iv_operation);
        }
    }
}
