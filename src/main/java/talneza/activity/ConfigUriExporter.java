/*
 * Declares a native method that receives a local config file path.
 */
package talneza.activity;

public class ConfigUriExporter {

  public native void openURIFile(String configPath);
}
