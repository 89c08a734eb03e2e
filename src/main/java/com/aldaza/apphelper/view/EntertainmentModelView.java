/*
 * Shows a horizontal grid of app tiles filled from BaseApplication.launchConfigBean's recreation
 * model, with a menu mode for replacing or removing the app tied to a tile. initData fills the
 * adapter and attaches HomeItemClickListener. A click does one of three things: it starts
 * ApplicationMarketActivity for the yingyongshichang entry, acts on the tile's menu option, or
 * calls installOrLaunch, which launches, reinstalls or downloads the app. User-chosen apps are
 * HomeApplication rows whose position is the adapter index plus 10, and the add, system-select,
 * query and delete paths all use that offset. Both popup listeners close
 * mAddApplicationPopupWindow, so showAddApplicationPopupWindow must have run before either
 * listener fires.
 */
package com.aldaza.apphelper.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.leanback.widget.HorizontalGridView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.aldaza.apphelper.R;
import com.aldaza.apphelper.adapter.HomeAdapter;
import com.aldaza.apphelper.base.BaseApplication;
import com.aldaza.apphelper.dao.HomeApplicationDao;
import com.aldaza.apphelper.dialog.DownLoadingAppDialog;
import com.aldaza.apphelper.download.HttpHelper;
import com.aldaza.apphelper.entity.AppInfo;
import com.aldaza.apphelper.entity.HomeApplication;
import com.aldaza.apphelper.entity.MovieItem;
import com.aldaza.apphelper.entity.RecreationModel;
import com.aldaza.apphelper.ui.ApplicationMarketActivity;
import com.aldaza.apphelper.utils.AppChannelUtil;
import com.aldaza.apphelper.utils.AppUtils;
import com.aldaza.apphelper.utils.FileUtils;
import com.aldaza.apphelper.utils.ToastUtil;
import com.aldaza.apphelper.utils.Utils;

import java.io.File;

public class EntertainmentModelView extends LinearLayout {

    private Context context;
    private HomeAdapter homeAdapter;
    private FlowView flow_view;
    private FlyBorderView flyBorder;
    private HorizontalGridView homeRecyclerView;
    private AddApplicationPopupWindow mAddApplicationPopupWindow;

    public EntertainmentModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EntertainmentModelView(Context context) {
        this(context, null);
    }

    public EntertainmentModelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates entertainment_main into this layout itself, so the child lookups in initView() only
     * work after this inflate.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.entertainment_main, this);
        initView();
    }

    public void setForceView(int focus_view_id) {
        homeRecyclerView.setNextFocusUpId(focus_view_id);
    }

    private void initView() {
        homeRecyclerView = findViewById(R.id.homeRecyclerView);
        flow_view = findViewById(R.id.flow_view);
        flyBorder = findViewById(R.id.flyBorder);
        int spacing = getResources().getDimensionPixelSize(R.dimen.sm_15);
        int verSpacing = getResources().getDimensionPixelSize(R.dimen.sm_60);
        // The guard keeps the spacing from stacking if initView runs again on the same grid;
        // spacing is sm_15 and vertical spacing is sm_60.
        if (homeRecyclerView.getItemDecorationCount() == 0){
            homeRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing, verSpacing));
        }
        // The cast means this view must be created with an Activity context, or a
        // ClassCastException is thrown here during construction.
        homeAdapter = new HomeAdapter((Activity) context, 0);
        homeRecyclerView.setAdapter(homeAdapter);
        homeRecyclerView.addOnScrollListener(new LinearSmoothScroller());
        homeRecyclerView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                isForce = hasFocus;
            }
        });
    }

    public void setForce() {
        homeRecyclerView.requestFocus();
        homeRecyclerView.setSelected(true);
        homeRecyclerView.setFocusableInTouchMode(true);
    }

    public boolean isForce() {
        return homeRecyclerView.hasFocus();
    }

    /**
     * Written by the grid's focus listener; isForce() reads the grid's focus directly rather than
     * this field.
     */
    private boolean isForce = false;

    /**
     * Any exception, for example from a missing launch config or recreation model, is only
     * printed, leaving the grid without data.
     */
    public void initData(boolean isTraverse) {
        try {
            homeAdapter.setItemClickListener(new HomeItemClickListener());
            RecreationModel recreationModel = BaseApplication.launchConfigBean.getRecreationModel();
            homeAdapter.setData(recreationModel.getAppsList());
            homeRecyclerView.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides between launching, reinstalling and downloading. A locally bound app for the focused
     * slot wins unless the tile is locked. Otherwise an installed copy of the tile's package is
     * launched when its channel matches and it is new enough. All other cases fall through to the
     * download-and-install path.
     */
    public void installOrLaunch(MovieItem localAppBean) {
        try {
            // Looks up the row for the focused slot; for focused index 3 this reads the row with
            // position 13.
            HomeApplication application = queryItem(homeAdapter.forceIndex);
            // lock_switch 1 marks a locked tile; a locked tile always skips the user-bound app and
            // follows the tile's own package.
            if (localAppBean.getLock_switch() != 1
                    && application != null
                    && AppUtils.isInstalled(application.getPackageName())) {

                ToastUtil.showLaunchTip(BaseApplication.appContext);
                context.startActivity(
                        context.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));

            } else {
                // Utils.getNum is given the list size and returns the index of the URL to use, so
                // getApkUrl() must hold at least one entry.
                String apkUrl = localAppBean
                        .getApkUrl()
                        .get(
                                Utils.getNum(
                                        localAppBean.getApkUrl().size()));
                if(AppUtils.isInstalled(localAppBean.getPackageName())){
                    String channelStr = AppChannelUtil.getChannel(BaseApplication.appContext,localAppBean.getPackageName());
                    // An empty or null channel list means any channel is accepted. Otherwise, the
                    // installed copy's channel must appear in the list. On a mismatch the cached
                    // APK is deleted and an uninstall is requested, and the code then still goes
                    // on to the download below.
                    if(localAppBean.getChannelID() !=null && !localAppBean.getChannelID().isEmpty() && !localAppBean.getChannelID().contains(channelStr)){
                        String installPath = FileUtils.DOWNLOAD_DIR;
                        File pathFile = new File(installPath);
                        pathFile.mkdir();
                        // Same file name rule as the download path below, so the deleted file is
                        // exactly the one that path would reuse.
                        String fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
                        if (!fileName.contains(".apk")) {
                            fileName += ".apk";
                        }
                        if (fileName.length() >= 250) {
                            fileName = EncryptUtils.encryptMD5ToString(fileName) + ".apk";
                        }

                        File apkFile = new File(installPath + fileName);
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                        com.blankj.utilcode.util.AppUtils.uninstallApp(localAppBean.getPackageName());
                    }
                    else {
                        // Launches when the config gives no version, or when its numeric version
                        // is not greater than the installed versionCode. For example, config 12
                        // against installed 12 launches, while config 13 against installed 12
                        // falls through to download.
                        int apkVersion = AppUtils.getVersionCode(context, localAppBean.getPackageName());
                        if(TextUtils.isEmpty(localAppBean.getVersion())){
                            ToastUtil.showLaunchTip(BaseApplication.appContext);
                            context.startActivity(
                                    context.getPackageManager().getLaunchIntentForPackage(localAppBean.getPackageName()));
                            return;
                        }
                        int version = Integer.parseInt(localAppBean.getVersion());
                        LogUtils.i("apkVersion=====" + apkVersion + "=====version===" + version);
                        if (version <= apkVersion) {
                            ToastUtil.showLaunchTip(BaseApplication.appContext);
                            context.startActivity(
                                    context.getPackageManager().getLaunchIntentForPackage(localAppBean.getPackageName()));
                            return;
                        }
                    }
                }



                // Past this point an install is needed; without a network it shows a long toast
                // and stops before any file work.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong("网络未连接，请检查");
                    return;
                }
                String installPath = FileUtils.DOWNLOAD_DIR;
                File pathFile = new File(installPath);
                pathFile.mkdir();

                // The name is the URL's last path segment, and ".apk" is appended if it is absent.
                // For example, ".../files/video" becomes "video.apk".
                String fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
                if (!fileName.contains(".apk")) {
                    fileName += ".apk";
                }
                // Names of 250 or more characters are replaced by their MD5 hex string plus
                // ".apk", keeping them within common file name length limits.
                if (fileName.length() >= 250) {
                    fileName = EncryptUtils.encryptMD5ToString(fileName) + ".apk";
                }

                // A file already at the final path is installed without downloading, so a finished
                // earlier download is reused.
                File apkFile = new File(installPath + fileName);
                if (apkFile.exists()) {
                    AppUtils.installApk(BaseApplication.appContext, apkFile);
                } else {
                    // Reuses a dialog that is still showing, so repeated clicks do not stack
                    // dialogs.
                    if (downLoadingAppDialog == null || !downLoadingAppDialog.isShow()) {
                        downLoadingAppDialog = new DownLoadingAppDialog(context, localAppBean.getIconUrl());
                        downLoadingAppDialog.show();
                    }
                    // Downloads go to a .temp sibling of the final path, for example
                    // "/dl/video.apk" becomes "/dl/video.temp". The file only takes the .apk name
                    // after success, so the reuse check above never sees a partial file. Any stale
                    // temp file is deleted first.
                    String tempPath = HttpHelper.isDownloading ? "" : apkFile.getAbsolutePath().replace(".apk", ".temp");
                    com.blankj.utilcode.util.FileUtils.delete(tempPath);

                    HttpHelper.downloadFile(apkUrl, tempPath, new HttpHelper.HttpCallback() {
                        @Override
                        public void onStart() {
                        }
                        @Override
                        public void onSuccess(String data) {
                            // Posted to the grid so the rename, dialog close and install run on
                            // the main thread. The final path is also stored in
                            // ApplicationMarketActivity.currentInstallPath.
                            homeRecyclerView.post(() -> {
                                File finalFile = FileUtils.renameFile(tempPath, apkFile.getAbsolutePath());
                                ApplicationMarketActivity.currentInstallPath = finalFile.getAbsolutePath();
                                downLoadingAppDialog.closeDialog();
                                AppUtils.installApk(BaseApplication.appContext, finalFile);
                            });
                        }
                        @Override
                        public void onProgressUpdate(int fileSize, int readLength) {
                            downLoadingAppDialog.setData(fileSize, readLength);
                        }
                        @Override
                        public void onError(String err) {
                            // The dialog is closed on the main thread; no retry or message follows
                            // an error.
                            homeRecyclerView.post(() -> {
                                downLoadingAppDialog.closeDialog();
                                });
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //取消下载
    private DownLoadingAppDialog downLoadingAppDialog;
    /**
     * Back released while the download dialog shows calls HttpHelper.stopDownload(); the event
     * still goes to the superclass either way.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (downLoadingAppDialog != null && downLoadingAppDialog.isShow()) {
                HttpHelper.stopDownload();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Turns the focused tile into a menu tile: "up" sets option 1 with the tihuan icon, and any
     * other text sets option 2 with the yichu icon. Only that item is redrawn. Locked tiles and
     * the yingyongshichang tile are left untouched.
     */
    public void setKeyOption(String text) {
        try {
            if(homeAdapter != null){
                int forceIndex = homeAdapter.getForceIndex();
                MovieItem bean = homeAdapter.dataList.get(forceIndex);
                if(bean.getLock_switch() == 1 || bean.getPackageName().equals("yingyongshichang")){
                    //锁的app item不处理
                    return;
                }
            }
            if (text.equals("up")){
                homeAdapter.isMenu(true);
                int forceIndex = homeAdapter.getForceIndex();
                MovieItem bean = homeAdapter.dataList.get(forceIndex);
                bean.setIconOperation(R.mipmap.tihuan);
                bean.setMenu(true);
                bean.setOption(1);
                homeAdapter.notifyItemChanged(forceIndex);
            }else {
                homeAdapter.isMenu(true);
                int forceIndex = homeAdapter.getForceIndex();
                MovieItem bean = homeAdapter.dataList.get(forceIndex);
                bean.setIconOperation(R.mipmap.yichu);
                bean.setMenu(true);
                bean.setOption(2);
                homeAdapter.notifyItemChanged(forceIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the popup in a field because both listeners close it later; the listener receives the
     * adapter index, not the stored position.
     */
    private void showAddApplicationPopupWindow(int position) {
        mAddApplicationPopupWindow = new AddApplicationPopupWindow((Activity) context);
        mAddApplicationPopupWindow.setListener(new AddApplicationListener(position));
    }

    /**
     * Removes the row for the focused slot. It returns false when the slot has no user-bound app,
     * which the click handler treats as a cue to offer adding one.
     */
    private boolean deleteItem() {
        int position = homeAdapter.forceIndex + 10;
        HomeApplication modelItem = BaseApplication.getInstance().getHomeApplicationDao().queryBuilder().where(HomeApplicationDao.Properties.Position.eq(position)).unique();
        if (modelItem != null) {
            BaseApplication.getInstance().getHomeApplicationDao().delete(modelItem);
            return true;
        }
        return false;
    }

    /**
     * Index 0 maps to position 10, matching the offset every writer of HomeApplication rows uses.
     */
    private HomeApplication queryItem(int index) {
        return BaseApplication.getInstance().getHomeApplicationDao().queryBuilder().where(HomeApplicationDao.Properties.Position.eq(index+10)).unique();
    }
    public void showSystemApplicationPopupWindow(int position) {
        SystemApplicationPopupWindow popupWindow = new SystemApplicationPopupWindow((Activity) context);
        popupWindow.setListener(new SystemAppSelectListener(position, popupWindow));
    }

    /**
     * Always returns true; the value carries no information.
     */
    public boolean setIsMenu(boolean isMenu) {
        homeAdapter.isMenu(isMenu);
        return true;
    }

    /**
     * Binds a system app picked from SystemApplicationPopupWindow to a slot. It is given the
     * adapter index and stores index plus 10.
     */
    public class SystemAppSelectListener implements SystemApplicationPopupWindow.AppSelectListener {
        public final int position;
        public final SystemApplicationPopupWindow popupWindow;

        public SystemAppSelectListener(int position, SystemApplicationPopupWindow popupWindow) {
            this.position = position + 10;
            this.popupWindow = popupWindow;
        }

        /**
         * Replaces any existing row at this position, so each slot holds at most one app. It then
         * closes both this popup and the add popup and leaves menu mode.
         */
        @Override
        public void onAppSelected(AppInfo appInfo) {

            HomeApplication modelItem = new HomeApplication();
            modelItem.setIcon(AppUtils.convertIcon(appInfo.getIcon()));
            modelItem.setPosition(position);
            modelItem.setName(appInfo.getName());
            modelItem.setPackageName(appInfo.getPackageName());

            HomeApplication modelItems = BaseApplication.getInstance().getHomeApplicationDao().queryBuilder().where(HomeApplicationDao.Properties.Position.eq(position)).unique();
            if (modelItems != null) {
                BaseApplication.getInstance().getHomeApplicationDao().delete(modelItems);
            }
            BaseApplication.getInstance().getHomeApplicationDao().save(modelItem);
            mAddApplicationPopupWindow.closeWindow();
            setIsMenu(false);
            popupWindow.closeWindow();
        }
    }

    /**
     * Handles focus and clicks on grid tiles.
     */
    public class HomeItemClickListener implements HomeAdapter.ItemClickListener {

        @Override
        public void onItemSelected(View view, int position) {
            view.findViewById(R.id.itemLayout);
            // Jumps the layout manager to the position first, then smooth-scrolls, so the selected
            // tile ends up in view.
            homeRecyclerView.getLayoutManager().scrollToPosition(position);
            homeRecyclerView.smoothScrollToPosition(position);
        }

        /**
         * The yingyongshichang entry opens ApplicationMarketActivity. The quanbuyingyong entry is
         * only logged.
         */
        @Override
        public void onItemClick(MovieItem entity) {
            if (entity.getPackageName().equals("quanbuyingyong")) {
                com.aldaza.apphelper.utils.LogUtils.log("quanbuyingyong===");
            } else if (entity.getPackageName().equals("yingyongshichang")) {
                com.aldaza.apphelper.utils.LogUtils.log("yingyongshichang===");
                Intent intent = new Intent(context, ApplicationMarketActivity.class);
                context.startActivity(intent);
            }else {/*点击其他应用*/
                // In menu mode, option 1 opens the add popup for the focused slot. Option 2
                // deletes the slot's app, or opens the add popup when the slot has nothing to
                // delete.
                if (homeAdapter.isShowMenu()) {
                    if (entity.getOption() == 1) {
                        showAddApplicationPopupWindow(homeAdapter.getForceIndex());
                    } else {
                        if (deleteItem()) {
                            setIsMenu(false);
                        } else {
                            showAddApplicationPopupWindow(homeAdapter.getForceIndex());
                        }
                    }
                } else {
                    installOrLaunch(entity);
                    com.aldaza.apphelper.utils.LogUtils.log("点击其他应用===");
                }
            }
        }
    }

    /**
     * Receives the app chosen in AddApplicationPopupWindow for one slot. It stores adapter index
     * plus 10, the HomeApplication position.
     */
    public class AddApplicationListener implements AddApplicationPopupWindow.AppAddListener {
        public final int position;

        public AddApplicationListener(int position) {
            this.position = position + 10;
        }

        @Override
        public void onAppSelected(AppInfo appInfo) {
            // A non-empty package name is saved into the slot, replacing any previous row. An
            // empty one opens the system app chooser for the same slot; subtracting 10 undoes the
            // offset because SystemAppSelectListener adds it back. For example, position 13 passes
            // 3 and is stored again as 13.
            if (!TextUtils.isEmpty(appInfo.getPackageName())) {
                HomeApplication modelItem = new HomeApplication();
                modelItem.setIcon(AppUtils.convertIcon(appInfo.getIcon()));
                modelItem.setPosition(position);
                modelItem.setName(appInfo.getName());
                modelItem.setPackageName(appInfo.getPackageName());

                HomeApplication modelItems = BaseApplication.getInstance().getHomeApplicationDao().queryBuilder().where(HomeApplicationDao.Properties.Position.eq(position)).unique();
                if (modelItems != null) {
                    BaseApplication.getInstance().getHomeApplicationDao().delete(modelItems);
                }
                BaseApplication.getInstance().getHomeApplicationDao().save(modelItem);
                mAddApplicationPopupWindow.closeWindow();
                setIsMenu(false);
            } else {
                /*打开系统应用*/
                showSystemApplicationPopupWindow(position - 10);
            }
        }
    }
}
