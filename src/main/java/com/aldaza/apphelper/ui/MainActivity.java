/*
 * Fills the screen with an EntertainmentModelView and filters keys before normal dispatch. A Menu
 * press arms menuPressed. If the very next key press is Up or Down, it becomes setKeyOption("up")
 * or setKeyOption("down") instead of moving focus. Key releases go straight to the view's onKeyUp.
 */
package com.aldaza.apphelper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.aldaza.apphelper.view.EntertainmentModelView;

/**
 * 启动页：显示娱乐页，把按键交给它 (菜单键后按上 / 下：替换 / 移除)
 */
public class MainActivity extends Activity {

    private EntertainmentModelView entertainmentModelView;
    private boolean menuPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entertainmentModelView = new EntertainmentModelView(this);
        setContentView(entertainmentModelView);
        entertainmentModelView.initData(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only presses change menuPressed, so releasing Menu keeps it armed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                menuPressed = true;
                // Consumed so Menu itself does nothing else.
                return true;
            }
            if (menuPressed && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
                menuPressed = false;
                entertainmentModelView.setKeyOption(keyCode == KeyEvent.KEYCODE_DPAD_UP ? "up" : "down");
                return true;
            }
            // Any other key press disarms it, so Menu, then Left, then Up moves focus normally.
            menuPressed = false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The view alone decides whether a release was handled.
        return entertainmentModelView.onKeyUp(keyCode, event);
    }
}
