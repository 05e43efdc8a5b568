// Stand-in for Qt for Android's QtActivity (Qt is the host and no registry serves it): a plain
// Activity that hands itself to QtNative when it is created.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.os.Bundle;

import org.qtproject.qt5.android.QtNative;

public class QtActivity extends Activity
{
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Unlike Qt's QtActivity, loads no Qt libraries and starts no Qt runtime.
    QtNative.setActivity(this);
  }
}
