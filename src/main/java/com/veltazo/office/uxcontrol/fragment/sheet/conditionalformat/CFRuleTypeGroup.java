/*
 * Integer group ids passed to CFItem.getConditionalFormatType to choose which
 * position-to-rule-type table applies.
 */
package com.veltazo.office.uxcontrol.fragment.sheet.conditionalformat;

public interface CFRuleTypeGroup
{
    public int HIGHLIGHT_CELLS = 1;
    public int TOP_BOTTOM = 2;
    public int COLOR_SCALES = 3;
    public int ICON_SET = 4;
    public int DATA_BARS = 5;
    public int DELETE_RULE = 6;
};
