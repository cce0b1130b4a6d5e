// Stand-in for ImmersionBar's BarHide (com.gyf.barlibrary): which system bars ImmersionBar.hideBar hides.
package com.gyf.barlibrary;

public enum BarHide {
    /**
     * Only both bars or neither can be chosen here; the library also has values that hide just the
     * status bar or just the navigation bar.
     */
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
