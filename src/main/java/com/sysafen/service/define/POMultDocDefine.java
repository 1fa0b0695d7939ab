/*
 * Shared constants: three result codes 100, 200 and 300 for save, close and cancel, plus two
 * string keys.
 */
package com.sysafen.service.define;

public class POMultDocDefine {

    static public final int RLT_MULTDOC_SAVE = 100;
    static public final int RLT_MULTDOC_CLOSE = 200;
    static public final int RLT_MULTDOC_CANCEL = 300;

    static public final String KEY_OUTER_DATA = "KEY_OUTER_DATA";
    static public final String KEY_ACTLAUNCHER_CHEK = "KEY_ACTLAUNCHER_CHEK";
}
