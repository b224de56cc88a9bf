package com.rentavik.mscore;

import android.support.v7.app.AppCompatActivity;

/**
 * Common parent of the login and forum screens; they use only what AppCompatActivity offers.
 */
public class BaseActivity extends AppCompatActivity {
}
