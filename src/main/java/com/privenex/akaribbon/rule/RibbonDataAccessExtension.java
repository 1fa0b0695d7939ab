package com.privenex.akaribbon.rule;

/**
 * A ribbon command's page that shows its state in the unit's own view.
 */
public interface RibbonDataAccessExtension {

	void sendData(RibbonCommandEvent event, Object data);
}
