// Stand-in for libnekofs: a shadow that keeps the asset manager it is handed.
package nativelib;

import com.melrovik.FileSystem;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FileSystem.class)
public class NekoFsLibrary {
    public static Object assetManager;

    @Implementation
    protected static void initAssetManager(Object assetmanager) {
        // Only keeps the object for tests to read, and passes nothing on to the native library.
        assetManager=assetmanager;
    }
}
