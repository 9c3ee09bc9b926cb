package meeting.confcloud.cn.bizaudiosdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull to refresh, plus a "load more" the list asks for while fewer than all items are shown. */
public class SwipeRefreshView extends SwipeRefreshLayout {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private int itemCount;

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** How many items the list holds; loading more is asked for only when there are some. */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /** true starts loading the next page (once), false marks it done. */
    public void setLoading(boolean loading) {
        if (loading && !this.loading && itemCount > 0 && onLoadMoreListener != null) {
            this.loading = true;
            onLoadMoreListener.onLoadMore();
            return;
        }
        this.loading = this.loading && loading;
    }
}
