/*
 * Shows one building passed in as a Parcelable argument: seven labelled info rows, then one tab
 * per house group above a horizontal list of units. onCreateView wires the views, the tab listener
 * and the adapter, then gives the argument to a HouseDetailPresenterImpl. Its subscribe calls back
 * showBuilding, which fills the rows and calls bindTabs. The adapter holds the units of all groups
 * and filters them by unitName, which the presenter set to each group's key, so selecting a tab
 * shows that group only. Tapping a unit routes to a detail page with its id.
 */
package house.detail.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.data.model.HouseInfo;
import app.dialog.ui.BaseDialogFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import house.detail.model.HouseDetailModelImpl;

import java.util.ArrayList;
import java.util.List;
import router.request.PostcardRequest;

public class HouseDetailFragment extends BaseDialogFragment implements HouseDetailView {

    public AppCompatTextView nameText;
    public AppCompatTextView areaText;
    public AppCompatTextView priceText;
    public AppCompatTextView typeText;
    public AppCompatTextView orientationText;
    public AppCompatTextView floorText;
    public AppCompatTextView addressText;

    public LinearLayout tabContainer;
    public TabLayout tabLayout;

    public TextView countText;

    public HouseTypeAdapter adapter;

    public HouseDetailPresenter presenter;

    public HouseDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the building under the building key, which onCreateView reads back.
     */
    public static HouseDetailFragment newInstance(HouseInfo data) {
        Bundle args = new Bundle();
        args.putParcelable("building", data);
        HouseDetailFragment fragment = new HouseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds one tab per group labelled with the group's key, collects all units into one list and
     * counts them. For example, group A with 2 units and group B with 3 give two tabs and a count
     * of 5. The adapter then holds all five units, filtered to A's two.
     */
    public final void bindTabs(List<HouseInfo.HouseGroup> list) {
        int count = 0;
        List<HouseInfo.HouseGroup.HouseUnit> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);

            TabLayout.Tab tabCurrent = tabLayout.getTabAt(i);

            // This layout's root must be a TextView that carries the house_detail_tab_text id,
            // because both the listener and the code below look it up with findViewById on the
            // custom view.
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.house_detail_tab, null);
            tabCurrent.setCustomView(textView);

            textView.setText(list.get(i).getKey());
            for (int j = 0; j < list.get(i).getValue().size(); j++) {
                count++;
            }
            result.addAll(list.get(i).getValue());
        }
        // With no units at all, the tab area is hidden and the adapter keeps whatever data it had.
        if (count > 0) {
            tabContainer.setVisibility(View.VISIBLE);
            countText.setText(String.format(getString(R.string.house_detail_type_count), count));
            // The first tab was selected when it was added, before its custom view was set, so the
            // listener returned early. Its bold label and filter are therefore applied here by
            // hand.
            TextView selectTextView = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.house_detail_tab_text);
            selectTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // setNewInstance also stores the full list as items, so the filter can narrow it
            // afterwards.
            adapter.setNewInstance(result);
            adapter.getFilter().filter(list.get(0).getKey());
        } else {
            tabContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Colors the text from index 5 to the end and leaves the first five characters in the
     * TextView's own color. The text must be at least five characters long.
     */
    public final void setHighlightedText(TextView textView, String tv) {
        SpannableString spannableString = new SpannableString(tv);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#121212"));
        spannableString.setSpan(blueSpan, 5, tv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void showBuilding(HouseInfo info) {
        String name;
        if (!TextUtils.isEmpty(info.getBuildTime())) {
            name = String.format(getString(R.string.house_detail_name), info.getBuildTime());
        } else {
            name = String.format(getString(R.string.house_detail_name), getString(R.string.empty_value));
        }
        setHighlightedText(nameText, name);

        String area;
        if (!TextUtils.isEmpty(info.getCheckInTime())) {
            area = String.format(getString(R.string.house_detail_area), info.getCheckInTime());
        } else {
            area = String.format(getString(R.string.house_detail_area), getString(R.string.empty_value));
        }
        setHighlightedText(areaText, area);

        String price;
        if (!TextUtils.isEmpty(info.getPliesNumber())) {
            price = String.format(getString(R.string.house_detail_price), info.getPliesNumber());
        } else {
            price = getString(R.string.house_detail_price_no);
        }
        setHighlightedText(priceText, price);

        String type;
        if (!TextUtils.isEmpty(info.getElementNumber())) {
            type = String.format(getString(R.string.house_detail_type), info.getElementNumber());
        } else {
            type = String.format(getString(R.string.house_detail_type), getString(R.string.empty_value));
        }
        setHighlightedText(typeText, type);

        String orientation;
        if (!TextUtils.isEmpty(info.getFitmentState())) {
            orientation = String.format(getString(R.string.house_detail_orientation), info.getFitmentState());
        } else {
            orientation = String.format(getString(R.string.house_detail_orientation), getString(R.string.empty_value));
        }
        setHighlightedText(orientationText, orientation);

        String floor;
        if (!TextUtils.isEmpty(info.getFitmentStandardStr())) {
            floor = String.format(getString(R.string.house_detail_floor), info.getFitmentStandardStr());
        } else {
            floor = String.format(getString(R.string.house_detail_floor), getString(R.string.empty_value));
        }
        setHighlightedText(floorText, floor);

        String address;
        if (!TextUtils.isEmpty(info.getElevator()) && !TextUtils.isEmpty(info.getFamily())) {
            address = String.format(getString(R.string.house_detail_address), info.getElevator(), info.getFamily());
        } else {
            address = getString(R.string.house_detail_address_no);
        }
        setHighlightedText(addressText, address);

        // Runs after the text rows are set and needs the adapter and the tab views that
        // onCreateView created.
        bindTabs(info.getHouseInfoList());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_house_detail, container, false);

        nameText = root.findViewById(R.id.house_detail_name);
        areaText = root.findViewById(R.id.house_detail_area);
        priceText = root.findViewById(R.id.house_detail_price);
        typeText = root.findViewById(R.id.house_detail_type);
        orientationText = root.findViewById(R.id.house_detail_orientation);
        floorText = root.findViewById(R.id.house_detail_floor);
        addressText = root.findViewById(R.id.house_detail_address);

        tabContainer = root.findViewById(R.id.house_detail_tabs_container);
        countText = root.findViewById(R.id.house_detail_tabs_count);

        tabLayout = root.findViewById(R.id.house_detail_tabs);
        // Ties the tab text to the filter. onTabSelected bolds the label and filters the units by it,
        // and onTabUnselected returns the label to normal weight.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Ignores a tab without a custom view, such as one that was just added.
                if (tab.getCustomView() == null) return;
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.house_detail_tab_text);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The filter runs asynchronously and keeps only the units whose unitName equals
                // this label.
                adapter.getFilter().filter(textView.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) return;
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.house_detail_tab_text);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });

        RecyclerView recyclerView = root.findViewById(R.id.house_detail_types);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Turns nested scrolling off so the horizontal list does not take part in the parent's
        // nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new HouseTypeAdapter();
        adapter.setOnItemClickListener(this::onHouseTypeClick);
        // Units with the same unitName, that is the same group, are the same items; their contents
        // always count as changed.
        adapter.setDiffCallback(new DiffUtil.ItemCallback<HouseInfo.HouseGroup.HouseUnit>() {
            @Override
            public boolean areItemsTheSame(HouseInfo.HouseGroup.HouseUnit oldItem, HouseInfo.HouseGroup.HouseUnit newItem) {
                return oldItem.getUnitName().equals(newItem.getUnitName());
            }
            @Override
            public boolean areContentsTheSame(HouseInfo.HouseGroup.HouseUnit oldItem, HouseInfo.HouseGroup.HouseUnit newItem) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        // The adapter, tabs and rows must exist before subscribe, because subscribe calls
        // showBuilding directly.
        HouseInfo info = getArguments().getParcelable("building");
        presenter = new HouseDetailPresenterImpl(this, new HouseDetailModelImpl());
        // setBuilding must come before subscribe, since subscribe shows whichever building is set.
        presenter.setBuilding(info);
        presenter.subscribe();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    private void onHouseTypeClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is looked up in the adapter's current data, which after filtering is the
        // shown group, so it matches the tapped row.
        DefaultUriRequest request = new PostcardRequest(this, "/start_house_type_details");
        request.putExtra("id", this.adapter.getData().get(position).getId());
        Router.startUri(request);
    }

    /**
     * Binds house units and filters them by exact unitName match against the full list from
     * setNewInstance.
     */
    public static class HouseTypeAdapter extends BaseQuickAdapter<HouseInfo.HouseGroup.HouseUnit, BaseViewHolder> implements Filterable {

        /**
         * The list from the last setNewInstance call. The filter always searches this list.
         */
        public List<HouseInfo.HouseGroup.HouseUnit> items;

        public HouseTypeAdapter() {
            super(R.layout.item_building_house_type);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, HouseInfo.HouseGroup.HouseUnit houseUnit) {
            SimpleDraweeView imageView = baseViewHolder.findView(R.id.item_house_type_image);
            // Loads the floor plan URI into the image and fills the name, area and orientation
            // through their format strings.
            imageView.setImageURI(houseUnit.getFloorPlan());
            baseViewHolder.setText(R.id.item_house_type_name, houseUnit.getModel());
            baseViewHolder.setText(R.id.item_house_type_area, String.format(getContext().getResources().getString(R.string.house_detail_house_area), houseUnit.getArea()));
            baseViewHolder.setText(R.id.item_house_type_orientation, String.format(getContext().getResources().getString(R.string.house_detail_house_orientation), houseUnit.getOrientation()));
        }

        @Override
        public void setNewInstance(List<HouseInfo.HouseGroup.HouseUnit> list) {
            super.setNewInstance(list);
            // Assigned after super so the filter keeps the unfiltered list. Filtering updates the
            // shown data through setDiffNewData and leaves items unchanged.
            items = list;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    List<HouseInfo.HouseGroup.HouseUnit> result = new ArrayList<>();
                    for (HouseInfo.HouseGroup.HouseUnit item : items) {
                        if (charSequence.toString().equals(item.getUnitName())) {
                            result.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    return results;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    List<HouseInfo.HouseGroup.HouseUnit> result = (List<HouseInfo.HouseGroup.HouseUnit>) filterResults.values;
                    // Runs on the main thread. The diff callback decides which rows move, and
                    // since contents never count as equal, every kept row is rebound.
                    HouseTypeAdapter.this.setDiffNewData(result);
                }
            };
        }

    }

}
