/*
 * A dialog that collects a 16-character activation code typed into four EditText groups and
 * returns it to the parent through the fragment result API under
 * REQUEST_KEY_ENTER_ACTIVATION_CODE. show pushes a ShowDialogTask onto the activity's event task
 * manager, and the task displays the dialog only if its target is an active ZMActivity.
 * onCreateDialog inflates the view and stores the four inputs. onShow then takes the positive
 * button, attaches the text watchers once, and keeps OK enabled only while the groups hold 16
 * characters in total. A group that reaches four characters moves focus to the next one, and
 * submitCode joins the groups with hyphens.
 */
package com.belrozo.videobox.login

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import us.zoom.proguard.EventTarget
import us.zoom.proguard.EventTask
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.dialog.ZMAlertDialog
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

class ActivationCodeLoginInputDialog : ZMDialogFragment(), DialogInterface.OnShowListener {
    companion object {
        const val REQUEST_KEY_ENTER_ACTIVATION_CODE = "REQUEST_KEY_ENTER_ACTIVATION_CODE"
        const val BUNDLE_KEY_ACTIVATION_CODE = "BUNDLE_KEY_ACTIVATION_CODE"

        /**
         * The task shows the dialog against whatever EventTarget it is run with; if that target is
         * not an active ZMActivity, this run shows nothing.
         */
        class ShowDialogTask() : EventTask() {
            override fun run(ui: EventTarget) {
                val dialog = ActivationCodeLoginInputDialog().apply {
                    arguments = Bundle();
                }

                if (ui is ZMActivity && ui.isActive) {
                    dialog.show(
                        ui.supportFragmentManager,
                        ActivationCodeLoginInputDialog::class.java.name
                    )
                }
            }
        }

        @JvmStatic
        fun show(zmActivity: ZMActivity) {
            zmActivity.nonNullEventTaskManagerOrThrowException.push(ShowDialogTask())
        }
    }

    private var codeInput1: EditText? = null
    private var codeInput2: EditText? = null
    private var codeInput3: EditText? = null
    private var codeInput4: EditText? = null
    private var confirmButton: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context the input fields are never assigned, so submitCode would still post a
        // result, built from empty text: "---".
        val context = context ?: return createEmptyDialog()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated with a null root because setView below gives the layout its parent inside the
        // alert.
        val dialogView = inflater.inflate(R.layout.zm_dialog_enter_activation_code, null)
        codeInput1 = dialogView.findViewById(R.id.et_activation_code_1)
        codeInput2 = dialogView.findViewById(R.id.et_activation_code_2)
        codeInput3 = dialogView.findViewById(R.id.et_activation_code_3)
        codeInput4 = dialogView.findViewById(R.id.et_activation_code_4)
        // The new inputs have no watchers yet; onShow attaches them while confirmButton is null.
        confirmButton = null

        val dialog = ZMAlertDialog.Builder(context)
            .setTitle(R.string.zm_enter_activation_code_556066)
            .setView(dialogView)
            .setPositiveButton(
                R.string.zm_btn_ok
            ) { _: DialogInterface?, _: Int -> submitCode() }
            .setNegativeButton(
                R.string.zm_btn_cancel
            ) { _: DialogInterface?, _: Int -> }
            .setCancelable(true)
            .create()

        // The positive button is fetched only in onShow; this is the link that lets
        // updateConfirmEnabled act at all.
        dialog.setOnShowListener(this)
        return dialog
    }

    // The code is complete when the four groups hold 16 characters together
    private fun updateConfirmEnabled() {
        // Before the first onShow there is no button yet, so nothing is updated.
        val confirmButton = confirmButton ?: return
        val allCodeLen = (codeInput1?.length() ?: 0) + (codeInput2?.length()
            ?: 0) + (codeInput3?.length() ?: 0) + (codeInput4?.length() ?: 0)
        // For example, group lengths of 4, 4, 4 and 3 add up to 15, which leaves OK disabled;
        // typing one more character makes 16 and enables it.
        confirmButton.isEnabled = allCodeLen == 16
    }

    private fun submitCode() {
        // Joins the groups in order with hyphens, so "ABCD", "EFGH", "IJKL", "MNOP" become
        // "ABCD-EFGH-IJKL-MNOP", a 19-character string.
        val code = "${codeInput1?.text ?: ""}-${codeInput2?.text ?: ""}-${codeInput3?.text ?: ""}-${codeInput4?.text ?: ""}"
        setFragmentResult(
            REQUEST_KEY_ENTER_ACTIVATION_CODE,
            bundleOf(
                BUNDLE_KEY_ACTIVATION_CODE to code
            )
        )
        // Called after the result is set, so the parent's listener receives the code even though
        // the dialog closes at once.
        dismiss()
    }

    override fun onShow(d: DialogInterface?) {
        val alertDialog = d as? ZMAlertDialog ?: return
        // onShow can run again on the same inputs; a button that is already set shows the watchers
        // were attached on an earlier call, and adding them again would double every callback.
        val watchersAttached = confirmButton != null
        confirmButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Runs on every show, before the early return, so the button state matches any text
        // already in the fields.
        updateConfirmEnabled()
        if (watchersAttached) return

        codeInput1?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Focus moves only when the length is exactly 4, so typing a fifth character or
                // deleting back to 3 does not move focus again.
                if (s != null && s.length == 4) {
                    codeInput2?.requestFocus()
                }
                updateConfirmEnabled()
            }
        })
        codeInput2?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 4) {
                    codeInput3?.requestFocus()
                }
                updateConfirmEnabled()
            }
        })
        codeInput3?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 4) {
                    codeInput4?.requestFocus()
                }
                updateConfirmEnabled()
            }
        })
        // The last group has no field after it, so its watcher only refreshes the button state.
        codeInput4?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateConfirmEnabled()
            }
        })


    }
}
