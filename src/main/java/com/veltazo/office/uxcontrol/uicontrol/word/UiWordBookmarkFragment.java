/*
 * Shows the document's bookmarks as a list under a name field and an add button, and lets the user
 * add, jump to and delete bookmarks through the core function interface. onCreateView copies the
 * view mode and document type from the listener given to setListener, so setListener has to be
 * called before the view is created. onViewCreated then fills the adapter from the core's bookmark
 * list, sorted with a locale collator. Adding trims the name, rejects a name already in the
 * adapter's list, calls the core, and appends the new name on success. Tapping a row applies that
 * bookmark and closes through the listener; forward-delete on a row in view mode 0 asks for
 * confirmation, then deletes the bookmark from both the core and the list.
 */
package com.veltazo.office.uxcontrol.uicontrol.word;

import android.app.Activity;
import android.app.ListFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.prilaria.office.word.UxWordEditorActivity;
import com.facebook.R;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;
import com.veltazo.office.uxcontrol.uicontrol.UiMessageDialog;
import com.veltazo.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.veltazo.office.uxcontrol.uiunit.UiEnum.EUnitStyle;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView.OnCommandListener;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UiWordBookmarkFragment extends ListFragment implements OnClickListener, OnCommandListener
{
	//Data
	private CoCoreFunctionInterface mCoCoreFunctionInterface;
	/**
	 * Holds the in-memory list that addBookMark and the delete dialog change directly, so it must
	 * stay in step with the core's list. It is created in onViewCreated and is null before that.
	 */
	private BookmarkAdapter mBookmarkAdapter;
	/**
	 * Copied from the listener at creation and updated by modeChange. Mode 0 shows the keyboard
	 * and allows deletion; mode 1 hides the add row.
	 */
	private int mViewMode;
	/**
	 * Copied from the listener at creation. Value 1 makes addBookMark require the core to accept
	 * an insert and report caret 1 or 2.
	 */
	private int	mDocType;
	/**
	 * Loaded from an integer resource on the first text change; 0 means it has not been loaded
	 * yet.
	 */
	private int mBookmarkEditMaxLength;

	// View
	private View mView;
	/**
	 * Non-null while the delete confirmation is open. removeBookMark refuses to open a second
	 * dialog, and both dismiss commands reset the field to null.
	 */
	private UiMessageDialog mBookmarkRemoveDlg;
	private UiMessageDialog mBookmarkOverwriteWarningDlg;
	private LinearLayout mBookmarkLayout;
	private LinearLayout mBookmarkLayoutNotification;
	private ImageButton mBookmarkAddIb;
	private EditText mEtBookmark;

	// Listener
	private UiWordBookmarkListener mLiBookmarkListener;

	//Toast
	private Toast mToast = null;

	/**
	 * If no listener is set, view mode and document type both keep their default of 0, so the add
	 * row stays visible.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate( com.veltazo.office.reader.team.R.layout.word_bookmark_fragment, container, false );
		mBookmarkAddIb = ( ImageButton ) mView.findViewById( com.veltazo.office.reader.team.R.id.frame_bookmark_dialog_add_btn );
		mBookmarkAddIb.setOnClickListener( this );
		// Once the add button loses focus, it is made unfocusable in touch mode, so a later tap
		// clicks it without first taking focus.
		mBookmarkAddIb.setOnFocusChangeListener( new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if( !hasFocus )
				{
					mBookmarkAddIb.setFocusableInTouchMode( false );
				}
			}
		});
		mBookmarkAddIb.setContentDescription("add bookmark");

		mCoCoreFunctionInterface = CoCoreFunctionInterface.getInstance();

		mBookmarkLayout = ( LinearLayout ) mView.findViewById( com.veltazo.office.reader.team.R.id.bookmark_layout );

		if(mLiBookmarkListener != null )
		{
			mViewMode = mLiBookmarkListener.getViewMode();
			mDocType = mLiBookmarkListener.getDocTypd();
		}

		if( mViewMode == 1 )
		{
			mBookmarkLayout.setVisibility( View.GONE );
		}

		// Must run after mView and mCoCoreFunctionInterface are assigned, because it looks up the
		// field and asks the core for the existing bookmark names.
		initBookmarkName();

		return mView;
	}

	// setting bookmark listener
	public void setListener( UiWordBookmarkListener listener )
	{
		// Call this before the fragment's view is created, because view mode and document type are
		// read from the listener only in onCreateView.
		mLiBookmarkListener = listener;
	}

	// bookmark listener
	public interface UiWordBookmarkListener
	{
		/**
		 * Called from close() after a row is tapped; the hosting code is expected to take the
		 * panel away.
		 */
		void close();
		int getViewMode();
		int getDocTypd();
	}

	// bookmark name function setting
	private void initBookmarkName()
	{
		String strDefaultName = getAvailableBookmarkname();

		mEtBookmark = ( EditText ) mView.findViewById( com.veltazo.office.reader.team.R.id.edit_common_bookmarkname );
		// The field starts with the next free default name, and the cursor is placed at its end.
		mEtBookmark.setText( strDefaultName );
		mEtBookmark.setSelection( strDefaultName.length() );
		mEtBookmark.setMaxLines(1);

		mEtBookmark.addTextChangedListener(new TextWatcher()
		{
			// EditText length check, activated check
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(mBookmarkEditMaxLength == 0)
				{
					mBookmarkEditMaxLength = getActivity().getResources().getInteger(com.veltazo.office.reader.team.R.integer.max_edit_length_edit_common_bookmarkname);
				}

				// An empty field disables the add button until text is typed again.
				if ( (mEtBookmark.getText().toString() == null || mEtBookmark.getText().toString().length() == 0) )
				{
					mBookmarkAddIb.setEnabled(false);
				}
				else if(mEtBookmark.getText().toString().equals(" ") && mEtBookmark.getText().toString().length() == 1)
				{
					// A lone space typed into an empty field is removed. This setText runs the
					// watcher again with empty text, which then disables the button.
					mEtBookmark.setText("");
				}
				else
				{
					if(mBookmarkAddIb.isEnabled() == false)
					{
						mBookmarkAddIb.setEnabled(true);
					}

					// When the length reaches the limit, for example 20 characters with a limit of
					// 20, a toast naming the limit is shown and the field is marked activated.
					// Shorter text clears the mark.
					if(mEtBookmark.getText().length() >= mBookmarkEditMaxLength)
					{
						onToastMessage(String.format( getResources().getString(com.veltazo.office.reader.team.R.string.string_bookmark_name_size_exceed), mBookmarkEditMaxLength ) );
						mEtBookmark.setActivated(true);
					}
					else
					{
						mEtBookmark.setActivated(false);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		//enter key event
		mEtBookmark.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// An empty field does not consume the action.
				if( v.length() == 0 ) {
					return false;
				}

				// A null event is not consumed, even for the done action, because the
				// IME_ACTION_DONE check comes after this one.
				if(event == null)
				{
					return false;
				}

				// Check Action
				if(actionId == EditorInfo.IME_ACTION_DONE)
				{
					return true;
				}

				// Enter is consumed on both key down and key up. Pressing enter therefore never
				// adds a bookmark or moves focus; only the add button adds.
				if(event.getAction() == KeyEvent.ACTION_DOWN)
				{
					if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
					{
						return true;
					}
				}
				else if(event.getAction() == KeyEvent.ACTION_UP)
				{
					if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
					{
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// The adapter loads the core's current bookmark list at this point, so each recreated view
		// starts from a fresh, sorted copy.
		mBookmarkAdapter = new BookmarkAdapter();
		getListView().setAdapter(mBookmarkAdapter);
		getListView().setEmptyView(mBookmarkLayoutNotification);
		getListView().setItemsCanFocus( true );
		mEtBookmark.requestFocus();

		if( mEtBookmark.getTextSize() > 0 )
		{
			mEtBookmark.selectAll();
		}

		// Display KeyBoard
		mEtBookmark.post( new Runnable() {
			@Override
			public void run()
			{
				if( mViewMode == 0 )
				{
					showSoftInput();
				}
			}
		} );
	}

	@Override
	public void onClick(View v)
	{
		if( v.getId() == com.veltazo.office.reader.team.R.id.frame_bookmark_dialog_add_btn )
		{
			addBookMark();
		}
	}

	// language setting
	public void onLocale()
	{
		// Re-reads the title and default name from resources after a language change. This
		// overwrites any text the user has typed.
		TextView tvTitle = ( TextView ) mView.findViewById( com.veltazo.office.reader.team.R.id.title_text );
		tvTitle.setText( com.veltazo.office.reader.team.R.string.string_word_contextmenu_insert_bookmark );

		String strDefaultName = getAvailableBookmarkname();
		mEtBookmark.setText( strDefaultName );
	}

	// bookmark close
	public void close()
	{
		if( mLiBookmarkListener != null )
		{
			mLiBookmarkListener.close();
		}
	}

	// bookmark add check
	private void addBookMark()
	{
		// Checks run in this order: the document-type caret rule, a non-empty trimmed name, a
		// duplicate name, and only then the core add.
		Activity activity = getActivity();

		// this document type needs a valid selection for a bookmark
		if(mDocType == 1)
		{
			// For document type 1, adding needs canInsertBookmark and a caret value of 1 or 2.
			// Otherwise a toast joins the failure text with a prompt to select text, and the field
			// is left as it is.
			int caret = mCoCoreFunctionInterface.getCaretInfo().bCaret;
			if(!(mCoCoreFunctionInterface.canInsertBookmark() && (caret == 2 || caret == 1)))
			{
				String strToast = activity.getString( com.veltazo.office.reader.team.R.string.string_common_bookmark_msg_add_fail);
				strToast += " ";
				strToast += String.format( activity.getString( com.veltazo.office.reader.team.R.string.string_common_select), activity.getString( com.veltazo.office.reader.team.R.string.string_common_small_text) );
				onToastMessage(strToast);
				return;
			}
		}

		if( mEtBookmark.length() <= 0 )
		{
			return;
		}

		if( mBookmarkAdapter.mBookmarkItems == null )
		{
			return;
		}

		String strText = mEtBookmark.getText().toString();
		if( strText == null )
		{
			return;
		}

		// Leading and trailing spaces are trimmed, so " Mark " counts as a duplicate of an
		// existing "Mark". The comparison is exact and case-sensitive.
		String strBookmarkName = strText.trim();
		if( strBookmarkName == null || strBookmarkName.length() <= 0 )
		{
			return;
		}

		// find same name when eliminate space
		int size = mBookmarkAdapter.mBookmarkItems.size();
		for(int i=0; i<size; i++)
		{
			BookmarkItem item = mBookmarkAdapter.mBookmarkItems.get( i );

			// A duplicate shows a one-button warning and returns with the typed text kept. The
			// dialog's positive dismissal sends eUC_BookclipExist to onCommand, which reopens the
			// keyboard.
			if( strBookmarkName.compareTo( item.m_strName ) == 0 )
			{
				Resources r = activity.getResources();

				String strTitle = r.getString( com.veltazo.office.reader.team.R.string.string_common_bookmark_overwrite_title );
				String strMessage = r.getString( com.veltazo.office.reader.team.R.string.string_common_bookmark_overwrite_message );
				mBookmarkOverwriteWarningDlg = new UiMessageDialog( activity, strTitle, strMessage, EUnitStyle.eUS_Dialog1Button );
				mBookmarkOverwriteWarningDlg.createView();
				mBookmarkOverwriteWarningDlg.show(true);
				mBookmarkOverwriteWarningDlg.setPositiveDismissCommand( EUnitCommand.eUC_BookclipExist, 0 );
				mBookmarkOverwriteWarningDlg.registerCommandListener( this );

				return;
			}
		}

		// A non-zero code shows a failure toast and leaves the list unchanged; code 3 also reopens
		// the keyboard. Either way, execution continues to the field reset below.
		int rtCode = mCoCoreFunctionInterface.addBookClip( strBookmarkName );
		if( rtCode != 0 )
		{
			switch( rtCode )
			{
			case 3:
				Toast.makeText( activity, activity.getResources().getString( com.veltazo.office.reader.team.R.string.string_common_bookmark_msg_add_fail), Toast.LENGTH_SHORT).show();
				showSoftInput();
				break;
			default:
				Toast.makeText( activity, activity.getResources().getString( com.veltazo.office.reader.team.R.string.string_common_bookmark_msg_add_fail), Toast.LENGTH_SHORT).show();
				break;
			}
		}
		else
		{
			// The new item is appended to the end, not sorted into place, so it stays last until
			// updateBookmarkItem reloads and re-sorts the list.
			mBookmarkAdapter.mBookmarkItems.add( new BookmarkItem( strBookmarkName ) );
			mBookmarkAdapter.notifyDataSetChanged();

			// Delayed 100 ms so the list has laid out the new row before scrolling to the last
			// index.
			getListView().postDelayed( new Runnable() {
				@Override
				public void run() {
					int rowCount = mBookmarkAdapter.mBookmarkItems.size();
					getListView().setSelection(rowCount - 1);
				}
			},100);
		}

		// After both success and failure, the field gets the next free default name; after a
		// success this skips the name just added.
		String strDefaultName = getAvailableBookmarkname();
		mEtBookmark.setText( strDefaultName );
		mEtBookmark.setSelection( strDefaultName.length() );

		mEtBookmark.clearFocus();
		mEtBookmark.requestFocus();
		hideSoftInput();
	}

	// bookmark show keyboard
	private void showSoftInput()
	{
		showIme( mEtBookmark );
	}

	// bookmark hide keyboard
	private void hideSoftInput()
	{
		EditorUtil.hideIme( getActivity(), mEtBookmark.getWindowToken() );
	}

	// find default bookmark name
	private String getAvailableBookmarkname()
	{
		// Builds the hint string plus a number, trying 01 to 09 and then 10 to 999, and returns
		// the first candidate that is not in the core's list. For example, with H01 and H02 taken
		// it returns H03, where H is the hint. If every number is taken, it returns the last
		// candidate, H999.
		String strCommon = getActivity().getString( com.veltazo.office.reader.team.R.string.string_common_bookmark_hint_bookmark );
		String strName = strCommon;

		ArrayList<String> strNames = mCoCoreFunctionInterface.getBookClipList();
		// An empty list returns H01 directly, the same result the loop's first pass would give.
		if( strNames.size() == 0 )
		{
			strName += "01";
			return strName;
		}

		for( int i = 0; i < 999; i++ )
		{
			String strCurrent = String.valueOf( i + 1 );
			if( i < 9 )
			{
				strName = strCommon + "0" + strCurrent;
			}
			else
			{
				strName = strCommon + strCurrent;
			}

			int count = strNames.size();
			int j;
			for( j = 0; j < count; j++ ) {
				if( strNames.get( j ).compareTo( strName ) == 0 ) {
					break;
				}
			}

			if( j >= count ) {
				return strName;
			}
		}

		return strName;
	}

	// move to the selected bookmark
	private void applyBookmark(int position)
	{
		// The position indexes the adapter's sorted list, and the name at that position is passed
		// to the core. Afterwards the field is refilled with a default name.
		mCoCoreFunctionInterface.applyBookClip( mBookmarkAdapter.mBookmarkItems.get( position ).m_strName );
		String strDefaultName = getAvailableBookmarkname();
		mEtBookmark.setText( strDefaultName );
		mEtBookmark.setSelection( strDefaultName.length() );

		// show cursor in the word editor
		if( getActivity() instanceof UxWordEditorActivity )
		{
			UxWordEditorActivity activity = ( UxWordEditorActivity ) getActivity();
			activity.showCursor();
		}
	}

	private void removeBookMark(final int position)
	{
		// Only one delete confirmation can be open at a time.
		if( mBookmarkRemoveDlg != null )
		{
			return;
		}

		Resources resources = getActivity().getResources();

		String strTitle = resources.getString( com.veltazo.office.reader.team.R.string.string_contextmenu_object_delete_bookmark );

		String strMessage = String.format( resources.getString( com.veltazo.office.reader.team.R.string.string_common_delete_confirm ), "'" + mBookmarkAdapter.mBookmarkItems.get( position ).m_strName + "'" );
		mBookmarkRemoveDlg = new UiMessageDialog( getActivity(), strTitle, strMessage, EUnitStyle.eUS_Dialog2Button );
		// The row position is stored as the dialog's command value and comes back as value[0] in
		// the listener.
		mBookmarkRemoveDlg.setPositiveDismissCommand( EUnitCommand.eUC_DialogPositiveDismiss, position );
		mBookmarkRemoveDlg.createView();
		mBookmarkRemoveDlg.registerCommandListener( new OnCommandListener()
		{
			@Override
			public void onCommand(UiUnitView unitView, EUnitCommand eCommand, Object... value) {
				switch(eCommand)
				{
				case eUC_DialogPositiveDismiss:
					if( mBookmarkRemoveDlg == null )
					{
						return;
					}

					// The core entry is deleted by name before its row is removed, because the
					// name is read from the list at that index.
					int remove_index = Integer.valueOf( (Integer) value[0]);
					mCoCoreFunctionInterface.deleteBookClip( mBookmarkAdapter.mBookmarkItems.get( remove_index ).m_strName );
					mBookmarkAdapter.mBookmarkItems.remove( remove_index );
					mBookmarkAdapter.notifyDataSetChanged();

					mBookmarkRemoveDlg.show(false);
					mBookmarkRemoveDlg = null;
					break;

				case eUC_DialogNegativeDismiss:
					// Clearing the field on cancel lets a later forward-delete open a new dialog.
					mBookmarkRemoveDlg = null;
					break;
				}
			}
		} );

		mBookmarkRemoveDlg.show( true );
	}

	@Override
	public void onCommand( UiUnitView unitView, EUnitCommand eCommand, Object... value)
	{
		switch( eCommand )
		{
			// eUC_BookclipExist comes from the duplicate-name dialog registered in addBookMark;
			// the other cases are passed on to the web storage account helpers.
			case eUC_ProgressCancel:
				FmWebStorageAccount.cancelAccountOperation( getActivity() );
				FmWebStorageAccount.cancelLogin();
				break;
			case eUC_BookclipExist:
				showSoftInput();
				break;
			default:
				break;
		}
	}

	// bookmark view mode change
	public void modeChange(int mode)
	{
		// Before onCreateView the layout is null, so the mode is not stored either; at creation
		// the fragment reads the mode from the listener instead.
		if( mBookmarkLayout == null)
		{
			return;
		}
		// A value other than 0 or 1 leaves visibility unchanged but is still stored.
		if( mode == 0)
		{
			mBookmarkLayout.setVisibility( View.VISIBLE );
		}
		else if( mode == 1 )
		{
			mBookmarkLayout.setVisibility( View.GONE );
		}

		mViewMode = mode;
	}

	// display toast message
	private void onToastMessage(String strMsg )
	{
		// One toast is reused. If it is showing, it is cancelled and its text replaced, so a quick
		// series of messages replaces each other instead of queuing.
		if (mToast == null )
		{
			mToast = Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG);
		}
		else
		{
			if (mToast.getView().isShown())
			{
				mToast.cancel();
			}
			mToast.setText(strMsg);
		}

		mToast.show();
	}

	// bookmark item set
	public void updateBookmarkItem()
	{
		// Null until onViewCreated, so calls made before the view exists are ignored.
		if( mBookmarkAdapter == null )
		{
			return;
		}

		// Reloads from the core and re-sorts, which also moves appended items into sorted order.
		mBookmarkAdapter.updateBookmarkItem();
		mBookmarkAdapter.notifyDataSetChanged();
	}

	// bookmark keyboard setting
	public void showIme(final View view)
	{
		// The activity is captured now and checked after the 100 ms delay. The keyboard is not
		// shown when EditorUtil reports the accessory keyboard state.
		final Activity activity = getActivity();

		Handler handler = new Handler();
		handler.postDelayed( new Runnable()
		{
			@Override
			public void run() {
				if (activity == null) {
					return;
				}

				activity.runOnUiThread( new Runnable()
				{
					@Override
					public void run() {
						if (EditorUtil.isAccessoryKeyboardState(activity) == false)
						{
							EditorUtil.showIme(activity, view);
						}
					}
				} );
			}
		}, 100 );
	}

	// bookmar list adapter
	private class BookmarkAdapter extends BaseAdapter implements OnKeyListener
	{
		/**
		 * Sorted when loaded; addBookMark appends to the end and the delete dialog removes items
		 * by index.
		 */
		private ArrayList< BookmarkItem > mBookmarkItems;

		public BookmarkAdapter()
		{
			mBookmarkItems = new ArrayList<BookmarkItem>();

			ArrayList< String > strItems = mCoCoreFunctionInterface.getBookClipList();
			int size = strItems.size();
			for( int i = 0; i < size; i++ )
			{
				mBookmarkItems.add( new BookmarkItem( strItems.get( i ) ) );
			}

			// The collator orders names by the default locale's rules rather than by raw character
			// codes.
			Collections.sort( mBookmarkItems, sDisplayNameComparator );
		}

		public void updateBookmarkItem()
		{
			mBookmarkItems.clear();

			ArrayList< String > strItems = mCoCoreFunctionInterface.getBookClipList();
			int size = strItems.size();
			for( int i = 0; i < size; i++ )
			{
				mBookmarkItems.add( new BookmarkItem( strItems.get( i ) ) );
			}

			Collections.sort( mBookmarkItems, sDisplayNameComparator);
		}

		@Override
		public int getCount() {
			return mBookmarkItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mBookmarkItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position itself, so ids shift when rows are added or removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Recycled rows are reused, so every binding below is applied again for the new
			// position.
			if( convertView == null )
			{
				convertView = LayoutInflater.from( getActivity() ).inflate( com.veltazo.office.reader.team.R.layout.word_bookmark_item, parent, false );
			}

			BookmarkItem item = mBookmarkItems.get( position );

			TextView textView = ( TextView ) convertView.findViewById( com.veltazo.office.reader.team.R.id.name );

			textView.setText( item.m_strName );

			ViewGroup namlayout = ( ViewGroup ) convertView.findViewById( com.veltazo.office.reader.team.R.id.namelayout );
			// The tag is reset on each bind because a recycled row may now show a different
			// position. The click and key listeners read it back from the tag.
			namlayout.setTag( Integer.valueOf( position ) );
			namlayout.setOnKeyListener( this );
			namlayout.setOnClickListener( new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Tapping a row jumps to that bookmark and then closes the panel through the
					// listener.
					int position = ( Integer ) v.getTag();
					applyBookmark( position );
					close();
				}
			} );

			initButton( convertView, position );
			return convertView;
		}

		@Override
		public boolean onKey( View view, int keyCode, KeyEvent event )
		{
			// Forward-delete on key up opens the delete confirmation, but only in view mode 0. The
			// method still returns false, so the event is not consumed.
			if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_FORWARD_DEL )
			{
				if( mViewMode != 0 ) {
					return false;
				}

				int position = ( Integer ) view.getTag();
				if( position == -1 )
				{
					return false;
				}
				removeBookMark( position );
			}

			return false;
		}

		private void initButton(View parent, int position)
		{
		}
	}

	// bookmark item class
	private class BookmarkItem
	{
		public String m_strName;

		public BookmarkItem(String strName)
		{
			m_strName = strName;
		}
	}

	// bookmark list comparator setting
	private final Comparator< BookmarkItem > sDisplayNameComparator = new Comparator<BookmarkItem>()
	{
		// Collator.getInstance uses the default locale at the moment the fragment is created.
		private final Collator collator = Collator.getInstance();

		@Override
		public int compare(BookmarkItem o1, BookmarkItem o2)
		{
			return collator.compare( o1.m_strName, o2.m_strName );
		}
	};
}
