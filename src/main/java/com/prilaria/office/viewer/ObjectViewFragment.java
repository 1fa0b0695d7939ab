/*
 * Shows a PNG read from a fixed temporary path on external storage inside an ObjectView, and
 * deletes that file when the fragment is destroyed. The layout and view reference are set in
 * onCreateView, so they exist before onActivityCreated decodes the file into mBitmap.
 * onConfigurationChanged reapplies that same cached bitmap.
 */
package com.prilaria.office.viewer;

import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.R;

import java.io.File;

public class ObjectViewFragment extends Fragment {

    private ObjectView mImageView = null;
    private Bitmap mBitmap = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.veltazo.office.reader.team.R.layout.object_view, container, false);
        mImageView = new ObjectView(getActivity());
        mImageView = (ObjectView) view.findViewById(com.veltazo.office.reader.team.R.id.object_view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // When the file is absent, the destroy handler runs at once and nothing is decoded, so
            // mBitmap stays null.
            File uf = new File(Environment.getExternalStorageDirectory().getPath() + "/polarisTemp/temp.png");
            if (!uf.exists()) {
                onDestroy();
                return;
            }

            mBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/polarisTemp/temp.png");

            // decodeFile returns null for unreadable or non-image data, and the view is then left
            // without an image; any exception is swallowed.
            if (mBitmap != null) {
                mImageView.setImageBitmap(mBitmap);
            }
        } catch (Exception e1) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Same fixed path as onActivityCreated, so the image is consumed by a single showing;
            // failures are ignored so super.onDestroy still runs.
            File uf = new File(Environment.getExternalStorageDirectory().getPath() + "/polarisTemp/temp.png");
            if (uf.exists()) {
                uf.delete();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mBitmap may still be null here if the file was missing or could not be decoded.
        mImageView.setImageBitmap(mBitmap);
    }
}
