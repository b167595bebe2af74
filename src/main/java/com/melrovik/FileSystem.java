/*
 * Loads the native library when the class loads, then passes the current Unity activity's
 * AssetManager to native code. InitAssetManager needs the activity to exist; the static field
 * keeps a Java reference to the manager.
 */
package com.melrovik;

import android.content.res.AssetManager;

import com.unity3d.player.UnityPlayer;

public class FileSystem {
    static { 
        System.loadLibrary("nekofs");
    }

    private native static void initAssetManager(Object assetmanager);

    private static AssetManager assetmanager=null;
    public static void InitAssetManager()
    {
        assetmanager=UnityPlayer.currentActivity.getResources().getAssets();
        initAssetManager(assetmanager);
    }
}
