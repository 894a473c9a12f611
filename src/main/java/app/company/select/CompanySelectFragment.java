/*
 * Shows a dialog where the user picks either a default group or one or more listed groups, then
 * returns that choice to the host activity. The argument list passes through the presenter's
 * loadCompanies and comes back to showCompanies, which fills the adapter and sets the two
 * checkboxes. The checkboxes' change listeners keep them mutually exclusive, and selectionMode
 * tracks the choice as "0", "1" or "2". On confirm, the presenter turns the mode into a result and
 * calls returnResult, which sets the activity result and finishes the activity.
 */
package app.company.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.company.model.CompanyModelImpl;
import app.data.model.Group;
import app.dialog.ui.BaseDialogFragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class CompanySelectFragment extends BaseDialogFragment implements CompanySelectView {
    public CheckBox defaultBox;
    public CheckBox selectedBox;
    /**
     * The presenter receives this mode code on confirm: "0" means no choice, "1" the default group
     * and "2" the checked groups. The checkbox handlers and refreshCheckState set it.
     */
    public String selectionMode = "0";
    public RecyclerView recyclerView;
    public CompanyAdapter adapter;
    public CompanySelectPresenter presenter;
    /**
     * Starts false, so the first tap on the expand label shows the group list.
     */
    public boolean expanded = false;
    /**
     * Holds the same list object that was given to showCompanies, and returnResult sends it back
     * under "list".
     */
    public ArrayList<Group> companyList;

    /**
     * Finishes the host activity without setting a result.
     */
    private void onCancelClick(View view) {
        getActivity().finish();
    }

    private void onConfirmClick(View view) {
        presenter.confirmSelection(selectionMode);
    }

    private void toggleExpand(TextView view) {
        if (expanded) {
            expanded = false;
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_arrow_down, 0);
            recyclerView.setVisibility(View.GONE);
        } else {
            expanded = true;
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_arrow_up, 0);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a check is handled. Unchecking the selected box here fires onSelectedChecked with
     * false, which clears the enabled flag on every group, so picking the default drops any group
     * choices.
     */
    private void onDefaultChecked(CompoundButton view, boolean checked) {
        if (checked) {
            selectionMode = "1";
            selectedBox.setChecked(false);
        }
    }

    /**
     * A check switches to mode "2" and unchecks the default box; onDefaultChecked ignores that
     * uncheck.
     */
    private void onSelectedChecked(CompoundButton view, boolean checked) {
        if (checked) {
            selectionMode = "2";
            defaultBox.setChecked(false);
        } else {
            // 未选择时取消所有已选
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setEnabled(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter routes only taps on a row's checkbox here. The tapped group's enabled flag is
     * flipped, then the checkboxes and the mode are recomputed from all groups.
     */
    private void onCompanyClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.getData().get(position).setEnabled(!this.adapter.getData().get(position).isEnabled());
        refreshCheckState();
    }

    /**
     * The list is stored under "list", and onCreateView reads it back to feed the presenter.
     */
    public static CompanySelectFragment newInstance(ArrayList<Group> list) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        CompanySelectFragment fragment = new CompanySelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks the selected box when at least one group is enabled and always unchecks the default
     * box; setChecked fires the listeners only when the state really changes. The mode is then
     * read back from the selected box. Example: enabled flags false, true give has = true and mode
     * "2"; all false give mode "0".
     */
    public final void refreshCheckState() {
        boolean has = false;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isEnabled()) {
                has = true;
            }
        }
        selectedBox.setChecked(has);
        defaultBox.setChecked(false);
        selectionMode = selectedBox.isChecked() ? "2" : "0";
    }

    /**
     * Labels the selected box with the list size, loads the adapter and derives the checkbox
     * state, then checks the default box if no group is enabled. The mode is set to "1"
     * explicitly, because setChecked(true) on a default box that is already checked fires no
     * listener.
     */
    @Override
    public void showCompanies(ArrayList<Group> list) {
        companyList = list;
        selectedBox.setText(String.format(getString(StringRes.selected_count), list.size() + ""));
        adapter.setNewInstance(list);
        refreshCheckState();
        if (!selectedBox.isChecked()) {
            defaultBox.setChecked(true);
            selectionMode = "1";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_company_select, container, false);
        view.findViewById(IdRes.cancel).setOnClickListener(view1 -> {
            onCancelClick(view1);
        });
        view.findViewById(IdRes.confirm).setOnClickListener(view1 -> {
            onConfirmClick(view1);
        });
        defaultBox = view.findViewById(IdRes.default_checkbox);
        selectedBox = view.findViewById(IdRes.selected_checkbox);
        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TextView expand = view.findViewById(IdRes.expand);
        expand.setOnClickListener(view1 -> {
            toggleExpand(expand);
        });
        defaultBox.setOnCheckedChangeListener((v, checked) -> {
            onDefaultChecked(v, checked);
        });
        selectedBox.setOnCheckedChangeListener((v, checked) -> {
            onSelectedChecked(v, checked);
        });
        adapter = new CompanyAdapter();
        recyclerView.setAdapter(adapter);
        // Only taps on a row's checkbox reach onCompanyClick; taps elsewhere on the row are not
        // handled here.
        adapter.addChildClickViewIds(IdRes.checkbox);
        adapter.setOnItemChildClickListener(((adapter1, view1, position) -> {
            onCompanyClick(adapter1, view1, position);
        }));
        // The views and the adapter must exist before loadCompanies runs, because it calls
        // straight back into showCompanies, which uses selectedBox, defaultBox and adapter.
        presenter = new CompanySelectPresenterImpl(this,new CompanyModelImpl());
        presenter.loadCompanies(getArguments().getParcelableArrayList("list"));
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with presenter.start in onCreateView.
        presenter.detach();
    }

    /**
     * Puts the mode under "companyGroup", the label under "title" and the group list under "list",
     * then finishes the host activity with RESULT_OK.
     */
    @Override
    public void returnResult(String mode, String text) {
        Intent intent = new Intent();
        intent.putExtra("companyGroup", mode);
        intent.putExtra("title", text);
        intent.putParcelableArrayListExtra("list", companyList);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Binds each group as a checkbox row with a collapsible list of its company names.
     */
    public static class CompanyAdapter extends BaseQuickAdapter<Group, BaseViewHolder> {

        public CompanyAdapter() {
            super(LayoutRes.item_company_group);
        }

        @Override
        public void convert(BaseViewHolder helper, Group item) {
            CheckBox checkBox = helper.findView(IdRes.checkbox);
            TextView expand = helper.findView(IdRes.group_expand);
            // Fills group_format with the group name and the company count as text; for example, a
            // group with three companies gets "3".
            String groupName = String.format(getContext().getString(StringRes.group_format), item.getGroup().getGroupName(), item.getGroup().getCompany().size() + "");
            checkBox.setText(groupName);
            checkBox.setChecked(item.isEnabled());
            LinearLayout container = helper.findView(IdRes.companies);
            // Every bind collapses the company list and resets the arrow, so an expanded row
            // closes again after any rebind, such as the one after notifyDataSetChanged.
            container.setVisibility(View.GONE);
            expand.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_arrow_down, 0);
            // A recycled holder still carries the company rows of the group it last showed, so
            // those rows are removed before new ones are inflated.
            container.removeAllViews();
            for (int i = 0; i < item.getGroup().getCompany().size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(LayoutRes.item_company, null);
                TextView text = view.findViewById(IdRes.text);
                text.setText(item.getGroup().getCompany().get(i));
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                container.addView(view);
            }
            // Toggles only this row's company list, using its visibility as the state.
            helper.findView(IdRes.group_expand).setOnClickListener((view) -> {
                if (container.getVisibility() == View.GONE) {
                    container.setVisibility(View.VISIBLE);
                    expand.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_arrow_up, 0);
                } else {
                    container.setVisibility(View.GONE);
                    expand.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_arrow_down, 0);
                }
            });
        }
    }
}
