// Shortened name of BasePopup's QuickPopupConfig (io.github.razerdp:BasePopup, served): w = gravity.
package n.a;

import razerdp.basepopup.QuickPopupConfig;

public class i_2 extends QuickPopupConfig {

    public i_2 w(int gravity) {
        gravity(gravity);
        return this;
    }
}
