/*
 * Holds the settings of one gradient shape fill: type, direction, angle, rotate-with-shape flag,
 * stop count and preset, plus a list of color stops. The stop list can be read, replaced by index
 * or appended to in place. The class is also a Comparator that orders stops by location, so an
 * instance can sort its own list. Every value is stored as given, with no range checks.
 */
package com.veltazo.office.uxcontrol.customwidget;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ShapeFillGradientInfo implements Comparator<ShapeFillGradientStopInfo> {

    private int nGradientType;     //渐变填充类型
    private int nGradientDirection; //渐变方向
    private int nGradientAngle;    //渐变角度
  public  boolean isGradientRotateWithShape ;   //根据形状旋转渐变（false：固定，true：旋转）
    /**
     * Kept apart from the stop list. addGradientStop and setStGradientStops leave it unchanged, so
     * the caller must keep it matching the list size.
     */
    private int nGradientStopNumbers;    //渐变个数
    private int nPreset;    //预设
    /**
     * Stays null after the no-argument constructor. Until setStGradientStops supplies a list,
     * getStGradientStop, setStGradientStop and addGradientStop throw a NullPointerException.
     */
    private List<ShapeFillGradientStopInfo> oShapeFillGradientStopInfo = null;   //gradient stop info

    public ShapeFillGradientInfo(){

    }

    public ShapeFillGradientInfo(int nGradientType, int nGradientDirection, int nGradientAngle,
                                 int nGradientStopNumbers,int Preset) {
        this.nGradientType = nGradientType;
        this.nGradientDirection = nGradientDirection;
        this.nGradientAngle = nGradientAngle;
        this.nGradientStopNumbers = nGradientStopNumbers;
        this.nPreset = Preset;
        oShapeFillGradientStopInfo = new ArrayList<ShapeFillGradientStopInfo>();
    }

    /**
     * Same as the five-argument constructor, except that nPreset keeps its default of 0.
     */
    public ShapeFillGradientInfo(int nGradientType, int nGradientDirection, int nGradientAngle,
                                 int nGradientStopNumbers) {
        this.nGradientAngle = nGradientAngle;
        this.nGradientDirection = nGradientDirection;
        this.nGradientStopNumbers = nGradientStopNumbers;
        this.nGradientType = nGradientType;
        oShapeFillGradientStopInfo = new ArrayList<ShapeFillGradientStopInfo>();
    }
    public int getnPreset() {
        return nPreset;
    }

    public void setnPreset(int nPreset) {
        this.nPreset = nPreset;
    }
    public List<ShapeFillGradientStopInfo> getStGradientStops() {
        // Returns the live list, not a copy, so changes made through it show up in this object.
        return oShapeFillGradientStopInfo;
    }

    /**
     * Stores the given list itself, so later changes to that list are seen here. Passing null
     * brings back the null state of the no-argument constructor.
     */
    public void setStGradientStops(List<ShapeFillGradientStopInfo> oStGradientStop) {
        this.oShapeFillGradientStopInfo = oStGradientStop;
    }

    public int getnGradientType() {
        return nGradientType;
    }

    public void setnGradientType(int nGradientType) {
        this.nGradientType = nGradientType;
    }

    public int getnGradientDirection() {
        return nGradientDirection;
    }

    public void setnGradientDirection(int nGradientDirection) {
        this.nGradientDirection = nGradientDirection;
    }

    public int getnGradientAngle() {
        return nGradientAngle;
    }

    public void setnGradientAngle(int nGradientAngle) {
        this.nGradientAngle = nGradientAngle;
    }

    public int getnGradientStopNumbers() {
        return nGradientStopNumbers;
    }

    public void setnGradientStopNumbers(int nGradientStopNumbers) {
        this.nGradientStopNumbers = nGradientStopNumbers;
    }

    public ShapeFillGradientStopInfo getStGradientStop(int nPos){
        return  oShapeFillGradientStopInfo.get(nPos);
    }

    /**
     * The stop at nPos must already exist (0 up to size minus 1), because List.set replaces an
     * element and never grows the list.
     */
    public void setStGradientStop(ShapeFillGradientStopInfo oShapeFillGradientStopInfo, int nPos){
        this.oShapeFillGradientStopInfo.set(nPos, oShapeFillGradientStopInfo);
    }

    public void addGradientStop(ShapeFillGradientStopInfo stGradientStop){
        this.oShapeFillGradientStopInfo.add(stGradientStop);
    }

    public boolean isGradientRotateWithShape() {
        return isGradientRotateWithShape;
    }

    public void setGradientRotateWithShape(boolean gradientRotateWithShape) {
        isGradientRotateWithShape = gradientRotateWithShape;
    }

    /**
     * Orders stops by ascending location. It compares the values rather than subtracting them, so
     * extreme int values cannot overflow. For example, locations 30 and 70 give -1, 70 and 30 give
     * 1, and equal locations give 0.
     */
    @Override
    public int compare(ShapeFillGradientStopInfo lhs, ShapeFillGradientStopInfo rhs) {
        return lhs.getnGradientStopLocation() > rhs.getnGradientStopLocation() ? 1 : (lhs.getnGradientStopLocation() == rhs.getnGradientStopLocation() ? 0 : -1);
    }
}
