package com.privenex.common.helpers;

/**
 * State of a video object played inside a document.
 */
public class EvVideoPlayerHelper {
	public enum VideoStatus { VIDEO_STOPPED, VIDEO_PLAYING }
}
