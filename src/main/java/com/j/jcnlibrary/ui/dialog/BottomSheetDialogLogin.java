package com.j.jcnlibrary.ui.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.j.jcnlibrary.R;

/**
 * Asks the user to accept the privacy terms before a one-key login. The confirm button closes the
 * sheet and runs onConfirm; the close button only closes it.
 */
public class BottomSheetDialogLogin extends BottomSheetDialog {

    public BottomSheetDialogLogin(Context context, CharSequence privacyText, Runnable onConfirm) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        setContentView(R.layout.bottom_sheet_dialog_layout);
        TextView content = findViewById(R.id.content_textView);
        content.setText(privacyText);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.button).setOnClickListener(v -> {
            dismiss();
            onConfirm.run();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
