/*
 * Shows the signed-in user's invite QR code in a dialog, with shortcuts to add a company, store or
 * broker and to open the company-store list. onCreateView wires the buttons, then creates an
 * InvitePresenterImpl over InviteDataSourceImpl and starts loadData. The presenter later calls
 * showQrInfo with a generated bitmap and the address it encodes. Each shortcut starts its route
 * and then finishes the hosting activity, and the close button finishes it directly.
 */
package app.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import app.data.model.AddressImage;
import app.dialog.ui.BaseDialogFragment;
import app.invite.data.InviteDataSourceImpl;
import com.sankuai.waimai.router.Router;

//邀请
public class InviteFragment extends BaseDialogFragment implements InviteView {

    /**
     * Created in onCreateView and destroyed in onDestroyView.
     */
    public InvitePresenter presenter;
    public ImageView qrImage;
    /**
     * Holds the address from the last showQrInfo call. It stays null until data arrives, so
     * copying before then does nothing.
     */
    public String inviteCode;
    @Override
    public void showQrInfo(AddressImage qrImage) {
        // The presenter generated this bitmap before calling here.
        this.qrImage.setImageBitmap(qrImage.getBitmap());
        inviteCode=qrImage.getAddress();
    }
    private void onCloseClick(View v) {
        getActivity().finish();
    }
    private void onAddCompanyClick(View v) {
        Router.startUri(getContext(), "/start_add_company");
        getActivity().finish();
    }
    private void onAddStoreClick(View v) {
        Router.startUri(getContext(), "/start_store_add");
        getActivity().finish();
    }
    private void onAddBrokerClick(View v) {
        Router.startUri(getContext(), "/start_broker_add");
        getActivity().finish();
    }
    private void onCompanyStoreListClick(View v) {
        Router.startUri(getContext(), "/start_company_store_list");
        getActivity().finish();
    }

    private void copyInviteCode(View v) {
        // Skips the copy and the toast while no invite code has loaded; otherwise the code goes to
        // the clipboard under the label "Content".
        if(!TextUtils.isEmpty(inviteCode)){
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Content",inviteCode);
            cm.setPrimaryClip(clip);
            showToastById(R.string.copied);
        }
    }

    public static InviteFragment newInstance() {
        Bundle args = new Bundle();
        InviteFragment fragment = new InviteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> onCloseClick(v));
        // The tv_addr view acts as the add-company button here.
        view.findViewById(R.id.tv_addr).setOnClickListener(v -> onAddCompanyClick(v));
        view.findViewById(R.id.btn2).setOnClickListener(v -> onAddStoreClick(v));
        view.findViewById(R.id.btn3).setOnClickListener(v -> onAddBrokerClick(v));
        view.findViewById(R.id.btn4).setOnClickListener(v -> onCompanyStoreListClick(v));
        view.findViewById(R.id.btn_copy).setOnClickListener(v -> copyInviteCode(v));
        qrImage=view.findViewById(R.id.image);
        presenter = new InvitePresenterImpl(this, new InviteDataSourceImpl());
        // loadData runs only after qrImage is assigned, because showQrInfo writes into it.
        presenter.loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }
}
