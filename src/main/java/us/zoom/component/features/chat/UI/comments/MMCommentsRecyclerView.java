package us.zoom.component.features.chat.UI.comments;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The in-meeting chat comment list. */
public class MMCommentsRecyclerView extends RecyclerView {
    public MMCommentsRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MMCommentsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MMCommentsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
