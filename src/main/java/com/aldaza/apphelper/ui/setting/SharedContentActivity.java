/*
 * Shows a grid of shared items that arrive as JSON in the intent extras, where type "1" marks a
 * folder whose files open in a full-screen popup grid and other items are apps. Tapping an app
 * launches it when the label says installed, and otherwise goes through downloadOrInstallApp. That
 * method checks the installed channel, reuses a cached APK, or downloads to a .temp file through
 * HttpHelper, then renames it to .apk and installs it while a progress ring is drawn on the tapped
 * cell. The adapter field is shared state: onResume replaces it, and the download callbacks use it
 * to refresh one row.
 */
package com.aldaza.apphelper.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.aldaza.apphelper.R;
import com.aldaza.apphelper.base.BaseActivity2;
import com.aldaza.apphelper.base.BaseApplication;
import com.aldaza.apphelper.download.HttpHelper;
import com.aldaza.apphelper.entity.Progress;
import com.aldaza.apphelper.entity.SharedBean;
import com.aldaza.apphelper.net.OnDownloadListener;
import com.aldaza.apphelper.ui.ApplicationMarketActivity;
import com.aldaza.apphelper.utils.AppChannelUtil;
import com.aldaza.apphelper.utils.AppUtils;
import com.aldaza.apphelper.utils.FileUtils;
import com.aldaza.apphelper.utils.GlideUtils;
import com.aldaza.apphelper.utils.PreferencesUtil;
import com.aldaza.apphelper.utils.SystemCtrlUtil;
import com.aldaza.apphelper.utils.ToastUtil;
import com.aldaza.apphelper.view.GridItemDecoration;
import com.aldaza.apphelper.view.MyProgressCircle;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * onCreate binds recyclerView and userNameTv before onResume uses them, so that order must hold.
 */
public class SharedContentActivity extends BaseActivity2 {

    /**
     * Replaced on every initRecyclerView call; download callbacks refresh rows through whichever
     * adapter is current at that moment.
     */
    public CommonAdapter<SharedBean.DataBean.ListBean> adapter;
    /**
     * Parsed from the "shared" extra; when it is null the grid is not built and the header is not
     * set.
     */
    public List<SharedBean.DataBean.ListBean> sharedList;
    public RecyclerView recyclerView;
    public TextView userNameTv;
    /**
     * Taken from the "userName" extra and used for the header both here and in the file popup.
     */
    public String userName;

    /**
     * Passes straight through to applyCircleProgress with the same arguments.
     */
    public static void showCircleProgress(MyProgressCircle circleProgress, Progress progress) {
        applyCircleProgress(circleProgress, progress);
    }

    /**
     * The long byte counts are cast to int for the view; onStart passes Progress(0L, 100L), so the
     * ring shows before real sizes arrive.
     */
    public static void applyCircleProgress(MyProgressCircle circleProgress, Progress progress) {
        circleProgress.setVisibility(View.VISIBLE);
        circleProgress.setMax((int) progress.totalBytes);
        circleProgress.setProgress((int) progress.currentBytes);
    }

    /**
     * Six-column grid; initRecyclerView runs on every onResume, so the item decoration is added
     * only when none exists, to keep the spacing from stacking.
     */
    public final void initRecyclerView(List<SharedBean.DataBean.ListBean> sharedList) {
        adapter = new AppAdapter(this, R.layout.application_market_item, sharedList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerView.setAdapter(adapter);

        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridItemDecoration(30));
        }

        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
    }

    /**
     * Touches views, so HttpHelper callbacks post it to the ring view instead of calling it
     * directly.
     */
    public void showProgress(MyProgressCircle circleProgress, Progress progress) {
        circleProgress.setVisibility(View.VISIBLE);
        circleProgress.setMax((int) progress.totalBytes);
        circleProgress.setProgress((int) progress.currentBytes);
    }

    /**
     * Three outcomes: installed with a channel outside channelID deletes any cached APK and
     * uninstalls; installed otherwise launches; not installed installs a cached APK or downloads
     * one. A null or empty channelID accepts any channel. position is the main-list row to refresh
     * after success, and -1 (popup rows) skips the refresh.
     */
    public final void downloadOrInstallApp(String apkPackageName, String apkUrl, List<String> channelID, MyProgressCircle circleProgress, int position) {
        // 如果桌面已安装该应用
        if (AppUtils.isAppInstalled(apkPackageName)) {
            // Channel of the copy already on the device, compared against the allowed list below.
            String channel = AppChannelUtil.getChannel(BaseApplication.appContext, apkPackageName);
            //已安装应用的渠道不在允许的渠道列表中时，删除安装包并卸载
            if(channelID!=null&&!channelID.isEmpty()&&!channelID.contains(channel)){
                // mkdir creates only the last level and its result is ignored; an existing
                // directory is left as it is.
                File dir = new File(FileUtils.downloadDir);//创建文件夹
                dir.mkdir();

                // The name is the text after the last slash, e.g. a URL ending in /files/game
                // gives "game", then "game.apk"; a name that already contains ".apk" anywhere is
                // kept unchanged.
                String fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
                // 如果文件名不包含.apk 加拓展名
                if (!fileName.contains(".apk")) {
                    fileName = fileName + ".apk";
                }
                // 判断如果文件名超出一定长度
                // 文件名采用md5后的自定义apk名
                if (fileName.length() >= 250) {
                    fileName = EncryptUtils.encryptMD5ToString(fileName) + ".apk";
                }
                // downloadDir is joined by plain concatenation, so it has to end with a path
                // separator.
                File file = new File(FileUtils.downloadDir + fileName);
                if (file.exists()) {
                    file.delete();
                }
                // Because the cached APK was deleted first, a later tap after uninstalling reaches
                // the download branch instead of reinstalling that file.
                com.blankj.utilcode.util.AppUtils.uninstallApp(apkPackageName);
            }else {
                // Null when the package has no launchable activity, and then the tap does nothing.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(apkPackageName);
                if (launchIntent != null) {
                    ToastUtil.showLaunchTip(this);
                    startActivity(launchIntent);
                }
            }
         } else {
             // This check runs before the cached-file lookup, so nothing happens offline, not even
             // installing an APK already on disk.
             if (!NetworkUtils.isConnected()) {
                ToastUtils.showLong("网络未连接，请检查");
                return;
            }
            // The naming rules below repeat the ones in the uninstall branch and must stay in step
            // with them.
            File dir = new File(FileUtils.downloadDir);//创建文件夹
            dir.mkdir();

            String fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
            // 如果文件名不包含.apk 加拓展名
            if (!fileName.contains(".apk")) {
                fileName = fileName + ".apk";
            }
            // 判断如果文件名超出一定长度
            // 文件名采用md5后的自定义apk名
            if (fileName.length() >= 250) {
                fileName = EncryptUtils.encryptMD5ToString(fileName) + ".apk";
            }
            File apkFile = new File(FileUtils.downloadDir + fileName);

            // A complete APK from an earlier download is installed without contacting the network.
            if (apkFile.exists()) {
                AppUtils.installApk(BaseApplication.appContext, apkFile);
            } else {
                String tempPath;
                // 定义temp文件路径
                if (!HttpHelper.isDownloading) {
                    tempPath = apkFile.getAbsolutePath().replace(".apk", ".temp");
                } else {
                    tempPath = "";
                }
                // Removes any leftover temp file so the download starts from an empty file.
                com.blankj.utilcode.util.FileUtils.delete(tempPath);
                // Each callback posts its view work to circleProgress, so views are changed on the
                // UI thread.
                HttpHelper.downloadFile(apkUrl, tempPath, new HttpHelper.HttpCallback() {
                    @Override
                    public void onStart() {
                        circleProgress.post(() -> showProgress(circleProgress,
                                new Progress(0L, 100L)));
                    }

                    @Override
                    public void onProgressUpdate(int fileSize, int readLength) {
                        circleProgress.post(() -> {
                            Progress progress = new Progress(readLength, fileSize);
                            showProgress(circleProgress, progress);
                        });
                    }

                    @Override
                    public void onError(String error) {
                        // 下载失败
                        circleProgress.post(new Runnable() {
                            @Override
                            public void run() {
                                circleProgress.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String path) {
                        // 下载成功后重命名
                        circleProgress.post(() -> {
                            // The final APK path comes from renameFile's result, and
                            // ApplicationMarketActivity.currentInstallPath records it in a static
                            // field.
                            File resultFile = FileUtils.renameFile(tempPath, apkFile.getAbsolutePath());
                            ApplicationMarketActivity.currentInstallPath = resultFile.getAbsolutePath(); //记录分享中新安装的应用路径
                            // Popup rows pass -1, so only main-list rows are rebound here.
                            if (position >= 0) {
                                adapter.notifyItemChanged(position);
                            }
                            AppUtils.installApk(BaseApplication.appContext, resultFile);
                            circleProgress.setVisibility(View.GONE);
                        });
                    }
                });
            }
        }
    }

    /**
     * Rebuilds both shared lists in BaseApplication; each is cleared first so that repeated calls
     * do not add duplicates; dbtools comes from the base activity.
     */
    public final void refreshInstalledCache() {
        BaseApplication.appList.clear();
        BaseApplication.installedAppList.clear();
        BaseApplication.appList.addAll(AppUtils.getAppList(this, dbtools));
        BaseApplication.installedAppList.addAll(AppUtils.getInstalledApps());
    }

    /**
     * Inflates a new copy of the activity layout as full-screen popup content, with a new
     * FileAdapter each call, so the decoration check always finds a fresh view with none.
     */
    public final void showFileListPopup(List<SharedBean.DataBean.ListBean.FileArrBean> fileArr) {
        View appPopup = LayoutInflater.from(this).inflate(R.layout.activity_shared_content, null);
        PopupWindow popupWindow = new PopupWindow(appPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView appRecyclerView = appPopup.findViewById(R.id.recyclerView);
        // Names that contain the share-code marker are shown as they are; others get the sharer
        // suffix, the same rule onResume uses.
        if (userName.contains("分享码")) {
            ((TextView) appPopup.findViewById(R.id.userNameTv)).setText(userName);
        } else {
            ((TextView) appPopup.findViewById(R.id.userNameTv)).setText(userName + "的分享");
        }
        FileAdapter fileAdapter = new FileAdapter(this, R.layout.application_market_item, fileArr);
        appRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        appRecyclerView.setAdapter(fileAdapter);
        if (appRecyclerView.getItemDecorationCount() == 0) {
            appRecyclerView.addItemDecoration(new GridItemDecoration(30));
        }
        appRecyclerView.setAdapter(fileAdapter);
        // Focusable lets the popup grid take key and D-pad focus; outside touches are not set to
        // dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        // Anchored to its own content view and centred, with zero offsets.
        popupWindow.showAtLocation(appPopup, Gravity.CENTER, 0, 0);
    }

    /**
     * Only binds views; data is loaded in onResume, so every resume rebuilds the grid from the
     * same intent extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_content);
        this.recyclerView = this.findViewById(R.id.recyclerView);
        this.userNameTv = this.findViewById(R.id.userNameTv);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            this.userName = bundle.getString("userName");
            // The TypeToken keeps the generic list type for Gson; a missing extra yields a null
            // list, which the check below skips.
            this.sharedList = GsonUtils.fromJson(bundle.getString("shared"), (new TypeToken<List<SharedBean.DataBean.ListBean>>() {
            }).getType());
            if (this.sharedList != null) {
                this.initRecyclerView(this.sharedList);
                // userName comes from the same bundle, and contains is called on it directly.
                if (this.userName.contains("分享码")) {
                    this.userNameTv.setText(this.userName);
                } else {
                    this.userNameTv.setText(this.userName + "的分享");
                }

            }
        }
    }

    /**
     * Binds main-list rows: type "1" shows the folder icon and opens the file popup, and other
     * types load their icon through Glide.
     */
    public class AppAdapter extends CommonAdapter<SharedBean.DataBean.ListBean> {
        public AppAdapter(Context context, int layoutId, List<SharedBean.DataBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder viewHolder, SharedBean.DataBean.ListBean item, int position) {
            ImageView appIcon = viewHolder.getView(R.id.iv_application);
            TextView appName = viewHolder.getView(R.id.tv_application_name);
            MyProgressCircle circleProgressBar = viewHolder.getView(R.id.circleProgressBar);
            TextView updateImg= viewHolder.getView(R.id.updateImg);
            if(item.getType().equals("1")){
                appIcon.setBackgroundResource(R.mipmap.file_icon);
            }else{
                GlideUtils.loadImage(SharedContentActivity.this, appIcon, item.getIcon());
            }
            appName.setText(item.getName());
            // A result of 0 is treated as not installed and hides the label; otherwise apkVersion
            // is parsed as an int, e.g. "12" against installed 10 switches the label to the
            // updatable text.
            int installedVersion = AppUtils.getVersionCode(SharedContentActivity.this, item.getApkPackageName());
            if(installedVersion!=0){
                updateImg.setVisibility(View.VISIBLE);
                updateImg.setText("已安装");
                if (Integer.valueOf(item.getApkVersion())>installedVersion) {
                    updateImg.setText("可更新");
                }
            } else {
                updateImg.setVisibility(View.GONE);
            }
            // For D-pad focus, the background swaps between the two item drawables, the name stays
            // white in both states, and configTabText from the base class handles the rest.
            viewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.item_app_true);
                    appName.setTextColor(getResources().getColor(R.color.white));
                } else {
                    viewHolder.itemView.setBackgroundResource(R.drawable.item_app_false);
                    appName.setTextColor(getResources().getColor(R.color.white));
                }
                configTabText(v, hasFocus);
            });

            // Launch versus download is decided by the label text, so a row marked updatable goes
            // to downloadOrInstallApp even though the app is installed.
            viewHolder.itemView.setOnClickListener(view -> {
                if (item.getType().equals("1")) {
                    // 显示pop
                    showFileListPopup(item.getFileArr());
                } else {
                    if (!(installedVersion==0)&&updateImg.getText().equals("已安装")) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(item.getApkPackageName());
                        if (launchIntent != null) {
                            ToastUtil.showLaunchTip(SharedContentActivity.this);
                            startActivity(launchIntent);
                        }
                    } else {
                        // Passes the adapter position so that this row is rebound after a
                        // successful download.
                        downloadOrInstallApp(item.getApkPackageName(), item.getApkUrl(), item.channelID, circleProgressBar, position);
                    }
                }
            });
        }
    }

    /**
     * Binds popup file rows with the same icon, label and focus rules as AppAdapter, but a tap
     * never opens another popup.
     */
    public class FileAdapter extends CommonAdapter<SharedBean.DataBean.ListBean.FileArrBean> {
        public FileAdapter(Context context, int layoutId, List<SharedBean.DataBean.ListBean.FileArrBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder viewHolder, SharedBean.DataBean.ListBean.FileArrBean item, int position) {
            ImageView appIcon = viewHolder.getView(R.id.iv_application);
            TextView appName = viewHolder.getView(R.id.tv_application_name);
            MyProgressCircle circleProgressBar = viewHolder.getView(R.id.circleProgressBar);
            TextView updateImg= viewHolder.getView(R.id.updateImg);
            if(item.getType().equals("1")){
                appIcon.setBackgroundResource(R.mipmap.file_icon);
            }else{
                GlideUtils.loadImage(SharedContentActivity.this, appIcon, item.getIcon());
            }
            appName.setText(item.getName());
            int installedVersion = AppUtils.getVersionCode(SharedContentActivity.this, item.getApkPackageName());
            if(installedVersion!=0){
                updateImg.setVisibility(View.VISIBLE);
                updateImg.setText("已安装");
                if (Integer.valueOf(item.getApkVersion())>installedVersion) {
                    updateImg.setText("可更新");
                }
            } else {
                updateImg.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.item_app_true);
                    appName.setTextColor(getResources().getColor(R.color.white));
                } else {
                    viewHolder.itemView.setBackgroundResource(R.drawable.item_app_false);
                    appName.setTextColor(getResources().getColor(R.color.white));
                }
                configTabText(v, hasFocus);
            });

            viewHolder.itemView.setOnClickListener(view -> {
                // Same label-driven launch-or-download choice as the main grid.
                if (!(installedVersion==0)&&updateImg.getText().equals("已安装")) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(item.getApkPackageName());
                    if (launchIntent != null) {
                        ToastUtil.showLaunchTip(SharedContentActivity.this);
                        startActivity(launchIntent);
                    }
                } else {
                    // 弹窗的条目不在主列表中，不刷新主列表
                    downloadOrInstallApp(item.getApkPackageName(), item.getApkUrl(), item.channelID, circleProgressBar, -1);
                }
            });
        }
    }

    /**
     * An OnDownloadListener holding the ring, the target APK and the row to refresh; onSuccess
     * hides the ring and installs on a new thread.
     */
    public class DownloadCallback implements OnDownloadListener {
        public final MyProgressCircle circleProgress;
        public final File apkFile;
        public final int position;

        public DownloadCallback(MyProgressCircle circleProgress, File apkFile, int position) {
            this.circleProgress = circleProgress;
            this.apkFile = apkFile;
            this.position = position;
        }

        @Override
        public void onSuccess() {
            this.circleProgress.setVisibility(View.GONE);
            new Thread(new InstallRunnable()).start();
        }

        @Override
        public void onError(com.aldaza.apphelper.net.Error error) {
            this.circleProgress.setVisibility(View.GONE);
            // Negative positions skip the refresh, matching the -1 used for popup rows.
            if (this.position >= 0) {
                SharedContentActivity.this.adapter.notifyItemChanged(this.position);
            }

        }

        /**
         * setupMode 1 (default 0) uses the standard installer and returns early, skipping the row
         * refresh; otherwise it tries a silent install, deletes the APK when that succeeds, and
         * falls back to the standard installer with the activity as context.
         */
        public class InstallRunnable implements Runnable {
            @Override
            public void run() {
                int setupMode = PreferencesUtil.getInt("setupMode", 0);
                if (setupMode == 1) {
                    AppUtils.installApk(BaseApplication.appContext, DownloadCallback.this.apkFile);
                    return;
                }
                if (SystemCtrlUtil.installSilently(DownloadCallback.this.apkFile)) {
                    DownloadCallback.this.apkFile.delete();
                } else {
                    AppUtils.installApk(getOuterActivity(), DownloadCallback.this.apkFile);
                }

                SharedContentActivity.this.adapter.notifyItemChanged(DownloadCallback.this.position);

            }
        }

        /**
         * Gives the inner runnable the activity instance to use as a Context for installApk.
         */
        final SharedContentActivity getOuterActivity() {
            return SharedContentActivity.this;
        }
    }


}
