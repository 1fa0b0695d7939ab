/*
 * Shows a dialog of file details for a file item passed in through the fragment arguments,
 * together with document metadata and counts that callers push in through the setters. onCreate
 * reads the item back from the arguments, and onCreateDialog inflates the layout and looks up
 * every view. onActivityCreated then fills the views through setDetails, which picks the metadata
 * rows to show from the item's numeric extension type. refreshTitle reapplies the label texts
 * after a configuration change and puts the unknown text back on rows whose value is missing.
 * Every value shown goes through setTextStyleItalic, so it is rendered in italics.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.common.UDM;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.FmFileItem;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.Locale;

/**
 * Holder views are whole rows whose visibility setDetails toggles, the value views receive the
 * text, and the title views are kept so refreshTitle can set their labels again.
 */
public class UiFileInfoFragment extends DialogFragment implements UDM.USER_DEFINE_MESSAGE
{
	public static final String TAG = "UiFileInfoFragment";
	private View mView;
	
	private TextView mNameViewTitle;
	private TextView mNameView;
	private TextView mTypeTitleView;
	private TextView mTypeView;
	private TextView mLocationTitleView;
	private TextView mLocationView;
	private TextView mSizeTitleView;
	private TextView mSizeView;
	private TextView mShareCreatedTitleView;
	private TextView mShareCreateView;
	private TextView mLastModifiedTitleView;
	private TextView mLastModifiedView;
	private TextView mDocTitleTitleView;
	private TextView mDocTitleView;
	private TextView mWriterTitleView;
	private TextView mWriterView;
	private TextView mLastModifiedUserTitleView;
	private TextView mLastModifiedUserView;
	private TextView mPageNumberTitleView;
	private TextView mPageNumberView;
	private TextView mWordNumberTitleView;
	private TextView mWordNumberView;
	private TextView mCharacterNumberTitleView;
	private TextView mCharecterNumberView;
	private TextView mCharacterNumberWithoutSpaceTitleView;
	private TextView mCharecterNumberWithoutSpaceView;
	
	private View mShareCreatedHolder;
	private View mLastModifiedHolder;
	private View mDocTitleHolder;
	private View mWriterHolder;
	private View mLastModifiedUserHolder;
	private View mPageNumberHolder;
	private View mWordNumberHolder;
	private View mCharacterNumberHolder;
	private View mCharacterNumberWithoutSpaceHolder;
	
	private FmFileItem mFileItem;
	
	/**
	 * mPath is assigned only inside setDetails, and only for a saved document that was not
	 * restored; refreshTitle reads it to decide whether the location is known.
	 */
	private String mPath;
	private String mTitle;
	private String mAuthor;
	private String mLastModifier;
	/**
	 * When true, the name, location, size and last-modified rows show the not-saved text instead
	 * of values taken from the file item.
	 */
	private boolean mbNewDocument;
	/**
	 * When true, only the location row changes to the not-saved text; name, size and date still
	 * come from the file item.
	 */
	private boolean mbRestoredDocument;
	/**
	 * The four counts stay 0 unless their setters are called, and they are shown only for the
	 * first group of type codes in setDetails.
	 */
	private int mPageNumber;
	private int mWordNumber;
	private int mCharacterNumber;
	private int mCharacterNumberWithoutSpace;

	private Locale m_oLocaleType = null;
	
	public UiFileInfoFragment()
	{

	}
	
	/**
	 * Creates a new instance with the given file item as an argument.
	 */
	public static UiFileInfoFragment newInstance(FmFileItem file, boolean bAutoStart)
	{
		// A null item throws at once, so a fragment built through this factory always carries a
		// file item in its arguments.
		if(file == null)
			throw new IllegalArgumentException("path should not be null");
		
		UiFileInfoFragment f = new UiFileInfoFragment();

		Bundle args = new Bundle();
		// The key must match the one that onCreate passes to getParcelable.
		args.putParcelable( "fileItem", file );
		args.putBoolean("landscape", bAutoStart);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		
		Bundle bundle = getArguments();
		// A fragment created without arguments leaves mFileItem null, and setDetails then fills
		// the basic rows with the unknown text.
		if(bundle != null)
			mFileItem = bundle.getParcelable("fileItem");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		LayoutInflater inflater = (LayoutInflater)getActivity( ).getSystemService( Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent because the dialog built below hosts it as its
		// content view.
		mView = inflater.inflate(com.veltazo.office.reader.team.R.layout.activity_document_info, null);

		Dialog dlg = DlgFactory.createDefaultDialogWithView( getActivity(), getString(com.veltazo.office.reader.team.R.string.file_info_doc_info), 0, null, null, null, null, mView, true, null);
		
		// This has to run after mView is inflated and before onActivityCreated calls setDetails,
		// which writes to every field looked up here.
		initializeControls();
		
		return dlg;
	}

	private void initializeControls()
	{
		mNameViewTitle = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_name_title);
		mNameView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_name);
		mTypeView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_type);

		mLocationView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_location);
		mSizeView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_size);

		mDocTitleHolder = mView.findViewById(com.veltazo.office.reader.team.R.id.info_doc_title_holder);
		mDocTitleView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_doc_title);
		mWriterHolder = mView.findViewById(com.veltazo.office.reader.team.R.id.info_writer_holder);
		mWriterView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_writer);
		
		mShareCreatedHolder = mView.findViewById(com.veltazo.office.reader.team.R.id.info_share_created_holder);
		mShareCreatedTitleView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_share_created_title);
		mShareCreateView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_share_created);
		
		mLastModifiedHolder = mView.findViewById(com.veltazo.office.reader.team.R.id.info_last_modified_holder);
		mLastModifiedView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_last_modified);
		mLastModifiedUserHolder = mView.findViewById(com.veltazo.office.reader.team.R.id.info_last_modified_user_holder);
		mLastModifiedUserView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_last_modified_user);
		mPageNumberHolder = mView.findViewById(com.veltazo.office.reader.team.R.id.info_page_number_holder);
		mPageNumberView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_page_number);
		mWordNumberHolder = mView.findViewById(com.veltazo.office.reader.team.R.id.info_word_number_holder);
		mWordNumberView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_word_number);

		mTypeTitleView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_type_title);
		mLocationTitleView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_location_title);
		mSizeTitleView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_size_title);
		
		mDocTitleTitleView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_doc_title_title);
		mWriterTitleView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_writer_title);
		mLastModifiedTitleView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_last_modified_title);
		mLastModifiedUserTitleView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_last_modified_user_title);
		mPageNumberTitleView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_page_number_title);
		mWordNumberTitleView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_word_number_title);
		mCharacterNumberHolder = mView.findViewById(com.veltazo.office.reader.team.R.id.info_character_number_holder);
		mCharacterNumberTitleView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_character_number_title);
		mCharecterNumberView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_character_number);
		mCharacterNumberWithoutSpaceHolder = mView.findViewById(com.veltazo.office.reader.team.R.id.info_character_number_without_space_holder);
		mCharacterNumberWithoutSpaceTitleView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_character_number_without_space_title);
		mCharecterNumberWithoutSpaceView = (TextView)mView.findViewById(com.veltazo.office.reader.team.R.id.info_character_number_without_space);
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// By this point onCreateDialog has assigned every view field, so setDetails can write to
		// them; setter values that arrive after this call are not shown until the dialog is
		// rebuilt.
		setDetails();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Labels are read from resources again, so they pick up strings that match the new
		// configuration.
		refreshTitle();
	}

	public void refreshTitle()
	{
		mTypeTitleView.setText(com.veltazo.office.reader.team.R.string.string_fileinfo_type);
		mLocationTitleView.setText(com.veltazo.office.reader.team.R.string.string_fileinfo_location);
		mSizeTitleView.setText(com.veltazo.office.reader.team.R.string.string_fileinfo_size);
		mDocTitleTitleView.setText(com.veltazo.office.reader.team.R.string.string_fileinfo_title);
		mWriterTitleView.setText(com.veltazo.office.reader.team.R.string.stirng_fileinfo_writer);
		mLastModifiedTitleView.setText(com.veltazo.office.reader.team.R.string.string_fileinfo_last_modified);
		mLastModifiedUserTitleView.setText(com.veltazo.office.reader.team.R.string.string_fileinfo_last_modified_user);
		mPageNumberTitleView.setText(com.veltazo.office.reader.team.R.string.string_fileinfo_page_number);
		mWordNumberTitleView.setText(com.veltazo.office.reader.team.R.string.string_fileinfo_word_number);
		mCharacterNumberTitleView.setText(com.veltazo.office.reader.team.R.string.string_fileinfo_character_number);
		mCharacterNumberWithoutSpaceTitleView.setText(com.veltazo.office.reader.team.R.string.string_fileinfo_character_number_without_space);
		mNameViewTitle.setText(com.veltazo.office.reader.team.R.string.name);
		mShareCreatedTitleView.setText(com.veltazo.office.reader.team.R.string.shareCreated);
		
		getDialog().setTitle(com.veltazo.office.reader.team.R.string.file_info_doc_info);
		
		// mPath is still null for a new or restored document, or when setDetails never reached the
		// saved branch, so in those cases the location row reads the unknown text after this runs.
		if(mFileItem == null || mPath == null)
			mLocationView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
		
		// The null checks on the value views let this run even when a view is absent from the
		// layout; a null title, author or last modifier is shown as unknown.
		if(mTitle == null && mDocTitleView != null)
			mDocTitleView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
		
		if(mAuthor == null && mWriterView != null)
			mWriterView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
		
		if(mLastModifier == null && mLastModifiedUserView != null)
			mLastModifiedUserView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));

	}
	/**
	 * Wraps the text in a SpannableString with an italic StyleSpan over its whole length; for
	 * example, "docx" gets a span from 0 to 4. A null input falls back to the unknown string, so a
	 * file item that returns null for its extension, size or date still shows text.
	 */
	private CharSequence setTextStyleItalic(CharSequence string)
	{
		if(string == null)
			string = getActivity().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown);
		StyleSpan spanItalic = new StyleSpan(Typeface.ITALIC);
		SpannableString spannableString = new SpannableString(string);
		spannableString.setSpan(spanItalic, 0, string.length(), 0);
		return spannableString;
	}

	private void setDetails()
	{
		// With no file item, only the name, type, location, size and last-modified rows are
		// filled, all with the unknown text; the name is the only one that is not italic, and the
		// metadata rows keep their layout defaults.
		if(mFileItem == null)
		{
			mNameView.setText(getActivity().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown));
			mTypeView.setText(setTextStyleItalic(getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
			mLocationView.setText(setTextStyleItalic(getActivity().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
			mSizeView.setText(setTextStyleItalic(getActivity().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
			mLastModifiedView.setText(setTextStyleItalic(getActivity().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
			return;
		}
		
		// The type row is filled from the extension name before the new-document check, so even an
		// unsaved document shows its type.
		mTypeView.setText(setTextStyleItalic(mFileItem.getFileExtName()));
		
		if(mbNewDocument)
		{
			mNameView.setText(getActivity().getString(com.veltazo.office.reader.team.R.string.string_file_info_not_save_file));
			mLocationView.setText(setTextStyleItalic(getActivity().getString(com.veltazo.office.reader.team.R.string.string_file_info_not_save_file)));
			mSizeView.setText(setTextStyleItalic(getActivity().getString(com.veltazo.office.reader.team.R.string.string_file_info_not_save_file)));
			mLastModifiedView.setText(setTextStyleItalic(getActivity().getString(com.veltazo.office.reader.team.R.string.string_file_info_not_save_file)));
		}
		else
		{
			int fileType = mFileItem.getFileExtType();
				
			String fileName = mFileItem.getFullFileName();
			mNameView.setText(fileName);
			
			if(mbRestoredDocument)
			{
				mLocationView.setText(setTextStyleItalic(getActivity().getString(com.veltazo.office.reader.team.R.string.string_file_info_not_save_file)));
			}
			else
			{
				mPath = mFileItem.getPath();
				mLocationView.setText(setTextStyleItalic(mPath));	
			}
			
			mSizeView.setText(setTextStyleItalic(mFileItem.getSizeString()));
			
			// The share-created row is hidden for every saved document.
			mShareCreatedHolder.setVisibility(View.GONE);
			
			// A null date string hides the whole last-modified row instead of showing the unknown
			// text; otherwise the row is made visible and the date is fetched a second time to
			// fill it.
			if (mFileItem.getDateString(getActivity()) == null){
				mLastModifiedHolder.setVisibility(View.GONE);
			}else {
				mLastModifiedHolder.setVisibility(View.VISIBLE);
				mLastModifiedView.setText(setTextStyleItalic(mFileItem.getDateString(getActivity())));
			}
		}

		// The extension type code decides which metadata rows appear. Codes 4, 24, 37, 38 and 11
		// get title, writer, last modifier and the four counts. Codes 18, 19, 39, 26, 36, 20 and
		// 25 get the same three text rows without counts. Code 17 gets only a title read from the
		// core engine, and any other code leaves those rows as the layout sets them.
		int fileType = mFileItem.getFileExtType();

		if( fileType == 4 || fileType == 24 || fileType == 37 || fileType == 38 || fileType == 11 )
		{
			// setTitle has already turned an empty string into null, so both a missing title and
			// an empty one reach this branch and show the unknown text.
			if(mTitle == null){
				mDocTitleHolder.setVisibility(View.VISIBLE);
				mDocTitleView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
			}else {
				mDocTitleHolder.setVisibility(View.VISIBLE);
				mDocTitleView.setText(setTextStyleItalic(mTitle));
			}
			
			if(mAuthor == null){
				mWriterHolder.setVisibility(View.VISIBLE);
				mWriterView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
			}else {
				mWriterHolder.setVisibility(View.VISIBLE);
				mWriterView.setText(setTextStyleItalic(mAuthor));
			}
			
			if(mLastModifier == null)
			{
				mLastModifiedUserHolder.setVisibility(View.VISIBLE);
				mLastModifiedUserView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
			}
			
			else
			{
				mLastModifiedUserHolder.setVisibility(View.VISIBLE);
				mLastModifiedUserView.setText(setTextStyleItalic(mLastModifier));
			}
			
			// document statistics are shown only for this group of types
			mPageNumberHolder.setVisibility(View.VISIBLE);
			// Counts are shown as plain decimal strings; a count that was never set shows "0".
			mPageNumberView.setText(setTextStyleItalic(Integer.toString(mPageNumber)));
			mWordNumberHolder.setVisibility(View.VISIBLE);
			mWordNumberView.setText(setTextStyleItalic(Integer.toString(mWordNumber)));
			mCharacterNumberHolder.setVisibility(View.VISIBLE);
			mCharecterNumberView.setText(setTextStyleItalic(Integer.toString(mCharacterNumber)));
			mCharacterNumberWithoutSpaceHolder.setVisibility(View.VISIBLE);
			mCharecterNumberWithoutSpaceView.setText(setTextStyleItalic(Integer.toString(mCharacterNumberWithoutSpace)));
		}
		else if( fileType == 18 || fileType == 19 || fileType == 39 || fileType == 26 || fileType == 36 || fileType == 20 || fileType == 25 )
		{
			// This group repeats the title, writer and last-modifier handling of the first group
			// but never makes the count rows visible.
			if(mTitle == null){
				mDocTitleHolder.setVisibility(View.VISIBLE);
				mDocTitleView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
			}else {
				mDocTitleHolder.setVisibility(View.VISIBLE);
				mDocTitleView.setText(setTextStyleItalic(mTitle));
			}
			
			if(mAuthor == null){
				mWriterHolder.setVisibility(View.VISIBLE);
				mWriterView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
			}else {
				mWriterHolder.setVisibility(View.VISIBLE);
				mWriterView.setText(setTextStyleItalic(mAuthor));
			}
			
			if(mLastModifier == null)
			{
				mLastModifiedUserHolder.setVisibility(View.VISIBLE);
				mLastModifiedUserView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
			}
			else
			{
				mLastModifiedUserHolder.setVisibility(View.VISIBLE);
				mLastModifiedUserView.setText(setTextStyleItalic(mLastModifier));
			}
		}
		else if( fileType == 17 )
		{
			String m_strTitle = null;
			String m_strAuthor = null;
			
			// For this type the title comes from the core engine singleton instead of the mTitle
			// field supplied through setTitle.
			m_strTitle = CoCoreFunctionInterface.getInstance().getPdfTitle();
			m_strAuthor = CoCoreFunctionInterface.getInstance().getPdfAuthor();
			
			// A null title from the core is shown as the unknown text; unlike setTitle, an empty
			// string is not mapped to null here, so it shows as blank.
			if(m_strTitle == null){
				mDocTitleHolder.setVisibility(View.VISIBLE);
				mDocTitleView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
			}else {
				mDocTitleHolder.setVisibility(View.VISIBLE);
				mDocTitleView.setText(setTextStyleItalic(m_strTitle));
			}
		}
	}

	/**
	 * Like the other setters, this only stores the value; it reaches the screen only if it is set
	 * before setDetails runs in onActivityCreated.
	 */
	public void setPageNumber(int pageNumber)
	{
		mPageNumber = pageNumber;
	}

	public void setWordNumber(int wordNumber)
	{
		mWordNumber = wordNumber;
	}

	public void setCharacterNumber(int characterNumber)
	{
		mCharacterNumber = characterNumber;
	}

	public void setCharacterNumberWithoutSpace(int characterNumberWithoutSpace)
	{
		mCharacterNumberWithoutSpace = characterNumberWithoutSpace;
	}

	public void setTitle(String title)
	{
		// An empty title is stored as null, so the dialog shows the unknown text rather than a
		// blank row.
		if(title == null || title.length() == 0)
			mTitle = null;
		else
			mTitle = title;
	}

	public void setAuthor(String author)
	{
		// An empty author is stored as null in the same way, and the writer row then shows the
		// unknown text.
		if(author == null || author.length() == 0)
			mAuthor = null;
		else
			mAuthor = author;
	}

	public void setLastEditor(String lastModifier)
	{
		// An empty last-editor name is stored as null, and the last-modified-user row then shows
		// the unknown text.
		if(lastModifier == null || lastModifier.length() == 0)
			mLastModifier = null;
		else
			mLastModifier = lastModifier;
	}

	/**
	 * The argument is unboxed into the primitive field, so the caller must pass a non-null
	 * Boolean.
	 */
	public void setNewDocument(Boolean isNewFile)
	{
		mbNewDocument = isNewFile;
	}
	
	public void setRestoredDocument(boolean isRestored)
	{
		// This flag affects only the location row in setDetails; a restored document also leaves
		// mPath unset.
		mbRestoredDocument = isRestored;
	}

	private Bitmap getThumbnailTextFile()
	{
		String path = mFileItem.getPath() + "/"	+ mFileItem.getFileName() + ".txt";

		return null;
	}
}
