// Stand-in for the Qt app's native side of ConfigUriExporter.openURIFile (the host's C++ library,
// not here): a Robolectric shadow that prints and keeps each path it receives.
package talneza.activity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ConfigUriExporter.class)
public class ShadowConfigUriExporter {

  /**
   * Static and never cleared here, so TalnezaAppActivityTest empties it before each test.
   */
  public static final List<String> receivedPaths = new ArrayList<>();

  @Implementation
  protected void openURIFile(String configPath) {
    System.out.println("native side received " + configPath);
    receivedPaths.add(configPath);
  }
}
