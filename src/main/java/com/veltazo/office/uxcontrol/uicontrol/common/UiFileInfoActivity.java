/*
 * Shows a read-only information screen for the document that is currently open: its name, type,
 * location, size and modified date, and for some file-type codes also title, author, last editor
 * and counts. onCreate runs a fixed sequence: bind the views, read the intent extras and the core
 * engine's metadata into fields, then render those fields in setDetails. Rendering reads only
 * those fields, so they must be filled first. The action bar and status bar colours depend on the
 * class of the editor activity held by the navigation controller. Metadata strings are stored as
 * null when empty, and most shown values are wrapped in an italic span that turns null into the
 * localised "unknown" text.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.facebook.R;
import com.privenex.filemanager.FmFileIcon;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.slide.UxSlideEditorActivity;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

public class UiFileInfoActivity extends AppCompatActivity {

    /**
     * Singleton engine handle taken in the constructor; every metadata getter below reads from it,
     * so the values describe whatever document the engine currently holds rather than anything
     * carried in the intent.
     */
    protected CoCoreFunctionInterface m_oCoreInterface;

    /**
     * Parcelable from the "fileItem" extra; when it is null, setDetails fills the basic rows with
     * "unknown" and returns before any type-specific rows.
     */
    private FmFileItem m_nFileItem;
    private boolean m_nIsNewFile;
    private boolean m_nIsRestoreFile;
    /**
     * When set, the name is shown without its extension and the item's icon resource id is
     * replaced with one chosen from the extension of m_nPoFormatPath.
     */
    private boolean m_nIsPoFormatFile;
    private String m_nPoFormatPath;
    private boolean m_nIsTemplateFile;
    /**
     * Integer code from the intent, defaulting to 0 when the extra is absent; it only decides
     * which counts are fetched (code 6 skips pages; 2, 18 and 3 fetch character counts),
     * independently of the file item's own type used in setDetails.
     */
    private int m_nDocExtensionType;

    // UI items
    private TextView mNameView;
    private TextView mTypeView;
    private TextView mLocationView;
    private TextView mSizeView;

    private TextView mShareCreateView;
    private TextView mLastModifiedView;

    private View mDocTitleHolder;
    private TextView mDocTitleView;

    private View mWriterHolder;
    private TextView mWriterView;

    private View mLastModifiedHolder;

    private View mLastModifiedUserHolder;
    private TextView mLastModifiedUserView;

    private View mPageNumberHolder;
    private TextView mPageNumberView;

    private View mWordNumberHolder;
    private TextView mWordNumberView;

    private View mCharacterNumberHolder;
    private TextView mCharecterNumberView;

    private View mCharacterNumberWithoutSpaceHolder ;
    private TextView mCharecterNumberWithoutSpaceView;

    private View mShareCreatedHolder;

    private TextView mTypeTitleView;
    private TextView mLocationTitleView;
    private TextView mSizeTitleView;
    private TextView mDocTitleTitleView;
    private TextView mWriterTitleView;
    private TextView mLastModifiedTitleView;
    private TextView mShareCreatedTitleView;
    private TextView mLastModifiedUserTitleView;
    private TextView mPageNumberTitleView;
    private TextView mWordNumberTitleView;
    private TextView mCharacterNumberTitleView;
    private TextView mCharacterNumberWithoutSpaceTitleView;

    /**
     * Counts keep their default of 0 when initValue does not fetch them, so a rendered row can
     * show "0" for a count that was never read.
     */
    private int     mPageNumber;
    private int     mCharacterNumber, mCharacterNumberWithoutSpace;
    private int     mWordNumber;

    private String mTitle;
    private String mAuthor;
    private String mLastModifier;

    /**
     * Runs when the framework instantiates the activity, before onCreate, so m_oCoreInterface is
     * ready for initValue.
     */
    public UiFileInfoActivity(){
        super();

        m_oCoreInterface = CoCoreFunctionInterface.getInstance();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView( com.veltazo.office.reader.team.R.layout.activity_document_info);

        // Keeps the soft keyboard closed; the screen only displays text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Order matters: initalizeControls needs the layout set above, initValue writes into
        // mTypeView and so needs the bound views, and setDetails needs the values initValue
        // stored.
        initActionBar();
		initalizeControls();
        initValue();

        setDetails();
    }

    /**
     * Configures the support action bar with the about-screen title, a custom back arrow as the Up
     * indicator and no logo, then tints it to match the calling editor.
     */
    private void initActionBar()
    {
        getSupportActionBar().setTitle(getString(com.veltazo.office.reader.team.R.string.string_common_mainmenu_about));

        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(com.veltazo.office.reader.team.R.drawable.appbar_ico_back));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

        // The instanceof chain picks the colour pair; a null activity or any class other than the
        // sheet, slide or PDF activity falls through to blue.
        UxOfficeBaseActivity nTemp = UiNavigationController.getInstance().getActivity();
        int nColorId = 0;
        int nStatusColorId = 0;
        if(nTemp instanceof UxSheetEditorActivity)
        {
            // Action bar colour ids come from the imported R class, while status bar ids come from
            // the app's own R class; both are resolved to colour values further down.
            nColorId = R.color.actionbar_bg_green;
            nStatusColorId = com.veltazo.office.reader.team.R.color.status_bg_green_m;
        }
        else if(nTemp instanceof UxSlideEditorActivity)
        {
            nColorId = R.color.actionbar_bg_orange;
            nStatusColorId = com.veltazo.office.reader.team.R.color.status_bg_orange_m;
        }
        else if(nTemp instanceof UxPdfViewerActivity)
        {
            nColorId = R.color.actionbar_bg_red;
            nStatusColorId = com.veltazo.office.reader.team.R.color.status_bg_red_m;
        }
        else
        {
            nColorId = R.color.actionbar_bg_blue;
            nStatusColorId = com.veltazo.office.reader.team.R.color.status_bg_blue_m;
        }

        // The resolved colour is wrapped in a drawable because the action bar takes a background
        // drawable, not a colour int.
        ColorDrawable nColorDrawable;
        nColorDrawable = new ColorDrawable(getResources().getColor(nColorId));
        getSupportActionBar().setBackgroundDrawable(nColorDrawable);

        setStatusBarColor(nStatusColorId);
    }

    /**
     * Status bar colouring exists only from Lollipop, hence the SDK check; a NoSuchMethodError is
     * printed and swallowed, leaving the default status bar colour.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(int aColorID)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            int color = getResources().getColor(aColorID);
            try
            {
                getWindow().setStatusBarColor(color);
            }
            catch (NoSuchMethodError e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true without inflating anything, so the options menu stays empty and only the Up
     * arrow reaches onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * Must run after setContentView, otherwise findViewById returns null. Each holder is the row
     * container whose visibility setDetails toggles, and each paired TextView carries the value.
     */
    private void initalizeControls() {

		mNameView			= (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_name);
		mTypeView			= (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_type);
		mLocationView		= (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_location);
        mSizeView		    = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_size);

        mDocTitleHolder     = findViewById(com.veltazo.office.reader.team.R.id.info_doc_title_holder);
        mDocTitleView       = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_doc_title);

        mWriterHolder       = findViewById(com.veltazo.office.reader.team.R.id.info_writer_holder);
        mWriterView         = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_writer);

        mShareCreatedHolder = findViewById(com.veltazo.office.reader.team.R.id.info_share_created_holder);
        mShareCreateView    = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_share_created);

        mLastModifiedHolder = findViewById(com.veltazo.office.reader.team.R.id.info_last_modified_holder);
        mLastModifiedView   = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_last_modified);

        mLastModifiedUserHolder = findViewById(com.veltazo.office.reader.team.R.id.info_last_modified_user_holder);
        mLastModifiedUserView   = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_last_modified_user);

        mPageNumberHolder   = findViewById(com.veltazo.office.reader.team.R.id.info_page_number_holder);
        mPageNumberView     = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_page_number);

        mWordNumberHolder   = findViewById(com.veltazo.office.reader.team.R.id.info_word_number_holder);
        mWordNumberView     = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_word_number);

        mTypeTitleView      = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_type_title);
        mLocationTitleView  = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_location_title);
        mSizeTitleView      = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_size_title);
        mDocTitleTitleView  = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_doc_title_title);
        mWriterTitleView    = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_writer_title);
        mLastModifiedTitleView = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_last_modified_title);
        mLastModifiedUserTitleView = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_last_modified_user_title);
        mPageNumberTitleView    = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_page_number_title);
        mWordNumberTitleView    = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_word_number_title);

        mCharacterNumberHolder =  findViewById(com.veltazo.office.reader.team.R.id.info_character_number_holder);
        mCharacterNumberTitleView = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_character_number_title);
        mCharecterNumberView   = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_character_number);

        mCharacterNumberWithoutSpaceHolder   = findViewById(com.veltazo.office.reader.team.R.id.info_character_number_without_space_holder);
        mCharacterNumberWithoutSpaceTitleView = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_character_number_without_space_title);
        mCharecterNumberWithoutSpaceView   = (TextView)findViewById(com.veltazo.office.reader.team.R.id.info_character_number_without_space);
	}

    private void initValue() {

        // Assumes the intent carries an extras bundle; missing boolean, int or string keys fall
        // back to false, 0 or null.
        m_nFileItem         = getIntent().getExtras().getParcelable("fileItem");
        m_nIsPoFormatFile               = getIntent().getExtras().getBoolean( "isPoFormatFile" );
        m_nPoFormatPath                 = getIntent().getExtras().getString( "PoFormatPath" );
        m_nIsNewFile                    = getIntent().getExtras().getBoolean( "isNewFile" );
        m_nIsRestoreFile                = getIntent().getExtras().getBoolean( "isRestoreFile" );
        m_nIsTemplateFile               = getIntent().getExtras().getBoolean("isTemplateFile");
        m_nDocExtensionType             = getIntent().getExtras().getInt("docExtensionType");


        // New or template files take the author from the file item's owner name (null when there
        // is no item); other files ask the engine. setAuthor then turns an empty name into null.
        if(m_nIsNewFile || m_nIsTemplateFile)
            setAuthor(m_nFileItem != null ? m_nFileItem.ownerName : null);
        else
            setAuthor(m_oCoreInterface.getAuthor());

        setLastEditor(m_oCoreInterface.getModifiedBy());
        mWordNumber = m_oCoreInterface.getNumberOfWords();
        // Type code 6 leaves mPageNumber at 0; for example a code of 2 fetches pages and both
        // character counts, while 6 fetches only words.
        if(m_nDocExtensionType != 6)
            mPageNumber = m_oCoreInterface.getNumberOfPages();

        if(m_nDocExtensionType == 2 ||
                m_nDocExtensionType == 18 ||
                m_nDocExtensionType == 3
                ) {
            mCharacterNumber = m_oCoreInterface.getNumberOfCharactors();
            mCharacterNumberWithoutSpace = m_oCoreInterface.getNumberOfCharactorsWithoutSpace();
        }

        setTitle(m_oCoreInterface.getTitle());

        // Sets the type text early; setDetails writes the same text again for a non-null item and
        // writes "unknown" when the item is null.
        if(m_nFileItem != null)
            mTypeView.setText(setTextStyleItalic(m_nFileItem.getFileExtName()));
    }

	/**
	 * Renders the stored fields into the bound views, first the file-level rows and then metadata
	 * rows chosen by the file item's extension type.
	 */
	private void setDetails() {

        // With no file item only name, type, location, size and modified date are written; all
        // other holders keep their layout-defined visibility.
        if(m_nFileItem == null){
			mNameView.setText(getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown));
			mTypeView.setText(setTextStyleItalic(getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
			mLocationView.setText(setTextStyleItalic(getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
            mSizeView.setText(setTextStyleItalic(getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
            mLastModifiedView.setText(setTextStyleItalic(getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
            return;
        }

        mTypeView.setText( setTextStyleItalic( m_nFileItem.getFileExtName()));

		// An unsaved new file has no name, path, size or date yet, so all four rows show the
		// not-saved text.
		if(m_nIsNewFile) {

            mNameView.setText(getString(com.veltazo.office.reader.team.R.string.string_file_info_not_save_file));
            mLocationView.setText(setTextStyleItalic(getString(com.veltazo.office.reader.team.R.string.string_file_info_not_save_file)));
			mSizeView.setText( setTextStyleItalic(getString(com.veltazo.office.reader.team.R.string.string_file_info_not_save_file)) );

			mLastModifiedView.setText(setTextStyleItalic(getString(com.veltazo.office.reader.team.R.string.string_file_info_not_save_file)));
		}
		else {
            int mFileType = m_nFileItem.getFileExtType();
            String mFileNameTemp = m_nFileItem.getFullFileName();
            // For this mode the file name loses its extension and the item's icon id is swapped
            // using the extension taken from m_nPoFormatPath, so the shown icon follows that path
            // rather than the item's own name.
            if(m_nIsPoFormatFile)
            {
                String PoFormatExtension = FmFileUtil.getFileExtString( m_nPoFormatPath );
                int PoFormatExt = FmFileUtil.getExtType(m_nPoFormatPath);
                String extName = FmFileUtil.getFilenameWithoutExt(mFileNameTemp);
                m_nFileItem.m_nResourceID = FmFileIcon.getFileResID(PoFormatExtension);
                mNameView.setText( extName );
            }else{
                mNameView.setText( mFileNameTemp );
            }

            // A restored file shows the not-saved text instead of its stored path.
            if(m_nIsRestoreFile)
                mLocationView.setText( setTextStyleItalic( getString( com.veltazo.office.reader.team.R.string.string_file_info_not_save_file ) ) );
            else
                mLocationView.setText( setTextStyleItalic( m_nFileItem.getPath() ) );

            mSizeView.setText(setTextStyleItalic(m_nFileItem.getSizeString()));
            // The share-created row is hidden only in this saved-file branch; new files leave it
            // as the layout defines.
            mShareCreatedHolder.setVisibility(View.GONE);

            // A null date string hides the modified row entirely instead of showing "unknown".
            if(m_nFileItem.getDateString(this) == null) {
                mLastModifiedHolder.setVisibility(View.GONE);
            } else {
                mLastModifiedHolder.setVisibility(View.VISIBLE);
                mLastModifiedView.setText(setTextStyleItalic(m_nFileItem.getDateString(this)));
            }
        }

        // This group of type codes shows title, author, last editor and all four counts. The
        // counts come from fields gated by m_nDocExtensionType, so a file here whose doc code is
        // not 2, 18 or 3 shows 0 for both character counts.
        if( m_nFileItem.getFileExtType() == 4 || m_nFileItem.getFileExtType() == 24 || m_nFileItem.getFileExtType() == 37
                || m_nFileItem.getFileExtType() == 38 || m_nFileItem.getFileExtType() == 11){
            // Both branches make the row visible; null only switches the text to "unknown". The
            // same pattern repeats for author and last editor.
            if( mTitle == null )
            {
                mDocTitleHolder.setVisibility(View.VISIBLE);
                mDocTitleView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
            }
            else
            {
                mDocTitleHolder.setVisibility(View.VISIBLE);
                mDocTitleView.setText( setTextStyleItalic( mTitle ) );
            }

            if(mAuthor == null)
            {
                mWriterHolder.setVisibility(View.VISIBLE);
                mWriterView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
            }
            else
            {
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

            // Counts are plain ints turned into text, so a count that was never fetched shows as
            // "0" rather than "unknown".
            mPageNumberHolder.setVisibility(View.VISIBLE);
            mPageNumberView.setText(setTextStyleItalic(Integer.toString(mPageNumber)));

            mWordNumberHolder.setVisibility(View.VISIBLE);
            mWordNumberView.setText(setTextStyleItalic(Integer.toString(mWordNumber)));

            mCharacterNumberHolder.setVisibility(View.VISIBLE);
            mCharecterNumberView.setText(setTextStyleItalic(Integer.toString(mCharacterNumber)));

            mCharacterNumberWithoutSpaceHolder.setVisibility(View.VISIBLE);
            mCharecterNumberWithoutSpaceView.setText(setTextStyleItalic(Integer.toString(mCharacterNumberWithoutSpace)));
        }
        else if( m_nFileItem.getFileExtType() == 18 || m_nFileItem.getFileExtType() == 19
                || m_nFileItem.getFileExtType() == 39 || m_nFileItem.getFileExtType() == 19 ||  m_nFileItem.getFileExtType() == 26
                || m_nFileItem.getFileExtType() == 36 || m_nFileItem.getFileExtType() == 20 ||  m_nFileItem.getFileExtType() == 25){
            if( mTitle == null )
            {
                mDocTitleHolder.setVisibility(View.VISIBLE);
                mDocTitleView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
            }
            else
            {
                mDocTitleHolder.setVisibility(View.VISIBLE);
                mDocTitleView.setText( setTextStyleItalic( mTitle ) );
            }

            if(mAuthor == null)
            {
                mWriterHolder.setVisibility(View.VISIBLE);
                mWriterView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
            }
            else
            {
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
        else if( m_nFileItem.getFileExtType() == 17)
        {
            String pdfTitle = CoCoreFunctionInterface.getInstance().getPdfTitle();
            String pdfAuthor = CoCoreFunctionInterface.getInstance().getPdfAuthor();

            if(pdfTitle == null) {
                mDocTitleHolder.setVisibility(View.VISIBLE);
                mDocTitleView.setText(setTextStyleItalic(getResources().getString(com.veltazo.office.reader.team.R.string.string_file_info_Unknown)));
            }
            else {
                mDocTitleHolder.setVisibility(View.VISIBLE);
                mDocTitleView.setText(setTextStyleItalic(pdfTitle));
            }

        }
	}

    /**
     * This takes a String, so it overloads rather than overrides the framework's
     * setTitle(CharSequence); calls with a String land here and only store the value, leaving the
     * window title unchanged. Empty text is stored as null so that setDetails needs a single null
     * check.
     */
    public void setTitle(String aTitle) {
        if (aTitle != null && aTitle.length() != 0) {
            mTitle = aTitle;
        } else {
            mTitle = null;
        }
    }

    /**
     * Same normalisation as setTitle: null or "" becomes null, which setDetails shows as
     * "unknown".
     */
    public void setAuthor(String anAuthor) {
        if (anAuthor != null && anAuthor.length() != 0) {
            mAuthor = anAuthor;
        } else {
            mAuthor = null;
        }
    }

    /**
     * Same normalisation for the last editor name taken from the engine.
     */
    public void setLastEditor(String anEditor) {
        if (anEditor != null && anEditor.length() != 0) {
            mLastModifier = anEditor;
        } else {
            mLastModifier = null;
        }
    }

    /**
     * Returns a new spannable copy of the text with one italic span over its whole length. For
     * example "docx" gets a span from 0 to 4, and null is first replaced by the "unknown" string,
     * so callers can pass a nullable value directly.
     */
    private CharSequence setTextStyleItalic( CharSequence aStr )
    {
        CharSequence            charStr = aStr;
        StyleSpan               italicSpan;
        SpannableString         sStr;

        if(charStr == null)
            charStr = getString( com.veltazo.office.reader.team.R.string.string_file_info_Unknown );

        italicSpan = new StyleSpan( Typeface.ITALIC );
        sStr = new SpannableString( charStr );
        sStr.setSpan( italicSpan, 0, charStr.length(), 0 );

        return sStr;
    }

    /**
     * Every item, including the Up arrow, closes the screen; with an empty menu the Up arrow is
     * the only way this method is reached.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        finish();

        return true;

    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }
}
