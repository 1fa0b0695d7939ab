/*
 * Creates one instance of a text buffer manager class found by name at run time and forwards calls
 * to it through reflection. The constructor builds that instance from a file path and copies two
 * print size integers from it into static fields. Each method looks up its target method by name
 * and parameter types on every call and then invokes it. Any reflection failure is logged and
 * rethrown as UnsupportedOperationException.
 */
package com.privenex.external.wrapper;

import com.privenex.common.CoLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TextBufferManagerWrapper {

    private static final String TAG = "TextBufferManagerWrapper";

    Object mBufferManager;

    private static final String DECLARED_CLASS_NAME = "com.prilaria.office.texteditor.manager.TextBufferManager";
    /**
     * Set by every constructor call, so all wrappers see the value read by the most recently built
     * one.
     */
    public static int SIZE_PRINT_STANDARDWIDTH;
    public static int SIZE_PRINT_STANDARDHEIGHT;

    public static String TEXTEDITOR_PREFERENCE = "Pref_TextEditor";
    public static String PREF_THEME = "Pref_TE_Theme";
    public static String PREF_ENCODING = "Pref_TE_Encoding";

    public TextBufferManagerWrapper(String file) {

        // The buffer manager lives in the text editor module and is reached through reflection.
        try {
            Class<?> clsData = Class.forName(DECLARED_CLASS_NAME);
            // getConstructor finds only a public constructor whose single parameter is exactly
            // String.
            Constructor constructor = clsData.getConstructor(new Class[]{String.class});
            mBufferManager = constructor.newInstance(new Object[]{file});
        } catch (Exception e) {}

        try {
            Field SIZE_PRINT_STANDARDWIDTHField;
            // getField resolves public fields, including inherited ones, and getInt reads the
            // value from this instance.
            SIZE_PRINT_STANDARDWIDTHField = mBufferManager.getClass().getField("SIZE_PRINT_STANDARDWIDTH");
            SIZE_PRINT_STANDARDWIDTH = SIZE_PRINT_STANDARDWIDTHField.getInt(mBufferManager);

            Field SIZE_PRINT_STANDARDHEIGHTField;
            SIZE_PRINT_STANDARDHEIGHTField = mBufferManager.getClass().getField("SIZE_PRINT_STANDARDHEIGHT");
            SIZE_PRINT_STANDARDHEIGHT = SIZE_PRINT_STANDARDHEIGHTField.getInt(mBufferManager);

        }catch (Exception e) {
            CoLog.d(TAG, e.getMessage());
            // A failure in either read, including a missing field, ends construction with this
            // exception after the message is logged.
            throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".<fieldName>");
        }
    }

    public boolean initBufferFromFile(String file) {

        if (mBufferManager == null) {
            return false;
        }

        Boolean returnVal = false;
        try {
            Method declaredMethod = mBufferManager.getClass().getMethod("initBufferFromFile", String.class);
            // The cast needs the target to return boolean or Boolean, and the value is
            // auto-unboxed on return.
            returnVal = (Boolean) declaredMethod.invoke(mBufferManager, file);

        }catch (Exception e) {
            CoLog.d(TAG, e.getMessage());
            throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".initBufferFromFile");
        }

        return returnVal;
    }

    public void setStopFlag(boolean stop) {

        if (mBufferManager == null) {
            return;
        }

        try {
            // The lookup uses primitive boolean.class, so the target parameter must be primitive
            // boolean; invoke autoboxes the argument and reflection unwraps it.
            Method declaredMethod = mBufferManager.getClass().getMethod("setStopFlag", boolean.class);
            declaredMethod.invoke(mBufferManager, stop);

        }catch (Exception e) {
            CoLog.d(TAG, e.getMessage());
            throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".setStopFlag");
        }
    }

    public String getBlockTextFromFile(int pos) {

        if (mBufferManager == null) {
            return null;
        }

        String returnVal = "";
        try {
            Method declaredMethod = mBufferManager.getClass().getMethod("getBlockTextFromFile", int.class);
            // An exception thrown inside the target arrives as InvocationTargetException and is
            // also reported as "Not found".
            returnVal = (String) declaredMethod.invoke(mBufferManager, pos);

        } catch (Exception e) {
            CoLog.d(TAG, e.getMessage());
            throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".getBlockTextFromFile");
        }

        return returnVal;
    }


    public void loadBuffer(int pos) {

        if (mBufferManager == null) {
            return;
        }

        try {
            Method declaredMethod = mBufferManager.getClass().getMethod("loadBuffer", int.class);
            declaredMethod.invoke(mBufferManager, pos);
        } catch (Exception e) {
            CoLog.d(TAG, e.getMessage());
            throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".loadBuffer");
        }
    }

    public int getBlockCount() {

        if (mBufferManager == null) {
            return 0;
        }

        int returnVal = 0;
        try {
            Method declaredMethod = mBufferManager.getClass().getMethod("getBlockCount");
            // The cast unboxes the Integer returned by invoke, so the target must return int or
            // Integer.
            returnVal = (int) declaredMethod.invoke(mBufferManager);
        } catch (Exception e) {
            CoLog.d(TAG, e.getMessage());
            throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".getBlockCount");
        }

        return returnVal;
    }

    public enum UiTextEditorThemeWrapper {
        LightGray, Yellow, Black, }

}
