package com.privenex.akaribbon.rule;

/** Size a ribbon unit is shown at: the full row or a shrunk one. */
public enum UnitDisplayState
{
	FULL,
	/**
	 * RibbonUnit ignores any size given for SHRINK.
	 */
	SHRINK
}
