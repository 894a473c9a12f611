/*
 * Defines the presenter operations the store edit screen drives: loading an existing store or a
 * new store number, recording form choices and uploads, and submitting the collected fields.
 */
package g.i.a.b.q.z3.storeedit;

import app.mvp.BasePresenter;

public interface StoreEditPresenter extends BasePresenter {
    void loadStoreNum();

    void loadStore(String id);

    void submit(String storeName, String storeAddress, boolean newStore, String closeImgPath, String storeInfo);

    void setLocation(String location, String areaString);

    void setCloseAuditFlag(String isAudit);

    void uploadStoreImage(String imgPath);

    void setFlag(int flag);

    void uploadRisePhoto(String imgPath);

    void setCompanyId(String companyId);

    void setSignDate(String date);
}
