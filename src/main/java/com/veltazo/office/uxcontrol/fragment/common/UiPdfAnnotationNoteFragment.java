/*
 * A dialog that shows and edits the note text of one PDF annotation. It writes the text back
 * through the annotation manager each time the dialog is dismissed. setAnnotation sets the viewer,
 * annotation and manager, and stores the annotation's engine item in the arguments for
 * onCreateDialog to use when those fields are unset. Existing text opens in a non-focusable field
 * until touched. An empty note raises the keyboard after a short delay unless the document is
 * read-only, and read-only also disables the field.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.veltazo.office.reader.team.R;
import com.privenex.common.objects.Annotation;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.pdf.EvAnnotationManager;

/**
 * setAnnotation must be called before the dialog is shown; a dialog rebuilt after a rotation
 * finds its viewer and annotation again from the annotation's engine item.
 */
public class UiPdfAnnotationNoteFragment extends DialogFragment {
	/**
	 * The note's text field; onDismiss reads it to save the note.
	 */
	private EditText mPageMoveEditText;
	private UxPdfViewerActivity mActivity;
	private Annotation annotation;
	private EvAnnotationManager annotationManager;

	@Override
	public void onStart() {
		super.onStart();
		setStyle(android.app.DialogFragment.STYLE_NO_TITLE, getTheme());
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // mActivity must be set by this point, either by setAnnotation or by onCreateDialog, which
        // the dialog fragment runs before this method.
        if(mActivity.isReadOnly()){
        	Window win = this.getDialog().getWindow();
			win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
	@NonNull
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (mActivity == null) {
			// Rebuilt after a rotation without setAnnotation: the viewer, and its annotation found
			// again in the engine by the item kept in the arguments.
			mActivity = (UxPdfViewerActivity)getActivity();
			annotationManager = mActivity.getAnnotationManager();
			// Scans every engine annotation and keeps the last one whose item equals the saved
			// item; if none matches, annotation stays null.
			for (Annotation item : CoCoreFunctionInterface.getInstance().getAnnotationList())
				if (item.getAnnotItem() == getArguments().getInt("annot_item"))
					annotation = item;
		}
		
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        android.view.LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.pdf_annotation_note, null);
        
        mPageMoveEditText = (EditText)layout.findViewById(com.veltazo.office.reader.team.R.id.edit_page_number);
        mPageMoveEditText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching makes a field that initLayout set non-focusable editable again;
				// returning false lets the touch reach the field.
				v.setFocusableInTouchMode(true);
				return false;
			}
		});
        if(mActivity.isReadOnly()){
        	mPageMoveEditText.setEnabled(false);
        }
        // Runs after the field is found, because initLayout fills it.
        initLayout();
        builder.setView(layout);
        return builder.create();
    }
	
	protected void initLayout() {
		if(!TextUtils.isEmpty(annotation.getText())){
			mPageMoveEditText.setText(annotation.getText());
			// A note that already has text opens without focus, so the keyboard does not appear
			// until the field is touched.
			mPageMoveEditText.setFocusable(false);
		}else{
			Handler handler = new Handler();
			// The keyboard request waits 300 ms on a Handler of the calling thread, and is skipped
			// for read-only documents.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!mActivity.isReadOnly()){
						InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(mPageMoveEditText, InputMethodManager.SHOW_IMPLICIT);
					}
				}
			}, 300);
		}
	}
	
	@Override
	public void onDismiss(final DialogInterface dialog) {
		// Saves on every dismissal, cancel included, even when the text is unchanged.
		String annotataionText = mPageMoveEditText.getText().toString();
		annotation.setText(annotataionText);
		annotationManager.updateAnnotation(annotation);
		super.onDismiss(dialog);
	}
	
	public void setAnnotation(UxPdfViewerActivity activity,Annotation annotataion){
		annotation = annotataion;
		mActivity = activity;
		annotationManager = mActivity.getAnnotationManager();
		Bundle args = new Bundle();
		// Only the engine item goes into the arguments, which are kept when the fragment is
		// recreated, unlike the fields above.
		args.putInt("annot_item", annotataion.getAnnotItem());
		setArguments(args);
	}
}
