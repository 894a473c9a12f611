/*
 * Loads the customer list for a contacts screen, gives each customer a sort letter from its name,
 * and hands the sorted list to the view. The presenter also handles searches, taps on a customer,
 * the add-or-import choice and favoriting. init stores the select mode, show-all flag and search
 * key. start uses those to set the search bar, then runs the first load, and search replaces the
 * key and reloads. Each load goes through ContactRepository, is sorted inside the stream and shows
 * a loading state on the view while it runs.
 */
package app.contacts;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.contacts.data.ContactRepository;
import app.data.model.Customer;
import app.launcher.ExpandableText;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import com.github.promeg.pinyinhelper.Pinyin;
import g.t.a.g_2;

import java.util.Collections;
import java.util.List;

public class ContactListPresenter extends BasePresenter2 implements CustomerManagePresenter {

    public final CustomerManageView view;
    public final ContactRepository repository;
    public boolean selectMode;
    public boolean showAll;
    public String key;

    public ContactListPresenter(CustomerManageView view, ContactRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * Sets a sort letter on each customer, then sorts the list in place by Customer's own
     * ordering. A name whose first character passes ExpandableText.isXmlChar gets "#". Otherwise
     * the first character's pinyin is taken and its first letter upper-cased, so a pinyin starting
     * with "z" gives "Z". Anything outside A–Z gives "#". Customers with an empty name, or with no
     * pinyin for their first character, are skipped and keep their previous sort letter.
     */
    public static void sortByInitial(List<Customer> customerList) {
        // 对数据进行排序
        for (int i = 0; i < customerList.size(); i++) {
            String sortString = customerList.get(i).getCustomerName();
            if (TextUtils.isEmpty(sortString)) {
                continue;
            }
            // 正式设置首字母
            if (ExpandableText.isXmlChar(sortString.charAt(0))) {
                customerList.get(i).setSortLetter("#");
            } else {
                // 正常的汉字拼音
                String pinyin = Pinyin.toPinyin(sortString.charAt(0));
                if (TextUtils.isEmpty(pinyin)) {
                    continue;
                }
                String sortStringTemp = pinyin.substring(0, 1).toUpperCase();
                if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".contains(sortStringTemp)) {
                    customerList.get(i).setSortLetter(sortStringTemp);
                } else {
                    customerList.get(i).setSortLetter("#");
                }
            }
        }
        // 根据a-z开始排序
        Collections.sort(customerList);
    }

    @Override
    public void reloadCustomers() {
        // The key is passed exactly as stored, so a null key from init reaches the repository
        // unchanged. Sorting in doOnNext means the view receives the list already ordered.
        repository.loadContacts(key)
                .doOnNext(ContactListPresenter::sortByInitial)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<Customer>>(view) {
                    @Override
                    public void accept(List<Customer> customerList) throws Exception {
                        super.accept(customerList);
                        // An empty result clears the list rather than showing an empty one; a
                        // failed load clears it as well.
                        if (customerList.size() > 0) {
                            view.showCustomers(customerList);
                        } else {
                            view.clearCustomers();
                        }
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        view.clearCustomers();
                    }
                });
    }

    @Override
    public void start() {
        super.start();
        // Reads both flags, so init must have run before start.
        view.setSearchVisible(selectMode, showAll);
        reloadCustomers();
    }

    @Override
    public void init(boolean selectMode, boolean showAll, String key) {
        this.selectMode = selectMode;
        this.showAll = showAll;
        this.key = key;
    }

    @Override
    public void search(String key) {
        this.key = key;
        reloadCustomers();
    }

    @Override
    public void onEditCustomer(Customer customer) {
        // In select mode the tapped customer goes back to the caller; otherwise its manage screen
        // opens.
        if (selectMode) {
            view.returnCustomer(customer);
        } else {
            view.openManage(customer);
        }
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void selectFilter(int filter) {
        // Only 0 opens the add screen; every other value opens import.
        if (filter == 0) {
            view.openAdd();
        } else {
            view.openImport();
        }
    }

    @Override
    public void toggleFavorite(Customer customer) {
        // Only a selected customer is submitted, under a fixed list name with its id, name and
        // first phone; for an unselected one nothing is sent.
        if (customer.isSelected()) {
            repository.addContact("我的客户列表", customer.getId(), customer.getCustomerName(), customer.getContactsPhone1())
                    .compose(new LoadingTransformer<>(view))
                    .as(g_2.a((Fragment) view))
                    .b(new ResponseConsumer<String>(view) {
                        @Override
                        public void accept(String s) throws Exception {
                            super.accept(s);
                        }
                    }, new ErrorConsumer(view));
        }
    }
}
