package com.prilaria.office.viewer;

import android.support.v7.app.AppCompatActivity;

/**
 * The PDF viewer activity (written bare; it grows with the viewer's own issue).
 */
public class UxPdfViewerActivity extends AppCompatActivity {
}
