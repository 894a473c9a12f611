/*
 * Shows a list of CommonLanguage text entries, each with edit and delete buttons, under a header
 * with add and close buttons. onCreateView builds the list and starts SolvoNorPresenterImpl, which
 * fills it through showExpressions or showEmpty. Add and edit open an editor screen under RC_EDIT,
 * and an OK result reloads the list. Delete first asks for confirmation in a SmartDialog, then
 * asks the presenter to remove the item.
 */
package app.solvonor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.data.model.CommonLanguages.CommonLanguage;
import app.dialog.ui.BaseDialogFragment;
import app.solvonor.data.SolvoNorRepository;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinoza.business.city.widget.SmartDialog;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import router.request.PostcardRequest;

public class SolvoNorFragment
    extends BaseDialogFragment
    implements SolvoNorView {
  /**
   * openEditor and onActivityResult share this code, and the reload happens only when the two
   * match.
   */
  private static final int RC_EDIT = 113;
  public SolvoNorPresenter presenter;

  public SolvoNorAdapter adapter;
  /**
   * Holds only the latest delete dialog; each delete tap replaces it, and onDestroyView dismisses
   * whichever one is held.
   */
  public SmartDialog dialog;
  public static class SolvoNorAdapter extends
      BaseQuickAdapter<CommonLanguage, BaseViewHolder> {
    public SolvoNorAdapter() {
      super(R.layout.common_languages_useful_expression_item_layout);
    }

    @Override
    public void convert(BaseViewHolder helper,
        CommonLanguage item) {
      helper.setText(R.id.tv_common_languages_item_text, item.getContent());
      // The checked icon shows only for the state string "2"; any other state, including null,
      // hides it.
      helper.setVisible(R.id.iv_useful_expression_checked,
          "2".equals(item.getState()));
    }
  }

  public static SolvoNorFragment newInstance() {
    Bundle args = new Bundle();
    SolvoNorFragment fragment = new SolvoNorFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // reload once the editor reports RESULT_OK
    if (requestCode == RC_EDIT && resultCode == Activity.RESULT_OK) {
      presenter.loadExpressions();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.common_languages_useful_expression_layout,
        container, false);
    root.findViewById(R.id.ib_common_languages_close)
        .setOnClickListener(this::closeActivity);
    root.findViewById(R.id.ib_common_languages_add)
        .setOnClickListener(this::onAddClick);
    RecyclerView recyclerView = root.findViewById(R.id.rv_common_languages_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // 16 dp converted to pixels and truncated: at density 2.0 this is 32 px, at 1.5 it is 24 px.
    recyclerView.addItemDecoration(
        new SpacingDecoration((int) (16 * getResources().getDisplayMetrics().density)));
    adapter = new SolvoNorAdapter();
    adapter.addChildClickViewIds(R.id.iv_common_languages_edit, R.id.iv_common_languages_delete);
    adapter.setOnItemChildClickListener(this::onItemChildClick);
    recyclerView.setAdapter(adapter);
    presenter = new SolvoNorPresenterImpl(this, new SolvoNorRepository());
    presenter.start();
    return root;
  }

  /**
   * A null argument opens the editor for a new entry, and a non-null one is sent as the "data"
   * extra for editing. The request code sends the editor's result back to onActivityResult.
   */
  public final void openEditor(CommonLanguage data) {
    DefaultUriRequest request =
        new PostcardRequest(this, "/start_useful_expressions_edit");
    request.putExtra("data", data);
    request.activityRequestCode(RC_EDIT);
    Router.startUri(request);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.detachView();
    if (dialog!=null)
      dialog.dismiss();
  }

  @Override
  public void showExpressions(List<CommonLanguage> expressions) {
    // Replaces the adapter's whole list with the given one.
    adapter.setNewInstance(expressions);
  }

  @Override
  public void showEmpty() {
    adapter.setEmptyView(R.layout.common_languages_useful_expression_placeholder);
  }

  /**
   * Deletes whatever item sits at the position captured when the dialog was opened.
   */
  private void confirmDelete(int pos, View view) {
    dialog.dismiss();
    presenter.deleteExpression(adapter.getData()
        .get(pos));
  }

  private void closeActivity(View view) {
    getActivity().finish();
  }

  private void onAddClick(View view) {
    openEditor(null);
  }

  private void onItemChildClick(BaseQuickAdapter adapter, View view,
      int position) {
    if (view.getId() == R.id.iv_common_languages_edit) {
      openEditor(this.adapter.getData().get(position));
    }
    else if (view.getId() == R.id.iv_common_languages_delete) {
      dialog = new SmartDialog(getContext());
      SmartDialog.DialogParams params = new SmartDialog.DialogParams();
      params.setInputText(getString(R.string.confirm_delete));
      params.setSwapButtons(true);
      // The right-button listener is the confirm action and captures this row's position.
      params.setRightClickListener(v -> confirmDelete(position, v));
      dialog.bindConfig(params);
      dialog.show();
    }
  }

  /**
   * Gives every row spacing on the left, right and bottom, and the first row spacing on top as
   * well. Neighbouring rows are therefore one spacing apart, not two.
   */
  public static class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingDecoration(int spacing) {
      this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
        RecyclerView parent, RecyclerView.State state) {
      // getChildAdapterPosition returns NO_POSITION (-1) for a view that is being removed, so such
      // a view gets no top offset.
      if (parent.getChildAdapterPosition(view) == 0) {
        outRect.top = spacing;
      }
      else {
        outRect.top = 0;
      }
      outRect.left = spacing;
      outRect.right = spacing;
      outRect.bottom = spacing;
    }
  }
}
