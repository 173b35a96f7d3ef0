/*
 * Generic base for list adapters that keeps the rows in the list group and answers count, item and
 * id queries from it. Subclasses build each row in bindView. getView wraps bindView, and after
 * each row is built it attaches click and long-click listeners to the inner views registered by id
 * through setOnInViewClickListener. Those listeners pass on the row view, the clicked view, the
 * position and the item. The editing methods change group in place and then notify the attached
 * views, while setList swaps in the caller's list object itself.
 */
package com.ixladex.app.chdict.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @Description 数据适配
 * @ClassName BaseListAdapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	// 数据适配
	protected List<T> group = null;

	// 数据填充器
	protected LayoutInflater mInflater;

	// 长按时Item的定位
	protected int mLongPressPosition = -1;

	// 上下文
	protected Context context;

	// 点击Item的定位
	protected int mPosition = -1;

	private Map<Integer, Object> mDisplayImageOptionMap;
	// 存储可点击的View参数的集合,如果有多个View可点击,需为每个View指定不同的Key.
	protected Map<Integer, onInternalClickListener<T>> mCanClickItem;

	/**
	 * @Description: 初始化填充器
	 * @param context
	 */
	public BaseListAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	protected abstract View bindView(int position, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		// A list never set counts as zero rows, so the view asks for no rows before setList is
		// called.
		return group == null ? 0 : group.size();
	}

	@Override
	public T getItem(int position) {
		// A position at or past the end gives null instead of an index exception.
		if (group.size() <= position)
			return null;

		return group.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so the ids are not stable once rows are inserted or removed.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		// Matches getItemId, which returns positions rather than per-item ids.
		return false;
	}

	@Override
	public boolean isEmpty() {
		return group == null ? true : group.isEmpty();
	}

	// 设置集合数据
	public void setList(List<T> g) {
		group = g;
		// The adapter then reads the caller's list directly, so later edits made through that list
		// show on the next refresh; invalidated tells the attached views the old data no longer
		// holds.
		notifyDataSetInvalidated();
	}

	public void addList(List<T> g) {
		// A null argument is ignored; otherwise the items are appended to the current list in
		// place.
		if (g != null) {
			group.addAll(g);
			notifyDataSetChanged();
		}
	}

	public void clearList() {
		if (group != null) {
			group.clear();
			notifyDataSetInvalidated();
		}
	}

	// 获取数据集合
	public List<T> getList() {
		return group;
	}

	public void setPosition(int position) {
		mPosition = position;
		// The value -1 clears the click position but keeps the last long-press position, and any
		// other value sets both. For example, setPosition(3) then setPosition(-1) leaves mPosition
		// at -1 and mLongPressPosition at 3.
		if (position != -1) {
			mLongPressPosition = position;
		}
		notifyDataSetChanged();
	}

	public int getPosition() {
		return mPosition;
	}

	public void addItem(T t) {
		group.add(t);
		notifyDataSetChanged();
	}

	public void addItem(int position, T t) {
		group.add(position, t);
		notifyDataSetChanged();
	}

	public void addTopItem(T t) {
		group.add(0, t);
		notifyDataSetChanged();
	}

	public void removeItem(T t) {
		// List.remove(Object) drops only the first element equal to t; if none is equal, the list
		// is unchanged and the views are still notified.
		group.remove(t);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemV = bindView(position, convertView, parent);
		// Listeners are bound after bindView, so they replace any listener bindView set on the
		// same registered views; the item is read from group directly, not through getItem.
		addInternalClickListener(itemV, position, group.get(position));
		return itemV;
	}

	/**
	 * @Description: 为mCanClickItem中登记的每个内部View绑定点击和长按监听器。
	 *
	 *               <p>
	 *               监听器会在每次getView()时重新绑定。需要处理的内部点击事件，
	 *               统一通过接口onInternalClickListener注册，而不是重写getView来完成。
	 *               </p>
	 */
	private void addInternalClickListener(final View itemV, final Integer position, final T valuesMap) {
		if (mCanClickItem != null) {
			// Each registered id is looked up in this row, and ids missing from the row or mapped
			// to a null listener are skipped.
			for (Integer key : mCanClickItem.keySet()) {
				View inView = itemV.findViewById(key);
				final onInternalClickListener<T> listener = mCanClickItem.get(key);
				if (inView != null && listener != null) {
					inView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							listener.OnClickListener(itemV, v, position, valuesMap);
						}
					});

					inView.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							listener.OnLongClickListener(itemV, v, position, valuesMap);
							// Returning true consumes the long press, so no click is delivered
							// after it.
							return true;
						}
					});
				}

			}
		}
	}

	/**
	 * @Description: 为Item的内部View注册点击监听器
	 * @param key 内部View的id
	 * @param onClickListener 监听器
	 */
	public void setOnInViewClickListener(Integer key, onInternalClickListener<T> onClickListener) {
		// The map is created on first use, and registering the same id again replaces its earlier
		// listener.
		if (mCanClickItem == null) {
			mCanClickItem = new HashMap<Integer, onInternalClickListener<T>>();
			mCanClickItem.put(key, onClickListener);
		} else {
			mCanClickItem.put(key, onClickListener);
		}

	}

	public static interface onInternalClickListener<T> {
		public void OnClickListener(View parentV, View v, Integer position, T values);

		public void OnLongClickListener(View parentV, View v, Integer position, T values);
	}

	/**
	 * Empty implementation, so a caller can subclass it and override only the callback it needs.
	 */
	public static class onInternalClickListenerImpl<T> implements onInternalClickListener<T> {

		@Override
		public void OnClickListener(View parentV, View v, Integer position, T values) {

		}

		@Override
		public void OnLongClickListener(View parentV, View v, Integer position, T values) {

		}

	}

}
