// Stand-in for the obfuscated ad library b.a: its set-up, which finishes (code 0) on the main thread after the call,
// and the activity hooks, which do nothing.
package b.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class App {

    public static void init(int team, Activity activity, String flurryId, String firebaseId, String firebaseKey, RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(0, ""));
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
