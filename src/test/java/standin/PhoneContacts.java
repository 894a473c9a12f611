/*
 * Serves an address book through a ContentProvider registered at the contacts authority. install()
 * parses the list into a static name and phone table, replacing any earlier one, then registers
 * the provider. query answers the phone-number URI and every other URI from that table, where a
 * contact's id is its position plus one. Insert, update and delete change nothing.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of the phone's address book: a contacts provider on the Robolectric device
 * holding the contacts given ("name=phone", separated by commas), answering the contacts and
 * phone-number queries an app makes.
 */
public final class PhoneContacts extends ContentProvider {

    /**
     * Static, so the table that install fills is seen by the provider instance Robolectric
     * creates. Index i is the contact with id i + 1.
     */
    private static final List<String[]> contacts = new ArrayList<>();

    /** Puts the contacts on the device, e.g. "Zhao Min=139-0000-1111,Qian Lei=13900002222". */
    public static void install(String list) {
        contacts.clear();
        for (String entry : list.split(",")) {
            int eq = entry.indexOf('=');
            // Entries with no '=', or with '=' first (an empty name), are skipped. Only the first
            // '=' splits, so "a=1=2" gives name a and phone 1=2.
            if (eq > 0) contacts.add(new String[]{entry.substring(0, eq).trim(), entry.substring(eq + 1).trim()});
        }
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (int i = 0; i < contacts.size(); i++) {
                // With no selection arguments every number is returned. Otherwise only the row
                // whose id, as text, equals the first argument is returned; for example, "2" gives
                // the second contact's number.
                if (selectionArgs == null || String.valueOf(i + 1).equals(selectionArgs[0])) {
                    phones.addRow(new Object[]{i + 1, contacts.get(i)[1]});
                }
            }
            return phones;
        }
        // Any other URI, the contacts one included, gets the id and display name of every contact.
        // Projection, selection and sortOrder are ignored.
        MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
        for (int i = 0; i < contacts.size(); i++) people.addRow(new Object[]{i + 1, contacts.get(i)[0]});
        return people;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
