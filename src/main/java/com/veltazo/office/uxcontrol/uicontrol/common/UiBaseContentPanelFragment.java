package com.veltazo.office.uxcontrol.uicontrol.common;

import android.support.v4.app.Fragment;

/**
 * Base of the panels an editor shows in its content panel (R.id.content_panel) and takes away again
 * (UxDocViewerBase.hasContentPanelView / hideContentPanelFragment).
 */
public class UiBaseContentPanelFragment extends Fragment
{
}
