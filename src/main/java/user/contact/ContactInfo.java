package user.contact;

/**
 * One phone contact sent for import: its name and phone number.
 */
public class ContactInfo {

    private String name;
    private String telPhone;

    public void setName(String name) {
        this.name = name;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }
}
