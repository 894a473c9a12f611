/*
 * Shows a list of ReportDates passed in through the fragment arguments, one row per entry, with a
 * back button that finishes the host activity. newInstance stores the list under "list".
 * onCreateView builds the title bar and the RecyclerView, then hands that list to
 * AreaListPresenterImpl, which stores it and calls back showAreas to fill the adapter. Rows are
 * separated by lines drawn by AreaItemDecoration, and the presenter is detached when the view is
 * destroyed.
 */
package app.area.list;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.provider.DefaultProvider;
import app.data.model.ReportDates;
import app.dialog.ui.BaseDialogFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 区域列表界面 View
 * 1）返回按钮、标题；
 * 2）列表；
 */
public class AreaListFragment extends BaseDialogFragment implements AreaListView {
    /**
     * Created anew in each onCreateView and detached in onDestroyView.
     */
    public AreaListPresenter presenter;

    /**
     * Replaced on each view creation; showAreas writes into it, so it must exist before the
     * presenter pushes data.
     */
    public AreaAdapter adapter;

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * The list goes into the arguments as a Parcelable list so it is restored with the fragment;
     * onCreateView reads it back by the same "list" key.
     */
    public static AreaListFragment newInstance(ArrayList<ReportDates> list) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        AreaListFragment fragment = new AreaListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showAreas(ArrayList<ReportDates> list) {
        adapter.setNewInstance(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_area_list, container, false);

        // The back button and the title are looked up inside the title bar view, not in the whole
        // layout.
        View titleView = view.findViewById(IdRes.title_bar);

        //返回按钮
        titleView.findViewById(IdRes.back).setOnClickListener(this::onBackClick);
        //标题
        ((TextView) titleView.findViewById(IdRes.title)).setText(StringRes.area_list_title);

        RecyclerView recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new AreaItemDecoration(getResources().getDisplayMetrics().density));
        // The adapter is assigned here, before the presenter is created, because loadAreas calls
        // showAreas straight away.
        recyclerView.setAdapter(adapter = new AreaAdapter());

        //绑定 presenter
        presenter = new AreaListPresenterImpl(this, new DefaultProvider());
        // loadAreas runs before init, so the rows are set as soon as the presenter exists.
        presenter.loadAreas(getArguments().getParcelableArrayList("list"));
        presenter.init();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //解绑 presenter
        presenter.detach();
    }

    /**
     * Draws a divider along the bottom edge of every visible row, inset 18 dp on both sides and
     * one dp tall.
     */
    public static class AreaItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Screen density, used to turn the dp sizes into pixels.
         */
        public final float density;
        public final Paint paint;

        public AreaItemDecoration(float density) {
            this.density = density;
            this.paint = new Paint();
            this.paint.setColor(Color.parseColor("#EEEEEE"));
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            // Only attached children are drawn, so each pass covers the rows on screen. With
            // density 3, a row spanning x 0 to 1080 gets a rect from x 54 to 1026 and from
            // bottom−3 to bottom.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                c.drawRect(child.getLeft() + 18 * density, child.getBottom() - density, child.getRight() - 18 * density, child.getBottom(), paint);
            }
        }
    }

    public static class AreaAdapter extends BaseQuickAdapter<ReportDates, BaseViewHolder> {
        public AreaAdapter() {
            super(LayoutRes.item_area);
        }

        /**
         * Each of the four date sections is hidden with setGone when its text is empty, and its
         * text is set either way.
         */
        @Override
        public void convert(BaseViewHolder holder, ReportDates item) {
            holder.setText(IdRes.title, item.getMainTitle());
            holder.setGone(IdRes.report_guard_group, item.getReportGuardDate().equals(""));
            holder.setText(IdRes.report_guard_date, item.getReportGuardDate());
            holder.setGone(IdRes.visit_guard_group, item.getVisitGuardDate().equals(""));
            holder.setText(IdRes.visit_guard_date, item.getVisitGuardDate());
            holder.setGone(IdRes.report_visit_group, item.getReportVisitDate().equals(""));
            holder.setText(IdRes.report_visit_date, item.getReportVisitDate());
            holder.setGone(IdRes.report_group, item.getReport().equals(""));
            holder.setText(IdRes.report_text, item.getReport());
        }
    }
}
