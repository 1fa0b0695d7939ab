/*
 * Shows a progress spinner from the dlg_loading layout, with whether it can be cancelled set
 * through setCancelEnable before showing.
 */
package com.privenex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.veltazo.office.reader.team.R;

/**
 * <pre>
 * 로딩 중 ProgressBar를 보여주는 Dialog.
 * setCancelEnable()로 show 시점의 cancel 가능 여부를 지정한다.
 *</pre>
 */
public class DlgLoading extends Dialog {
    ProgressBar mPbLoading;
    boolean			mbCancelable;

    public void setCancelEnable(boolean bEnable){
    	mbCancelable = bEnable;
    }

	public DlgLoading( Context context, int theme ) {
		super( context, theme );
	}

	public DlgLoading(Context context) {
		super(context, R.style.Theme_Dialog_Default);
		// Only this constructor removes the title bar; the themed constructor leaves window
		// features to the caller.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView( R.layout.dlg_loading );

        mPbLoading = (ProgressBar)findViewById( R.id.pbLoading );

        updateUi();
    }

    private void updateUi(){
    	mPbLoading.setVisibility( View.VISIBLE );
    }

	@Override
	public void show() {
		super.show();
		// The flag is applied after super.show(), so setCancelEnable must be called before show to
		// take effect. A later call waits for the next show. Unset, it defaults to false, so the
		// dialog cannot be cancelled.
		setCancelable( mbCancelable );
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
