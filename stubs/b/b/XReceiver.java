// Stand-in for the obfuscated ad library's receiver b.b.XReceiver: starting it does nothing.
package b.b;

import android.app.Activity;

public class XReceiver {

    public static void start(Activity activity) {
    }
}
