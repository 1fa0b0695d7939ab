package com.privenex.common.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

/**
 * Spinner of the storages a document can be saved to: the device, and the SD card when one is
 * mounted. Choosing one tells the listener.
 */
public class PoStorageSelectSpinner extends Spinner implements AdapterView.OnItemSelectedListener {

	public interface OnStorageSelectListener {
		void onStorageSelect(PoServiceInterface.PoServiceStorageData storageData);
	}

	/**
	 * Same order as the adapter's names, so a spinner position indexes this list.
	 */
	private final ArrayList<PoServiceInterface.PoServiceStorageData> mStorages = new ArrayList<>();
	private OnStorageSelectListener mListener;
	private boolean mIsDuplicateMode;

	public PoStorageSelectSpinner(Context context, AttributeSet attrs) {
		// MODE_DROPDOWN shows the choices as a drop-down list rather than a dialog.
		super(context, attrs, android.R.attr.spinnerStyle, Spinner.MODE_DROPDOWN);
		// The spinner listens to itself and passes the chosen storage on to mListener.
		setOnItemSelectedListener(this);
	}

	/**
	 * Whether the spinner offers the storages for a copy of the document.
	 */
	public void setSaveMode(boolean bDuplicate) {
		mIsDuplicateMode = bDuplicate;
	}

	public void initSaveAsAvailableStorageTypes() {
		// Offers the same storages as initAvailableStorageTypes.
		initAvailableStorageTypes();
	}

	public void initAvailableStorageTypes() {
		mStorages.clear();
		mStorages.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage));
		// The SD card row appears only when DeviceUtil.isKitkat() is false and a card is mounted.
		if (!DeviceUtil.isKitkat() && FmFileDefine.SD_CARD_PATH() != null)
			mStorages.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.SDCard));
		ArrayList<String> names = new ArrayList<>();
		for (PoServiceInterface.PoServiceStorageData storage : mStorages)
			names.add(getContext().getString(storage.getServiceStorageType().getStrId()));
		setAdapter(new ArrayAdapter<String>(getContext(), R.layout.storage_spinner_select_view, R.id.tvStorage, names));
	}

	public void setSelection(PoServiceStorageType type) {
		// A null account matches every row this spinner builds, since none is made with an
		// account.
		setSelection(type, null);
	}

	/**
	 * Selects the storage of the type (and account); a storage the spinner does not offer leaves
	 * the selection as it is.
	 */
	public void setSelection(PoServiceStorageType type, String accountId) {
		// Matched with equals, so both the type and the account id must agree.
		int index = mStorages.indexOf(new PoServiceInterface.PoServiceStorageData(type, accountId));
		if (index >= 0)
			setSelection(index);
	}

	public void setOnStorageSelectListener(OnStorageSelectListener listener) {
		mListener = listener;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Spinner also calls this for the first row once an adapter is set and laid out, so the
		// listener hears the default storage too.
		if (mListener != null)
			mListener.onStorageSelect(mStorages.get(position));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
