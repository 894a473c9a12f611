/*
 * Mutable UI state holder that gathers a title, option rows, one or many contacts, tags, flags and
 * click handlers in one object. Every field is public and also has a plain getter and setter with
 * no checks, so callers may use either path and all see the same value. Lists and listeners are
 * stored by reference, so later changes to a passed list show through. Booleans start false, ints
 * start 0 and references start null until something sets them.
 */
package app.data.model;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityPickerState {

    public String title;
    /**
     * Rows of the picker, each an Option with its own id, label and click handler; null until
     * assigned.
     */
    public List<Option> items;
    /**
     * Single contact; contacts below holds a list, and the two fields are independent with nothing
     * keeping them in step.
     */
    public Contact contact;
    public String tag;
    /**
     * Handler for the state as a whole; each Option and Contact carries its own separate handlers.
     */
    public View.OnClickListener clickListener;
    /**
     * Plain ints with no range check; nothing here ties index to count or to the size of items.
     */
    public int index;
    public int count;
    public boolean selectable;
    public boolean visible;
    public String actionText;
    public boolean checked;
    /**
     * Starts false, the same as every other boolean here.
     */
    public boolean loading = false;
    public boolean showDivider = false;
    public boolean cancelable;
    public List<Contact> contacts;
    public String description;
    public List<String> tags;
    /**
     * Confirm and cancel handlers are kept apart from clickListener and from the actions list.
     */
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;
    /**
     * Extra handlers kept in list order; nothing here links them to actionText or to items.
     */
    public List<View.OnClickListener> actions;
    public String label;
    public String hint;
    public boolean expanded;
    public boolean enabled;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list change this state.
     */
    public void setItems(List<Option> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActions(List<View.OnClickListener> actions) {
        this.actions = actions;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public String getTag() {
        return tag;
    }

    public Contact getContact() {
        return contact;
    }

    public List<Option> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public List<View.OnClickListener> getActions() {
        return actions;
    }

    public View.OnClickListener getConfirmListener() {
        return confirmListener;
    }

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public String getActionText() {
        return actionText;
    }

    public String getDescription() {
        return description;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    /**
     * One selectable row with a numeric id, display label and click handler, all public with
     * matching accessors; id is 0 when never set, so an id of 0 can't be told apart from an unset
     * one.
     */
    public static class Option {

        public int id;
        public String label;
        public View.OnClickListener clickListener;

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Contact whose name and phone are bound to the JSON keys name and phone for Gson, while the
     * two listeners are attached in code.
     */
    public static class Contact {

        @SerializedName("name")
        private String name;

        @SerializedName("phone")
        private String phone;

        /**
         * Call and edit handlers carry no SerializedName; the setters below replace them without
         * checks.
         */
        public View.OnClickListener callListener;
        public View.OnClickListener editListener;

        public View.OnClickListener getCallListener() {
            return callListener;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public View.OnClickListener getEditListener() {
            return editListener;
        }

        public void setCallListener(View.OnClickListener callListener) {
            this.callListener = callListener;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setEditListener(View.OnClickListener editListener) {
            this.editListener = editListener;
        }
    }
}
