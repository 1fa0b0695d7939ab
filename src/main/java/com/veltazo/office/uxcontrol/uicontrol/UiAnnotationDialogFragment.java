/*
 * Shows an annotation memo as a floating window near a given point. It displays text that turns
 * into an editor when tapped and reports the final text when the window is dismissed. onCreate
 * measures the usable screen area and the memo size; onCreateDialog builds a non-dimming window
 * anchored top-right; onActivityCreated restores the position and text from the arguments.
 * setPosition and setText write their values back into the arguments, so those values are the ones
 * restored later.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.util.EditorUtil;
import com.veltazo.office.reader.team.R;

public class UiAnnotationDialogFragment extends DialogFragment {
    public static final String TAG = "UiAnnotationDialogFragment";
    private TextView mTextView;
    private EditText mEditView;
    private Window mWindow;

    /**
     * These hold the display width and the display height minus the action bar, in pixels, and are
     * the bounds setPosition fits the memo into.
     */
    private int     DOCUMENT_VIEW_WIDTH;
    private int     DOCUMENT_VIEW_HEIGHT;
    private int     mActionBarHeight;
    private int     mDialogWidth;
    private int     mDialogHeight;


    public static UiAnnotationDialogFragment newInstance(int x, int y, String text) {
        Bundle b = new Bundle();
        b.putInt("x", x);
        b.putInt("y", y);
        b.putString("text", text);

        UiAnnotationDialogFragment f = new UiAnnotationDialogFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This casts to AppCompatActivity and uses its support action bar, whose height offsets y
        // and is subtracted from the usable height.
        mActionBarHeight = ((AppCompatActivity)getActivity()).getSupportActionBar().getHeight();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DOCUMENT_VIEW_WIDTH = display.getWidth();
        DOCUMENT_VIEW_HEIGHT = display.getHeight() - mActionBarHeight;

        mDialogWidth = getResources().getDimensionPixelSize(R.dimen.dialog_memo_width);
        mDialogHeight = getResources().getDimensionPixelSize(R.dimen.dialog_memo_height);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

       	mWindow = dialog.getWindow();
        mWindow.setBackgroundDrawableResource(R.drawable.memo_bg);
        // Not touch-modal lets touches outside the memo reach the windows behind it. Clearing the
        // dim flag keeps the document fully visible.
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With RIGHT gravity, the window's x attribute is an offset from the right edge, not the
        // left.
        mWindow.setGravity(Gravity.RIGHT|Gravity.TOP);
        
        dialog.setContentView(R.layout.pdf_annotation_memo);
        mTextView = (TextView) dialog.findViewById(R.id.text);
        mEditView = (EditText) dialog.findViewById(R.id.edit_annotation);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        int x = bundle.getInt("x", 0);
        int y = bundle.getInt("y", 0);
        String text = bundle.getString("text");

        // This needs mWindow and the sizes from onCreate, which is why it runs here rather than in
        // onCreate.
        setPosition(x, y);
        setText(text);

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changedEditMode(true);
            }
        });
        // The memo always opens in read mode; edit mode starts only when the text is tapped.
        changedEditMode(false);
    }

    private void changedEditMode(boolean isEditMode) {
        if (isEditMode) {
            mTextView.setVisibility(View.GONE);
            mEditView.setVisibility(View.VISIBLE);
            // The cursor goes to the end of the text, using the shown text's length as the offset.
            mEditView.setSelection(mTextView.length());
            mEditView.requestFocus();

            // The keyboard request is delayed 300 ms and skipped while the accessory keyboard
            // state is reported.
            mEditView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!EditorUtil.isAccessoryKeyboardState(getActivity()))
                        EditorUtil.showIme(getActivity(), mEditView);
                }
            }, 300);
        } else {
            // Leaving edit mode copies the edited text into the read-only view.
            mTextView.setText(mEditView.getText());
            mTextView.setVisibility(View.VISIBLE);
            mEditView.setVisibility(View.GONE);
        }
    }

    public void setText(String text) {
        mTextView.setText(text);
        mEditView.setText(text);

        Bundle bundle = getArguments();
        bundle.putString("text", text);
    }

    /**
     * If the memo would cross the right or bottom bound, it moves back by its own size. With width
     * 1080, memo width 300 and x 900, 1200 > 1080, so x becomes 600. The window y adds the action
     * bar height, while the arguments keep the value without it.
     */
    public void setPosition(int x, int y) {
        if ((x + mDialogWidth) > DOCUMENT_VIEW_WIDTH)
            x -= mDialogWidth;

        if ((y + mDialogHeight) > DOCUMENT_VIEW_HEIGHT)
            y -= mDialogHeight;

        mWindow.getAttributes().x = x;
        mWindow.getAttributes().y = y + mActionBarHeight;


        Bundle bundle = getArguments();
        bundle.putInt("x", x);
        bundle.putInt("y", y);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mOnAnnotationCloseListener != null) {
            String strText = null;
            // The edit view is checked second, so its text wins if both views are visible. No
            // callback is made when neither view is visible.
            if (mTextView != null && mTextView.getVisibility() == View.VISIBLE)
                strText = mTextView.getText().toString();
            if (mEditView != null && mEditView.getVisibility() == View.VISIBLE)
                strText = mEditView.getText().toString();

            if (strText != null && mOnAnnotationCloseListener != null)
                mOnAnnotationCloseListener.onAnnotationClosed(strText);
        }
        super.onDismiss(dialog);
    }

    private OnAnnotationCloseListener mOnAnnotationCloseListener;
    public void setOnAnnotationCloseListener(OnAnnotationCloseListener listener) {
        mOnAnnotationCloseListener = listener;
    }

    public interface OnAnnotationCloseListener {
        void onAnnotationClosed(String text);
    }
}
