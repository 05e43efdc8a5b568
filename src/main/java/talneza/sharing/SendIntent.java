/*
 * Shares all entries of one folder through a chooser as a single ACTION_SEND_MULTIPLE intent. On
 * Android N and later each file gets a content URI from FileProvider under a fixed authority;
 * older versions use file URIs instead.
 */
package talneza.sharing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import org.qtproject.qt5.android.QtNative;

public class SendIntent {
  /**
   * Must match the app's declared provider authority, or getUriForFile throws
   * IllegalArgumentException.
   */
  private static final String AUTHORITY = "org.talneza.app_isafe.fileprovider";

  /**
   * folderPath is a folder; every entry in it goes into one multi-file share. An empty or missing
   * folder shares nothing.
   */
  public static void sendText(Activity context, String folderPath) {
    File folder = new File(folderPath);
    File[] listOfFiles = folder.listFiles();
    if (listOfFiles == null || listOfFiles.length == 0) {
      return;
    }
    ArrayList<Uri> uris = new ArrayList<>();
    Intent intent = null;
    Uri uri = null;
    for (int i = 0; i < listOfFiles.length; ++i) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent = ShareCompat.IntentBuilder.from(QtNative.activity()).getIntent();
        uri = FileProvider.getUriForFile(QtNative.activity(), AUTHORITY, listOfFiles[i]);
      } else {
        intent = new Intent();
        uri = Uri.fromFile(listOfFiles[i]);
      }
      uris.add(uri);
    }
    intent.setType("application/*");
    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
    // Gives the receiving app read access to the content URIs placed in EXTRA_STREAM.
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.putExtra(Intent.EXTRA_SUBJECT, "ISF & CSV files");
    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
    context.startActivity(Intent.createChooser(intent, "Recommended sharing methods : Email/Google Drive"));
  }
}
