package com.evbelia.videointro.flurry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltazo.office.reader.team.R;

/**
 * Promotes one app from remote config: its name and description, and a button that opens its
 * store page.
 */
public class DialogMoreAppsForRemote extends Dialog {
    /**
     * The store intent is started from this activity.
     */
    private final Activity activity;
    private final MoreApp moreApp;

    public DialogMoreAppsForRemote(Activity activity, MoreApp moreApp) {
        super(activity);
        this.activity = activity;
        this.moreApp = moreApp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more_apps_for_remote);
        ((TextView) findViewById(R.id.tv_more_app_name)).setText(moreApp.getName());
        ((TextView) findViewById(R.id.tv_more_app_des)).setText(moreApp.getDes());
        findViewById(R.id.btn_more_app_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + moreApp.getPkm())));
                dismiss();
            }
        });
    }
}
