/*
 * Marker contract for the upgrade presenter; all of its work starts from subscribe.
 */
package g.i.a.b.q.upgrade;

import app.mvp.BasePresenter;

public interface UpgradePresenter extends BasePresenter {

}
