/*
 * Inflates a row once and stores itself as the row's tag, so a recycled row leads straight back to
 * its holder; child views found by id are cached per row, so each id is looked up once while it
 * exists.
 */
package cn.priridex.BVUltra.common.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** One row of a CommonAdapter: its view, made once from the layout, and the views found in it. */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    protected ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Passing the parent gives the row its layout params, while false leaves adding it to the
        // list view.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // Any non-null convertView must have been made here; a view with another tag fails this
        // cast.
        return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id that isn't in the row caches null, so it is searched again on every call.
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong type fails at the caller, as setText on a
        // non-TextView throws ClassCastException.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so the row gives up the space instead of leaving a gap.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
