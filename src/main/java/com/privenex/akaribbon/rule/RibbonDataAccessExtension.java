package com.privenex.akaribbon.rule;

/**
 * A panel that shows its value on the ribbon unit that opens it: the ribbon hands it the unit's
 * label view.
 */
public interface RibbonDataAccessExtension
{
	/**
	 * obj arrives as a plain Object, so the implementation has to cast it itself.
	 */
	void sendData(RibbonCommandEvent command, Object obj);
}
