/*
 * Holds one process-wide set of cell border settings (colour, thickness and style code) behind
 * getInstance. setSheetBorderStyle turns a list index from 0 to 11 into a style code, and
 * getSheetBorderStyleIndex turns the stored code back into that index. The two switches must stay
 * exact inverses of each other.
 */
package com.veltazo.office.uxcontrol.uicontrol.sheet;

public class UiCellInfo {
    /**
     * Created eagerly, so the null check in getInstance only matters if this field is cleared.
     */
    private static UiCellInfo mSheetCellInfo = new UiCellInfo();
    /**
     * Package-private fields, so code in this package can change them without the setters. Read as
     * an ARGB int, the default has full alpha with zero red, green and blue.
     */
    int m_nBorderColor = 0XFF000000;
    int m_nBorderThickness = 0;
    /**
     * Default code 1 is the one that index 0 maps to and from.
     */
    int m_nBorderStyle = 1;

    public static UiCellInfo getInstance()
    {
        if(mSheetCellInfo == null)
            mSheetCellInfo = new UiCellInfo();
        return mSheetCellInfo;
    }
    public void setBorderColor(int nBorderColor)
    {
        m_nBorderColor = nBorderColor;
    }

    public void setBorderThick(int nBorderThickness)
    {
        m_nBorderThickness = nBorderThickness;
    }

    public int getBorderColor()
    {
        return m_nBorderColor;
    }

    public int getBorderThick()
    {
       return m_nBorderThickness;
    }

    public void setBorderStyle(int nBorderStyle)
    {
        // Stores the code as given, without mapping; a code outside the twelve in the switches
        // reads back as index 0.
        m_nBorderStyle = nBorderStyle;
    }

    public int getSheetBorderStyle()
    {
        return m_nBorderStyle;
    }

    public void setSheetBorderStyle(int nIndex)
    {
        // Example: index 2 stores code 4, and getSheetBorderStyleIndex then returns 2. An index
        // outside 0 to 11 leaves the current code unchanged.
        switch(nIndex)
        {
            case 0:
                m_nBorderStyle = 1;
                break;
            case 1:
                m_nBorderStyle = 7;
                break;
            case 2:
                m_nBorderStyle = 4;
                break;
            case 3:
                m_nBorderStyle = 3;
                break;
            case 4:
                m_nBorderStyle = 9;
                break;
            case 5:
                m_nBorderStyle = 11;
                break;
            case 6:
                m_nBorderStyle = 8;
                break;
            case 7:
                m_nBorderStyle = 10;
                break;
            case 8:
                m_nBorderStyle = 12;
                break;
            case 9:
                m_nBorderStyle = 2;
                break;
            case 10:
                m_nBorderStyle = 5;
                break;
            case 11:
                m_nBorderStyle = 6;
                break;
            default:
                break;
        }
    }

    public int getSheetBorderStyleIndex()
    {
        // Starts at 0, so any unlisted code, such as one set through setBorderStyle, reports index
        // 0.
        int nReturn = 0;
        switch(m_nBorderStyle)
        {
            case 1:
                nReturn = 0;
                break;
            case 7:
                nReturn = 1;
                break;
            case 4:
                nReturn = 2;
                break;
            case 3:
                nReturn = 3;
                break;
            case 9:
                nReturn = 4;
                break;
            case 11:
                nReturn = 5;
                break;
            case 8:
                nReturn = 6;
                break;
            case 10:
                nReturn = 7;
                break;
            case 12:
                nReturn = 8;
                break;
            case 2:
                nReturn = 9;
                break;
            case 5:
                nReturn = 10;
                break;
            case 6:
                nReturn = 11;
                break;
        }

        return nReturn;
    }
}
