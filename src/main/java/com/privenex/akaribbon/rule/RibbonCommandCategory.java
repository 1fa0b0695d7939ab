package com.privenex.akaribbon.rule;

/**
 * How a ribbon command is run: by a single-function class at once, or by a dropdown panel.
 */
public enum RibbonCommandCategory
{
	SINGLE_FUNCTION,
	DROPDOWN_PANEL
}
