package com.quarolio.eprocmobapp.auctiontiger;

import android.app.Activity;

/* Login screen: holds only what compiling needs until the login issue fills it. */
public class MainActivity extends Activity {
}
