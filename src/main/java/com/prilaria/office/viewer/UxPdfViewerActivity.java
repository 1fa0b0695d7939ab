package com.prilaria.office.viewer;

import android.support.v7.app.AppCompatActivity;

/**
 * The PDF viewer activity, written bare: dialogs check its type to take its colour, the viewer
 * status helper takes it; it grows with the viewer's own issue.
 */
public class UxPdfViewerActivity extends AppCompatActivity {
}
