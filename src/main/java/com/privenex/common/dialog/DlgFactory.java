/*
 * Builds the app's dialogs through static factory methods: message dialogs on three builder types
 * (the support AlertDialog, AppCompatAlertDialog and PODialog), single-field input dialogs for
 * sheet names, passwords and file names, a cloud picker list and a link-share bottom sheet. Button
 * clicks become calls to DialogListener.onClickDialogItem or InputDialogListener.onInputResult. An
 * empty title, message or button label leaves that part out, and an icon id of zero or less is
 * skipped. getDefaultAlertDialogStyle picks a theme from the hosting activity's class, and
 * createDialogBuilder applies it. None of the methods calls show, so callers must show the
 * returned dialog themselves.
 */
package com.privenex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cocosw.bottomsheet.BottomSheet;
import com.com.infraware.office.link.appcompat.AppCompatAlertDialog;
import com.com.infraware.office.link.appcompat.AppCompatDialogInterface;
import com.com.infraware.office.link.appcompat.AppCompatDialogInterface.AppCompatOnClickListener;
import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.privenex.common.PODialog;
import com.privenex.filemanager.inputfilter.FileInputFilter;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.sysafen.service.data.ActionItem;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.slide.UxSlideEditorActivity;
import com.veltazo.office.slide.UxSlideShowActivity;
import com.veltazo.office.uxcontrol.uicontrol.sheet.UiSheetNameFilter;

import java.util.ArrayList;

/**
 * <pre>
 * DlgFactory
 * Dialog생성을 담당.
 * 버튼 클릭 결과는 DialogListener / InputDialogListener를 통해 전달한다.
 *</pre>
 */
public class DlgFactory {

	/**
	 * Index passed to onClickDialogItem for negative and neutral clicks. It has the same value as
	 * Dialog.BUTTON_POSITIVE (-1), so listeners must tell buttons apart by the three boolean
	 * flags, not by this int.
	 */
	public static final int       	NOT_DEFINED = -1;

	// dialog 기본 factory 
	public static Dialog createDefaultDialogWithView(Context context, String title, int icon, String message, String positive, String negative, String neutral, View customView, boolean isCancelable, final DialogListener listener) {

		// The builder is themed by the hosting activity through getDefaultAlertDialogStyle.
		AlertDialog.Builder builder = createDialogBuilder(context);

		if(!TextUtils.isEmpty(title))
			builder.setTitle(title);

		// An id of 0 means no icon and is not passed on; negative values are skipped the same way.
		if(icon > 0)
			builder.setIcon(icon);

		if(!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}

		if(!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, new OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// The listener is optional; with null, the button only closes the dialog.
					if(listener != null)
						listener.onClickDialogItem(true, false, false, Dialog.BUTTON_POSITIVE);
				}
			});
		}

		if(!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, new OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(false, true, false, NOT_DEFINED);
				}
			});
		}

		if(!TextUtils.isEmpty(neutral)) {
			builder.setNeutralButton(neutral, new OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(false, false, true, NOT_DEFINED);
				}
			});
		}

		builder.setView(customView);

		Dialog dialog = builder.create();
		// isCancelable governs only dismissal by touching outside; the builder's own cancelable
		// setting is left at its default.
		dialog.setCanceledOnTouchOutside(isCancelable);

		return dialog;
	}

	/**
	 * Same assembly and listener mapping as createDefaultDialogWithView, but on the fixed
	 * Theme_AlertDialog_TransParent style instead of the activity-based one.
	 */
	public static Dialog createAdCloseDlg(Context context, String title, int icon, String message, String positive, String negative, String neutral, View customView, boolean isCancelable, final DialogListener listener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AlertDialog_TransParent); 

		if(!TextUtils.isEmpty(title))
			builder.setTitle(title);

		if(icon > 0)
			builder.setIcon(icon);

		if(!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}

		if(!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, new OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(true, false, false, Dialog.BUTTON_POSITIVE);
				}
			});
		}

		if(!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, new OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(false, true, false, NOT_DEFINED);
				}
			});
		}

		if(!TextUtils.isEmpty(neutral)) {
			builder.setNeutralButton(neutral, new OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(false, false, true, NOT_DEFINED);
				}
			});
		}

		builder.setView(customView);

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(isCancelable);

		return dialog;
	}

	public static Dialog createDefaultDialogWithView(Context context, String title, int icon, String message, String positive, String negative, String neutral, View customView, boolean isCancelable, final boolean bAutoDismiss, final DialogListener listener) {

		// AppCompatAlertDialog click listeners return a boolean, which lets bAutoDismiss shape
		// each button's handling.
		AppCompatAlertDialog.Builder builder = new AppCompatAlertDialog.Builder(context, getDefaultAlertDialogStyle(context));

		if(!TextUtils.isEmpty(title))
			builder.setTitle(title);

		if(icon > 0)
			builder.setIcon(icon);

		if(!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}

		if(!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, new AppCompatOnClickListener() {

				@Override
				public boolean onClick(AppCompatDialogInterface dialog, int which) {
					if(listener != null)
						listener.onClickDialogItem(true, false, false, Dialog.BUTTON_POSITIVE);
					
					// The listener has already run before this value is returned, so the callback
					// fires whatever bAutoDismiss is. The result is simply its inverse, for
					// example bAutoDismiss true returns false.
					return !bAutoDismiss;
				}
			});
		}

		if(!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, new AppCompatOnClickListener() {

				@Override
				public boolean onClick(AppCompatDialogInterface dialog, int which) {
					if(listener != null)
						listener.onClickDialogItem(false, true, false, NOT_DEFINED);
					
					return !bAutoDismiss;
				}
			});
		}

		if(!TextUtils.isEmpty(neutral)) {
			builder.setNeutralButton(neutral, new AppCompatOnClickListener() {

				@Override
				public boolean onClick(AppCompatDialogInterface dialog, int which) {
					if(listener != null)
						listener.onClickDialogItem(false, false, true, NOT_DEFINED);
					
					return !bAutoDismiss;
				}
			});
		}

		builder.setView(customView);

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(isCancelable);

		return dialog;
	}

	// dialog 기본 factory
	public static Dialog createDefaultDialog(Context context, String title, int icon, String message, String positive, String negative, String neutral, boolean isCancelable, final DialogListener listener) {

		// Same as createDefaultDialogWithView without a custom view.
		AlertDialog.Builder builder = createDialogBuilder(context);
			
		if(!TextUtils.isEmpty(title))
			builder.setTitle(title);

		if(icon > 0)
			builder.setIcon(icon);

		if(!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}

		if(!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, new OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(true, false, false, Dialog.BUTTON_POSITIVE);
				}
			});
		}

		if(!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, new OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(false, true, false, NOT_DEFINED);
				}
			});
		}

		if(!TextUtils.isEmpty(neutral)) {
			builder.setNeutralButton(neutral, new OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(false, false, true, NOT_DEFINED);
				}
			});
		}

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(isCancelable);

		return dialog;
	}

	// custom dialog 기본 factory 
	public static Dialog createCustomDialog(Context context, String title, int icon, String message, String positive, String negative, String neutral, boolean isCancelable, final DialogListener listener) {

		// PODialog.Builder receives the same title, icon, message and button mapping as the
		// AlertDialog variants.
		PODialog.Builder builder = new PODialog.Builder(context);
			
		if(!TextUtils.isEmpty(title))
			builder.setTitle(title);
		
		if(icon > 0) 
			builder.setIcon(icon);
		
		if(!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
	
		if(!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(true, false, false, Dialog.BUTTON_POSITIVE);
				}
			});
		}
		
		if(!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, new OnClickListener() {
				 
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(false, true, false, NOT_DEFINED);
				}
			});
		}
		
		if(!TextUtils.isEmpty(neutral)) {
			builder.setNeutralButton(neutral, new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(false, false, true, NOT_DEFINED);
				}
			});
		}
		
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(isCancelable);
		
		return dialog;
	}
	
	/**
	 * Overload taking a SpannableString, so styled message text reaches PODialog;
	 * TextUtils.isEmpty accepts any CharSequence.
	 */
	public static Dialog createCustomDialog(Context context, String title, int icon, SpannableString message, String positive, String negative, String neutral, boolean isCancelable, final DialogListener listener) {

		PODialog.Builder builder = new PODialog.Builder(context);
			
		if(!TextUtils.isEmpty(title))
			builder.setTitle(title);
		
		if(icon > 0) 
			builder.setIcon(icon);
		
		if(!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
	
		if(!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(true, false, false, Dialog.BUTTON_POSITIVE);
				}
			});
		}
		
		if(!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, new OnClickListener() {
				 
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(false, true, false, NOT_DEFINED);
				}
			});
		}
		
		if(!TextUtils.isEmpty(neutral)) {
			builder.setNeutralButton(neutral, new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(false, false, true, NOT_DEFINED);
				}
			});
		}
		
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(isCancelable);
		
		return dialog;
	}

	// custom dialog with custom view(dynamic view)
	public static Dialog createCustomDialogWithView(Context context, String title, int icon, String message, String positive, String negative, String neutral, View customView, boolean isCancelable, final DialogListener listener) {

		PODialog.Builder builder = new PODialog.Builder(context);
			
		if(!TextUtils.isEmpty(title))
			builder.setTitle(title);
		
		if(icon > 0) 
			builder.setIcon(icon);
		
		if(!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
	
		if(!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(true, false, false, Dialog.BUTTON_POSITIVE);
				}
			});
		}
		
		if(!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, new OnClickListener() {
				 
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(false, true, false, NOT_DEFINED);
				}
			});
		}
		
		if(!TextUtils.isEmpty(neutral)) {
			builder.setNeutralButton(neutral, new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener != null)
						listener.onClickDialogItem(false, false, true, NOT_DEFINED);
				}
			});
		}
		
		// A null view is skipped. Otherwise the view goes to PODialog's bottom area through
		// setBottomView.
		if(customView != null)
			builder.setBottomView(customView);
		
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(isCancelable);
		
		return dialog;
	}

	public static Dialog createRenameSheetInputDialog(Context context, String message, int icon, String title, String positive, String negative, final String defaultInput, final boolean checkDefault, final InputDialogListener listener) {

		final AlertDialog dlg;
		final EditText input;

		// Uses the platform default theme rather than createDialogBuilder's activity-based style.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		if(!TextUtils.isEmpty(title))
			builder.setTitle(title);
				
		// Set up the input
		input = new EditText(context);
		input.setSingleLine(true);
		input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));		
		builder.setView(input);
		
		UiSheetNameFilter sheetNameFilter = new UiSheetNameFilter(context);
		// UiSheetNameFilter supplies the InputFilters that limit what can be typed as a sheet
		// name.
		input.setFilters(sheetNameFilter.getFilters());
	
		if(!TextUtils.isEmpty(defaultInput)) {
			input.setText(defaultInput);
			// Selecting all lets the first keystroke replace the whole default name.
			input.selectAll();
		}
		
		// Set up the buttons
		if(!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					if(listener != null)
						listener.onInputResult(true, false, input.getText().toString());
				}
			});
		}

		if(!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(listener != null)
						listener.onInputResult(false, true, input.getText().toString());
				}
			});
		}	
		
		dlg = builder.create();
		// Outside touches never close it, so it ends only through a button or the back key, which
		// the key listener reports.
		dlg.setCanceledOnTouchOutside(false);
		
		dlg.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {

				// The enable check and the keyboard request run 100 ms after the dialog is shown,
				// so the input is attached and focused before showSoftInput is asked.
				new Handler().postDelayed(new Runnable() { 
					@Override 
					public void run() { 
						String str = input.getText().toString().trim();
						// Despite its name, true here means the positive button will be disabled.
						// For example, with defaultInput "Sheet1" and checkDefault true, the text
						// " Sheet1 " trims to "Sheet1" and matches, so the button is disabled.
						// defaultInput itself is not trimmed before the comparison.
						boolean bEnableButton = false;
						if(TextUtils.isEmpty(str)) {
							bEnableButton = true;
						} else {
							if(checkDefault && str.equals(defaultInput))
								bEnableButton = true;
						}

						// getButton returns the button only once the dialog has been created and
						// shown, which is why this runs from onShow.
						dlg.getButton(Dialog.BUTTON_POSITIVE).setEnabled(!bEnableButton);
						
						InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(input, 0);
					} 
				}, 100); 
			}
		});
		
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
				// Reacts to the back key's release, reporting a cancel with null text. The
				// listener is called without a null check here, so this dialog requires a non-null
				// listener.
				if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
					listener.onInputResult(false, true, null);
				// Returning false leaves the event unconsumed, so the dialog still performs its
				// normal back-key cancel.
				return false;
			}
		});
		
		input.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence str, int start, int before, int count) {
				
				// Reads the whole current text rather than the changed fragment, trims it and
				// applies the same empty/default rule as onShow.
				String filterStr = input.getText().toString().trim();
				boolean bEnableButton = false;
				if(TextUtils.isEmpty(filterStr)) {
					bEnableButton = true;
				} else {
					if(checkDefault && filterStr.equals(defaultInput))
						bEnableButton = true;
				}
				
				dlg.getButton(Dialog.BUTTON_POSITIVE).setEnabled(!bEnableButton);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		return dlg;
	}

	public static Dialog createPasswordInputDialog(Context context, String title, String positive, String negative, final InputDialogListener listener) {

		final AlertDialog dlg;
		final EditText input;

		AlertDialog.Builder builder = createDialogBuilder(context);

		if(!TextUtils.isEmpty(title))
			builder.setTitle(title);

		// Set up the input
		input = new EditText(context);
		// The password variation masks typed characters; no filter or length limit is applied.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		builder.setView(input);

		// Set up the buttons
		if(!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(listener != null)
						listener.onInputResult(true, false, input.getText().toString());
				}
			});
		}

		if(!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(listener != null)
						listener.onInputResult(false, true, input.getText().toString());
				}
			});
		}

		dlg = builder.create();
		// Touching outside closes the dialog without any onInputResult call, since no cancel or
		// key listener is attached.
		dlg.setCanceledOnTouchOutside(true);

		dlg.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				// Only the keyboard is requested here; the positive button stays enabled even for
				// empty input.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(input, 0);
					}
				}, 100);
			}
		});

		return dlg;
	}
	
	// 파일, 폴더명에 대한 다이얼로그창 설정 타이틀, 이름 
	public static Dialog createFileNameDialog(Context context, String title, String positive, String negative, final String defaultInput, final boolean checkDefault, final InputDialogListener listener, boolean firstLastSpaceAllFilter) {

		final AlertDialog dlg;
		final EditText input;

		AlertDialog.Builder builder = createDialogBuilder(context);
		
		if(!TextUtils.isEmpty(title))
			builder.setTitle(title);
				
		// Set up the input
		input = new EditText(context);
		input.setSingleLine(true);
		input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));		
		builder.setView(input);
		
		FileInputFilter fileFilter = new FileInputFilter(context,firstLastSpaceAllFilter);
		// The 80-character cap is enforced by FileInputFilter's filter set, along with its
		// handling of leading and trailing spaces selected by firstLastSpaceAllFilter.
		fileFilter.setMaxLength(80);
		input.setFilters(fileFilter.getFilters());

		if(!TextUtils.isEmpty(defaultInput)) {
			input.setText(defaultInput);
			// Puts the cursor at the end instead of selecting all, so the default name is extended
			// rather than replaced.
			input.setSelection(input.length());
		}
		
		// Set up the buttons
		if(!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(listener != null)
						listener.onInputResult(true, false, input.getText().toString());
				}
			});
		}

		if(!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(listener != null)
						listener.onInputResult(false, true, input.getText().toString());
				}
			});
		}	
		
		dlg = builder.create();
		// Outside touches and the back key close this dialog without a callback, because no key
		// listener is set, unlike the sheet rename dialog.
		dlg.setCanceledOnTouchOutside(true);
		
		dlg.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {

				new Handler().postDelayed(new Runnable() { 
					@Override 
					public void run() { 
						String str = input.getText().toString().trim();
						boolean bEnableButton = false;
						if(TextUtils.isEmpty(str)) {
							bEnableButton = true;
						} else {
							if(checkDefault && str.equals(defaultInput))
								bEnableButton = true;
						}
	
						// Same rule as the sheet rename dialog: empty or whitespace-only text, or
						// text equal to defaultInput when checkDefault is set, disables the
						// positive button.
						dlg.getButton(Dialog.BUTTON_POSITIVE).setEnabled(!bEnableButton);
						
						InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(input, 0);
					} 
				}, 100); 
			}
		});
		
		input.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence str, int start, int before, int count) {
				
				// Recomputed on every edit, so the button toggles live as the user types.
				String filterStr = input.getText().toString().trim();
				boolean bEnableButton = false;
				if(TextUtils.isEmpty(filterStr)) {
					bEnableButton = true;
				} else {
					if(checkDefault && filterStr.equals(defaultInput))
						bEnableButton = true;
				}
				
				dlg.getButton(Dialog.BUTTON_POSITIVE).setEnabled(!bEnableButton);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
				
		return dlg;
	}	

	// 클라우드 추가 다이얼로그, 선택된 항목의 인덱스를 listener로 넘겨준다.
	public static Dialog createAddCloudDialog(Context context, final DialogListener listener) {
		Dialog dialog = null;
		ArrayList<String> list = new ArrayList<String>();
		// Copies the storage names into a fresh list in WSNameList order, so a row position maps
		// back to the same index in WSNameList.
		for(String item : WebStorageAPI.getInstance().WSNameList)
			list.add(item);
		
		CloudListAdapter adapter = new CloudListAdapter(context, R.layout.cloud_list_item, list);
		AlertDialog.Builder builder = createDialogBuilder(context);
		builder.setTitle(context.getString(R.string.addcloudDlg_Title));

		// which is the tapped row's position. It is reported with all three flags false, which
		// distinguishes a list pick from a button press.
		builder.setAdapter(adapter, (dialogInterface, which) -> {
			// which : 선택된 list item의 인덱스
			if(listener != null) 
				listener.onClickDialogItem(false, false, false, which);
			dialogInterface.dismiss();
		});
		
		dialog = builder.create();
    	dialog.setCanceledOnTouchOutside(true);
    	
		return dialog;
	}

	/**
	 * Shared entry point for a builder themed to the hosting activity; most AlertDialog methods
	 * here use it.
	 */
	public static AlertDialog.Builder createDialogBuilder(Context context) {
		return new AlertDialog.Builder(context, getDefaultAlertDialogStyle(context));
	}
	
	public static Dialog createLinkShareBottomSheet(Activity aty, ArrayList<ActionItem> actionItems, DialogInterface.OnClickListener listener) {
		BottomSheet.Builder builder = new BottomSheet.Builder(aty);

		builder.title(aty.getString(R.string.weblinkshare));

		// Each sheet item's id is its index i in actionItems, so an id reported to the listener
		// maps back to actionItems.get(id).
		for (int i = 0; i < actionItems.size(); i++) {
			ActionItem item = actionItems.get(i);
			builder.sheet(i, item.iconDrawable, item.label);
		}

		// Shows items as a grid, limited to the row count held in the bs_initial_grid_row integer
		// resource.
		builder.grid();
		builder.limit(com.privenex.uilibrary.R.integer.bs_initial_grid_row);

		builder.listener(listener);

		return builder.build();
	}
	
	public static Dialog createNotVerifyDialog(Context context, DialogListener listener) {
		// A PODialog with fixed strings and notice icon, a positive and a negative button, no
		// neutral button, and outside touches allowed to close it.
		return createCustomDialog(context
				, context.getString(R.string.NotVerfiedDesc01)
				, R.drawable.popup_ico_notice
				, context.getString(R.string.NotVerfiedDesc02)
				, context.getString(R.string.userstate_unverified_btn)
				, context.getString(R.string.NextButton)
				, null
				, true
				, listener);
	}

	/**
	 * Checks run in order: sheet editor gives green, slide editor or slide show gives orange, PDF
	 * viewer gives red, and anything else gives blue. Any context that is not one of those
	 * activities, such as an application context or a wrapper around one, therefore gets the blue
	 * style.
	 */
	public static int getDefaultAlertDialogStyle(Context context) {
		if (context instanceof UxSheetEditorActivity) {
			return R.style.Theme_AlertDialog_Green;
		} else if (context instanceof UxSlideEditorActivity || context instanceof UxSlideShowActivity) {
			return R.style.Theme_AlertDialog_Orange;
		} else if (context instanceof UxPdfViewerActivity) {
			return R.style.Theme_AlertDialog_Red;
		}
		return R.style.Theme_AlertDialog_Blue;
	}
}
