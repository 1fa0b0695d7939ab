/*
 * Lets the user set the line thickness of the selected PDF annotation with a horizontal number
 * picker. onCreateView builds the picker, caches the viewer activity and seeds the value from the
 * selected annotation, or 1 when none is selected. onValueChange then sends each new value to the
 * core pen size. When an annotation is selected, it also stores the value on that annotation and
 * pushes the change through the annotation manager. onValueChange relies on the activity cached by
 * onCreateView.
 */
package com.veltazo.office.uxcontrol.fragment.pdf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.privenex.common.objects.Annotation;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.RibbonProvider;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.fragment.NavigationRightButtonStyle;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.fragment.common.UiLineThicknessFragment;

public class UiPdfAnnotationLineThicknessFragment extends UiLineThicknessFragment {

    private UxPdfViewerActivity activity;

    public static UiPdfAnnotationLineThicknessFragment newInstance() {
        return new UiPdfAnnotationLineThicknessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view must contain line_width.
        mView = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_line_thickness, container, false);
        mCoreInterface = CoCoreFunctionInterface.getInstance();

        mLlWidthValue = (UiHorizontalNumberPicker) mView.findViewById(com.veltazo.office.reader.team.R.id.line_width);
        mLlWidthValue.setUnit("pt");
        // Whole points from 1 to 12 in steps of 1; UpdateValues is called after bounds and step
        // are all set.
        mLlWidthValue.setMinValue(1);
        mLlWidthValue.setMaxValue(12);
        mLlWidthValue.setStep(1.0f);
        mLlWidthValue.UpdateValues();
        mLlWidthValue.setOnValueChangedListener(this);
        // The label shows the value rounded to an integer, so 3.6 shows as "4".
        UiHorizontalNumberPicker.Formatter formatter = new UiHorizontalNumberPicker.Formatter() {
            @Override
            public String format(float value) {
                return Integer.toString(Math.round(value));
            }
        };
        mLlWidthValue.setFormatter(formatter);
        mLlWidthValue.setUseCustomKeypadDialogForTablet(false);

        activity = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();
        if (activity.getSelectedAnnotation() != null) {
            mLlWidthValue.setValue(activity.getSelectedAnnotation().getThickness());
        } else {
            mLlWidthValue.setValue(1);
        }

        return mView;
    }

    @Override
    public void onValueChange(View view, float oldValue, float newValue) {
        // The pen size is set even when nothing is selected, and the int cast drops any fraction.
        mCoreInterface.setPenSize((int) newValue);
        Annotation annotation = activity.getSelectedAnnotation();
        if (annotation != null) {
            annotation.setThickness(newValue);
            activity.getAnnotationManager().updateAnnotation(annotation);
        }
    }

    @Override
    protected NavigationRightButtonStyle getNavigationRightButtonStyle() {
        // Phones get a close button; other UI types keep the base class's choice.
        if (RibbonProvider.isUiTypePhone()) {
            return NavigationRightButtonStyle.NavigationRightButtonStyle_Close;
        } else {
            return super.getNavigationRightButtonStyle();
        }
    }
}
