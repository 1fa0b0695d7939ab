/*
 * Holds one gradient stop: its color as a long, its location along the gradient, brightness,
 * transparency and theme color index. Each has a plain getter and setter with no checks on the
 * value. ShapeFillGradientInfo keeps a list of these and can order them by location.
 */
package com.veltazo.office.uxcontrol.customwidget;

/**
 * gradient stop info
 */
public class ShapeFillGradientStopInfo {

    private long nGradientStopColor;    //渐变颜色
    private int nGradientStopLocation; //渐变颜色停止位置
    private int nGradientStopBright;   //渐变亮度
    private int nGradientStopTranparency;   //渐变透明度
    private int nThemeColorIndex;      //渐变主题颜色

    /**
     * Every field starts at zero, the same values Java's defaults would give.
     */
    public ShapeFillGradientStopInfo() {
        this.nGradientStopTranparency = 0;
        this.nGradientStopLocation = 0;
        this.nGradientStopBright = 0;
        this.nGradientStopColor = 0;
        this.nThemeColorIndex = 0;
    }

    /**
     * nThemeColorIndex is not set here and so stays 0; call setnThemeColorIndex afterwards to give
     * the stop a theme color.
     */
    public ShapeFillGradientStopInfo(long nGradientColor, int nGradientStopLocation,
                                     int nGradientStopBright, int nGradientStopTranparency) {
        this.nGradientStopColor = nGradientColor;
        this.nGradientStopLocation = nGradientStopLocation;
        this.nGradientStopBright = nGradientStopBright;
        this.nGradientStopTranparency = nGradientStopTranparency;
    }
    public long getnGradientStopColor() {
        return nGradientStopColor;
    }

    public void setnGradientStopColor(long nGradientColor) {
        this.nGradientStopColor = nGradientColor;
    }

    /**
     * ShapeFillGradientInfo.compare reads this value to sort stops in ascending order.
     */
    public int getnGradientStopLocation() {
        return nGradientStopLocation;
    }

    public void setnGradientStopLocation(int nGradientStopLocation) {
        this.nGradientStopLocation = nGradientStopLocation;
    }

    public int getnGradientStopBright() {
        return nGradientStopBright;
    }

    public void setnGradientStopBright(int nGradientStopBright) {
        this.nGradientStopBright = nGradientStopBright;
    }

    public int getnGradientStopTranparency() {
        return nGradientStopTranparency;
    }

    public void setnGradientStopTranparency(int nGradientStopTranparency) {
        this.nGradientStopTranparency = nGradientStopTranparency;
    }

    public int getnThemeColorIndex() {
        return nThemeColorIndex;
    }

    public void setnThemeColorIndex(int nThemeColorIndex) {
        this.nThemeColorIndex = nThemeColorIndex;
    }
}
