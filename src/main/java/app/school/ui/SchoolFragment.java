/*
 * Shows a list of school districts passed in as arguments. newInstance stores the list,
 * onCreateView hands it to SchoolPresenterImpl, and start sends it back through showSchoolList
 * into the adapter. Each row shows the school name and its remarks with an expand toggle.
 */
package app.school.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.R;
import app.data.model.HouseDetail2;
import app.dialog.ui.BaseDialogFragment;
import app.launcher.ExpandableText;
import app.school.model.SchoolModelImpl;

import java.util.ArrayList;

public class SchoolFragment extends BaseDialogFragment implements SchoolView {
    private SchoolPresenter presenter;
    private SchoolAdapter adapter;

    private void onBackClick(View view) {
        getActivity().finish();
    }

    public static SchoolFragment newInstance(ArrayList<HouseDetail2.SchoolDistrict> list) {
        Bundle args = new Bundle();
        // The list travels as a parcelable array under "schoolList", the same key onCreateView
        // reads it back with.
        args.putParcelableArrayList("schoolList", list);

        SchoolFragment fragment = new SchoolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showSchoolList(ArrayList<HouseDetail2.SchoolDistrict> list) {
        // Replaces the adapter's data with the list the presenter holds.
        adapter.setNewInstance(list);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_school, container, false);

        root.findViewById(R.id.img_back).setOnClickListener(this::onBackClick);
        TextView titleView = root.findViewById(R.id.txt_title);
        titleView.setText(R.string.title_school);

        RecyclerView schoolList = root.findViewById(R.id.school_list);
        schoolList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SchoolAdapter();
        schoolList.setAdapter(adapter);

        presenter = new SchoolPresenterImpl(this, new SchoolModelImpl());
        // setSchoolList must run before start, because start reads the stored list and shows it at
        // once.
        presenter.setSchoolList(getArguments().getParcelableArrayList("schoolList"));

        presenter.start();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    private static class SchoolAdapter extends BaseQuickAdapter<HouseDetail2.SchoolDistrict, BaseViewHolder> {
        public SchoolAdapter() {
            super(R.layout.adapter_school);
        }

        @Override
        protected void convert(BaseViewHolder helper, HouseDetail2.SchoolDistrict item) {
            helper.setText(R.id.txt_title, item.getSchoolName());

            TextView summary = helper.findView(R.id.txt_summary);
            TextView toggle = helper.findView(R.id.txt_toggle);

            summary.setText(item.getRemarks());

            // The summary and toggle views are handed to ExpandableText.setupExpandToggle with 2
            // and the collapse and expand strings. This runs on every bind, because recycled rows
            // arrive carrying another item's state.
            ExpandableText.setupExpandToggle(summary, toggle, 2,
                    R.string.txt_collapse_text, R.string.txt_expand_text);
        }
    }
}
