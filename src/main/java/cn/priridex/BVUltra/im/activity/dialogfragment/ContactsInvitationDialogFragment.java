/*
 * Shows the picked contacts as a checked list. On confirm, unchecked entries leave the shared
 * picked list and the optional adapter callback runs.
 */
package cn.priridex.BVUltra.im.activity.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.im.NetEaseIMUtils;
import cn.priridex.BVUltra.model.ContactsMode;

/** The contacts picked to call; removing one refreshes the list behind. */
public class ContactsInvitationDialogFragment extends DialogFragment {
    private RefreshAdapterInterface refreshAdapter;

    public void addRefreshAdapter(RefreshAdapterInterface refreshAdapter) {
        this.refreshAdapter = refreshAdapter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is the live shared list, so the removals below change it for every screen. The
        // names and kept arrays rely on its indices staying fixed while the dialog is open.
        List<ContactsMode> selected = NetEaseIMUtils.getInstance().getSelectCalledListData();
        List<String> names = new ArrayList<>();
        for (ContactsMode contact : selected) names.add(contact.getNickName());
        // All entries start checked. Dismissing without pressing the positive button removes
        // nothing.
        boolean[] kept = new boolean[selected.size()];
        java.util.Arrays.fill(kept, true);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.contacts_selected)
                .setMultiChoiceItems(names.toArray(new String[0]), kept, (dialog, which, isChecked) -> kept[which] = isChecked)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    // Walks from the end so earlier indices stay valid. For A, B, C with kept
                    // [false, false, true], it removes index 1 then index 0, leaving C. Walking
                    // forward would remove A, then C, leaving B.
                    for (int i = kept.length - 1; i >= 0; i--) {
                        if (!kept[i]) selected.remove(i);
                    }
                    if (refreshAdapter != null) refreshAdapter.refreshAdapterData();
                })
                .create();
    }
}
