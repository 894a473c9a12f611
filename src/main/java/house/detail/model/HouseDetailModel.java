/*
 * Empty interface for the house detail model; it declares no members.
 */
package house.detail.model;

public interface HouseDetailModel {
}
