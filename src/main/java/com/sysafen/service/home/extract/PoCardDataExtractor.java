/*
 * Gathers home card data by asking each registered ICardDataExtractable for an IInnerCardData.
 * Extractables are held only through weak references, so a caller must keep its own strong
 * reference, or the extractable may be collected and then skipped. The default registration adds
 * nothing, so extractCardData returns an empty list until bindExtractable is called.
 */
package com.sysafen.service.home.extract;

import android.content.Context;

import com.sysafen.service.home.data.IInnerCardData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PoCardDataExtractor {

	private ArrayList<WeakReference<ICardDataExtractable>> mExtractableList;
	private Context mContext;
	
	public PoCardDataExtractor(Context context) {
		mExtractableList = new ArrayList<WeakReference<ICardDataExtractable>>();
		mContext = context;
		
		bindDefaultExtractable();
	}
	
	/**
	 * 외부에서 Extractable를 등록한다. (외부 데이터 추출 가능)
	 */
	public void bindExtractable(ICardDataExtractable extractable) {
		WeakReference<ICardDataExtractable> weakReference = new WeakReference<ICardDataExtractable>(extractable);
		mExtractableList.add(weakReference);
	}
	
	/**
	 * Common 데이터를 추출한다.
	 */	
	public List<IInnerCardData> extractCardData() {
		// Results follow registration order, and null results are dropped, so the list can be
		// shorter than the number of registrations.
		List<IInnerCardData> resultList = new ArrayList<IInnerCardData>();
		
		IInnerCardData extractResult;
		ICardDataExtractable extractable;
		
		for(WeakReference<ICardDataExtractable> weakReference : mExtractableList) {
			extractable = weakReference.get();
			// 이미 수거된 Extractable은 건너뛴다.
			if(null == extractable) {
				continue;
			}
			extractResult = extractable.extract();
			
			if(null != extractResult) {
				resultList.add(extractResult);
			}
		}
		
		return resultList;
	}
	
	/**
	 * 디폴트 데이터 추출 가능자를 등록한다. (현재 등록 대상 없음)
	 */
	private void bindDefaultExtractable() {
	}
}
