/*
 * Checks with Robolectric that clicking each of the email, password and close rows dismisses a
 * newly shown CredentialsDialog and leaves the expected text on the clipboard.
 */
package com.zenretro.whatsweb.clone.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.zenretro.whatsweb.clone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each row copies its text and closes; close just closes. */
@RunWith(RobolectricTestRunner.class)
public class CredentialsDialogTest {
    @Test
    public void rowsCopyTheirTextAndClose() {
        // One activity, and so one clipboard, serves every pass, so each pass's clip carries over
        // into the next.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        int[] rows = {R.id.email, R.id.password, R.id.close};
        // Entries line up with rows by index. The close entry repeats the password text because
        // the password pass has just put it on the clipboard.
        String[] copied = {"demo@mail.example", "PASSWORD_PLACEHOLDER", "PASSWORD_PLACEHOLDER"};
        for (int i = 0; i < rows.length; i++) {
            // A fresh dialog each pass, since the previous one was dismissed by its click.
            CredentialsDialog dialog = new CredentialsDialog(activity);
            dialog.show();
            dialog.findViewById(rows[i]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(copied[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }
}
