package com.sysafen.service.card.holder;

import android.view.View;

/**
 * Holder of the usage status card. The only status there is, normal, never shows the card, so it
 * holds just the base card.
 */
public class POCardUserStatusHolder extends POCardHolder {

	public POCardUserStatusHolder(View view) {
		super(view);
	}

	/**
	 * There are no views of its own to look up.
	 */
	@Override
	public void onCreateHolder(View view) {
	}
}
