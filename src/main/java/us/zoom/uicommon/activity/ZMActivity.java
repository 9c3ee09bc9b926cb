package us.zoom.uicommon.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The base class of the app's activities. */
public class ZMActivity extends AppCompatActivity {
}
