// Stand-in for Qt for Android's QtNative (Qt is the host and no registry serves it): holds the
// activity that Qt hosts.
package org.qtproject.qt5.android;

import android.app.Activity;

public class QtNative
{
  private static Activity activity;

  /**
   * No lock here, unlike Qt's activity(), which reads under a mutex.
   */
  public static Activity activity() {
    return activity;
  }

  public static void setActivity(Activity qtActivity) {
    activity = qtActivity;
  }
}
