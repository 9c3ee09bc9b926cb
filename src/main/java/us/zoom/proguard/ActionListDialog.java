/*
 * Builds and shows an AppCompat AlertDialog from ActionListDialogParams, taking the title and list
 * adapter from the params. A tapped row's adapter position is passed to the params' listener.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/** A dialog listing rows (calls, participants); a tapped row's position goes to the listener. */
public final class ActionListDialog {
    /**
     * reqId receives the tapped row's position in the adapter, counting from 0.
     */
    public interface OnItemClickListener {
        void onItemClick(int reqId);
    }

    private ActionListDialog() {
    }

    @NonNull
    public static AlertDialog show(@NonNull Context context, @NonNull ActionListDialogParams params) {
        // With a null listener, taps reach no callback.
        OnItemClickListener listener = params.getOnItemClickListener();
        return new AlertDialog.Builder(context)
                .setTitle(params.getTitle())
                .setAdapter(params.getAdapter(), (dialog, which) -> {
                    if (listener != null) {
                        listener.onItemClick(which);
                    }
                })
                .show();
    }
}
