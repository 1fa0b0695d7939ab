package com.veltazo.office.sheet;

import android.support.v7.app.AppCompatActivity;

/**
 * The editor screen; for now only its type, which dialogs check to take its colour.
 */
public class UxSheetEditorActivity extends AppCompatActivity {
}
