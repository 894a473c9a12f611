// Stand-in for MPAndroidChart's Legend (not served): only kept, never drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
