package com.box.boxandroidlibv2.dao;

import com.box.boxjavalibv2.dao.BoxFolder;

/**
 * Stand-in for the Box Android library's folder (not Box's code): a Box folder.
 */
public class BoxAndroidFolder extends BoxFolder {
}
