/*
 * Copies a document the user picks into a per-serial-number folder under a local config folder,
 * then passes the copy's path to native code. setLocalConfigFilesFolder sets the base folder, and
 * fireFileConfigPicker records the serial number and opens a document picker. onActivityResult
 * stores the picked URI and display name, then calls readConfigLines. That method builds the
 * destination from these three fields, refuses names that resolve outside the serial-number
 * folder, copies the content and calls ConfigUriExporter.openURIFile. The lifecycle overrides only
 * log, and onCreate also keeps the screen on.
 */
package talneza.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import org.qtproject.qt5.android.bindings.QtActivity;

public class TalnezaAppActivity extends QtActivity
{

  /**
   * Set by setLocalConfigFilesFolder; readConfigLines joins it with the serial number and the file
   * name.
   */
  public String localConfigFilesFolder;

  public String currentRadarSerialNumber;

  /**
   * Content URI returned by the picker; readConfigLines opens its stream through the content
   * resolver.
   */
  public Uri fileConfigName;

  /**
   * Display name of the picked document, used as the destination file name; it can contain path
   * segments, which readConfigLines checks.
   */
  public String currentMimeFileName;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    System.out.println("talneza activity created!");
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onStart() {
    System.out.println("talneza activity started!");
    super.onStart();
  }

  @Override
  public void onRestart() {
    System.out.println("talneza activity restarted!");
    super.onRestart();
  }

  @Override
  public void onResume() {
    System.out.println("talneza activity resumed!");
    super.onResume();
  }

  @Override
  public void onPause() {
    System.out.println("talneza activity paused!");
    super.onPause();
  }

  @Override
  public void onStop() {
    System.out.println("talneza activity stopped!");
    super.onStop();
  }

  @Override
  public void onDestroy() {
    System.out.println("talneza activity destroyed!");
    super.onDestroy();
  }

  public void setLocalConfigFilesFolder(String localConfigFilesFolder) {
    this.localConfigFilesFolder = localConfigFilesFolder;
    System.out.println(this.localConfigFilesFolder);
  }

  public void fireFileConfigPicker(String curRadarSerialNbr) {
    this.currentRadarSerialNumber = curRadarSerialNbr;

    Intent intent = new Intent();
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("*/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    intent.setPackage("com.google.android.apps.docs");
    // The picker's result comes back through onActivityResult.
    int READ_REQUEST_CODE = 1001;
    startActivityForResult(intent, READ_REQUEST_CODE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
    super.onActivityResult(requestCode, resultCode, resultData);
    System.out.println("file picked!");
    System.out.println(requestCode);
    System.out.println(resultCode);
    // Only RESULT_OK results are handled; the name is read from the DISPLAY_NAME column of the
    // first row.
    if (resultCode == Activity.RESULT_OK) {
      Uri myUri = resultData.getData();
      this.fileConfigName = myUri;
      System.out.println(this.fileConfigName);
      System.out.println(myUri.getPath());
      Cursor myCursor = getContentResolver().query(myUri, null, null, null, null);
      int nameIndex = myCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
      myCursor.moveToFirst();
      this.currentMimeFileName = myCursor.getString(nameIndex);
      myCursor.close();

      readConfigLines();
    }
  }

  public void readConfigLines() {
    String fullConfigPath =
        this.localConfigFilesFolder + "/" + this.currentRadarSerialNumber + "/" + this.currentMimeFileName;
    System.out.println(fullConfigPath);
    File fileConfig = new File(fullConfigPath);
    File radarConfigFolder = new File(this.localConfigFilesFolder + "/" + this.currentRadarSerialNumber);
    // Example: with base "cfg", serial "A1" and name "../x.cfg", the file resolves to cfg/x.cfg,
    // which lacks the "cfg/A1/" prefix, so nothing is written.
    if (!isInsideFolder(radarConfigFolder, fileConfig)) {
      System.out.println("config file name outside of config folder: " + this.currentMimeFileName);
      return;
    }
    // Creates the serial-number folder if it is absent; otherwise the PrintWriter could not create
    // the file.
    fileConfig.getParentFile().mkdirs();
    String line = null;

    // The streams are closed on a failed open or read too; closing them again is harmless.
    try (PrintWriter writerToLocalConfigFolder = new PrintWriter(fileConfig, "UTF-8");
        BufferedReader br =
            new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(this.fileConfigName)))) {
      // Each line is rewritten with the platform line separator, so a final line with no
      // terminator gains one; input uses the default charset, output UTF-8.
      while ((line = br.readLine()) != null) {
        writerToLocalConfigFolder.println(line);
      }
      writerToLocalConfigFolder.close();
      br.close();

      // Reached only after the whole copy succeeds; any IOException skips the native call.
      ConfigUriExporter configExporter = new ConfigUriExporter();
      configExporter.openURIFile(fullConfigPath);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private static boolean isInsideFolder(File folder, File file) {
    try {
      String folderPath = folder.getCanonicalPath();
      String filePath = file.getCanonicalPath();
      // Appending the separator stops a sibling such as "A10" matching folder "A1"; the folder
      // itself does not count as inside.
      return filePath.startsWith(folderPath + File.separator);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }
}
