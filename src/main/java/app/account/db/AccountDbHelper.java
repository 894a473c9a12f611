/*
 * Stores account records in one SQLite table, "account", keyed by id. saveAccount replaces a whole
 * row, and the update methods change single columns of the row with a given id. loadAccount and
 * listRecentAccounts read rows back newest first by timestamp, and they map columns onto Account
 * in the same way. A new column therefore has to go into onCreate, onUpgrade, saveAccount and both
 * readers. getInstance hands out one lazily created helper, and the database file opens on first
 * use.
 */
package app.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sankuai.waimai.router.Router;

import java.util.ArrayList;
import java.util.List;

import app.account.model.Account;

public class AccountDbHelper extends SQLiteOpenHelper {

    /**
     * Set by getInstance on its first call and null until then.
     */
    public static AccountDbHelper instance;

    public AccountDbHelper() {
        // The Context comes from the router's "/application" service. The version 5 must be raised
        // with each new onUpgrade block, or existing database files never receive that block.
        super(Router.getService(Context.class, "/application"), "account.db", null, 5);
    }

    /**
     * Creates the helper on the first call and returns that same object afterwards.
     */
    public static AccountDbHelper getInstance() {
        if (instance == null) {
            instance = new AccountDbHelper();
        }
        return instance;
    }


    /**
     * Sets one column of the row whose id matches. If no row has that id, update changes nothing
     * and no row is created; the count of changed rows is discarded.
     */
    public void updateGender(String id, String gender) {
        ContentValues values = new ContentValues();
        values.put("gender", gender);
        getWritableDatabase().update("account", values, "id = ?", new String[]{id});
    }

    public void updateHead(String id, String head) {
        ContentValues values = new ContentValues();
        values.put("head", head);
        getWritableDatabase().update("account", values, "id = ?", new String[]{id});
    }

    /**
     * The three updates share one ContentValues, so each later update rewrites the columns added
     * before it. The first writes isHiddenPhone, the second also isViewFullNumber, and the third
     * all three. The row ends holding all three values.
     */
    public void updateNumberHide(String id, String hiddenPhone, String viewFullNumber, String digit) {
        ContentValues values = new ContentValues();
        values.put("isHiddenPhone", hiddenPhone);
        getWritableDatabase().update("account", values, "id = ?", new String[]{id});

        values.put("isViewFullNumber", viewFullNumber);
        getWritableDatabase().update("account", values, "id = ?", new String[]{id});

        values.put("digit", digit);
        getWritableDatabase().update("account", values, "id = ?", new String[]{id});
    }

    public void updatePassword(String id, String password) {
        ContentValues values = new ContentValues();
        values.put("password", password);
        getWritableDatabase().update("account", values, "id = ?", new String[]{id});
    }

    public void updatePhone(String id, String phone) {
        ContentValues values = new ContentValues();
        values.put("phone", phone);
        getWritableDatabase().update("account", values, "id = ?", new String[]{id});
    }
    
    /**
     * Removes only the row with this id; other stored accounts stay.
     */
    public void deleteAccount(String id) {
        getWritableDatabase().delete("account", "id = ?", new String[] {id});
    }

    /**
     * The old row is deleted first, so nothing from it survives the save. A field that is null on
     * the account comes back as NULL, not as the earlier stored value.
     */
    public void saveAccount(Account account) {
        // the delete and the insert in one transaction, so a read from another thread never finds
        // the account gone
        getWritableDatabase().beginTransaction();
        deleteAccount(account.getId());
        ContentValues values = new ContentValues();
        values.put("id", account.getId());
        values.put("token", account.getToken());
        values.put("account", account.getAccount());
        values.put("phone", account.getPhone());
        values.put("role", account.getRole());
        values.put("city_id", account.getCityId());
        values.put("city_name", account.getCityName());
        values.put("shop_id", account.getShopId());
        values.put("nickname", account.getNickname());
        values.put("gender", account.getGender());
        values.put("head", account.getHead());
        values.put("qr_code", account.getQrCode());
        values.put("province", account.getProvince());
        values.put("city", account.getCity());
        values.put("district", account.getDistrict());

        // Company and store columns are only written when those objects exist; otherwise they stay
        // NULL in the fresh row.
        if (account.getCompany() != null) {
            values.put("company_id", account.getCompany().getCompanyId());
            values.put("company_name", account.getCompany().getCompanyName());
        }

        if (account.getStore() != null) {
            values.put("store_id", account.getStore().getStoreId());
            values.put("store_name", account.getStore().getStoreName());
            values.put("store_attache_id", account.getStore().getAttacheId());
            values.put("store_attache_name", account.getStore().getAttacheName());
        }

        values.put("store_manage_name", account.getStoreManageName());
        values.put("store_manage_phone", account.getStoreManagePhone());
        values.put("column_name_need_select_company", account.getNeedSelectCompany());
        values.put("password", account.getPassword());
        values.put("isHiddenPhone", account.getHiddenPhone());
        values.put("isViewFullNumber", account.getViewFullNumber());
        values.put("digit", account.getDigit());
        values.put("timestamp", account.getTimestamp());
        // The boolean becomes 1 or 0; both readers treat only 1 as true.
        values.put("is_show", account.isShow() ? 1 : 0);
        // The delete above cleared any row with this id, so the id primary key does not clash with
        // this insert.
        getWritableDatabase().insert("account", "", values);
        // setTransactionSuccessful has to come before endTransaction, or endTransaction rolls back
        // both the delete and the insert.
        getWritableDatabase().setTransactionSuccessful();
        getWritableDatabase().endTransaction();
    }

    /**
     * Reads the row with the largest stored timestamp, which depends on the timestamp value and
     * not on insert order. Example: an account saved later with timestamp 100 loses to one saved
     * earlier with 200. With an empty table it returns the new Account untouched, not null, so a
     * missing account shows up as a null getId().
     */
    public Account loadAccount() {
        Cursor cursor =
                getWritableDatabase().rawQuery("SELECT * FROM account ORDER BY timestamp DESC", null);
        Account account = new Account();
        if (cursor.moveToNext()) {
            account.setId(cursor.getString(cursor.getColumnIndex("id")));
            account.setToken(cursor.getString(cursor.getColumnIndex("token")));
            account.setAccount(cursor.getString(cursor.getColumnIndex("account")));
            account.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            account.setRole(cursor.getString(cursor.getColumnIndex("role")));
            account.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
            account.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
            account.setShopId(cursor.getString(cursor.getColumnIndex("shop_id")));
            account.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            account.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            account.setHead(cursor.getString(cursor.getColumnIndex("head")));
            account.setQrCode(cursor.getString(cursor.getColumnIndex("qr_code")));
            account.setProvince(cursor.getString(cursor.getColumnIndex("province")));
            account.setCity(cursor.getString(cursor.getColumnIndex("city")));
            account.setDistrict(cursor.getString(cursor.getColumnIndex("district")));

            // When a row exists, a CompanyManage and a StoreManage are set even if their columns
            // are NULL. So getCompany() and getStore() are non-null on an account read from a row.
            Account.CompanyManage companyManage = new Account.CompanyManage();
            companyManage.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
            companyManage.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
            account.setCompany(companyManage);

            Account.StoreManage storeManage = new Account.StoreManage();
            storeManage.setStoreId(cursor.getString(cursor.getColumnIndex("store_id")));
            storeManage.setStoreName(cursor.getString(cursor.getColumnIndex("store_name")));
            storeManage.setAttacheId(cursor.getString(cursor.getColumnIndex("store_attache_id")));
            storeManage.setAttacheName(cursor.getString(cursor.getColumnIndex("store_attache_name")));
            account.setStore(storeManage);

            account.setStoreManageName(cursor.getString(cursor.getColumnIndex("store_manage_name")));
            account.setStoreManagePhone(cursor.getString(cursor.getColumnIndex("store_manage_phone")));
            // Rows saved before version 3 gained this column through onUpgrade holding NULL.
            account.setNeedSelectCompany(
                    cursor.getInt(cursor.getColumnIndex("column_name_need_select_company")));
            account.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            account.setHiddenPhone(cursor.getString(cursor.getColumnIndex("isHiddenPhone")));
            account.setViewFullNumber(cursor.getString(cursor.getColumnIndex("isViewFullNumber")));
            account.setDigit(cursor.getString(cursor.getColumnIndex("digit")));
            account.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
            // Only a stored 1 counts as shown; 0 or any other stored integer gives false.
            account.setShow(cursor.getInt(cursor.getColumnIndex("is_show")) == 1);
        }
        cursor.close();
        return account;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Builds the full version-5 table in one statement, so a fresh install never runs
        // onUpgrade. Its column list has to match what the onUpgrade steps add to older tables.
        sqLiteDatabase.execSQL("CREATE TABLE account ("
                + "id TEXT PRIMARY KEY,"
                + "token TEXT,"
                + "account TEXT,"
                + "phone TEXT,"
                + "role TEXT,"
                + "city_id TEXT,"
                + "city_name TEXT,"
                + "shop_id TEXT,"
                + "nickname TEXT,"
                + "gender TEXT,"
                + "head TEXT,"
                + "qr_code TEXT,"
                + "province TEXT,"
                + "city TEXT,"
                + "district TEXT,"
                + "company_id TEXT,"
                + "company_name TEXT,"
                + "store_id TEXT,"
                + "store_name TEXT,"
                + "store_attache_id TEXT,"
                + "store_attache_name TEXT,"
                + "store_manage_name TEXT,"
                + "store_manage_phone TEXT,"
                + "column_name_need_select_company INTEGER,"
                + "password TEXT,"
                + "isHiddenPhone TEXT,"
                + "isViewFullNumber TEXT,"
                + "digit TEXT,"
                + "timestamp INTEGER,"
                + "is_show INTEGER "
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are separate ifs, not else-if, so an old file climbs through every later
        // step. Example: upgrading from 2 runs all three blocks, while upgrading from 4 runs only
        // the last. Existing rows keep their data and get NULL in each added column.
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE account ADD COLUMN column_name_need_select_company INTEGER");
        }
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE account ADD COLUMN store_attache_id TEXT");
            db.execSQL("ALTER TABLE account ADD COLUMN store_attache_name TEXT");
        }
        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE account ADD COLUMN isHiddenPhone TEXT");
            db.execSQL("ALTER TABLE account ADD COLUMN isViewFullNumber TEXT");
            db.execSQL("ALTER TABLE account ADD COLUMN digit TEXT");
        }
    }

    /**
     * Returns up to limit rows, newest timestamp first, each mapped as loadAccount maps its single
     * row; an empty table gives an empty list.
     */
    public List<Account> listRecentAccounts(int limit) {
        List<Account> list = new ArrayList<>();
        // The int limit is written into the SQL text. Example: with rows stamped 300, 200 and 100
        // and limit 2, the list holds the 300 row, then the 200 row.
        Cursor cursor = getWritableDatabase().rawQuery("SELECT * FROM account ORDER BY timestamp DESC LIMIT " + limit, null);
        while (cursor.moveToNext()) {
            Account account = new Account();
            account.setId(cursor.getString(cursor.getColumnIndex("id")));
            account.setToken(cursor.getString(cursor.getColumnIndex("token")));
            account.setAccount(cursor.getString(cursor.getColumnIndex("account")));
            account.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            account.setRole(cursor.getString(cursor.getColumnIndex("role")));
            account.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
            account.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
            account.setShopId(cursor.getString(cursor.getColumnIndex("shop_id")));
            account.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            account.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            account.setHead(cursor.getString(cursor.getColumnIndex("head")));
            account.setQrCode(cursor.getString(cursor.getColumnIndex("qr_code")));
            account.setProvince(cursor.getString(cursor.getColumnIndex("province")));
            account.setCity(cursor.getString(cursor.getColumnIndex("city")));
            account.setDistrict(cursor.getString(cursor.getColumnIndex("district")));

            Account.CompanyManage companyManage = new Account.CompanyManage();
            companyManage.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
            companyManage.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
            account.setCompany(companyManage);

            Account.StoreManage storeManage = new Account.StoreManage();
            storeManage.setStoreId(cursor.getString(cursor.getColumnIndex("store_id")));
            storeManage.setStoreName(cursor.getString(cursor.getColumnIndex("store_name")));
            storeManage.setAttacheId(cursor.getString(cursor.getColumnIndex("store_attache_id")));
            storeManage.setAttacheName(cursor.getString(cursor.getColumnIndex("store_attache_name")));
            account.setStore(storeManage);

            account.setStoreManageName(cursor.getString(cursor.getColumnIndex("store_manage_name")));
            account.setStoreManagePhone(cursor.getString(cursor.getColumnIndex("store_manage_phone")));
            account.setNeedSelectCompany(cursor.getInt(cursor.getColumnIndex("column_name_need_select_company")));
            account.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            account.setHiddenPhone(cursor.getString(cursor.getColumnIndex("isHiddenPhone")));
            account.setViewFullNumber(cursor.getString(cursor.getColumnIndex("isViewFullNumber")));
            account.setDigit(cursor.getString(cursor.getColumnIndex("digit")));
            account.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
            account.setShow((cursor.getInt(cursor.getColumnIndex("is_show")) == 1 ? true : false));
            list.add(account);
        }
        cursor.close();
        return list;
    }
}
