// Stand-in for libnativetouch: a shadow that keeps each touch it is sent.
package nativelib;

import com.melrovik.NativeTouch;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeTouch.class)
public class NativeTouchLibrary {
    public static final List<List<Object>> touches=new ArrayList<>();

    @Implementation
    public static void sendTouchData(int id, float x, float y, long timestamp, int event, float pressure) {
        // Records the row instead of passing it to native code. The list is static and grows until
        // a test clears it.
        touches.add(List.of(id, x, y, timestamp, event, pressure));
    }
}
