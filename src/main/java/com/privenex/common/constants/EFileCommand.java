package com.privenex.common.constants;

/**
 * Commands run on file items; toString() is used as a bundle value.
 */
public enum EFileCommand {
	/**
	 * Renaming a constant changes the bundle value that readers compare against.
	 */
	NONE,
	COPY,
	MOVE,
	DELETE,
	RENAME,
	INFO,
	SHARE,
	SET_FAVORITE,
	ZIPEXTRACT
}
