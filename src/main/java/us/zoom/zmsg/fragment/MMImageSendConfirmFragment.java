/*
 * Previews a picked image and hands its paths back to whoever opened the page. The preview is read
 * from the arguments when the view is built. Send returns the arguments, and Cancel only calls
 * dismiss.
 */
package us.zoom.zmsg.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Shows a picked image before it is sent: Send hands the image's paths back to the page that
 * opened this one, Cancel just closes it.
 */
public abstract class MMImageSendConfirmFragment extends ZMDialogFragment {

    public static final String ARG_IMG_URI = "imageUri";
    public static final String ARG_TRANS_IMG_URI = "transPath";
    public static final String ARG_DELETE_ORIGIN_FILE = "deleteOriginFile";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_image_send_confirm, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // The transformed copy, when there is one, is what gets sent, so it is what shows.
            String path = args.getString(ARG_TRANS_IMG_URI);
            if (path == null) {
                path = args.getString(ARG_IMG_URI);
            }
            if (path != null) {
                // A value with no scheme, such as a bare path like /sdcard/a.jpg, is wrapped as a
                // file URI; values that carry a scheme are used as they are.
                Uri uri = Uri.parse(path);
                ((ImageView) view.findViewById(R.id.imgPreview))
                        .setImageURI(uri.getScheme() == null ? Uri.fromFile(new File(path)) : uri);
            }
        }
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnSend).setOnClickListener(v -> onClickSend());
        return view;
    }

    private void onClickSend() {
        Bundle args = getArguments();
        Bundle result = new Bundle();
        if (args != null) {
            // The arguments go back as given, null paths included; with no arguments the result is
            // an empty bundle.
            result.putString(ARG_IMG_URI, args.getString(ARG_IMG_URI));
            result.putString(ARG_TRANS_IMG_URI, args.getString(ARG_TRANS_IMG_URI));
            result.putBoolean(ARG_DELETE_ORIGIN_FILE, args.getBoolean(ARG_DELETE_ORIGIN_FILE));
        }
        // The result is set both as the tablet result and as RESULT_OK intent extras, so the
        // opener gets the paths however the page was shown.
        setTabletFragmentResult(result);
        finishFragment(Activity.RESULT_OK, new Intent().putExtras(result));
    }
}
