/*
 * Source of customer lists filtered by a search key, and of requests that add a customer to a
 * named list.
 */
package app.contacts.data;

import app.data.model.Customer;

import io.reactivex.Observable;

import java.util.List;

public interface ContactRepository {
    Observable<List<Customer>> loadContacts(String key);

    Observable<String> addContact(String listName, String customerId, String customerName, String customerPhone);
}
