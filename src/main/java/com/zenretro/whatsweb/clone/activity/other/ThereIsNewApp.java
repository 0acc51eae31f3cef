/*
 * Shows a prompt screen with a background image and, on tap, sends the user to a link passed in
 * the launching intent's "newAppLink" extra.
 */
package com.zenretro.whatsweb.clone.activity.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zenretro.whatsweb.clone.R;

public class ThereIsNewApp extends AppCompatActivity {

  private String newAppLink;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_there_is_new_app);
    // Read once here and stays null if the caller set no such extra; onGoNewApp then ends in its
    // error toast.
    newAppLink = getIntent().getStringExtra("newAppLink");
    Glide.with(this).load(R.drawable.update_background).into((ImageView) findViewById(R.id.imageBg));
  }

  public void onGoNewApp(View view) {
    try {
      // Any exception, such as no installed app handling the link, is caught and shown as a short
      // toast.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newAppLink)));
    } catch (Exception e) {
      Toast.makeText(this, R.string.sww_single, Toast.LENGTH_SHORT).show();
    }
  }
}
