/** Stands for BasePopup's razerdp.basepopup.QuickPopupConfig under its shortened name (thin). */
package n.a;

import razerdp.basepopup.QuickPopupConfig;

public class i_2 extends QuickPopupConfig {

    /** gravity */
    public i_2 w(int gravity) {
        gravity(gravity);
        return this;
    }
}
