package com.com.infraware.office.link.appcompat;

import android.content.DialogInterface;

/**
 * A dialog whose button listeners decide whether the dialog stays open.
 */
public interface AppCompatDialogInterface extends DialogInterface {

	/**
	 * which is the clicked button's constant, such as BUTTON_POSITIVE. Returning false lets the
	 * dialog close.
	 */
	public interface AppCompatOnClickListener {
		/**
		 * @return true to keep the dialog open after the click.
		 */
		public boolean onClick(AppCompatDialogInterface dialog, int which);
	}
}
