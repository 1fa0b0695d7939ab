package com.sysafen.service.card.event;

/**
 * What was done on a home card, as the card holders report it to their OnCardActionListener.
 */
public enum ECardAction {
	CardBaseViewClicked,
	HeaderSearchClicked,
	HeaderDescriptionClicked,
	Action1BtnClicked,
	Action2BtnClicked,
	CardViewExpanded,
	CardViewCollapsed,
	MoveToViewClicked,
	/**
	 * These two actions carry params; see OnCardActionListener.
	 */
	FileItemClicked,
	FileItemInfoClicked
}
