// Stand-in for Unity's UnityPlayer: only the activity the engine runs in.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /**
     * Stays null until a test sets it, whereas Unity's player sets it itself.
     */
    public static Activity currentActivity;
}
