package com.talteto.tuicore.component.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The chat kit's screens: light pages on the app's theme.
 */
public class BaseLightActivity extends AppCompatActivity {
}
