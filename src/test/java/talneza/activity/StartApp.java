/*
 * Runs the app start end to end under Robolectric without asserting anything, so it fails only if
 * a step throws. It takes the activity through create, start and resume, points its config folder
 * at files/configs and writes a two-line example. It then starts the config picker, answers it
 * with an OK result carrying a FileProvider URI for the example, and finally drives pause, stop
 * and destroy.
 */
package talneza.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start under Robolectric, its Android host here: runs TalnezaAppActivity's lifecycle
 * and picks an example config file, served by the app's FileProvider, for serial "42".
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    ActivityController<TalnezaAppActivity> controller =
        Robolectric.buildActivity(TalnezaAppActivity.class).setup();
    TalnezaAppActivity activity = controller.get();
    activity.setLocalConfigFilesFolder(new File(activity.getFilesDir(), "configs").getPath());
    File example = new File(activity.getFilesDir(), "radar.isf");
    Files.write(example.toPath(), "range=120\nmode=auto\n".getBytes());

    activity.fireFileConfigPicker("42");
    // getUriForFile throws IllegalArgumentException when no provider has this authority or the
    // file lies outside the provider's configured paths.
    Intent picked = new Intent()
        .setData(FileProvider.getUriForFile(activity, "org.talneza.app_isafe.fileprovider", example));
    // receiveResult looks up the request code under which this intent was started for result, then
    // delivers the OK result and the URI to the activity's onActivityResult.
    shadowOf(activity).receiveResult(
        shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
    controller.pause().stop().destroy();
  }
}
