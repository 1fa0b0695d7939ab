/*
 * Represents one selectable conditional-format choice in the sheet UI. It holds the drawable and
 * string resources shown for the choice, the engine rule type and group it stands for, and a rule
 * value string. The static getConditionalFormatType turns a CFRuleTypeGroup constant and a list
 * position into a rule type. getUserInputType then uses that rule type to decide what kind of
 * number, if any, the user must enter before the item is committed. The rule value starts as "0"
 * and is replaced through setRuleValue once input is taken.
 */
package com.veltazo.office.uxcontrol.fragment.sheet.conditionalformat;

import com.privenex.office.evengine.E.EV_SHEET_CONDITIONALFORMAT_TYPE;

public class CFItem implements EV_SHEET_CONDITIONALFORMAT_TYPE
{
    /**
     * These are the kinds of value entry a rule can ask for. getUserInputType only ever returns
     * NONE, PERCENT, COUNTING_NUMBER or SIGNED_FLOATING_NUMBER.
     */
    public enum UserInputType {NONE, PERCENT, COUNTING_NUMBER, UNSIGNED_FLOATING_NUMBER, SIGNED_FLOATING_NUMBER, TEXT}

    /**
     * This is the drawable shown in a grid cell. A value of -1 means none, and the adapter then
     * leaves the cell's image as it was.
     */
    public int nIconImageResId;
    /**
     * This string id is the cell caption and is also passed as the first text argument to the
     * input keypad. A value of -1 means none.
     */
    public int nIconSubTextResId;
    public int nIconDescriptionResId;
    /**
     * This is the engine rule type, normally from getConditionalFormatType. It alone decides the
     * result of getUserInputType.
     */
    public int nCFRuleType;
    public int nCFRuleTypeGroup;

    /**
     * The value is kept as text. The keypad path overwrites it with the entered whole number.
     */
    private String strRuleValue;

    public CFItem(int nIconImageResId, int nIconSubTextResId, int nIconDescriptionResId, int nRuleType, int nRuleTypeGroup)
    {
        this.nIconImageResId        = nIconImageResId;
        this.nIconSubTextResId      = nIconSubTextResId;
        this.nIconDescriptionResId  = nIconDescriptionResId;
        this.nCFRuleType            = nRuleType;
        this.nCFRuleTypeGroup       = nRuleTypeGroup;
        // This default means an item that needs no input still carries a non-null value when it is
        // committed.
        this.strRuleValue = "0";
    }

    public void setRuleValue(String ruleValue)
    {
        this.strRuleValue = ruleValue;
    }

    public String getRuleValue()
    {
        return this.strRuleValue;
    }

    /**
     * For example, a TOP_BOTTOM item at position 2 has rule type 9, which gives COUNTING_NUMBER.
     * Data bar types 13 to 24, and every other type not listed, fall to the default and give NONE.
     */
    public UserInputType getUserInputType()
    {
        UserInputType eType;

        // rule type values as used by the engine's conditional format types
        switch (this.nCFRuleType) {
            // Rule types 0, 1 and 3 are the first three highlight-cell items from
            // getConditionalFormatType.
            case 0:
            case 1:
            case 3:
                eType = UserInputType.SIGNED_FLOATING_NUMBER;
                break;
            case 6:
                eType = UserInputType.NONE;
                break;
            case 7:
            case 9:
                eType = UserInputType.COUNTING_NUMBER;
                break;
            case 8:
            case 10:
                eType = UserInputType.PERCENT;
                break;
            default:
                eType = UserInputType.NONE;
                break;
        }

        return eType;
    }

    // maps a rule group and the item position within it to the engine's rule type, -1 if unknown
    public static int getConditionalFormatType(int nRuleGroup, int position) {
        int nCFRuleType = -1;
        if (nRuleGroup == CFRuleTypeGroup.HIGHLIGHT_CELLS) {
            switch(position) {
                case 0:
                    nCFRuleType = 0;
                    break;
                case 1:
                    nCFRuleType = 1;
                    break;
                case 2:
                    nCFRuleType = 3;
                    break;
                case 3:
                    nCFRuleType = 6;
                    break;
            }

        } else if (nRuleGroup == CFRuleTypeGroup.TOP_BOTTOM) {
            // Top/bottom positions 0 to 3 map to the consecutive types 7 to 10.
            switch(position) {
                case 0:
                    nCFRuleType = 7;
                    break;
                case 1:
                    nCFRuleType = 8;
                    break;
                case 2:
                    nCFRuleType = 9;
                    break;
                case 3:
                    nCFRuleType = 10;
                    break;
            }

        } else if (nRuleGroup == CFRuleTypeGroup.DATA_BARS) {
            switch(position) {
                case 0:
                    nCFRuleType = 13;
                    break;
                case 1:
                    nCFRuleType = 14;
                    break;
                case 2:
                    nCFRuleType = 15;
                    break;
                case 3:
                    nCFRuleType = 16;
                    break;
                case 4:
                    nCFRuleType = 17;
                    break;
                case 5:
                    nCFRuleType = 18;
                    break;
                case 6:
                    nCFRuleType = 19;
                    break;
                case 7:
                    nCFRuleType = 20;
                    break;
                case 8:
                    nCFRuleType = 21;
                    break;
                case 9:
                    nCFRuleType = 22;
                    break;
                case 10:
                    nCFRuleType = 23;
                    break;
                case 11:
                    nCFRuleType = 24;
                    break;
            }

        } else if (nRuleGroup == CFRuleTypeGroup.COLOR_SCALES) {
            switch(position) {
                case 0:
                    nCFRuleType = 25;
                    break;
                case 1:
                    nCFRuleType = 26;
                    break;
                case 2:
                    nCFRuleType = 27;
                    break;
                case 3:
                    nCFRuleType = 28;
                    break;
                case 4:
                    nCFRuleType = 29;
                    break;
                case 5:
                    nCFRuleType = 30;
                    break;
                case 6:
                    nCFRuleType = 31;
                    break;
                case 7:
                    nCFRuleType = 32;
                    break;
                case 8:
                    nCFRuleType = 33;
                    break;
                case 9:
                    nCFRuleType = 34;
                    break;
                case 10:
                    nCFRuleType = 35;
                    break;
                case 11:
                    nCFRuleType = 36;
                    break;
            }

        } else if (nRuleGroup == CFRuleTypeGroup.ICON_SET) {
            switch(position) {
                case 0:
                    nCFRuleType = 37;
                    break;
                case 1:
                    nCFRuleType = 48;
                    break;
                case 2:
                    nCFRuleType = 53;
                    break;
            }

        } else if (nRuleGroup == CFRuleTypeGroup.DELETE_RULE) {
            // DELETE_RULE ignores the position and always yields 57.
            nCFRuleType = 57;
        }
        return nCFRuleType;
    };
}
