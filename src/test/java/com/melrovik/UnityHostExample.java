/*
 * Builds the test host, an activity whose only view has the focus. UnityPlayer.currentActivity is
 * set before the asset manager and native touch are started. A helper makes one- or two-finger
 * events with fixed ids, positions and pressures. run() prints what the shadows captured and
 * asserts nothing.
 */
package com.melrovik;

import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.unity3d.player.UnityPlayer;
import nativelib.NativeTouchLibrary;
import nativelib.NekoFsLibrary;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    // Unity's view, 200 by 100, has the focus; then the scripts start both jobs.
    static View host(Activity activity) {
        View player=new View(activity);
        activity.setContentView(player, new ViewGroup.LayoutParams(200, 100));
        // Runs pending layout so the view has its 200 by 100 size before touch starts.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).setCurrentFocus(player);
        UnityPlayer.currentActivity=activity;
        FileSystem.InitAssetManager();
        NativeTouch.StartNativeTouch();
        return player;
    }

    // Finger 0: id 3 at (20, 25), pressure 0.5; finger 1: id 7 at (150, 75), pressure 0.75.
    static MotionEvent touch(int action, int fingers) {
        PointerProperties[] properties=new PointerProperties[fingers];
        PointerCoords[] coords=new PointerCoords[fingers];
        for(int i=0;i<fingers;i++) {
            properties[i]=new PointerProperties();
            // The ids are 3 and 7, not the pointer indexes 0 and 1, so the rows show which id was
            // sent.
            properties[i].id=3+4*i;
            coords[i]=new PointerCoords();
            coords[i].x=20+130*i;
            coords[i].y=25+50*i;
            coords[i].pressure=0.5f+0.25f*i;
        }
        // Down time is 1000 and event time is 1234, and 1234 becomes each row's timestamp. The
        // action keeps any pointer index the caller shifts into it.
        return obtain(1000, 1234, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void run() {
        View player=host(Robolectric.setupActivity(Activity.class));
        System.out.println("nekofs holds "+NekoFsLibrary.assetManager);
        for(int action : new int[]{ACTION_DOWN, ACTION_MOVE, ACTION_UP}) player.dispatchTouchEvent(touch(action, 1));
        System.out.println("nativetouch got "+NativeTouchLibrary.touches);
    }
}
