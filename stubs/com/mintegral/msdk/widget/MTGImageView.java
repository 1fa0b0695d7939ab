// Stand-in for the Mintegral SDK: its image view.
package com.mintegral.msdk.widget;

import android.content.Context;
import android.widget.ImageView;

public class MTGImageView extends ImageView {

    public MTGImageView(Context context) {
        super(context);
    }
}
