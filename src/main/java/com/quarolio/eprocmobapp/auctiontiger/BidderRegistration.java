package com.quarolio.eprocmobapp.auctiontiger;

import android.app.Activity;

/* Bidder registration: holds only what compiling needs until the registration issue fills it. */
public class BidderRegistration extends Activity {
}
