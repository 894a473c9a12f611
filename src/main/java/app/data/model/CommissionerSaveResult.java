package app.data.model;

/**
 * Body of commissionerUpdate/companyAdd, commissionerUpdate/storeSave, commissionerUpdate/sysUserSave, as ApiService declares it. No caller reads its fields yet.
 */
public class CommissionerSaveResult {
}
