/*
 * Callback contract for a color picker: it receives a chosen color with an int named which, and
 * reports whether alpha is used.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

public interface ColorPickerListener {
    void onColorChanged(int color, int which);

    boolean isUseAlpha();
}
