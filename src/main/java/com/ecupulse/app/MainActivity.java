package com.ecupulse.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: the app's shell with its two top-level destinations, DRIVE (the gauges) and
 * GARAGE (logs, setup and the other sections), picked from the rail at the bottom.
 */
public class MainActivity extends AppCompatActivity {

    /** The destinations of the rail, in their order. */
    public enum Destination { DRIVE, GARAGE }

    private FrameLayout content;
    private Destination current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new FrameLayout(this);
        content.setId(R.id.main_content);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout rail = new LinearLayout(this);
        rail.setId(R.id.main_nav);
        rail.setOrientation(LinearLayout.HORIZONTAL);
        rail.addView(railItem(Destination.DRIVE, R.string.tab_drive, R.drawable.ic_tab_dash), railParams());
        rail.addView(railItem(Destination.GARAGE, R.string.tab_garage, R.drawable.ic_tab_logs), railParams());
        root.addView(rail, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        show(Destination.DRIVE);
    }

    private static LinearLayout.LayoutParams railParams() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    }

    private View railItem(Destination destination, int label, int icon) {
        TextView item = new TextView(this);
        item.setText(label);
        item.setTag(destination);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.WHITE);
        item.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        item.setPadding(0, 16, 0, 16);
        item.setOnClickListener(v -> show(destination));
        return item;
    }

    /** Shows one destination in the content area. */
    public void show(Destination destination) {
        current = destination;
        content.removeAllViews();
        TextView title = new TextView(this);
        title.setText(destination == Destination.DRIVE ? R.string.tab_drive : R.string.tab_garage);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        content.addView(title);
    }

    public Destination getCurrentDestination() {
        return current;
    }
}
