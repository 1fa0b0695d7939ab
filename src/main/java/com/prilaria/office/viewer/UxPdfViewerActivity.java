package com.prilaria.office.viewer;

import android.support.v7.app.AppCompatActivity;

/**
 * The editor screen; for now only its type, which dialogs check to take its colour.
 */
public class UxPdfViewerActivity extends AppCompatActivity {
}
