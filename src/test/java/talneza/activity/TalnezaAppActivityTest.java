/*
 * Tests the activity's config-file flow under Robolectric. Each test gets a resumed activity whose
 * config folder is files/configs. The helper pick starts the picker for serial "42", fakes the
 * content resolver's cursor and stream for one content URI, and delivers a result. A picked file
 * should be copied to configs/42/<display name>, and its path should reach the native shadow. A
 * cancel, or a name that climbs out of the serial folder, should write nothing and send nothing.
 */
package talneza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TalnezaAppActivityTest {

  /**
   * JUnit makes a new instance for every test, so each test drives its own controller through
   * setup exactly once.
   */
  private final ActivityController<TalnezaAppActivity> controller =
      Robolectric.buildActivity(TalnezaAppActivity.class);
  private TalnezaAppActivity activity;
  private File folder;

  @Before
  public void startActivity() {
    activity = controller.setup().get();
    folder = new File(activity.getFilesDir(), "configs");
    activity.setLocalConfigFilesFolder(folder.getPath());
    // The shadow's list is static and would otherwise carry paths over from earlier tests.
    ShadowConfigUriExporter.receivedPaths.clear();
  }

  @Test
  public void runsItsLifecycleWithTheScreenKeptOn() {
    int flags = activity.getWindow().getAttributes().flags;
    // The activity's window must have the keep-screen-on bit set among its layout flags after
    // setup.
    assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    controller.pause().stop().destroy();
    assertTrue(activity.isDestroyed());
  }

  @Test
  public void copiesThePickedFileAndHandsItsPathToTheNativeSide() throws Exception {
    pick(Activity.RESULT_OK, "a.txt");
    File copy = new File(folder, "42/a.txt");
    // The source is "x=1\r\ny=2\nz", with CRLF and no final newline, yet the copy reads
    // "x=1\ny=2\nz\n". The copy is therefore rewritten line by line, with every line ending in \n.
    assertEquals("x=1\ny=2\nz\n", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
    // Exactly one path must reach the native side: the copy's path, not the content URI.
    assertEquals(List.of(copy.getPath()), ShadowConfigUriExporter.receivedPaths);
  }

  @Test
  public void copiesNothingOnCancelOrForANameOutsideTheSerialFolder() {
    pick(Activity.RESULT_CANCELED, "a.txt");
    // A cancelled pick must not even create the serial folder.
    assertFalse(new File(folder, "42").exists());
    pick(Activity.RESULT_OK, "../x.txt");
    // "../x.txt" would resolve from configs/42 to configs/x.txt, so its absence shows the name was
    // refused.
    assertFalse(new File(folder, "x.txt").exists());
    assertTrue(ShadowConfigUriExporter.receivedPaths.isEmpty());
  }

  /** Picks a document named displayName through the picker that fireFileConfigPicker starts. */
  private void pick(int resultCode, String displayName) {
    Uri uri = Uri.parse("content://drive/document/1");
    shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
      @Override
      public int getColumnIndex(String column) {
        // Only the display-name column exists, at index 0; every other column reports -1.
        return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1;
      }

      @Override
      public boolean moveToFirst() {
        // Always reports a row, so the activity's name query finds one result.
        return true;
      }

      @Override
      public String getString(int index) {
        return displayName;
      }

      @Override
      public void close() {}
    });
    // The stream is registered again on every pick because a ByteArrayInputStream can be read only
    // once.
    shadowOf(activity.getContentResolver())
        .registerInputStream(uri, new ByteArrayInputStream("x=1\r\ny=2\nz".getBytes()));
    activity.fireFileConfigPicker("42");
    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(1001, picker.requestCode);
    assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
    assertEquals("com.google.android.apps.docs", picker.intent.getPackage());
    // The result goes back with the request code recorded for picker.intent, carrying the faked
    // URI as its data.
    shadowOf(activity).receiveResult(picker.intent, resultCode, new Intent().setData(uri));
  }
}
