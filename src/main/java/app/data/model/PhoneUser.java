package app.data.model;

/**
 * Body of commonSelect/getPhoneByUser, as ApiService declares it. No caller reads its fields yet.
 */
public class PhoneUser {
}
