package app.contacts.data;

import app.data.model.Customer;

import h.a.f_2;

import java.util.List;

/**
 * Contact source. Loads are keyed by account and by search key.
 */
public interface ContactRepository {
    f_2<List<Customer>> loadContacts(String key);

    f_2<String> addContact(String listName, String customerId, String customerName, String customerPhone);
}
