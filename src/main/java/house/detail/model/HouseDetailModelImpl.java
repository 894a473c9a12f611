/*
 * Empty implementation of HouseDetailModel that holds no state or behavior.
 */
package house.detail.model;

public class HouseDetailModelImpl implements HouseDetailModel {

}
