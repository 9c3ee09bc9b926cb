/*
 * Binds views that are inflated straight into a caller-supplied parent, so the binding's root is
 * that parent rather than a view of its own. The only inflate overload requires the parent,
 * inflates the layout into it, then runs bind on the parent. bind resolves the file row's icon,
 * status, progress, size, emoji text, error text and barrier among the parent's children. It
 * returns only when every one of them is found.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.ZMSimpleEmojiTextView;

public final class MultiFileImprovementsViewBinding implements ViewBinding {
    /**
     * This is the parent passed to inflate or bind, not a view created by this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView error;

    @NonNull
    public final ImageView imgFileIcon;

    @NonNull
    public final ImageView imgFileStatus;

    @NonNull
    public final ZMSimpleEmojiTextView inflatedSimpleEmojiTextView;

    @NonNull
    public final ProgressBar pbFileStatus;

    @NonNull
    public final TextView txtFileSize;

    private MultiFileImprovementsViewBinding(@NonNull View rootView,
            @NonNull Barrier barrier, @NonNull TextView error, @NonNull ImageView imgFileIcon,
            @NonNull ImageView imgFileStatus,
            @NonNull ZMSimpleEmojiTextView inflatedSimpleEmojiTextView,
            @NonNull ProgressBar pbFileStatus, @NonNull TextView txtFileSize) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.error = error;
        this.imgFileIcon = imgFileIcon;
        this.imgFileStatus = imgFileStatus;
        this.inflatedSimpleEmojiTextView = inflatedSimpleEmojiTextView;
        this.pbFileStatus = pbFileStatus;
        this.txtFileSize = txtFileSize;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiFileImprovementsViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A parent is mandatory here because it becomes the binding's root. A null one throws at
        // once, before the inflater is reached.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent because a non-null root is
        // given. That is why bind runs on parent and not on a detached view.
        inflater.inflate(R.layout.multi_file_improvements_view, parent);
        return bind(parent);
    }

    @NonNull
    public static MultiFileImprovementsViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and id is updated before each one, so the exception names
        // the first absent view. For example, if error exists but imgFileIcon does not, the
        // message uses the resource name of R.id.imgFileIcon.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.error;
            TextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            id = R.id.imgFileIcon;
            ImageView imgFileIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgFileIcon == null) {
                break missingId;
            }

            id = R.id.imgFileStatus;
            ImageView imgFileStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgFileStatus == null) {
                break missingId;
            }

            id = R.id.inflatedSimpleEmojiTextView;
            ZMSimpleEmojiTextView inflatedSimpleEmojiTextView = ViewBindings.findChildViewById(rootView, id);
            if (inflatedSimpleEmojiTextView == null) {
                break missingId;
            }

            id = R.id.pbFileStatus;
            ProgressBar pbFileStatus = ViewBindings.findChildViewById(rootView, id);
            if (pbFileStatus == null) {
                break missingId;
            }

            id = R.id.txtFileSize;
            TextView txtFileSize = ViewBindings.findChildViewById(rootView, id);
            if (txtFileSize == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any view type is accepted as the root.
            return new MultiFileImprovementsViewBinding(rootView, barrier, error, imgFileIcon,
                    imgFileStatus, inflatedSimpleEmojiTextView, pbFileStatus, txtFileSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
