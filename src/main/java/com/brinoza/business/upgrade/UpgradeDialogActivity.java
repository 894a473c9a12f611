/*
 * Shows the upgrade prompt for an UpgradeEvent passed in the intent under "upgradeEvent", as
 * either a banner image or a title with scrolling release notes. Either one leads to the APK
 * installer. A forced update hides the close button and ignores back. From Android O on,
 * installing needs the unknown-sources permission; without it the user is sent to that settings
 * screen, and the install is retried when the screen returns with request code 100.
 */
package com.brinoza.business.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.core.business.upgrade.LayoutIds;
import app.core.business.upgrade.StringIds;
import app.core.business.upgrade.ViewIds;

import app.core.business.upgrade.event.UpgradeEvent;

import java.io.File;

public class UpgradeDialogActivity extends AppCompatActivity {

  public UpgradeEvent upgradeEvent;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Every later step reads this event, so the extra must be present.
    upgradeEvent = getIntent().getParcelableExtra("upgradeEvent");

    setContentView(LayoutIds.upgradeDialog);

    LinearLayout normalDialog = findViewById(ViewIds.normalDialog);

    if (upgradeEvent.isShowBanner()) {
      // INVISIBLE rather than GONE keeps the normal dialog's space in the layout while the banner
      // shows.
      normalDialog.setVisibility(View.INVISIBLE);
      SimpleDraweeView bannerLayout = findViewById(ViewIds.banner);
      bannerLayout.setVisibility(View.VISIBLE);
      bannerLayout.setImageURI(upgradeEvent.getImageUrl());
      bannerLayout.setOnClickListener(this::onBannerClick);
    } else {
      TextView titleBarText = findViewById(ViewIds.title);
      titleBarText.setText(String.format(getString(StringIds.upgradeTitleFormat), upgradeEvent.getVersionName()));
      TextView content = findViewById(ViewIds.content);
      content.setText(upgradeEvent.getContent());
      // Lets long release notes scroll inside the TextView.
      content.setMovementMethod(ScrollingMovementMethod.getInstance());
      TextView updateBtn = findViewById(ViewIds.updateButton);
      updateBtn.setOnClickListener(this::onUpdateClick);
    }

    ImageView closeBtn = findViewById(ViewIds.closeButton);
    closeBtn.setOnClickListener(this::onCloseClick);

    // Together with the onBackPressed check, this leaves installing as the only way out of a
    // forced update.
    if (upgradeEvent.isForceUpdate()) closeBtn.setVisibility(View.INVISIBLE);
    else closeBtn.setVisibility(View.VISIBLE);
  }

  @Override public void onBackPressed() {
    if (!upgradeEvent.isForceUpdate()) {
      super.onBackPressed();
    }
  }

  private void onCloseClick(View v) {
    finish();
  }

  private void onUpdateClick(View v) {
    installApk();
  }

  private void onBannerClick(View v) {
    installApk();
  }

  /**
   * Before Android O there is no per-app install permission to check, so this returns true.
   */
  public final boolean canInstallApks() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return getPackageManager().canRequestPackageInstalls();
    } else {
      return true;
    }
  }

  public final void installApk() {
    if (canInstallApks()) {
      openApkInstaller(this, new File(upgradeEvent.getApkPath()), getPackageName());
    } else {

      Toast.makeText(this, "安装应用需要打开未知来源权限，请去设置中开启权限", Toast.LENGTH_LONG).show();
      Uri packageURI = Uri.parse("package:" + getPackageName());
      Intent intent =
          new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
      // onActivityResult matches request code 100 to retry the install.
      startActivityForResult(intent, 100);
    }
  }

  public final void openApkInstaller(Context context, File file, String applicationId) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Uri apkUri = FileProvider.getUriForFile(context, applicationId + ".fileProvider", file);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
    } else {
      Uri uri = Uri.fromFile(file);
      intent.setDataAndType(uri, "application/vnd.android.package-archive");
    }

    context.startActivity(intent);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The permission is checked again rather than relying on resultCode.
    if (requestCode == 100) {
      if (canInstallApks()) {
        openApkInstaller(this, new File(upgradeEvent.getApkPath()), getPackageName());
      } else {
        Toast.makeText(this, "安装应用需要打开未知来源权限，请去设置中开启权限", Toast.LENGTH_LONG).show();
      }
    }
  }
}
