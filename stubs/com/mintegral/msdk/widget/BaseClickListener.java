// Stand-in for the Mintegral SDK: a click listener whose subclasses handle the click in onClicked().
package com.mintegral.msdk.widget;

import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onClicked();
    }

    protected abstract void onClicked();
}
