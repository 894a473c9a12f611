/*
 * Builds a vertical list with one name-and-phone row per contact. Rows are spaced so the outer
 * edges get a full 8dp margin and neighbouring rows a combined 8dp gap.
 */
package com.brinoza.business.city.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.data.model.CityPickerState;

import java.util.List;

/**
 * 联系人的布局
 */
public class MomentsAutoContactsLayout extends LinearLayout {

    public MomentsAutoContactsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    public void setContractList(List<CityPickerState.Contact> contacts) {
        this.removeAllViews();
        // Old rows are removed first, so a null or empty list leaves the layout empty.
        if (contacts == null || contacts.size() == 0) {
            return;
        }
        // 联系人的个数
        int contactCount = contacts.size();
        // 8dp converted to pixels and truncated; at a density of 2.0 this gives 16px, and the
        // halves used between rows give 8px.
        int marginTop = (int) (8 * getResources().getDisplayMetrics().density);
        int marginBottom = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < contactCount; i++) {
            // Inflating against this with attachToRoot false lets the row's layout attributes
            // resolve without adding it; the row is added below with its own margins.
            View contactsItemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_contacts_autos, this, false);
            TextView contactsName = contactsItemView.findViewById(R.id.tv_view_contracts_name);
            contactsName.setText(contacts.get(i).getName());
            TextView contactsPhone = contactsItemView.findViewById(R.id.tv_view_contracts_telephone);
            contactsPhone.setText(contacts.get(i).getPhone());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A single row gets the full margin on both sides. The first and last rows get the
            // full margin only on their outer side and half on the inner side, and middle rows get
            // half on both, so two halves meet as one full gap.
            if (i == 0 && i == (contactCount - 1)) {
                params.setMargins(0, marginTop, 0, marginBottom);
            } else if (i == 0) {
                params.setMargins(0, marginTop, 0, marginBottom / 2);
            } else if (i == contactCount - 1) {
                params.setMargins(0, marginTop / 2, 0, marginBottom);
            } else {
                params.setMargins(0, marginTop / 2, 0, marginBottom / 2);
            }
            this.addView(contactsItemView, params);
        }
    }
}
