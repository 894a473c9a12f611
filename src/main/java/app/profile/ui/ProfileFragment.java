/*
 * Profile screen that shows the signed-in account and lets the user edit each field. onCreateView
 * binds the views, wires the row click handlers and starts a ProfilePresenter, which loads the
 * account and calls back into showUserInfo, or into showAvatar after an upload. The edit rows open
 * routed screens with request codes 106 to 109, and the avatar row opens a one-image gallery with
 * code 188. onActivityResult turns an OK result into either an image upload or a reload of the
 * whole account. The presenter is created in onCreateView and destroyed in onDestroyView.
 */
package app.profile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import app.account.model.Account;
import app.dialog.ui.BaseDialogFragment;
import app.image.ImageEngineProvider;
import app.upload.repository.PictureRepositoryImpl;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import router.request.PostcardRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料
 */
public class ProfileFragment extends BaseDialogFragment implements ProfilePageView {

    public SimpleDraweeView avatarView;
    public TextView nicknameView;
    public TextView genderView;
    public TextView phoneView;
    public TextView wechatNumberView;
    public TextView wechatBindStatusView;
    public View roleSectionDivider;
    public LinearLayout roleSectionRow;
    public TextView authStatusView;
    public TextView roleView;
    public LinearLayout detailRow;
    public View detailDivider;
    /**
     * Lowercased first character of the invite code, e.g. "AB12" gives "a". It keeps its previous
     * value when a later account has an empty invite code.
     */
    public String userType;
    public ProfileView presenter;

    public static ProfileFragment newInstance() {
        Bundle bundle = new Bundle();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * Picks at most one compressed image. The result returns to onActivityResult under request
     * code 188, where the compressed path is handed to the presenter for upload.
     */
    private void onAvatarClick(View view) {
        PictureSelector.create(ProfileFragment.this)
                .openGallery(PictureMimeType.ofImage())
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isCompress(true)
                .maxSelectNum(1)
                .imageEngine(ImageEngineProvider.getEngine())
                .forResult(188);
    }

    /**
     * Request code 106 makes an OK result from the nickname editor reload the account.
     */
    private void onNicknameClick(View view) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_nickname");
        request.activityRequestCode(106);
        Router.startUri(request);
    }

    private void onGenderClick(View view) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_gender");
        request.activityRequestCode(107);
        Router.startUri(request);

    }

    /**
     * Codes 107 (gender) and 108 (phone) follow the same pattern: an OK result reloads the
     * account.
     */
    private void onPhoneClick(View view) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_phone");
        request.activityRequestCode(108);
        Router.startUri(request);
    }

    /**
     * Started without a request code, so coming back from this screen does not reload the account.
     */
    private void onPasswordClick(View view) {
        Router.startUri(getContext(), "/start_password");
    }

    /**
     * Passes the currently displayed number as the "number" extra, so the editor starts from it.
     * Code 109 reloads the account on OK.
     */
    private void onWechatNumberClick(View view) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_wechat_number");
        request.putExtra("number", this.wechatNumberView.getText().toString());
        request.activityRequestCode(109);
        Router.startUri(request);
    }

    private void onWechatBindClick(View view) {
        // Also started without a request code, so no reload follows.
        Router.startUri(getContext(), "/start_wechat_bind_status");
    }

    @Override
    public void showAvatar(String url) {
        // Called by the presenter after a successful upload. setImageURI loads the URL into the
        // drawee.
        this.avatarView.setImageURI(url);
    }

    @Override
    public void showUserInfo(Account account) {
        // userType only changes for a non-empty invite code, so substring(0, 1) always has a
        // character to take.
        if (!TextUtils.isEmpty(account.getInviteCode())) {
            userType = account.getInviteCode().substring(0, 1).toLowerCase();
        }
        this.avatarView.setImageURI(account.getHead());
        this.nicknameView.setText(account.getNickname());
        this.genderView.setText(account.getGender());
        this.phoneView.setText(account.getPhone());
        this.wechatNumberView.setText(account.getWechatNumber());
        this.wechatBindStatusView.setText(account.getCity());

        // The role must be a decimal integer string. Integer.parseInt throws NumberFormatException
        // otherwise, before any role row is changed.
        int role = Integer.parseInt(account.getRole());
        // For type "q" the role section is hidden, and for roles 1 to 3 the detail row and its
        // divider are hidden too. For other types, roles 1 to 3 show the store's auth status and
        // any other role hides the role section. Visibility is only ever set to GONE here, so a
        // hidden row stays hidden on later calls.
        if ("q".equals(userType)) {
            roleSectionRow.setVisibility(View.GONE);
            roleSectionDivider.setVisibility(View.GONE);
            if (role == 1 || role == 2 || role == 3) {
                detailRow.setVisibility(View.GONE);
                detailDivider.setVisibility(View.GONE);
            }
        } else {
            if (role == 1 || role == 2 || role == 3) {
                this.authStatusView.setText(account.getStore().getAuthStatus());
            } else {
                roleSectionRow.setVisibility(View.GONE);
                roleSectionDivider.setVisibility(View.GONE);
            }
        }

        // Maps the numeric role to its label. Roles 6, 7 and any unlisted value leave roleView's
        // previous text in place.
        switch (role) {
            case 1:
                roleView.setText(R.string.roleLeague);
                break;
            case 2:
                roleView.setText(R.string.roleVipLeague);
                break;
            case 3:
                roleView.setText(R.string.roleZunxiangLeague);
                break;
            case 4:
                roleView.setText(R.string.roleConsumerDiamond);
                break;
            case 5:
                roleView.setText(R.string.roleConsumerGold);
                break;
            case 8:
                roleView.setText(R.string.roleConsumerSilver);
                break;
            case 9:
                roleView.setText(R.string.roleConsumerNormal);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // Collects the compressed path of each selected item. A null list yields an
                    // empty list, which the presenter drops without uploading.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    List<String> images = new ArrayList<>();
                    for (int i = 0; selectList != null && i < selectList.size(); i++) {
                        images.add(selectList.get(i).getCompressPath());
                    }
                    presenter.onImagesSelected(images);
                    break;
                // Any of the four edit screens returning OK reloads the whole account rather than
                // patching a single field.
                case 106:
                case 107:
                case 108:
                case 109:
                    presenter.getUserInfo();
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_person_info, container, false);

        View titleBar = contentView.findViewById(R.id.rl_title);
        // Back closes the hosting activity, not just this fragment.
        titleBar.findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
        ((TextView) titleBar.findViewById(R.id.tv_title)).setText(R.string.person_info_title);

        roleSectionRow = contentView.findViewById(R.id.ll_role_section_row);
        detailRow = contentView.findViewById(R.id.ll_detail_row);
        detailDivider = contentView.findViewById(R.id.line_detail);
        roleSectionDivider = contentView.findViewById(R.id.line_auth);

        // Each row is the click target, while the TextView inside it shows the value.
        contentView.findViewById(R.id.rl_avatar).setOnClickListener(v -> onAvatarClick(v));
        this.avatarView = contentView.findViewById(R.id.iv_avatar);
        contentView.findViewById(R.id.rl_nickname).setOnClickListener(v -> onNicknameClick(v));
        this.nicknameView = contentView.findViewById(R.id.tv_nickname);
        contentView.findViewById(R.id.rl_gender).setOnClickListener(v -> onGenderClick(v));
        this.genderView = contentView.findViewById(R.id.tv_gender);
        contentView.findViewById(R.id.rl_phone).setOnClickListener(v -> onPhoneClick(v));
        this.phoneView = contentView.findViewById(R.id.tv_phone);
        contentView.findViewById(R.id.rl_password).setOnClickListener(v -> onPasswordClick(v));
        contentView.findViewById(R.id.rl_wechat_number).setOnClickListener(v -> onWechatNumberClick(v));
        this.wechatNumberView = contentView.findViewById(R.id.tv_wechat_number);
        contentView.findViewById(R.id.rl_wechat_bind_status).setOnClickListener(v -> onWechatBindClick(v));
        this.wechatBindStatusView = contentView.findViewById(R.id.tv_wechat_bind_status);

        this.authStatusView = contentView.findViewById(R.id.tv_auth_status);
        this.roleView = contentView.findViewById(R.id.tv_role);
        // The presenter is created only after every view field is bound, because start() fetches
        // the account and its callback writes into these views.
        presenter = new ProfilePresenter(this, new PictureRepositoryImpl());
        presenter.start();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with presenter.start() in onCreateView, so each created view gets exactly one
        // destroy.
        presenter.destroy();
    }
}
