package com.sysafen.service.card.event;

import com.sysafen.service.card.data.POCardData;

/**
 * Receives the actions of the home cards. params carry the file of a file row (FileItemClicked)
 * and the tapped view after it (FileItemInfoClicked).
 */
public interface OnCardActionListener {
	/**
	 * params is empty for actions without extras. For FileItemInfoClicked, the file comes first
	 * and the view second.
	 */
	void OnCardActionPerformed(ECardAction action, POCardData data, Object... params);
}
