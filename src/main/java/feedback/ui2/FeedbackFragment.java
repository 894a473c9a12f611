/*
 * Feedback form screen that collects text, an optional contact, up to nine pictures, a type, a
 * project and a visibility group, then hands them to the presenter. The account's user type is
 * read once in onCreateView. It decides which inputs are shown and which presenter call the submit
 * button makes. Pictures, project and group are chosen on pages started for results under request
 * codes 188, 100 and 117, and onActivityResult applies what they return. The presenter is created
 * in onCreateView, starts loading company groups at once, and is detached in onDestroyView.
 */
package feedback.ui2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.account.api.AccountRouter;
import app.data.model.Group;
import app.dialog.ui.BaseDialogFragment;
import app.ui.gallery.ImageGridAdapter;
import app.ui.gallery.SpacingDecoration;

import com.brinoza.business.city.widget.BottomPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.image.ImageEngineProvider;

import moments.api.MomentsPlaceholder;
import moments.api.MomentsServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import router.request.PostcardRequest;

public class FeedbackFragment extends BaseDialogFragment implements FeedbackView {

    /**
     * Created in onCreateView, so it is null until the view exists.
     */
    public FeedbackPresenter presenter;
    public EditText contactEditText,contentEditText;
    public TextView typeTextView;

    public TextView projectNameView, groupView;
    /**
     * Index of the chosen entry in typeOptions. It is sent as text with project feedback, so the
     * first entry gives "0".
     */
    public int selectedTypeIndex = 0;
    public List<String> typeOptions = new ArrayList<>();
    public ImageGridAdapter pictureAdapter;
    public BottomPicker<String> typePicker;

    public LinearLayout contactLayout;
    public String projectName;

    public String projectId;

    /**
     * The presenter fills this after loading, and the list returned from the group page replaces
     * it. Whichever list is current is passed to that page the next time it opens.
     */
    public ArrayList<Group> companyGroups;

    /**
     * Code of the chosen visibility group. "1" is the default and is also the value drawn in gray
     * after a selection.
     */
    public String companyGroup = "1";

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * The user type captured in onCreateView picks the path. Types "1", "2" and "3" send only
     * content and pictures; every other type also sends contact, project, type index and group.
     */
    private void onSubmitClick(String type,View view) {
        if (type.equals("1")||type.equals("2")||type.equals("3")){
            presenter.submitPictures(contentEditText.getText().toString(),pictureAdapter.getData());
        }else {
            presenter.submitProjectFeedback(contactEditText.getText().toString(),
                    contentEditText.getText().toString(),
                    pictureAdapter.getData(), projectId,
                    selectedTypeIndex + "",
                    companyGroup);
        }


    }

    private void onSelectGroupClick(View view) {
        presenter.onVisibleGroupClick();
    }

    private void onAddPictureClick(View view) {
        // The grid holds at most nine pictures, so the gallery limit is what is left; for example,
        // four already added allows five more.
        int maxSize = 9 - pictureAdapter.getData().size();
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isWeChatStyle(true)
                .isCompress(true)
                .maxSelectNum(maxSize)
                .imageEngine(ImageEngineProvider.getImageEngine())
                .forResult(188);
    }

    private void onTypeClick(View view) {
        typePicker.show();
    }

    private void onSelectProjectClick(View view) {

        DefaultUriRequest requestBuilder =
                new PostcardRequest(this, "/start_project_owner");
        requestBuilder.putExtra("isSelect",true);
        // Request code 100 routes the chosen project id and name back to onActivityResult.
        requestBuilder.activityRequestCode(100);

        Router.startUri(requestBuilder);
    }

    /**
     * Only the first picker index is used, because the picker is given a single column of data.
     */
    private void onTypeSelected(int options1, int option2, int options3) {
        typeTextView.setText(typeOptions.get(options1));
        selectedTypeIndex = options1;
    }

    /**
     * Starts with an empty arguments bundle; all state is built in onCreateView.
     */
    public static FeedbackFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showEmptyContentError() {
        showToastById(StringRes.y4);
    }

    @Override
    public void showEmptyFeedbackError() {
        showToastById(StringRes.v4);
    }


    @Override
    public void onSubmitSuccess(String message) {
        showToast(message);

        // The event is posted before the host activity is finished, so it goes out while this
        // screen is still alive.
        EventBus.getDefault().post(new MomentsPlaceholder());
        getActivity().finish();
    }

    @Override
    public void openVisibleGroupPage() {
        DefaultUriRequest requestBuilder =
                new PostcardRequest(this, "/start_who_can_see");
        // Passes the current group list to the page; its choice returns under request code 117.
        requestBuilder.putParcelableArrayListExtra("companyGroupList", companyGroups);
        requestBuilder.activityRequestCode(117);
        Router.startUri(requestBuilder);
    }

    @Override
    public void setCompanyGroups(ArrayList<Group> companyGroups) {
        this.companyGroups = companyGroups;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0)
                for (int i = 0; i < selectList.size(); i++) {
                    // Uses the compressed file path, which is filled because onAddPictureClick
                    // turns compression on.
                    pictureAdapter.addImage(selectList.get(i).getCompressPath());
                }

        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The id is what submitProjectFeedback later requires to be non-empty.
            projectId=data.getStringExtra("projectId");
            projectName=data.getStringExtra("projectName");
            projectNameView.setText(projectName);
        } else if (requestCode == 117 && resultCode == Activity.RESULT_OK) {
            companyGroup = data.getStringExtra("companyGroup");
            String groupName = data.getStringExtra("title");
           ForegroundColorSpan grayColor;
            // Group "1" is drawn gray and any other group in a second color. The span covers the
            // whole title, from 0 to its length.
            if ("1".equals(companyGroup)) {
                grayColor = new ForegroundColorSpan(Color.parseColor("#666666"));
            }else {
                grayColor = new ForegroundColorSpan(Color.parseColor("#49B752") );
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(groupName);
            ssb.setSpan(grayColor, 0, groupName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupView.setText(ssb);
            // The returned list replaces the local copy, so the next open of the group page
            // receives this list.
            companyGroups=data.getParcelableArrayListExtra("list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(
                LayoutRes.q1, container,
                false);
        // The user type is read once here and captured by the submit listener, so a later change
        // to the account does not affect this view.
        String type = AccountRouter.getService().getAccount().getUserType();
        view.findViewById(IdRes.E6).setOnClickListener(this::onBackClick);
        view.findViewById(IdRes.F9).setOnClickListener((view1)->onSubmitClick(type,view1));
        view.findViewById(IdRes.F5).setOnClickListener(this::onSelectGroupClick);
        contentEditText = view.findViewById(IdRes.I);

        typeOptions.add(getString(StringRes.z3));
        typeOptions.add(getString(StringRes.g5));
        typeOptions.add(getString(StringRes.G8));

        contactLayout = view.findViewById(IdRes.t4);
        typeTextView = view.findViewById(IdRes.nb);
        contactEditText = view.findViewById(IdRes.d0);
        projectNameView=view.findViewById(IdRes.y9);
        groupView=view.findViewById(IdRes.Jb);
        // These types never submit a contact, so the contact inputs and one more view are hidden
        // to match onSubmitClick.
        if (type.equals("1")||type.equals("2")||type.equals("3")){
            contactLayout.setVisibility(View.GONE);
            contactEditText.setVisibility(View.GONE);
            view.findViewById(IdRes.Mb).setVisibility(View.GONE);
        }
        RecyclerView recyclerView = view.findViewById(IdRes.a5);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        // Spacing and cell width are in density-scaled pixels, and three columns leave four 16dp
        // gaps. For example, 1080px wide at density 3 gives a space of 48 and a width of (1080 -
        // 192) / 3 = 296.
        int space = (int) (getResources().getDisplayMetrics().density * 16);
        int width = (int) ((getResources().getDisplayMetrics().widthPixels
                - getResources().getDisplayMetrics().density * 16 * 4) / 3);
        recyclerView.addItemDecoration(new SpacingDecoration(space));

        // The adapter is capped at nine images and calls onAddPictureClick as its add callback.
        pictureAdapter = new ImageGridAdapter(this, width, this::onAddPictureClick, 9);
        recyclerView.setAdapter(pictureAdapter);

        // Groups are loaded right away so that onVisibleGroupClick can tell whether any exist.
        presenter = new FeedbackPresenterImpl(this, new MomentsServiceImpl());

        presenter.loadCompanyGroups();

        view.findViewById(IdRes.E5).setOnClickListener(this::onTypeClick);
        view.findViewById(IdRes.x5).setOnClickListener(this::onSelectProjectClick);
        typePicker = new BottomPicker<>(getContext());
        typePicker.setTitle(StringRes.M8);
        typePicker.setOnSelectListener(this::onTypeSelected);
        typePicker.setPickerData(typeOptions, null, null);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        // The picker is dismissed only if onCreateView got far enough to build it.
        if (typePicker != null) {
            typePicker.dismiss();
        }
    }

    @Override
    public void showEmptyProjectError() {
        showToastById(StringRes.z4);
    }
}
