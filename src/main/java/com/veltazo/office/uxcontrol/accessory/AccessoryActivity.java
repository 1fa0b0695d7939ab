package com.veltazo.office.uxcontrol.accessory;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the small screens an editor opens beside itself (the phone function picker); they
 * run with the editor's action bar theme and report back through their result.
 */
public class AccessoryActivity extends AppCompatActivity {
}
