package cn.priridex.BVUltra.module.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A row of this package's CommonAdapter; the same holder as common.view.adapter's. */
public class ViewHolder extends cn.priridex.BVUltra.common.view.adapter.ViewHolder {
    protected ViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
    }
}
