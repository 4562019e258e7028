/*
 * Serves a list of items to a wheel by index. The list is copied when the adapter is built, so
 * later additions to or removals from the caller's list are not seen. SexModel items are shown by
 * sexName and all other items by toString.
 */
package com.base.library.ui.view.wheelview;

import com.base.library.model.SexModel;

import java.util.ArrayList;
import java.util.List;

public class ListWheelAdapter<T> implements WheelAdapter {
	/**
	 * Returned by getMaximumLength when the one-argument constructor is used.
	 */
	public static final int DEFAULT_LENGTH = 20;
	
	private List<T> items;
	private int length;
	
	public ListWheelAdapter(List<T> items, int length) {
		this.items = new ArrayList<T>();
		this.items.addAll(items);
		this.length = length;
	}
	
	public ListWheelAdapter(List<T> items) {
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		// An index outside the list returns null instead of throwing.
		if (index >= 0 && index < items.size()) {
			T item = items.get(index);
			if(item instanceof SexModel){
				return ((SexModel)item).sexName;
			}else{
				return items.get(index).toString();
			}
		}
		return null;
	}
	
	public Object get(int index) {
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}

}
