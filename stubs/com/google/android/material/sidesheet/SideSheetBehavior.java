// Stand-in for the material library's side sheet behavior (not in material 1.4.0), written from
// its callers: the sheet's state is kept in o0 (0 expanded, 2 settling), which callers read and set.
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public int o0;
}
