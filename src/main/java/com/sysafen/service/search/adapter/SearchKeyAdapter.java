/*
 * Supplies search-history suggestions to a filtering text field. When the user types,
 * runQueryOnBackgroundThread asks PoLinkSearchManager for matching history items. It builds an
 * in-memory cursor with _id and key columns from them and also copies the keys into
 * mSearchKeyList. bindView and convertToString read the key column of that cursor. getSearchKey
 * maps a list position back to a key from the list recorded by the latest query, because each
 * query replaces both mCursor and mSearchKeyList.
 */
package com.sysafen.service.search.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.TextView;

import com.sysafen.service.search.db.POSearchItem;
import com.sysafen.service.search.db.PoLinkSearchManager;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyAdapter extends ResourceCursorAdapter {

	/**
	 * These column positions match the order in PROJECTION: _id, then key.
	 */
	private static final int INDEX_ID = 0;
	private static final int INDEX_SEARCH_KEY = 1;
	
	private final String[] PROJECTION = { "_id", "key" };
	
	private final Context context;
	private List<String> mSearchKeyList;
	private SearchMatrixCursor mCursor;
	
	public SearchKeyAdapter(Context context) {
		// Starts with no cursor and with autoRequery off. Rows arrive only through filtering.
		super(context, android.R.layout.simple_list_item_1, null, false);
		this.context = context;
	}

	@Override
    public CharSequence convertToString(Cursor cursor) {
    	// The value returned here is the text that a chosen suggestion turns into.
    	return cursor.getString(INDEX_SEARCH_KEY);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView tv = (TextView) view.findViewById(android.R.id.text1);
        String str = cursor.getString(INDEX_SEARCH_KEY);
        tv.setText(str);
        tv.setTextColor(Color.BLACK);
    }

     @Override
     public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
         // A null constraint yields no cursor, so no suggestions are shown.
         if (constraint == null)
             return null;
         
         SearchMatrixCursor cursor = new SearchMatrixCursor(PROJECTION);
         ArrayList<POSearchItem> searchItemArray = PoLinkSearchManager.getInstance().getSearchHistoryList(constraint.toString());
         
         int nMaxMatch = searchItemArray.size();
         POSearchItem item;
         mSearchKeyList = new ArrayList<String>();
         
         for(int i=0; i<nMaxMatch; i++)
         {
         	item = searchItemArray.get(i);
         	// The row id is the loop index, so three matches get ids 0, 1 and 2, in the order the
         	// manager returned them.
         	Object[] row = new Object[] {
                 i, item.getSearchKey()
         	};
         	
         	cursor.addRow(row);
         	// Keeps a list parallel to the cursor rows, so position n in the list equals row n.
         	mSearchKeyList.add(item.getSearchKey());
         }
         
         mCursor = cursor;
         return cursor;
     }
    
     public synchronized String getSearchKey(int position)
     {
    	 // Before the first query has run, there is no result to read.
    	 if(mCursor == null)
    		 return null;
    	 
    	 if(mSearchKeyList != null){
    		 // A position outside the last result throws IndexOutOfBoundsException.
    		 return mSearchKeyList.get(position);
    	 }
  
    	 return null;
     }
     
     /**
      * A MatrixCursor that keeps whatever Bundle is handed to setExtras and returns it from
      * getExtras.
      */
     private class SearchMatrixCursor extends MatrixCursor
 	{
 		private static final String KEY_FILE_LIST 		= "KEY_SEARCH_ITEM";
 		private Bundle mExtras;

 		public SearchMatrixCursor(String[] columnNames) {
 			super(columnNames);
 		}

 		@Override
 		public void setExtras(Bundle extras) {
 			mExtras = extras;
 		}
 		
 		@Override
 		public Bundle getExtras()
 		{
 			return mExtras;
 		}
 	}
}
