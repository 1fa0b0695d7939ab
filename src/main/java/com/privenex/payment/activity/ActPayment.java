/*
 * Payment screen: inflates its layout and places FmtPaymentAdFree into the payment container.
 */
package com.privenex.payment.activity;

import android.os.Bundle;

import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.payment.fragment.FmtPaymentAdFree;
import com.veltazo.office.reader.team.R;

/**
 * The ad-free purchase screen: hosts FmtPaymentAdFree.
 */
public class ActPayment extends ActPoAppCompatBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_payment);
		// On recreation the fragment manager restores the fragment itself; adding it again would
		// stack a second copy.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.payment_container, new FmtPaymentAdFree()).commit();
	}
}
