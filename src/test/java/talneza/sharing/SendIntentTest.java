/*
 * Checks SendIntent.sendText, which shares every file in a folder. For a folder holding files it
 * must start a chooser that wraps an ACTION_SEND_MULTIPLE intent with a read-URI grant and one
 * FileProvider content URI per file. For an empty or missing folder it must start nothing at all.
 */
package talneza.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import talneza.activity.TalnezaAppActivity;

@RunWith(RobolectricTestRunner.class)
public class SendIntentTest {

  @Test
  public void sharesEveryFileOfTheFolderThroughTheFileProvider() throws Exception {
    TalnezaAppActivity activity = Robolectric.setupActivity(TalnezaAppActivity.class);
    File folder = new File(activity.getFilesDir(), "42");
    folder.mkdirs();
    new File(folder, "a.isf").createNewFile();
    new File(folder, "b.csv").createNewFile();

    SendIntent.sendText(activity, folder.getPath());

    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
    // The read grant lets whichever app the user chooses open the content URIs.
    assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    assertEquals("ISF & CSV files", share.getStringExtra(Intent.EXTRA_SUBJECT));
    // The URIs are sorted before comparing because listing a folder gives no fixed order.
    List<String> uris = share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).stream()
        .map(Uri::toString).sorted().collect(Collectors.toList());
    // files/42/a.isf under the app's files dir maps to the provider's "files" path segment
    // followed by 42/a.isf.
    assertEquals(List.of("content://org.talneza.app_isafe.fileprovider/files/42/a.isf",
        "content://org.talneza.app_isafe.fileprovider/files/42/b.csv"), uris);
  }

  @Test
  public void anEmptyOrMissingFolderSharesNothing() {
    TalnezaAppActivity activity = Robolectric.setupActivity(TalnezaAppActivity.class);
    File folder = new File(activity.getFilesDir(), "empty");
    folder.mkdirs();

    SendIntent.sendText(activity, folder.getPath());
    SendIntent.sendText(activity, new File(folder, "missing").getPath());

    // Null means neither call started anything, since getNextStartedActivity returns null only
    // when no started intent is left.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
