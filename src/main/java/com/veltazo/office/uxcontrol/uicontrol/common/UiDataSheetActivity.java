/*
 * An activity that shows a spreadsheet-style grid for editing the names and values of the chart
 * held in CoCoreFunctionInterface's WordSlideChartProperty, and writes them back when OK is
 * tapped. The nested DataSheetLayoutInflater builds the grid as TextViews whose ids encode row and
 * column, and converts between ids and positions. One shared EditText edits whichever cell is
 * selected: selectCell moves the selection, inputBtnChartData copies the editor text into the
 * selected cell and widens the used extent in mRowId and mColId, and ApplyChartData trims empty
 * trailing columns and rows before packing everything into the property. Key and editor listeners
 * move between cells, so onCreate must build the inflater before any of them can fire.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.veltazo.office.reader.team.R;
import com.privenex.common.CoLog;
import com.privenex.common.ScrollView2;
import com.privenex.office.evengine.CoCoreChartProperty;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;

public class UiDataSheetActivity extends AppCompatActivity {
	
	private static final String LOG_CAT_TAG = "UiDataSheetActivity";
	
	public static final String TAG = "Data Sheet";
	
	public static final String STR_ITEM = "Item";
	public static final String STR_COL = "Col";
	
	/**
	 * The single editor for all cells; its text is copied into mTvPrevSelected whenever it
	 * differs.
	 */
	private EditText	mEtInputField;

	/**
	 * The currently selected cell. It is never null after onCreate, and inputBtnChartData and
	 * updateCell both read it.
	 */
	private TextView 	mTvPrevSelected;
	/**
	 * Used extent as counts: mRowId is the number of item rows and mColId the number of series
	 * columns that hold data. It starts at -1, is loaded from the property in onCreate, grows in
	 * inputBtnChartData and is trimmed in examineChartData.
	 */
	private int 		mRowId 			= -1;
	private int 		mColId 			= -1;

	private CoCoreChartProperty.WordSlideChartProperty	mChartProperty;
	
	/**
	 * Set by a cell click so the next Left or Right key only moves the editor cursor to the end of
	 * its text instead of leaving the cell.
	 */
	private boolean		mIsClickedCell 	= false;

	private String		mStrTitle;
	private ScrollView2	mScrollView;
	
	/**
	 * True once any cell's text has actually changed; ApplyChartData writes nothing while it is
	 * false.
	 */
	private boolean		mIsFixed;
	public DataSheetLayoutInflater 		dataSheetLayoutInflater;
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CoLog.d(LOG_CAT_TAG, "_DEBUG_ onCreate");
		super.onCreate(savedInstanceState);

		// Doctype 3 picks the slide layout; every other value, including the default 0, picks the
		// word layout.
		int doctype = getIntent().getIntExtra("doctype", 0);
		if(doctype == 3){
			setContentView(R.layout.data_sheet_slide);
		}else{
			setContentView(R.layout.data_sheet_word);
		}
		applyTheme(doctype);

		mScrollView = (ScrollView2) findViewById(R.id.fullscrollview);
		mStrTitle 	= getResources().getString(R.string.string_common_data_sheet);
		
		mEtInputField = (EditText) findViewById(R.id.et_cell_editor);
		// apply custom color filter to et
		if(doctype == 1){
			Drawable wrap = mEtInputField.getBackground();
			wrap.setColorFilter(getResources().getColor(R.color.status_bg_blue_m), PorterDuff.Mode.SRC_ATOP);
			mEtInputField.setBackground(wrap);
		}else{
			Drawable wrap = mEtInputField.getBackground();
			wrap.setColorFilter(getResources().getColor(R.color.status_bg_orange_m), PorterDuff.Mode.SRC_ATOP);
			mEtInputField.setBackground(wrap);
		}

		mEtInputField.setOnEditorActionListener(mEditorActionListener);
		mEtInputField.setOnKeyListener(mKeyListener);
		mEtInputField.addTextChangedListener(new AlertTextWatcher());
		mEtInputField.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Reapplies the current input type, then shows the soft keyboard unless EditorUtil
				// reports the accessory-keyboard state. Returning false lets the EditText still
				// handle the touch itself.
				mEtInputField.setInputType(mEtInputField.getInputType());
				
				if(!EditorUtil.isAccessoryKeyboardState(UiDataSheetActivity.this)) {
					EditorUtil.showIme(UiDataSheetActivity.this, mEtInputField);	
				}else { 
					mEtInputField.setInputType(mEtInputField.getInputType());
					EditorUtil.hideIme(UiDataSheetActivity.this, mEtInputField.getWindowToken());
					mEtInputField.requestFocus();
					mEtInputField.setFocusable(true);
				}
				return false;
			}
		});
		
		TableLayout tableLayout = (TableLayout) findViewById(R.id.tl_tablegrid);
		dataSheetLayoutInflater = new DataSheetLayoutInflater();
		// The header row must be added first so it is the table's top row, above the numbered
		// rows.
		dataSheetLayoutInflater.initHeaderInTable(this, tableLayout);                  // Column 머리글 Row (A, B, C ...)
		dataSheetLayoutInflater.initRowColumnInTable(this,tableLayout,                 // 나머지 Row Column Table
				mCellClickListener, mCellKeyListener);
		
		// Cell (1,1), id 10101, is the corner cell above the item names and left of the series
		// names; it starts as the selection so mTvPrevSelected is never null when a listener runs.
		mTvPrevSelected = (TextView) tableLayout.findViewById(dataSheetLayoutInflater.getCellViewId(1, 1));
		mTvPrevSelected.setSelected(true);
		
		mChartProperty = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();
		// Only an existing chart with series names seeds the extent and fills the grid; otherwise
		// the grid stays empty and the extent stays at -1.
		if(mChartProperty != null) {
			if(mChartProperty.strArrName != null) {	
				mColId 		= mChartProperty.serialCount;
				mRowId 		= mChartProperty.itemCount;
				
				dataSheetLayoutInflater.initData(tableLayout, mChartProperty);
			}
		}
		
		final TextView tvDefault = (TextView) tableLayout.findViewById(dataSheetLayoutInflater.getCellViewId(1, 1));
		// Posting the click runs selectCell through mCellClickListener once the view is attached.
		// Because the corner cell is already mTvPrevSelected, no commit happens, but the title,
		// editor text and input type get set.
		tvDefault.post( new Runnable() {
			//select은 첫번째 인덱스로 
			public void run() {
				tvDefault.performClick();
			}
		});
		initActionBar();
	}
	
	private void initActionBar() {
		getSupportActionBar().show();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);	
		getSupportActionBar().setDisplayUseLogoEnabled(false);
	}
	
	private final OnEditorActionListener mEditorActionListener = new OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// On Done the editor text is committed and the selection moves one row down; when no
			// view has the id below (past the last row), the current cell is reselected instead.
			if(actionId == EditorInfo.IME_ACTION_DONE) {
				inputBtnChartData();
				
				mChartProperty = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();
				if(mChartProperty != null) {
					if(mChartProperty.strArrName != null) {						
						int id 		= mTvPrevSelected.getId();
						TextView nextFocus = (TextView)findViewById(dataSheetLayoutInflater.getBelowCellViewId(id));
						
						if(nextFocus==null){
							nextFocus = mTvPrevSelected;
						}
						
						selectCell(nextFocus, false, false);
					}
				}
				mEtInputField.requestFocus();
				return true;
			}
			return false;
		}
	};
	
	private final OnClickListener mCellClickListener = new OnClickListener() {
		public void onClick(View v) {
			mEtInputField.requestFocus();
			mEtInputField.clearComposingText();
			
			// Lets the next Left or Right key on the editor move the cursor to the end of the
			// loaded text rather than leave the cell.
			mIsClickedCell = true;
			selectCell(v, false, false);
		}
	};
	
	private final OnKeyListener mCellKeyListener = new OnKeyListener() {
		public boolean onKey(View v,  int keyCode, KeyEvent event) {
			// Reacts on key up, after focus has already moved to another cell, so v is the newly
			// focused cell and is selected with viewFocus true to keep focus on it.
			if(event.getAction() == KeyEvent.ACTION_UP) {	
				switch(keyCode) {
					case KeyEvent.KEYCODE_DPAD_UP :
					case KeyEvent.KEYCODE_DPAD_DOWN :
					case KeyEvent.KEYCODE_DPAD_LEFT :
					case KeyEvent.KEYCODE_DPAD_RIGHT :
						
						selectCell(v, false, true);
						mEtInputField.requestFocus();
						
						return true;
						
				}
			}
			return false;
		}
	};
	
	private final OnKeyListener mKeyListener = new OnKeyListener() {
		public boolean onKey(final View v, int keyCode, KeyEvent event) {
			
			// TYPE_NULL is only set for the corner cell, so letters and digits are swallowed there
			// and it cannot be typed into.
			if(mEtInputField.getInputType()==InputType.TYPE_NULL){
				
				if(keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z){
					return true;
				}
				if(keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9){
					return true;
				}
			}
			
			// Every key event on the editor, down or up and of any key, first commits pending
			// text, so the move below never loses an edit.
			inputBtnChartData();
			mChartProperty = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();

			if(event.getAction() == KeyEvent.ACTION_DOWN) {	
				
				switch(keyCode) {
					case KeyEvent.KEYCODE_ENTER : 
					{
						if(mChartProperty != null) {
							if(mChartProperty.strArrName != null) {	
								v.playSoundEffect(SoundEffectConstants.CLICK);
								
								int id 		= mTvPrevSelected.getId();
								// Passes the current id, so Enter reselects the same cell with
								// focus true, which moves focus from the editor onto that cell's
								// TextView.
								nextFocusCell(id, true);
							}
						}
						return true;
					}
					case KeyEvent.KEYCODE_DPAD_UP :
					{		
						if(mChartProperty != null) {
							if(mChartProperty.strArrName != null) {
								v.playSoundEffect(SoundEffectConstants.CLICK);
									
								int id = mTvPrevSelected.getId();
								// Moving up from row 1 gives an id such as 10002 for (1,2); no
								// view has that id, so nextFocusCell stays on the current cell.
								nextFocusCell(dataSheetLayoutInflater.getAboveCellViewId(id), false);							
							}
						}
						return true;
					}
						
					case KeyEvent.KEYCODE_DPAD_DOWN :
					{			
						if(mChartProperty != null) {
							if(mChartProperty.strArrName != null) {
								// view 가 max 보다 작으면 진행 하고 아니면 무효로 한다.
								if(dataSheetLayoutInflater.getBelowCellViewId(mTvPrevSelected.getId()) <= dataSheetLayoutInflater.getCellViewId(dataSheetLayoutInflater.getDefaultRowCount(), 0)) {
									v.playSoundEffect(SoundEffectConstants.CLICK);
								
									int id = mTvPrevSelected.getId();
									nextFocusCell(dataSheetLayoutInflater.getBelowCellViewId(id), false);
								}else {
									return false;
								}
							}else {
								return false;
							}
						}else {
							return false;
						}
						return true;
					}	
					case KeyEvent.KEYCODE_DPAD_LEFT : 
					{	
						
						v.playSoundEffect(SoundEffectConstants.CLICK);
						
							if(mIsClickedCell) {
								int length = mEtInputField.getText().length();
								// The cursor position is capped at 2000 characters.
								length = Math.min(length, 2000);
								//커서 위치를 입력 텍스트 맨 끝으로
								mEtInputField.setSelection(length,length);
								mIsClickedCell = false;
								return true;
							}else{
								mEtInputField.requestFocus();
								// Leaves the cell only when the cursor is at the start of the
								// text; otherwise returning false lets the EditText move its
								// cursor left.
								if(mEtInputField.getSelectionEnd() == 0) {
									if(mChartProperty != null) {
										if(mChartProperty.strArrName != null) {						
											// Stepping left from column 1, for example 10301 to
											// 10300, lands on the row label, whose column 0 makes
											// nextFocusCell keep the current cell.
											nextFocusCell(mTvPrevSelected.getId()-1, false);
										}
									}
									return true;
								}
							}
						return false;
					}
					case KeyEvent.KEYCODE_DPAD_RIGHT :
					{	
						
						v.playSoundEffect(SoundEffectConstants.CLICK);
						
						if(mIsClickedCell) {
							//커서 위치를 입력 텍스트 맨 끝으로
							int length = mEtInputField.getText().length();
							length = Math.min(length, 2000);
							mEtInputField.setSelection(length,length);
							mIsClickedCell = false;		
							return true;
						}else{
							mEtInputField.requestFocus();
							
							// Leaves the cell only when the cursor is at the end of the text; past
							// the last column no view has the next id, so the current cell is
							// kept.
							if(mEtInputField.getText().length() == mEtInputField.getSelectionEnd()){
								if(mChartProperty != null) {
									if(mChartProperty.strArrName != null) {						
										nextFocusCell(mTvPrevSelected.getId()+1, false);
									}
								}
								return true;
							}
						}
						return false;
					}	
				}	
			}
			return false;
		}
	};
	
	/**
	 * Makes v the selection. focus true puts focus on the cell itself instead of the editor, and
	 * viewFocus true asks for focus on v after the headers are highlighted.
	 */
	private void selectCell(View v, boolean focus, boolean viewFocus) {
			
		v.setSelected(true);		
		if(mTvPrevSelected != null) {
			// Order matters: the old cell loses its header highlight and the editor text is
			// committed into it while mTvPrevSelected still points at it, before the reference
			// moves to v.
			if(v.getId() != mTvPrevSelected.getId()) {
				updateCell(false, mCellKeyListener);
				mTvPrevSelected.setSelected(false);
				inputBtnChartData();
			}
			
		}
		mTvPrevSelected = (TextView) v;
		// Loading the new cell's text fires AlertTextWatcher, but the editor then matches the
		// cell, so inputBtnChartData returns without marking anything edited.
		mEtInputField.setText(mTvPrevSelected.getText());
		
		if(focus){
			mTvPrevSelected.requestFocus();
		}else{
			mEtInputField.requestFocus();
			// Selecting all text means the first typed character replaces the cell's old content.
			mEtInputField.setSelection(0,mEtInputField.getText().length());
		}
			
		updateCell(true, mCellKeyListener);
		
		if(viewFocus){
			v.requestFocus();
		}

		int id = mTvPrevSelected.getId();	
		int row = dataSheetLayoutInflater.getRowNum(id);
		int col = dataSheetLayoutInflater.getColumnNum(id);
		
		// Builds a reference such as "(B3)": id 10302 gives column 2, which is letter index 1
		// ("B"), and row 3.
		String str = "("+dataSheetLayoutInflater.ALPHABET.substring(col-1,col) + Integer.toString(row)+")";
		
		getSupportActionBar().setTitle(mStrTitle+" "+str);
		mScrollView.setSelectedView(mTvPrevSelected);

		
		// Input type follows the cell's role: the corner cell takes no input and hides the
		// keyboard, series names in row 1 and item names in column 1 take text, and every other
		// cell takes signed decimal numbers.
		if (v.getId() == dataSheetLayoutInflater.getCellViewId(1, 1)) {
			mEtInputField.setInputType(InputType.TYPE_NULL);
			EditorUtil.hideIme(this, mEtInputField.getWindowToken());
		} else if (v.getId() >= dataSheetLayoutInflater.getCellViewId(1, 2) && v.getId() <= dataSheetLayoutInflater.getCellViewId(1,dataSheetLayoutInflater.getDefaultColumnCount())) {
			// 텍스트 입력
			mEtInputField.setInputType(InputType.TYPE_CLASS_TEXT);
			
			if(!EditorUtil.isAccessoryKeyboardState(this)) {
				EditorUtil.showIme(this, mEtInputField);
			}else {
				EditorUtil.hideIme(this, mEtInputField.getWindowToken());
			}
		} else if (dataSheetLayoutInflater.getColumnNum(v.getId()) == 1
				|| dataSheetLayoutInflater.getRowNum(v.getId()) == 1) {
			// 텍스트 입력
			mEtInputField.setInputType(InputType.TYPE_CLASS_TEXT);
			
			if(!EditorUtil.isAccessoryKeyboardState(this)) {
				EditorUtil.showIme(this, mEtInputField);
			}else {
				EditorUtil.hideIme(this, mEtInputField.getWindowToken());
			}
		} else {
			// 숫자 입력
			mEtInputField.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL
					| InputType.TYPE_NUMBER_FLAG_SIGNED);
			
			if(!EditorUtil.isAccessoryKeyboardState(this)) {
				EditorUtil.showIme(this, mEtInputField);
			}else {
				EditorUtil.hideIme(this, mEtInputField.getWindowToken());
			}
		}
	}
	
	/**
	 * Highlights (on true) or clears the row label and column header of mTvPrevSelected, sets the
	 * cell's selected state, and installs the given key listener on it. mTvPrevSelected must not
	 * be null.
	 */
	private void updateCell(boolean on, OnKeyListener mKeyListener) {
		int lineColor = 0;
		int bgColor = dataSheetLayoutInflater.getHeaderBgColor();
		lineColor = dataSheetLayoutInflater.getCellBgColor(this);

		if(on) {
			// Get background color
			bgColor = dataSheetLayoutInflater.getSelectedHeaderBgColor();
			lineColor = dataSheetLayoutInflater.getSelectedCellBgColor();
		}
		
		int id = mTvPrevSelected.getId();
		int nRow = dataSheetLayoutInflater.getRowNum(id);
		int nCol = dataSheetLayoutInflater.getColumnNum(id);
		CoLog.d(LOG_CAT_TAG, "__DEBUG__ updateCell  = "+ id + " " + nRow + " " + nCol );
		
		// The row label is column 0 of the same row, and the column header has id 9900 minus the
		// column, so cell 10302 lights 10300 and 9898.
		final TextView rowTv = (TextView) findViewById(dataSheetLayoutInflater.getCellViewId(nRow, 0));
		rowTv.setBackgroundColor(bgColor);
		
		final TextView colTv = (TextView) findViewById(dataSheetLayoutInflater.getColumnHeaderViewId(nCol));
		colTv.setBackgroundColor(bgColor);
	
		final TextView tv = (TextView) findViewById(id);
		tv.setFocusable(true);
		
		if(on) {
			tv.setSelected(true);

		}else{
			tv.setSelected(false);
		}
		
		tv.setOnKeyListener(mKeyListener);
		
	}
	
	/**
	 * Copies every editor change into the selected cell at once, so the grid mirrors typing as it
	 * happens.
	 */
	private class AlertTextWatcher implements TextWatcher {
		public void afterTextChanged(Editable arg0) {
		}		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
		}
		
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			inputBtnChartData();
		}
	}
	
	/**
	 * Runs when OK is tapped. It commits pending text, returns if nothing was ever edited, trims
	 * the extent, then rebuilds the names and data from the grid and passes the property to
	 * insertWordSlideChart.
	 */
	private void ApplyChartData() {
		inputBtnChartData();
		if(mChartProperty != null) {
			if(mIsFixed == false ) {
				return;
			}
		
			examineChartData();
		
			int nSerialCount = mColId;
			int nItemCount 	 = mRowId;
			
			// Series names come from row 1, starting at column 2; an empty cell becomes STR_COL
			// plus its 1-based index, so an empty third name becomes "Col3".
			String strSerialName[] = new String[nSerialCount];
			for(int nIndex = 0; nIndex < nSerialCount; nIndex++) {
				TextView tv = (TextView) findViewById(dataSheetLayoutInflater.getCellViewId(1, nIndex+2));
				if(tv.getText().toString().length() == 0) {
					strSerialName[nIndex] = STR_COL +Integer.toString(nIndex+1);
				}else {
					strSerialName[nIndex] = tv.getText().toString();
				}
				CoLog.d(LOG_CAT_TAG, "Result Ok Col string  = "+ strSerialName[nIndex]);

			}
			
			mChartProperty.strArrName = strSerialName;
			
			// Item names come from column 1, starting at row 2; an empty cell becomes STR_ITEM
			// plus its 1-based index.
			String strItemName[] = new String[nItemCount];
			for(int nIndex = 0; nIndex < nItemCount; nIndex++) {
				TextView tv = (TextView) findViewById(dataSheetLayoutInflater.getCellViewId(nIndex+2,1));
				if(tv.getText().toString().length() == 0) {
					strItemName[nIndex] = STR_ITEM+ Integer.toString(nIndex+1);
				}else {
					strItemName[nIndex] = tv.getText().toString();
				}
				
				CoLog.d(LOG_CAT_TAG, "Result Ok Row string  = "+ strItemName[nIndex]);

			}
			
			mChartProperty.strArrItemName = strItemName;
			
			// Values are stored series by series: with 3 items, series 1 item 1 lands at index
			// 1*3+1 = 4 and is read from cell (3,3). An empty cell is stored as "0", and nIndex
			// advances inside the log call.
			String serialData[] = new String[nSerialCount*nItemCount];
			int nIndex=0;
			for(int i=0; i<nSerialCount;i++){
				for(int j=0; j<nItemCount;j++){
					TextView tv = (TextView) findViewById(dataSheetLayoutInflater.getCellViewId(j+2,i+2));
					
					if(tv.getText().toString().length() == 0) {
						serialData[nIndex] = "0";
					}else {
						serialData[nIndex] = tv.getText().toString();
					}
					CoLog.d(LOG_CAT_TAG, "Result Ok nIndex = "+nIndex+" serialData string  = "+ serialData[nIndex++]);
				}
			}
			mChartProperty.strArrData = serialData;
			
			// The group type passed on depends only on whether serialIn equals 1.
			int emGroupType = (mChartProperty.serialIn == 1) ? 1152 : 128;
			
			CoCoreFunctionInterface.getInstance().insertWordSlideChart(mChartProperty, emGroupType, false);
		}
	}
	
	/**
	 * Copies the editor text into the selected cell when the two differ, then widens the extent to
	 * cover that cell. It is called from many listeners and returns early when nothing changed.
	 */
	private void inputBtnChartData() {
		if(mTvPrevSelected == null) {
			return;
		}

		// Text 가 같으면 contiiue를 하지 않는다. 
		if(mTvPrevSelected.getText().toString().compareTo(mEtInputField.getText().toString()) == 0){
			return;
		}
		
		mTvPrevSelected.setText(mEtInputField.getText());
		
		int id = mTvPrevSelected.getId();	
		int nRow = dataSheetLayoutInflater.getRowNum(id);
		int nCol = dataSheetLayoutInflater.getColumnNum(id);
		
		// Rows and columns are 1-based and names take row 1 and column 1, so the cell's count is
		// its position minus one. Cell 10403 (row 4, column 3) makes at least 3 items and 2
		// series.
		if(mRowId < nRow - 1){
			mRowId = nRow - 1;
		}
		if(mColId < nCol - 1){
			mColId = nCol - 1;
		}
		CoLog.d(LOG_CAT_TAG, "Focus Input ID nRow = "+ nRow + " nCol = "+ nCol);
		
		CoLog.d(LOG_CAT_TAG, "Max Input ID nRow = "+ mRowId + " nCol = "+ mColId);
	
		// Marks the sheet as edited and enables the OK item, once the menu exists.
		mIsFixed = true;
		
		if(mMenu != null) {
			mMenu.findItem(R.id.ok).setEnabled(mIsFixed);
		}
	}

	/**
	 * Shrinks mColId and then mRowId past trailing data columns and rows whose cells are all
	 * empty; name cells are not checked. Example: extent 3 series by 4 items with only data cell
	 * (3,2) filled gives 1 series by 2 items.
	 */
	private void examineChartData() {
		int nMaxCol = mColId;
		int nMaxRow = mRowId;
		// 검사할 셀이 없으면 그대로 둔다
		boolean bEnd = true;
		
		for(int col=nMaxCol-1; col>=0; col--){
			for(int row=nMaxRow-1; row>=0; row--){
				//문자열이 있으면 바로 중단
				TextView tv = (TextView)findViewById(dataSheetLayoutInflater.getCellViewId(row+2, col+2));						
				String str = tv.getText().toString();
				if(str.length()!=0){
					bEnd = true;
					break;
				}
				bEnd = false;
			}
			// bEnd is false only when the last cell checked in this column was empty, which means
			// none had text, so the column is dropped; the first column with text stops the scan.
			if(!bEnd==true){
				nMaxCol--;
			}
			
			else{
				break;
			}
		}
		
		// Rows are checked only within the columns that survived the pass above.
		for(int row=nMaxRow-1; row>=0; row--){
			for(int col=nMaxCol-1; col>=0; col--){
				//문자열이 있으면 바로 중단
				TextView tv = (TextView)findViewById(dataSheetLayoutInflater.getCellViewId(row+2, col+2));						
				String str = tv.getText().toString();
				if(str.length()!=0){
					bEnd = true;
					break;
				}
				bEnd = false;
			}
			if(!bEnd==true){
				nMaxRow--;
			}
			
			else{
				break;
			}
		}
		
		mColId = nMaxCol;
		mRowId = nMaxRow;
		
	}

	/**
	 * Selects the cell with the given id, falling back to the current cell when the id lands on
	 * column 0 (or a negative column from header ids) or when no view has that id.
	 */
	private void nextFocusCell(int id, boolean focus){
		int col = dataSheetLayoutInflater.getColumnNum(id);

		if(col<1){
			id = mTvPrevSelected.getId();
		}

		TextView nextFocus = (TextView)findViewById(id);
		
		if(nextFocus==null){
			nextFocus = mTvPrevSelected;
		}
		
		selectCell(nextFocus, focus, false);
		nextFocus.requestFocus();
	}
	
	/**
	 * Kept so inputBtnChartData can enable the OK item; it stays null until the options menu is
	 * created.
	 */
	private Menu mMenu = null;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.btn_ok_actionbar, menu);
		
		if(menu.findItem(R.id.ok) != null) {
			menu.findItem(R.id.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);  		
		}	
		
		mMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			// Up navigation closes the sheet without applying any edits.
			finish();
			return true;
		} else if (itemId == R.id.ok) {
			
			ApplyChartData();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {	
    	// OK is disabled each time the menu is prepared; inputBtnChartData enables it after an
    	// edit.
    	menu.findItem(R.id.ok).setEnabled(false);
        return super.onPrepareOptionsMenu(menu);
    }	
	
	/**
	 * Doctype 1 or 6 gets the Word theme and blue bar, 3 gets the Slide theme and orange bar; any
	 * other value keeps the default theme and a bar color of 0.
	 */
	private void applyTheme(int doctype) {
		int theme = R.style.Theme_POLink_Document;
		int statusbarColor = 0;
		switch(doctype) {
			case 1 :
			case 6 :
				theme = R.style.Theme_POLink_Document_Word;
				statusbarColor = getResources().getColor(com.facebook.R.color.actionbar_bg_blue);
				break;
			case 3 :
				theme = R.style.Theme_POLink_Document_Slide;
				statusbarColor = getResources().getColor(com.facebook.R.color.actionbar_bg_orange);
				break;
		}

		setTheme(theme);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(statusbarColor));
		setStatusBarColor(doctype);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP) 	
	private void setStatusBarColor(int doctype) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int bgColor = 0;
			switch(doctype) {
				case 1:
				case 6:
					bgColor = getResources().getColor(R.color.status_bg_blue_m);
					break;
				case 3:
					bgColor = getResources().getColor(R.color.status_bg_orange_m);
					break;
			}
			// NoSuchMethodError from setStatusBarColor is caught and printed so the activity keeps
			// running.
			try {
				getWindow().setStatusBarColor(bgColor);
			} catch(NoSuchMethodError e) {
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * Builds the grid views and maps between cell positions and view ids. Cell ids are 10000 +
	 * 100*row + column; header ids count down from 9900 by column. For columns 0 to 99 the row and
	 * column can be read back from the id.
	 */
	public static class DataSheetLayoutInflater {
	
		public final int BASE_ID 				= 10000;
		public final int ROW_ID_UNIT 			= 100;
		public final String ALPHABET 			= "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	
		private final int MIN_ROW_COUNT 			= 18;
		private final int MIN_COL_COUNT 			= 18;
		
		private final int ROW_COL_BASIC_SPACE 	= 2;
		
		/**
		 * Read once when the inflater is created, so the default row and column counts reflect the
		 * chart at that moment.
		 */
		private CoCoreChartProperty.WordSlideChartProperty mChartProperty = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();
		
		
		public void initHeaderInTable(Activity activity, TableLayout tableLayout) {
			final TableRow firstLine = new TableRow(activity);
			firstLine.setBackgroundColor(getTableRowColor());
			
			final int rowHeaderTVWidth 	= activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_header_row_width);
			final int colHeaderTVWidth 	= activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_header_column_width);
			final int headerTxtSize 		= activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_header_text_size);
			final int headerHeight 		= activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_header_row_column_height);
			
			// There are at least 18 columns, or as many as there are series names, plus 2 for the
			// row-label and item-name columns.
			int nColCount 			= MIN_COL_COUNT;
			if (nColCount < getDefaultColumnCount()) {
				nColCount 			= getDefaultColumnCount();
			} 
			
			nColCount += ROW_COL_BASIC_SPACE;
		
			for(int i=0; i < nColCount; i++) {
				final TextView firstTV = new TextView(activity);
				firstTV.setBackgroundColor(getHeaderBgColor());
				// Header ids count down: the corner above the row labels is 9900 and column i is
				// 9900 - i, matching getColumnHeaderViewId.
				firstTV.setId((BASE_ID - ROW_ID_UNIT) - i);
				firstTV.setWidth(rowHeaderTVWidth);
				
				if(i != 0) {
					// Column i shows letter i-1, so column 1 is "A" and column 2 is "B", the same
					// letters selectCell uses in the title.
					firstTV.setText(ALPHABET.toCharArray(), (i - 1), 1);	
				}else {
					firstTV.setWidth(colHeaderTVWidth);
				}
				
				final TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 1, 1); 
			
				firstTV.setGravity(Gravity.CENTER);
				firstTV.setLayoutParams(layoutParams);
				firstTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTxtSize);
				firstTV.setTextColor(getTableRowTxtColor());
				firstTV.setShadowLayer(0.2f, 0, 1, Color.WHITE);
				firstTV.setHeight(headerHeight);
				firstLine.addView(firstTV);
			}
			tableLayout.addView(firstLine, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}

		@SuppressWarnings("deprecation")
		public void initRowColumnInTable(Activity activity, TableLayout tableLayout, OnClickListener onClickListener, OnKeyListener keyListener){

			final int tvRowWidth 	= activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_row_width);
			
			final int tvRowsize		= activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_text_size);
			
			final int tvColWidth 	= activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_column_width);
			
			final int tvColSize		= activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_text_size);
			
			final int desireTvHeight	= activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_height);

			// Rows are at least 18 or the item count, plus 2; with 3 items and 2 series the grid
			// is 20 by 20, with ids from 10100 to 12019.
			int nRowCount 	= MIN_ROW_COUNT;
			int nColCount 	= MIN_COL_COUNT;
			if (nRowCount < getDefaultRowCount()) {
				nRowCount = getDefaultRowCount();
			} 
			if (nColCount < getDefaultColumnCount()) {
				nColCount = getDefaultColumnCount();
			}

			nRowCount += ROW_COL_BASIC_SPACE;
			nColCount += ROW_COL_BASIC_SPACE;
			
			int row, col;

			for(row = 0; row < nRowCount; row++) {
				final TableRow tr = new TableRow(activity);
				TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
				tr.setLayoutParams(layoutParams);

				tr.setBackgroundColor(getTableRowColor());
				for(col = 0; col < nColCount; col++) {

					// Grid rows are numbered from 1, so row 1 is the series-name row and the label
					// text is row + 1.
					final int id = getCellViewId(row + 1, col);
					final TextView tv = new TextView(activity);
					tv.setId(id);
					tv.setGravity(Gravity.CENTER);
					final TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
					layoutParams1.setMargins(0, 0, 1, 1); 
					tv.setLayoutParams(layoutParams1);
					
					// Column 0 is a read-only row label with no click or key listener; every other
					// column is a clickable, focusable cell.
					if(col == 0) {	
					
						 tv.setTextColor(getTableRowTxtColor());
						tv.setText(Integer.toString(row + 1));
						tv.setWidth(tvRowWidth);
						tv.setBackgroundColor(getHeaderBgColor());
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvRowsize);
						tv.setShadowLayer(0.2f, 0, 1, Color.WHITE);
					}else {		
						
						tv.setOnClickListener(onClickListener);
						tv.setWidth(tvColWidth);
						tv.setFocusable(true);
						tv.setClickable(true);
						tv.setTextColor(Color.BLACK);
						
						tv.setBackgroundResource(R.drawable.data_sheet_row_bg_selector);
						
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvColSize);
						tv.setOnKeyListener(keyListener);
					}
				tv.setHeight(desireTvHeight);
				tr.addView(tv);

				}
				tableLayout.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			}
		}
		
		/**
		 * Fills series names into row 1, item names into column 1 and values into the data block
		 * in the same series-by-series order ApplyChartData writes. strArrItemName must hold at
		 * least itemCount entries and strArrData at least serialCount*itemCount.
		 */
		public void initData(TableLayout tableLayout, CoCoreChartProperty.WordSlideChartProperty mChartProperty) {
			// Serial Name
			for(int col = 0; col < mChartProperty.strArrName.length; col++) {		
				final TextView tv = (TextView) tableLayout.findViewById(getCellViewId(1 ,(col + 2) ));
				if(tv != null) {	
					if(mChartProperty.strArrName[col] != null) {
						tv.setText(mChartProperty.strArrName[col]);
					}else {
						tv.setText("");
					}
				}
			}		
			
			// Item Name
			for(int row = 0; row < mChartProperty.itemCount; row++) {	
				
				final TextView tv = (TextView) tableLayout.findViewById(getCellViewId(row + 2 , 1));
				if(tv != null) {	
					if(mChartProperty.strArrItemName[row] != null) {
						tv.setText(mChartProperty.strArrItemName[row]);
					}else {
						tv.setText("");
					}
				}	
			}
			
			int nIndex=0;
			for(int col = 0; col < mChartProperty.serialCount; col++) {	
				for(int row = 0; row < mChartProperty.itemCount; row++) {	
					final TextView tv = (TextView) tableLayout.findViewById(getCellViewId(row + 2 ,(col + 2) ));
					if(tv != null) {	
						tv.setText(mChartProperty.strArrData[nIndex]);	
					}
					// The index advances even when a view is missing, so later values keep their
					// positions.
					nIndex++;
				}
			}	
		}
		
		/**
		 * Returns 0 when no chart property is available.
		 */
		public int getDefaultRowCount() {
			if(mChartProperty == null) {
				return 0;
			}
			return mChartProperty.itemCount;
		}
		
		/**
		 * Counts the series names; 0 when there is no chart or no names.
		 */
		public int getDefaultColumnCount() {
			if(mChartProperty == null || mChartProperty.strArrName == null) {
				return 0;
			}
			return mChartProperty.strArrName.length;
		}
		
		public int getCellBgColor(Activity activity) {
			return activity.getResources().getColor(android.R.color.white);
		}

		/**
		 * Integer division drops the column: 10302 gives (302)/100 = 3. Header ids below BASE_ID
		 * give negative results, for example 9898 gives row -1 and column -2.
		 */
		public int getRowNum(int id) {
			return (id - BASE_ID) / ROW_ID_UNIT;
		}
		
		public int getColumnNum(int id) {
			return (id - BASE_ID) % ROW_ID_UNIT;
		}
		
		/**
		 * One row is ROW_ID_UNIT ids apart, so above and below only shift the id by 100 with no
		 * bounds check.
		 */
		public int getAboveCellViewId(int id) {
			return  id - ROW_ID_UNIT;
		}
		
		public int getBelowCellViewId(int id) {
			return  id + ROW_ID_UNIT;
		}
		
		public int getCellViewId(int rowNum, int colNum) {
			return BASE_ID + (ROW_ID_UNIT * rowNum) + colNum;
		}
		
		public int getColumnHeaderViewId(int colNum) {
			return (BASE_ID - ROW_ID_UNIT) - colNum;
		}
		
		public int getHeaderBgColor() {
			return Color.WHITE;
		}
		
		public int getSelectedCellBgColor() {
			return Color.parseColor("#e6e6e6");
		}
		
		public int getSelectedHeaderBgColor() {
			return Color.parseColor("#f5f5f5");
		}
		
		public int getTableRowColor() {
			return Color.parseColor("#e1e1e1");
		}
		
		public int getTableRowTxtColor() {
			return Color.parseColor("#787878");
		}
	}	
}
