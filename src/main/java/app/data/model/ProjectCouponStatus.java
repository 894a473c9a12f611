package app.data.model;

/**
 * Body of ordinarySelect/checkRedbagPayProject, ordinaryUpdate/addCoupon, as ApiService declares it. No caller reads its fields yet.
 */
public class ProjectCouponStatus {
}
