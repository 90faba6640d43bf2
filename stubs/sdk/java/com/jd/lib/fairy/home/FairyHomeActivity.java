/*
 * Stand-in for the host-setup screen of another module (com.jd.lib.fairy.home.FairyHomeActivity),
 * which the settings screen starts by name. Not rebuilt: it shows its name.
 */
package com.jd.lib.fairy.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FairyHomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Host setup");
        setContentView(text);
    }
}
