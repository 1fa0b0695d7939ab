/*
 * Sort orders of the file list; isAscend is true only for the four Ascend constants and false for
 * Unknown.
 */
package com.privenex.common.constants;

/**
 * Sort orders of the file list.
 */
public enum ESortType {
	NameAscend,
	NameDescend,
	SizeAscend,
	SizeDescend,
	DateAscend,
	DateDescend,
	FavoriteAscend,
	FavoriteDateDescend,
	Unknown;

	public boolean isAscend() {
		return this == NameAscend || this == SizeAscend || this == DateAscend || this == FavoriteAscend;
	}
}
