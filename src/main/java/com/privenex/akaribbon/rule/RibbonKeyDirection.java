package com.privenex.akaribbon.rule;

/** Direction a key moved the focus in from one ribbon unit to the next. */
public enum RibbonKeyDirection
{
	LEFT,
	/**
	 * RibbonUnit's own focus listener always reports RIGHT.
	 */
	RIGHT
}
