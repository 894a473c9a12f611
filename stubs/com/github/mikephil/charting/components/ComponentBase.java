// Stand-in for MPAndroidChart's ComponentBase (com.github.PhilJay:MPAndroidChart is not served).
package com.github.mikephil.charting.components;

public class ComponentBase {

    public boolean enabled = true;
    public int textColor = 0xFF666666;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
