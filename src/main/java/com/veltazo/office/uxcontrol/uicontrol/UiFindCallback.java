package com.veltazo.office.uxcontrol.uicontrol;

import android.content.Context;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.veltazo.office.reader.team.R;

/**
 * Find bar shown as an action mode: a search field with previous, next and options buttons in the
 * action bar. Enter, next and previous hand the typed keyword to find(); the options popup sets
 * match case and whole word and marks the options as changed.
 */
public abstract class UiFindCallback implements ActionMode.Callback, View.OnClickListener, TextView.OnEditorActionListener
{
	protected Context mContext;
	protected ActionMode mActionMode;
	protected EditText mFindEditText;
	protected UiFindMenuFragment mOptionFragment;
	protected String mTextToFind;
	protected boolean mbMatchCase = false;
	protected boolean mbWholeWordOnly = false;
	protected boolean m_bSeekConfigChanged = false;

	public UiFindCallback(Context context)
	{
		mContext = context;
	}

	/** Searches the document for szKeyword, forward when bNext is true. */
	public abstract void find(String szKeyword, boolean bNext);

	/** Whether the document may have its matches replaced. */
	public abstract boolean checkReplaceOffered();

	/** Shows the find options (match case, whole word). */
	public abstract void showOptionMenu();

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu)
	{
		// Kept only while the bar is up; onDestroyActionMode clears it.
		mActionMode = mode;
		// With a null parent the root's layout attributes in find_bar are not applied; the action
		// bar lays the custom view out itself.
		View view = LayoutInflater.from(mContext).inflate(R.layout.find_bar, null);
		mFindEditText = (EditText) view.findViewById(R.id.find_edit);
		mFindEditText.setOnEditorActionListener(this);
		view.findViewById(R.id.find_prev).setOnClickListener(this);
		view.findViewById(R.id.find_next).setOnClickListener(this);
		view.findViewById(R.id.find_option).setOnClickListener(this);
		mode.setCustomView(view);
		// Focus goes to the field so the user can type at once without a tap.
		mFindEditText.requestFocus();
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu)
	{
		// False tells the framework the menu was not changed; the bar has no menu items, only the
		// custom view.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item)
	{
		// There are no menu items, so no click is consumed here.
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
		// A popup left open would outlive the bar that owns it.
		if (mOptionFragment != null)
			mOptionFragment.dismiss();
		mActionMode = null;
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.find_prev)
			findPrev();
		else if (id == R.id.find_next)
			findNext();
		else if (id == R.id.find_option)
			showOptionMenu();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// The keyboard's search or done action and a hardware Enter press all search; the Enter
		// key-up is not handled, so one press searches once.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))
		{
			findNext();
			// True marks the action handled, so the editor's default handling for it does not run.
			return true;
		}
		return false;
	}

	/** Puts text into the search field; the search itself starts with findNext(). */
	public void setFindText(String text)
	{
		// Before onCreateActionMode there is no field, so the text is dropped.
		if (mFindEditText == null)
			return;
		mFindEditText.setText(text);
		// Caret at the end, so further typing extends the text.
		mFindEditText.setSelection(mFindEditText.length());
	}

	public void findNext()
	{
		findKeyword(true);
	}

	public void findPrev()
	{
		findKeyword(false);
	}

	private void findKeyword(boolean bNext)
	{
		// Before onCreateActionMode there is no field to read, so nothing is searched.
		if (mFindEditText == null)
			return;
		String keyword = mFindEditText.getText().toString();
		// an empty field has nothing to find
		if (keyword.length() == 0)
			return;
		find(keyword, bNext);
	}

	/** The options popup is anchored to the old layout, so it is closed when the screen turns. */
	public void onOrientationChanged(int a_nOrientation)
	{
		if (mOptionFragment != null)
			mOptionFragment.dismiss();
	}
}
