package com.talralin.gdpr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltazo.office.reader.team.R;

/**
 * Asks for consent to personalised ads. Agree saves Confirm, Decline saves Denied; either closes
 * the dialog. The privacy line opens the partners' privacy page.
 */
class ADXGDPRDialog extends Dialog {

    private final Activity mActivity;

    ADXGDPRDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        // Back and outside taps can't close it, so the dialog ends only with Agree or Decline.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_adx_gdpr);

        TextView privacy = (TextView) findViewById(R.id.adx_gdpr_privacy);
        privacy.setOnClickListener(v -> {
            try {
                // The privacy page opens over the host activity while the dialog stays up, so the
                // user still has to answer.
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ADXGDPR.getPrivacyURL())));
            } catch (Exception e) {
                // no browser: the dialog stays
            }
        });
        findViewById(R.id.adx_gdpr_agree).setOnClickListener(v -> answer(ADXGDPR.ADXConsentState.ADXConsentStateConfirm));
        findViewById(R.id.adx_gdpr_decline).setOnClickListener(v -> answer(ADXGDPR.ADXConsentState.ADXConsentStateDenied));
    }

    private void answer(ADXGDPR.ADXConsentState state) {
        // The answer is saved before the dialog closes. Both buttons take this one path, so every
        // close stores a state.
        ADXGDPR.saveResultGDPR(mActivity.getApplicationContext(), state);
        dismiss();
    }
}
