/*
 * Binds the views of one settings layout, a LinearLayout root holding checkable rows,
 * settings-category containers and labels, to final typed fields so callers can reach them without
 * repeated id lookups. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated root to bind, and both paths end in bind. bind looks up each required
 * child by resource id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names that id. Only when every lookup succeeds does it call the
 * private constructor, so any instance it returns holds a non-null view in each field.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.uicommon.widget.view.ZMCheckedTextView;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.uicommon.widget.view.ZMSettingsCategory;
import us.zoom.uicommon.widget.view.ZMTextView;
import us.zoom.videomeetings.R;

/**
 * Holds one reference per bound view; the fields are final and set once in the constructor, so the
 * object keeps the views found at bind time and does not follow views that are later added or
 * replaced in the hierarchy.
 */
public final class ZmInMeetingSettingsAllowParticipantsBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts the passed-in view to
     * LinearLayout, so the layout's top element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * The ZMCheckedTextView fields from here through chkShareScreen are the checkable rows; each
     * was found by its own id below the root, and bind fails if any one of them is missing.
     */
    @NonNull
    public final ZMCheckedTextView checkBoxNotes;
    @NonNull
    public final ZMCheckedTextView chkAicPlus;
    @NonNull
    public final ZMCheckedTextView chkAllowPanelistCanEnterGRFreely;
    @NonNull
    public final ZMCheckedTextView chkAllowPanelistVideo;
    @NonNull
    public final ZMCheckedTextView chkAllowRename;
    @NonNull
    public final ZMCheckedTextView chkAllowUnmute;
    @NonNull
    public final ZMCheckedTextView chkLocalRecord;
    @NonNull
    public final ZMCheckedTextView chkRecordPermission;
    @NonNull
    public final ZMCheckedTextView chkRequestCloudRecording;
    @NonNull
    public final ZMCheckedTextView chkScreenCapture;
    @NonNull
    public final ZMCheckedTextView chkShareRtms;
    @NonNull
    public final ZMCheckedTextView chkShareScreen;
    /**
     * Not looked up by id: bind assigns the root view itself to this field, so it is the same
     * object that getRoot returns, and changes made through either reference affect the same view.
     */
    @NonNull
    public final LinearLayout hostAllowParticipantsPanel;
    /**
     * The ZMSettingsCategory fields from here through panelAllowParticipantsChatWith are container
     * views found by id; like every other field, each one is required by bind.
     */
    @NonNull
    public final ZMSettingsCategory llShareNotes;
    @NonNull
    public final ZMSettingsCategory optionAicPlusSettingCategory;
    @NonNull
    public final ZMSettingsCategory optionAllowPanelistCanEnterGRFreely;
    @NonNull
    public final ZMSettingsCategory optionAllowPanelistVideo;
    @NonNull
    public final ZMSettingsCategory optionAllowRename;
    @NonNull
    public final ZMSettingsCategory optionAllowUnmute;
    @NonNull
    public final ZMSettingsCategory optionLocalRecord;
    @NonNull
    public final ZMSettingsCategory optionRecordPermission;
    @NonNull
    public final ZMSettingsCategory optionRequestCloudRecording;
    @NonNull
    public final ZMSettingsCategory optionScreenCapture;
    @NonNull
    public final ZMSettingsCategory optionShareRtmsSettingCategory;
    @NonNull
    public final ZMSettingsCategory optionShareScreen;
    @NonNull
    public final ZMSettingsCategory optionWhiteboards;
    @NonNull
    public final ZMSettingsCategory panelAllowParticipantsChatWith;
    /**
     * Label fields from here to the end are ZMCommonTextView, except txtDesignatedLocalRecord and
     * txtDesignatedRecordPermission, which are ZMTextView. The generic lookup result in bind is
     * cast to the declared type, so a layout change that alters one of these view types must be
     * matched here, or bind fails with a ClassCastException.
     */
    @NonNull
    public final ZMCommonTextView tvNotesTitle;
    @NonNull
    public final ZMCommonTextView txtAicPlus;
    @NonNull
    public final ZMCommonTextView txtAllowPanelistCanEnterGRFreely;
    @NonNull
    public final ZMCommonTextView txtAllowParticipants;
    @NonNull
    public final ZMCommonTextView txtAllowRename;
    @NonNull
    public final ZMCommonTextView txtAllowUnmute;
    @NonNull
    public final ZMCommonTextView txtCurParticipantsPrivildge;
    /**
     * Declared as ZMTextView rather than ZMCommonTextView, matching the typed lookup for this id
     * in bind.
     */
    @NonNull
    public final ZMTextView txtDesignatedLocalRecord;
    @NonNull
    public final ZMTextView txtDesignatedRecordPermission;
    @NonNull
    public final ZMCommonTextView txtLocalRecord;
    @NonNull
    public final ZMCommonTextView txtParticipantsControlAccess;
    @NonNull
    public final ZMCommonTextView txtRecordPermission;
    @NonNull
    public final ZMCommonTextView txtRequestCloudRecording;
    @NonNull
    public final ZMCommonTextView txtShareRtms;
    @NonNull
    public final ZMCommonTextView txtWhiteboards;

    /**
     * Satisfies the ViewBinding contract by returning the root view, which is the same instance as
     * hostAllowParticipantsPanel.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     * The parameter order must stay in step with the single call in bind, because many
     * neighbouring parameters share a type and a swapped argument would still compile.
     */
    private ZmInMeetingSettingsAllowParticipantsBinding(
        @NonNull LinearLayout rootView,
        @NonNull ZMCheckedTextView checkBoxNotes,
        @NonNull ZMCheckedTextView chkAicPlus,
        @NonNull ZMCheckedTextView chkAllowPanelistCanEnterGRFreely,
        @NonNull ZMCheckedTextView chkAllowPanelistVideo,
        @NonNull ZMCheckedTextView chkAllowRename,
        @NonNull ZMCheckedTextView chkAllowUnmute,
        @NonNull ZMCheckedTextView chkLocalRecord,
        @NonNull ZMCheckedTextView chkRecordPermission,
        @NonNull ZMCheckedTextView chkRequestCloudRecording,
        @NonNull ZMCheckedTextView chkScreenCapture,
        @NonNull ZMCheckedTextView chkShareRtms,
        @NonNull ZMCheckedTextView chkShareScreen,
        @NonNull LinearLayout hostAllowParticipantsPanel,
        @NonNull ZMSettingsCategory llShareNotes,
        @NonNull ZMSettingsCategory optionAicPlusSettingCategory,
        @NonNull ZMSettingsCategory optionAllowPanelistCanEnterGRFreely,
        @NonNull ZMSettingsCategory optionAllowPanelistVideo,
        @NonNull ZMSettingsCategory optionAllowRename,
        @NonNull ZMSettingsCategory optionAllowUnmute,
        @NonNull ZMSettingsCategory optionLocalRecord,
        @NonNull ZMSettingsCategory optionRecordPermission,
        @NonNull ZMSettingsCategory optionRequestCloudRecording,
        @NonNull ZMSettingsCategory optionScreenCapture,
        @NonNull ZMSettingsCategory optionShareRtmsSettingCategory,
        @NonNull ZMSettingsCategory optionShareScreen,
        @NonNull ZMSettingsCategory optionWhiteboards,
        @NonNull ZMSettingsCategory panelAllowParticipantsChatWith,
        @NonNull ZMCommonTextView tvNotesTitle,
        @NonNull ZMCommonTextView txtAicPlus,
        @NonNull ZMCommonTextView txtAllowPanelistCanEnterGRFreely,
        @NonNull ZMCommonTextView txtAllowParticipants,
        @NonNull ZMCommonTextView txtAllowRename,
        @NonNull ZMCommonTextView txtAllowUnmute,
        @NonNull ZMCommonTextView txtCurParticipantsPrivildge,
        @NonNull ZMTextView txtDesignatedLocalRecord,
        @NonNull ZMTextView txtDesignatedRecordPermission,
        @NonNull ZMCommonTextView txtLocalRecord,
        @NonNull ZMCommonTextView txtParticipantsControlAccess,
        @NonNull ZMCommonTextView txtRecordPermission,
        @NonNull ZMCommonTextView txtRequestCloudRecording,
        @NonNull ZMCommonTextView txtShareRtms,
        @NonNull ZMCommonTextView txtWhiteboards) {
        // Plain field assignments with no checks; the non-null guarantee rests entirely on the
        // lookups done in bind before this constructor is reached.
        this.rootView = rootView;
        this.checkBoxNotes = checkBoxNotes;
        this.chkAicPlus = chkAicPlus;
        this.chkAllowPanelistCanEnterGRFreely = chkAllowPanelistCanEnterGRFreely;
        this.chkAllowPanelistVideo = chkAllowPanelistVideo;
        this.chkAllowRename = chkAllowRename;
        this.chkAllowUnmute = chkAllowUnmute;
        this.chkLocalRecord = chkLocalRecord;
        this.chkRecordPermission = chkRecordPermission;
        this.chkRequestCloudRecording = chkRequestCloudRecording;
        this.chkScreenCapture = chkScreenCapture;
        this.chkShareRtms = chkShareRtms;
        this.chkShareScreen = chkShareScreen;
        this.hostAllowParticipantsPanel = hostAllowParticipantsPanel;
        this.llShareNotes = llShareNotes;
        this.optionAicPlusSettingCategory = optionAicPlusSettingCategory;
        this.optionAllowPanelistCanEnterGRFreely = optionAllowPanelistCanEnterGRFreely;
        this.optionAllowPanelistVideo = optionAllowPanelistVideo;
        this.optionAllowRename = optionAllowRename;
        this.optionAllowUnmute = optionAllowUnmute;
        this.optionLocalRecord = optionLocalRecord;
        this.optionRecordPermission = optionRecordPermission;
        this.optionRequestCloudRecording = optionRequestCloudRecording;
        this.optionScreenCapture = optionScreenCapture;
        this.optionShareRtmsSettingCategory = optionShareRtmsSettingCategory;
        this.optionShareScreen = optionShareScreen;
        this.optionWhiteboards = optionWhiteboards;
        this.panelAllowParticipantsChatWith = panelAllowParticipantsChatWith;
        this.tvNotesTitle = tvNotesTitle;
        this.txtAicPlus = txtAicPlus;
        this.txtAllowPanelistCanEnterGRFreely = txtAllowPanelistCanEnterGRFreely;
        this.txtAllowParticipants = txtAllowParticipants;
        this.txtAllowRename = txtAllowRename;
        this.txtAllowUnmute = txtAllowUnmute;
        this.txtCurParticipantsPrivildge = txtCurParticipantsPrivildge;
        this.txtDesignatedLocalRecord = txtDesignatedLocalRecord;
        this.txtDesignatedRecordPermission = txtDesignatedRecordPermission;
        this.txtLocalRecord = txtLocalRecord;
        this.txtParticipantsControlAccess = txtParticipantsControlAccess;
        this.txtRecordPermission = txtRecordPermission;
        this.txtRequestCloudRecording = txtRequestCloudRecording;
        this.txtShareRtms = txtShareRtms;
        this.txtWhiteboards = txtWhiteboards;
    }

    /**
     * Convenience form with no parent: the root is inflated without layout parameters from a
     * container and is left detached, for callers that attach it themselves.
     */
    @NonNull
    public static ZmInMeetingSettingsAllowParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and then binds it. When attachToParent is true, parent must be non-null,
     * because it is dereferenced to add the root.
     */
    @NonNull
    public static ZmInMeetingSettingsAllowParticipantsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned View is the layout's own root
        // rather than the parent. A non-null parent still supplies layout parameters for the root,
        // and attaching is done separately below.
        View root = inflater.inflate(R.layout.zm_in_meeting_settings_allow_participants, parent, false);
        // Adding the root here, after inflation, keeps bind working on the layout's own
        // LinearLayout. For example, inflate(inflater, container, true) adds the new root as the
        // last child of container and still returns a binding whose getRoot is that new
        // LinearLayout, not container.
        if (attachToParent) {
            parent.addView(root);
        }
        // The inflated root goes through the same checks as a direct bind call. If bind throws, a
        // root already added above stays attached to parent.
        return bind(root);
    }

    /**
     * Builds a binding from an already inflated view; rootView must be this layout's LinearLayout
     * root, and each required id must be present somewhere below it.
     */
    @NonNull
    public static ZmInMeetingSettingsAllowParticipantsBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is declared outside the labeled block so
        // that, after a break, the code below still knows which id was missing.
        int id;
        // Labeled block used as a jump target: each failed lookup breaks out to the error path,
        // while the success path returns from inside the block, so the code after it runs only on
        // failure.
        missingId: {
            // Each step sets id before the lookup and then checks the result.
            // ViewBindings.findChildViewById searches below rootView for the id and returns null
            // when no view has it, which here means the layout lacks a required view.
            id = R.id.check_box_notes;
            ZMCheckedTextView checkBoxNotes = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxNotes == null) {
                break missingId;
            }

            id = R.id.chk_aic_plus;
            ZMCheckedTextView chkAicPlus = ViewBindings.findChildViewById(rootView, id);
            if (chkAicPlus == null) {
                break missingId;
            }

            id = R.id.chkAllowPanelistCanEnterGRFreely;
            ZMCheckedTextView chkAllowPanelistCanEnterGRFreely = ViewBindings.findChildViewById(rootView, id);
            if (chkAllowPanelistCanEnterGRFreely == null) {
                break missingId;
            }

            id = R.id.chkAllowPanelistVideo;
            ZMCheckedTextView chkAllowPanelistVideo = ViewBindings.findChildViewById(rootView, id);
            if (chkAllowPanelistVideo == null) {
                break missingId;
            }

            id = R.id.chkAllowRename;
            ZMCheckedTextView chkAllowRename = ViewBindings.findChildViewById(rootView, id);
            if (chkAllowRename == null) {
                break missingId;
            }

            id = R.id.chkAllowUnmute;
            ZMCheckedTextView chkAllowUnmute = ViewBindings.findChildViewById(rootView, id);
            if (chkAllowUnmute == null) {
                break missingId;
            }

            id = R.id.chkLocalRecord;
            ZMCheckedTextView chkLocalRecord = ViewBindings.findChildViewById(rootView, id);
            if (chkLocalRecord == null) {
                break missingId;
            }

            id = R.id.chkRecordPermission;
            ZMCheckedTextView chkRecordPermission = ViewBindings.findChildViewById(rootView, id);
            if (chkRecordPermission == null) {
                break missingId;
            }

            id = R.id.chkRequestCloudRecording;
            ZMCheckedTextView chkRequestCloudRecording = ViewBindings.findChildViewById(rootView, id);
            if (chkRequestCloudRecording == null) {
                break missingId;
            }

            id = R.id.chkScreenCapture;
            ZMCheckedTextView chkScreenCapture = ViewBindings.findChildViewById(rootView, id);
            if (chkScreenCapture == null) {
                break missingId;
            }

            id = R.id.chk_share_rtms;
            ZMCheckedTextView chkShareRtms = ViewBindings.findChildViewById(rootView, id);
            if (chkShareRtms == null) {
                break missingId;
            }

            id = R.id.chkShareScreen;
            ZMCheckedTextView chkShareScreen = ViewBindings.findChildViewById(rootView, id);
            if (chkShareScreen == null) {
                break missingId;
            }

            // The root is not looked up; it is cast directly and reused for this field. The cast
            // comes after the checked-row lookups, so a root that is not a LinearLayout and also
            // lacks one of those earlier ids fails with the missing-id exception first, not a
            // ClassCastException.
            LinearLayout hostAllowParticipantsPanel = (LinearLayout) rootView;

            // Container lookups follow the same pattern. Their order decides which id is reported
            // when several are absent, since only the first missing one is named.
            id = R.id.ll_share_notes;
            ZMSettingsCategory llShareNotes = ViewBindings.findChildViewById(rootView, id);
            if (llShareNotes == null) {
                break missingId;
            }

            id = R.id.option_aic_plus_setting_category;
            ZMSettingsCategory optionAicPlusSettingCategory = ViewBindings.findChildViewById(rootView, id);
            if (optionAicPlusSettingCategory == null) {
                break missingId;
            }

            id = R.id.optionAllowPanelistCanEnterGRFreely;
            ZMSettingsCategory optionAllowPanelistCanEnterGRFreely = ViewBindings.findChildViewById(rootView, id);
            if (optionAllowPanelistCanEnterGRFreely == null) {
                break missingId;
            }

            id = R.id.optionAllowPanelistVideo;
            ZMSettingsCategory optionAllowPanelistVideo = ViewBindings.findChildViewById(rootView, id);
            if (optionAllowPanelistVideo == null) {
                break missingId;
            }

            id = R.id.optionAllowRename;
            ZMSettingsCategory optionAllowRename = ViewBindings.findChildViewById(rootView, id);
            if (optionAllowRename == null) {
                break missingId;
            }

            id = R.id.optionAllowUnmute;
            ZMSettingsCategory optionAllowUnmute = ViewBindings.findChildViewById(rootView, id);
            if (optionAllowUnmute == null) {
                break missingId;
            }

            id = R.id.optionLocalRecord;
            ZMSettingsCategory optionLocalRecord = ViewBindings.findChildViewById(rootView, id);
            if (optionLocalRecord == null) {
                break missingId;
            }

            id = R.id.optionRecordPermission;
            ZMSettingsCategory optionRecordPermission = ViewBindings.findChildViewById(rootView, id);
            if (optionRecordPermission == null) {
                break missingId;
            }

            id = R.id.optionRequestCloudRecording;
            ZMSettingsCategory optionRequestCloudRecording = ViewBindings.findChildViewById(rootView, id);
            if (optionRequestCloudRecording == null) {
                break missingId;
            }

            id = R.id.optionScreenCapture;
            ZMSettingsCategory optionScreenCapture = ViewBindings.findChildViewById(rootView, id);
            if (optionScreenCapture == null) {
                break missingId;
            }

            id = R.id.option_share_rtms_setting_category;
            ZMSettingsCategory optionShareRtmsSettingCategory = ViewBindings.findChildViewById(rootView, id);
            if (optionShareRtmsSettingCategory == null) {
                break missingId;
            }

            id = R.id.optionShareScreen;
            ZMSettingsCategory optionShareScreen = ViewBindings.findChildViewById(rootView, id);
            if (optionShareScreen == null) {
                break missingId;
            }

            id = R.id.optionWhiteboards;
            ZMSettingsCategory optionWhiteboards = ViewBindings.findChildViewById(rootView, id);
            if (optionWhiteboards == null) {
                break missingId;
            }

            id = R.id.panelAllowParticipantsChatWith;
            ZMSettingsCategory panelAllowParticipantsChatWith = ViewBindings.findChildViewById(rootView, id);
            if (panelAllowParticipantsChatWith == null) {
                break missingId;
            }

            // Label lookups come last; each result is cast to its field's declared type at the
            // assignment.
            id = R.id.tv_notes_title;
            ZMCommonTextView tvNotesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNotesTitle == null) {
                break missingId;
            }

            id = R.id.txt_aic_plus;
            ZMCommonTextView txtAicPlus = ViewBindings.findChildViewById(rootView, id);
            if (txtAicPlus == null) {
                break missingId;
            }

            id = R.id.txtAllowPanelistCanEnterGRFreely;
            ZMCommonTextView txtAllowPanelistCanEnterGRFreely = ViewBindings.findChildViewById(rootView, id);
            if (txtAllowPanelistCanEnterGRFreely == null) {
                break missingId;
            }

            id = R.id.txtAllowParticipants;
            ZMCommonTextView txtAllowParticipants = ViewBindings.findChildViewById(rootView, id);
            if (txtAllowParticipants == null) {
                break missingId;
            }

            id = R.id.txtAllowRename;
            ZMCommonTextView txtAllowRename = ViewBindings.findChildViewById(rootView, id);
            if (txtAllowRename == null) {
                break missingId;
            }

            id = R.id.txtAllowUnmute;
            ZMCommonTextView txtAllowUnmute = ViewBindings.findChildViewById(rootView, id);
            if (txtAllowUnmute == null) {
                break missingId;
            }

            id = R.id.txtCurParticipantsPrivildge;
            ZMCommonTextView txtCurParticipantsPrivildge = ViewBindings.findChildViewById(rootView, id);
            if (txtCurParticipantsPrivildge == null) {
                break missingId;
            }

            id = R.id.txtDesignatedLocalRecord;
            ZMTextView txtDesignatedLocalRecord = ViewBindings.findChildViewById(rootView, id);
            if (txtDesignatedLocalRecord == null) {
                break missingId;
            }

            id = R.id.txtDesignatedRecordPermission;
            ZMTextView txtDesignatedRecordPermission = ViewBindings.findChildViewById(rootView, id);
            if (txtDesignatedRecordPermission == null) {
                break missingId;
            }

            id = R.id.txtLocalRecord;
            ZMCommonTextView txtLocalRecord = ViewBindings.findChildViewById(rootView, id);
            if (txtLocalRecord == null) {
                break missingId;
            }

            id = R.id.txtParticipantsControlAccess;
            ZMCommonTextView txtParticipantsControlAccess = ViewBindings.findChildViewById(rootView, id);
            if (txtParticipantsControlAccess == null) {
                break missingId;
            }

            id = R.id.txtRecordPermission;
            ZMCommonTextView txtRecordPermission = ViewBindings.findChildViewById(rootView, id);
            if (txtRecordPermission == null) {
                break missingId;
            }

            id = R.id.txtRequestCloudRecording;
            ZMCommonTextView txtRequestCloudRecording = ViewBindings.findChildViewById(rootView, id);
            if (txtRequestCloudRecording == null) {
                break missingId;
            }

            id = R.id.txt_share_rtms;
            ZMCommonTextView txtShareRtms = ViewBindings.findChildViewById(rootView, id);
            if (txtShareRtms == null) {
                break missingId;
            }

            id = R.id.txtWhiteboards;
            ZMCommonTextView txtWhiteboards = ViewBindings.findChildViewById(rootView, id);
            if (txtWhiteboards == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view. The root is passed twice, as
            // rootView and as hostAllowParticipantsPanel, so both fields refer to one
            // LinearLayout.
            return new ZmInMeetingSettingsAllowParticipantsBinding((LinearLayout) rootView, checkBoxNotes,
                    chkAicPlus, chkAllowPanelistCanEnterGRFreely, chkAllowPanelistVideo, chkAllowRename,
                    chkAllowUnmute, chkLocalRecord, chkRecordPermission, chkRequestCloudRecording, chkScreenCapture,
                    chkShareRtms, chkShareScreen, hostAllowParticipantsPanel, llShareNotes,
                    optionAicPlusSettingCategory, optionAllowPanelistCanEnterGRFreely, optionAllowPanelistVideo,
                    optionAllowRename, optionAllowUnmute, optionLocalRecord, optionRecordPermission,
                    optionRequestCloudRecording, optionScreenCapture, optionShareRtmsSettingCategory,
                    optionShareScreen, optionWhiteboards, panelAllowParticipantsChatWith, tvNotesTitle,
                    txtAicPlus, txtAllowPanelistCanEnterGRFreely, txtAllowParticipants, txtAllowRename,
                    txtAllowUnmute, txtCurParticipantsPrivildge, txtDesignatedLocalRecord,
                    txtDesignatedRecordPermission, txtLocalRecord, txtParticipantsControlAccess,
                    txtRecordPermission, txtRequestCloudRecording, txtShareRtms, txtWhiteboards);
        }
        // Reached only through a break, so id holds the first id that had no matching view, and
        // getResourceName turns it into a package:type/entry string. For example, if the layout
        // lacked chkAllowRename, the lookups through chkAllowPanelistVideo succeed, the
        // chkAllowRename lookup returns null, and the message ends in the form
        // package:id/chkAllowRename.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers of bind and of
        // both inflate methods never receive a partly filled binding; nothing in this class
        // catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
