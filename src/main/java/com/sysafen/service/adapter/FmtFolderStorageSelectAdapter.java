/*
 * Supplies a spinner with the storage destinations offered for one file command. The constructor
 * builds the list once from the current storage type and command, and the list does not change
 * afterwards. getView draws the closed spinner's label. getDropDownView draws each choice with an
 * icon and a title, which is the account ID for cloud storage when one is set.
 * OnStorageSelectListener is the callback type for reporting a chosen entry.
 */
package com.sysafen.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.CommonContext;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

public class FmtFolderStorageSelectAdapter extends BaseAdapter {

    /**
     * initStorageType reads this, so the constructor must assign it before building the list.
     */
    private EFileCommand mCurrentCMD = EFileCommand.NONE;

    private ArrayList<PoServiceInterface.PoServiceStorageData> mAvailableStorageTypes;
    private ArrayList<FmFileItem> mSelectFileList;

    public FmtFolderStorageSelectAdapter(EStorageType storageType, EFileCommand command, ArrayList<FmFileItem> selectFileList) {
        mCurrentCMD = command;
        mSelectFileList = selectFileList;
        mAvailableStorageTypes = initStorageType(storageType);
    }

    public ArrayList<PoServiceInterface.PoServiceStorageData> getAvailableStorageTypes() {
        return mAvailableStorageTypes;
    }

    /**
     * For local storage with COPY, the list offers LocalStorage, plus SDCard when not KitKat and a
     * card exists, plus USB when present. For other commands it offers only the storage matching
     * the current one, and for Zip only LocalStorage. Any other storage type yields an empty list,
     * and getCount is then 0.
     */
    private ArrayList<PoServiceInterface.PoServiceStorageData> initStorageType(EStorageType currentStorage) {

        ArrayList<PoServiceInterface.PoServiceStorageData> serviceStorageTypes = new ArrayList<>();

        if (currentStorage.isLocalStorageType()) {

            if (mCurrentCMD.equals(EFileCommand.COPY)) {
                serviceStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage));

                if (!DeviceUtil.isKitkat() && FmFileUtil.isExistSDCard())
                    serviceStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.SDCard));

                if (FmFileUtil.isExistUSB())
                    serviceStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.USB));
            } else  {
                if (currentStorage == EStorageType.ExtSdcard)
                    serviceStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.SDCard));
                else if (currentStorage == EStorageType.USB)
                    serviceStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.USB));
                else
                    serviceStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage));
            }

        } else if (currentStorage == EStorageType.Zip) {
            serviceStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage));
        }

        return serviceStorageTypes;
    }

    @Override
    public int getCount() {
        return mAvailableStorageTypes.size();
    }

    @Override
    public PoServiceInterface.PoServiceStorageData getItem(int position) {
        return mAvailableStorageTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the service type's ordinal, so it stays the same for a type wherever that type
        // sits in the list.
        return mAvailableStorageTypes.get(position).getServiceStorageType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflates only when there is no recycled view; the title is rebound on every call.
            LayoutInflater inflater = (LayoutInflater) CommonContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.storage_spinner_select_view, parent, false);
        }

        TextView tvTitle = (TextView)convertView.findViewById(R.id.tvStorage);
        tvTitle.setText(mAvailableStorageTypes.get(position).getServiceStorageType().getStrId());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) CommonContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.storage_spinner_item, parent, false);
        }

        TextView tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
        PoServiceStorageType serviceStorageType = getItem(position).getServiceStorageType();

        // Cloud entries prefer the account ID and fall back to the type's string resource when the
        // ID is empty or null.
        if (serviceStorageType.isCloudStorage()) {
            String storageAccountId = mAvailableStorageTypes.get(position).getStorageAccountId();

            if (!TextUtils.isEmpty(storageAccountId)) {
                tvTitle.setText(storageAccountId);
            } else {
                tvTitle.setText(serviceStorageType.getStrId());
            }
        } else {
            tvTitle.setText(serviceStorageType.getStrId());
        }

        ImageView ivPremium = (ImageView)convertView.findViewById(R.id.premium);
        // The premium badge is hidden on every row.
        ivPremium.setVisibility(View.GONE);

        ImageView ivIcon = (ImageView)convertView.findViewById(R.id.ivIcon);
        ivIcon.setImageResource(serviceStorageType.getDrawableId());

        return convertView;
    }

    public interface OnStorageSelectListener {
        public void onStorageSelect(final PoServiceInterface.PoServiceStorageData storageType);
    }

}
