package com.evbelia.videointro.adsconfig;

import android.app.Activity;

/**
 * Looks up view ids by name, for layouts this package does not compile against.
 */
public class ToolsUtils {
    /**
     * Returns 0 when the activity's package has no id of that name.
     */
    public static int findViewId(Activity activity, String name) {
        // The id is looked up in the activity's own package, so the layout may belong to the app
        // using this class.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
