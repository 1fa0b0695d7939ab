package com.privenex.common.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The cloud names of the add-cloud dialog, one text row each.
 */
public class CloudListAdapter extends ArrayAdapter<String> {

	/**
	 * resource must be a layout that is a single TextView, as ArrayAdapter requires.
	 */
	public CloudListAdapter(Context context, int resource, ArrayList<String> list) {
		super(context, resource, list);
	}
}
