/*
 * Shows a dialog whose email and password rows each copy a fixed text to the clipboard, show a
 * "Copiado" toast and close the dialog. The close row only dismisses it. The dialog itself is the
 * single click listener for all three rows and tells them apart by the clicked view's id.
 */
package com.zenretro.whatsweb.clone.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenretro.whatsweb.clone.R;

public class CredentialsDialog extends Dialog implements View.OnClickListener {
  public CredentialsDialog(Context context) {
    super(context);
    setContentView(R.layout.dialog);
    // All three rows share this dialog as their listener, so onClick has to switch on the view id.
    findViewById(R.id.email).setOnClickListener(this);
    findViewById(R.id.password).setOnClickListener(this);
    findViewById(R.id.close).setOnClickListener(this);
  }

  public void onClick(View view) {
    // Ids other than these three match no case and do nothing.
    switch (view.getId()) {
      case R.id.close:
        dismiss();
        break;
      case R.id.email:
        ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("email", "demo@mail.example"));
        Toast.makeText(getContext(), "Copiado", Toast.LENGTH_LONG).show();
        dismiss();
        break;
      case R.id.password:
        ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("email", "PASSWORD_PLACEHOLDER"));
        Toast.makeText(getContext(), "Copiado", Toast.LENGTH_LONG).show();
        dismiss();
        break;
    }
  }
}
