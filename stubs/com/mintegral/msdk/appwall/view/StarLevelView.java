// Stand-in for the Mintegral SDK: one star of an app's rating, lit (selected, gold) or not (grey).
package com.mintegral.msdk.appwall.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class StarLevelView extends View {

    public StarLevelView(Context context) {
        super(context);
    }

    public void setState(boolean lit) {
        setSelected(lit);
        setBackgroundColor(lit ? Color.rgb(255, 190, 0) : Color.LTGRAY);
    }
}
