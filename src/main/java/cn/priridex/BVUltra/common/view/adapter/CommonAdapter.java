/*
 * Binds each item of a list to a recycled row of one layout: getView takes or makes a ViewHolder
 * for the row and hands it to convert with the item and position.
 */
package cn.priridex.BVUltra.common.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter whose rows all use one layout; subclasses fill a row in convert. */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    /**
     * The list is held as given; changes to it show after notifyDataSetChanged, and a null list
     * counts as empty.
     */
    protected final List<T> mDatas;
    private final int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        this.layoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings its old holder, so convert must set every view it uses, or the
        // last item's values stay.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
