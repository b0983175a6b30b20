/*
 * Builds a title-less dialog from dialog_pay. The submit button passes the typed text to the
 * listener and closes the dialog; the cancel button only closes it. Every close goes through the
 * dismiss listener, so after a submit onDismiss follows onClick.
 */
package com.sysania.seeme.view.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.sysania.seeme.R;

/** Asks for the exchange (pay) password; ChoiceListener gets it on confirm, and hears when the dialog closes. */
public class DialogPay extends Dialog {

    public interface ChoiceListener {
        void onClick(String password);

        void onDismiss();
    }

    public DialogPay(Activity activity, final ChoiceListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay);
        final EditText passworld_edt = findViewById(R.id.passworld_edt);
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as typed, even when it is empty; nothing here checks it.
                listener.onClick(passworld_edt.getText().toString());
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Also runs when the dialog is cancelled by back press or an outside touch, since
                // a cancel dismisses the dialog as well.
                listener.onDismiss();
            }
        });
    }
}
