package com.veltazo.office.uxcontrol.customwidget.recyclerview.common.data;

/**
 * Holds the row type of the recycler list kit, so that both the data provider and the adapter
 * (and the pages' classes inside them) know it as Data.
 */
public interface RecyclerListData {

	/**
	 * Declared inside an interface, so the class is public and static.
	 */
	abstract class Data {
		public abstract long getId();
	}
}
