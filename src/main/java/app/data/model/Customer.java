/*
 * Represents a customer decoded by Gson, with extra public fields for a sort letter and two UI
 * flags that the app sets itself. compareTo orders customers by that letter, so a sorted list runs
 * A to Z with # last. The Parcelable methods carry every field, flags included, between Android
 * components.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Customer implements Comparable<Customer>, Parcelable {
  @SerializedName("id") private String id;
  @SerializedName("customerName") private String customerName;
  @SerializedName("contactsPhone1") private String contactsPhone1;
  @SerializedName("gender") private String gender;
  @SerializedName("way") private String way;
  @SerializedName("customerImg") private String customerImg;
  @SerializedName("customerClass") private String customerClass;
  /**
   * Letter read by compareTo. A value missing from the ordering string gets -1 and sorts before A,
   * and null makes String.indexOf throw.
   */
  public String sortLetter;
  public boolean checked;
  public boolean selected;

  public Customer() {
  }

  /**
   * Returns this letter's position minus the other's. For example, if this is C (2) and another is
   * A (0), the result is 2, so this sorts after; # is at 26 and ends up last.
   */
  @Override public int compareTo(Customer another) {
    String org = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    // This variable holds the other customer's position and anotherIndex holds this one's; the
    // subtraction below depends on that assignment.
    int thisIndex = org.indexOf(another.sortLetter);
    int anotherIndex = org.indexOf(this.sortLetter);
    return anotherIndex - thisIndex;
  }

  public String getGender() {
    return gender;
  }

  public String getCustomerImg() {
    return customerImg;
  }

  public String getId() {
    return id;
  }

  public String getCustomerClass() {
    return customerClass;
  }

  public String getCustomerName() {
    return customerName;
  }

  public String getContactsPhone1() {
    return contactsPhone1;
  }

  public String getSortLetter() {
    return sortLetter;
  }

  public String getWay() {
    return way;
  }

  public boolean isSelected() {
    return selected;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public void setContactsPhone1(String contactsPhone1) {
    this.contactsPhone1 = contactsPhone1;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public void setSortLetter(String sortLetter) {
    this.sortLetter = sortLetter;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.customerName);
    dest.writeString(this.contactsPhone1);
    dest.writeString(this.gender);
    dest.writeString(this.way);
    dest.writeString(this.customerImg);
    dest.writeString(this.customerClass);
    dest.writeString(this.sortLetter);
    // Each boolean goes into the Parcel as one byte, 1 or 0, and the constructor turns any nonzero
    // byte back into true.
    dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
  }

  /**
   * Reads fields in exactly the order writeToParcel wrote them, including the two flag bytes last.
   */
  public Customer(Parcel in) {
    this.id = in.readString();
    this.customerName = in.readString();
    this.contactsPhone1 = in.readString();
    this.gender = in.readString();
    this.way = in.readString();
    this.customerImg = in.readString();
    this.customerClass = in.readString();
    this.sortLetter = in.readString();
    this.checked = in.readByte() != 0;
    this.selected = in.readByte() != 0;
  }

  public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>() {
    @Override public Customer createFromParcel(Parcel source) {
      return new Customer(source);
    }

    @Override public Customer[] newArray(int size) {
      return new Customer[size];
    }
  };
}
