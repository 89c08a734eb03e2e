/*
 * Base activity that fetches the shared HomeApplicationDao into dbtools during onCreate, so
 * subclasses may use it only after calling super.onCreate; configTabText hands focus changes to
 * ViewUtils.viewChange3.
 */
package com.aldaza.apphelper.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.aldaza.apphelper.dao.HomeApplicationDao;
import com.aldaza.apphelper.utils.ViewUtils;

public class BaseActivity2 extends Activity {

    public HomeApplicationDao dbtools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbtools = BaseApplication.getInstance().getHomeApplicationDao();
    }

    // 获焦的条目放大，失焦还原
    public void configTabText(View view, boolean hasFocus) {
        ViewUtils.viewChange3(view, hasFocus);
    }
}
