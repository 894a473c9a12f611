/*
 * Holds one order's descriptive fields (contact details, address, price, stock, product attributes
 * and two string lists) and lets Android pass them between components as a Parcel. Each field has
 * a plain getter or setter. writeToParcel and the Parcel constructor form one pair: the
 * constructor must read every value in exactly the order, and with exactly the type, that
 * writeToParcel writes it. That order differs from the declaration order. The no-argument
 * constructor leaves every field at its Java default.
 */
package app.order.api2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderInfo implements Parcelable {

    public String type;
    public String summary;
    public String remark;
    public String name;
    public int count;
    public String phone;
    public String region;
    public String code;
    public String address;
    public ArrayList<String> labels;
    public ArrayList<String> tags;
    public String price;
    public String imageUrl;
    public int stock;
    public boolean enabled;
    public String size;
    public String color;
    public String brand;
    public String model;

    /**
     * Android uses this creator to rebuild instances from a Parcel, so each instance comes from
     * the Parcel constructor below.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type){
        this.type = type;
    }

    public void setRegion(String region){
        this.region = region;
    }

    public void setCount(int count){
        this.count = count;
    }

    public void setPhone(String phone){
        this.phone = phone;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public void setSize(String size){
        this.size = size;
    }

    public void setBrand(String brand){
        this.brand = brand;
    }

    public void setStock(int stock){
        this.stock = stock;
    }

    public void setColor(String color){
        this.color = color;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getModel() {
        return model;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getSummary() {
        return summary;
    }

    public String getName() {
        return name;
    }

    public String getType(){
        return type;
    }

    public String getRegion(){
        return region;
    }

    public int getCount(){
        return count;
    }

    public String getPhone(){
        return phone;
    }

    public String getSize(){
        return size;
    }

    public String getBrand(){
        return brand;
    }

    public int getStock(){
        return stock;
    }

    public String getColor(){
        return color;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    /**
     * Leaves strings and lists null, the ints zero and enabled false until the setters are called.
     */
    public OrderInfo(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here (code, name, type and so on up to model, then enabled) is the wire
        // format. Adding, removing or moving a field means making the same change in the Parcel
        // constructor, or every value after it is read into the wrong field.
        parcel.writeString(code);
        parcel.writeString(name);
        parcel.writeString(type);
        parcel.writeString(summary);
        parcel.writeString(imageUrl);
        parcel.writeString(remark);
        parcel.writeString(region);
        parcel.writeInt(count);
        parcel.writeString(address);
        parcel.writeString(phone);
        // Tags go before labels, and the constructor reads them in the same order. Android writes
        // a null list as a marker and createStringArrayList turns it back into null, so null lists
        // survive the round trip.
        parcel.writeStringList(tags);
        parcel.writeStringList(labels);
        parcel.writeString(price);
        parcel.writeInt(stock);
        parcel.writeString(size);
        parcel.writeString(color);
        parcel.writeString(brand);
        parcel.writeString(model);
        // A boolean is written as one byte, 1 for true and 0 for false. The constructor treats any
        // non-zero byte as true.
        parcel.writeByte((byte) (enabled ? 1 : 0));
    }

    /**
     * Reads the fields back in the writeToParcel order: code, name, type, summary, imageUrl,
     * remark, region, count, address, phone, tags, labels, price, stock, size, color, brand,
     * model, enabled.
     */
    public OrderInfo(Parcel parcel){
        code = parcel.readString();
        name = parcel.readString();
        type = parcel.readString();
        summary = parcel.readString();
        imageUrl = parcel.readString();
        remark = parcel.readString();
        region = parcel.readString();
        count = parcel.readInt();
        address = parcel.readString();
        phone = parcel.readString();
        tags = parcel.createStringArrayList();
        labels = parcel.createStringArrayList();
        price = parcel.readString();
        stock = parcel.readInt();
        size = parcel.readString();
        color = parcel.readString();
        brand = parcel.readString();
        model = parcel.readString();
        enabled = parcel.readByte() != 0;
    }

}
