/*
 * Exercises the home row's menu mode under Robolectric. The menu key followed by Up marks a tile
 * for replacement (tihuan); the menu key followed by Down marks it for removal (yichu) when a
 * saved app exists, and otherwise the click leads to the add popup. Replacements are stored in the
 * HomeApplicationDao at tile index + 10 and read back through saved.
 */
package com.aldaza.apphelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.apphelper.adapter.HomeAdapter;
import com.aldaza.apphelper.base.BaseApplication;
import com.aldaza.apphelper.dao.HomeApplicationDao;
import com.aldaza.apphelper.entity.HomeApplication;
import com.aldaza.apphelper.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuModeTest {

    private static final int VIDEO = 1;
    private MainActivity activity;
    private RecyclerView row;

    @Before
    public void start() {
        // The last install argument is true only for Settings, which is the app the system-apps
        // popup is expected to list.
        TestSupport.install("tv.example.news", "News", 1, null, false);
        TestSupport.install("tv.example.settings", "Settings", 1, null, true);
        activity = Robolectric.setupActivity(MainActivity.class);
        row = activity.findViewById(R.id.homeRecyclerView);
    }

    private View tile(int index) {
        return row.getChildAt(index);
    }

    private String title(int index) {
        return ((TextView) tile(index).findViewById(R.id.tv_application_name)).getText().toString();
    }

    /** Focuses the tile, then the menu key and Up or Down. */
    private void menuKey(int index, int arrow) {
        tile(index).requestFocus();
        // Menu down and up together make one full press that switches menu mode on.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // Only ACTION_DOWN is sent for the arrow, and that alone picks the operation.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, arrow));
        // Runs work posted to the main looper so the operation icon is updated before mark reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int mark(int index) {
        View operation = tile(index).findViewById(R.id.iv_operation);
        // Returns the resource id the icon was created from, or 0 when the icon is hidden.
        return operation.getVisibility() == View.VISIBLE ? shadowOf(((android.widget.ImageView) operation).getDrawable()).getCreatedFromResId() : 0;
    }

    /** Picks the popup's entry with that name. */
    private void pick(String name) {
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are the name strings built by the popup, so equals on the name finds
            // the row.
            if (list.getAdapter().getItem(i).equals(name)) {
                // A null view is enough, because the popup's click handler uses only the position.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static PopupWindow latestPopup() {
        // The latest popup Robolectric saw shown in this app, or null if none was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private HomeApplication saved(int position) {
        return BaseApplication.getInstance().getHomeApplicationDao().queryBuilder()
                .where(HomeApplicationDao.Properties.Position.eq(position)).unique();
    }

    private boolean menuMode() {
        return ((HomeAdapter) row.getAdapter()).isShowMenu();
    }

    @Test
    public void replaceWithAnInstalledApp() {
        // Tiles 3 and 0 get no mark after Up, so menu mode offers no operation on them.
        menuKey(3, KeyEvent.KEYCODE_DPAD_UP);
        menuKey(0, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, mark(3));
        assertEquals(0, mark(0));
        menuKey(VIDEO, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(R.mipmap.tihuan, mark(VIDEO));
        tile(VIDEO).performClick();
        pick("News");
        assertEquals("tv.example.news", saved(VIDEO + 10).getPackageName());
        assertFalse(latestPopup().isShowing());
        assertFalse(menuMode());
        assertEquals("News", title(VIDEO));
        tile(VIDEO).performClick();
        // After the replacement, clicking the video tile launches the saved app.
        assertEquals("tv.example.news", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void replaceThroughTheSystemApps() {
        menuKey(VIDEO, KeyEvent.KEYCODE_DPAD_UP);
        tile(VIDEO).performClick();
        PopupWindow addPopup = latestPopup();
        // Picking this entry opens a second popup of system apps on top of the first.
        pick("系统应用");
        pick("Settings");
        assertEquals("tv.example.settings", saved(VIDEO + 10).getPackageName());
        // Only position VIDEO + 10 may be written; nothing is stored at VIDEO + 20.
        assertNull(saved(VIDEO + 20));
        // Choosing a system app must close both the add popup and the system popup.
        assertFalse(addPopup.isShowing());
        assertFalse(latestPopup().isShowing());
        assertEquals("Settings", title(VIDEO));
    }

    @Test
    public void removeTheSavedAppOrAddWhenNoneIsSaved() {
        BaseApplication.getInstance().getHomeApplicationDao().save(new HomeApplication(null, "News", "tv.example.news", new byte[0], VIDEO + 10));
        // The row is rebound so the saved app is picked up before menu mode starts.
        row.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        menuKey(VIDEO, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.mipmap.yichu, mark(VIDEO));
        tile(VIDEO).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(saved(VIDEO + 10));
        assertFalse(menuMode());
        // Removal brings back the title from the launch config.
        assertEquals("影视", title(VIDEO));
        // Removing must happen without any popup ever being shown.
        assertNull(latestPopup());

        menuKey(VIDEO, KeyEvent.KEYCODE_DPAD_DOWN);
        // With nothing saved any more, Down followed by a click opens the add popup.
        tile(VIDEO).performClick();
        assertTrue(latestPopup().isShowing());
    }
}
