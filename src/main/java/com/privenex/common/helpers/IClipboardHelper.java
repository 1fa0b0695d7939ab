package com.privenex.common.helpers;

/**
 * Clipboard access the editors hand to their status helpers and engine callbacks.
 */
public interface IClipboardHelper {
}
