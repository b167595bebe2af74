/*
 * Tests how touch events on a Unity-style host become rows in the NativeTouch shadow, and that the
 * FileSystem shadow gets the activity's assets. Each test starts with an empty static touch list
 * and a fresh activity whose 200 by 100 view has the focus, so the expected rows can be written
 * out exactly.
 */
package com.melrovik;

import static android.view.MotionEvent.*;
import static com.melrovik.UnityHostExample.touch;
import static nativelib.NativeTouchLibrary.touches;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import java.util.List;
import nativelib.NekoFsLibrary;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    /**
     * Records the last event that reaches the activity and returns false, so a true result from
     * dispatch does not come from here.
     */
    public static class HostActivity extends Activity {
        MotionEvent seen;

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            seen=e;
            return false;
        }
    }

    private HostActivity activity;
    private View player;

    @Before
    public void startBothJobs() {
        // The touches list is static, so without this an earlier test's rows would still be in it.
        touches.clear();
        activity=Robolectric.setupActivity(HostActivity.class);
        player=UnityHostExample.host(activity);
    }

    private static List<Object> sent(int finger, int event) {
        // Builds an expected row. x is divided by the 200 width and y is measured from the bottom,
        // so finger 0 at (20, 25) gives 0.1 and 1 - 25/100 = 0.75. The value 1234 is the event
        // time.
        return finger==0?List.of(3, 0.1f, 0.75f, 1234L, event, 0.5f):List.of(7, 0.75f, 0.25f, 1234L, event, 0.75f);
    }

    @Test
    public void initAssetManagerHandsTheActivitysAssetsToNekofs() {
        assertSame(activity.getResources().getAssets(), NekoFsLibrary.assetManager);
    }

    @Test
    public void downIsSentNormalisedAndStillReachesTheActivity() {
        MotionEvent down=touch(ACTION_DOWN, 1);
        assertTrue(player.dispatchTouchEvent(down));
        assertEquals(List.of(sent(0, 0)), touches);
        assertSame(down, activity.seen);
    }

    @Test
    public void eachActionReportsItsFingers() {
        // Makes pointer index 1 the acting finger. Pointer down and pointer up report only that
        // finger, with codes 0 and 3. Move and cancel report every finger, with codes 1 and 4.
        int second=1<<ACTION_POINTER_INDEX_SHIFT;
        player.dispatchTouchEvent(touch(ACTION_POINTER_DOWN|second, 2));
        player.dispatchTouchEvent(touch(ACTION_MOVE, 2));
        player.dispatchTouchEvent(touch(ACTION_POINTER_UP|second, 2));
        player.dispatchTouchEvent(touch(ACTION_CANCEL, 2));
        player.dispatchTouchEvent(touch(ACTION_UP, 1));
        assertEquals(List.of(sent(1, 0), sent(0, 1), sent(1, 1), sent(1, 3), sent(0, 4), sent(1, 4), sent(0, 3)), touches);
    }

    @Test
    public void unhandledActionSendsNothingAndIsConsumed() {
        // ACTION_OUTSIDE maps to no code, but dispatch still returns true.
        assertTrue(player.dispatchTouchEvent(touch(ACTION_OUTSIDE, 1)));
        assertEquals(List.of(), touches);
    }

    @Test
    public void startWithNothingFocusedListensOnTheWindow() {
        shadowOf(activity).setCurrentFocus(null);
        // Touch is started a second time, now with no view focused.
        NativeTouch.StartNativeTouch();
        MotionEvent down=touch(ACTION_DOWN, 1);
        // The touch is moved 300 pixels down, past the player's 100-pixel height, yet the window
        // still delivers one row.
        down.offsetLocation(0, 300);
        assertTrue(activity.getWindow().getDecorView().dispatchTouchEvent(down));
        assertEquals(1, touches.size());
    }
}
