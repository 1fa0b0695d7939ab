package com.veltazo.office.uxcontrol.fragment;

/**
 * Chooses what the dropdown header shows on its right; read by the dropdown fragment through
 * getNavigationRightButtonStyle.
 */
public enum NavigationRightButtonStyle {

    NavigationRightButtonStyle_None,        // 오른쪽에 아무런 버튼이 없는 경우 (phone에서는 x표시됨)
    NavigationRightButtonStyle_Commit,      // 오른쪽에 Commit 버튼이 있는 경우
    NavigationRightButtonStyle_Close,       // 오른쪽에 Close 버튼이 있는 경우

    NavigationRightButtonStyle_RemoveAll;   // 오른쪽에 RemoveAll 버튼이 있는 경우

}
