/*
 * Starts the launcher with the default launch config and checks that the home row's attached tiles
 * show the four expected titles in order. The check counts attached children, so it assumes all
 * four tiles are laid out.
 */
package com.aldaza.apphelper;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.apphelper.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTheLaunchConfigTiles() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView row = activity.findViewById(R.id.homeRecyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add(((TextView) row.getChildAt(i).findViewById(R.id.tv_application_name)).getText().toString());
        }
        assertEquals(List.of("应用市场", "影视", "音乐", "游戏"), titles);
    }
}
