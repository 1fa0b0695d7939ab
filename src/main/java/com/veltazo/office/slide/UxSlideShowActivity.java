package com.veltazo.office.slide;

import android.support.v7.app.AppCompatActivity;

/**
 * The editor screen; for now only its type, which dialogs check to take its colour.
 */
public class UxSlideShowActivity extends AppCompatActivity {
}
