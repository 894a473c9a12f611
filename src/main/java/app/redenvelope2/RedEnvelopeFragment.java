/*
 * Dialog fragment that shows a red-envelope share cover and hands its close, share-image,
 * share-link and save buttons to a RedEnvelopeSharePresenter. The four ids given to newInstance
 * reach the presenter's init through the fragment arguments. After that, subscribe starts the
 * load, and the presenter answers through showCover.
 */
package app.redenvelope2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import app.IdRes;
import app.LayoutRes;
import app.dialog.ui.BaseDialogFragment;
import app.order.remote.OrderApiImpl;

public class RedEnvelopeFragment extends BaseDialogFragment implements RedEnvelopeCoverView {

    public RedEnvelopeShareView presenter;
    public SimpleDraweeView coverImage;

    /**
     * The four values are kept as fragment arguments, and onCreateView reads them back by the same
     * keys, so a key change must be made in both places.
     */
    public static RedEnvelopeFragment newInstance(String redEnvelopeId, String projectId, String webshopId, String projectName) {
        Bundle args = new Bundle();
        args.putString("redEnvelopeId", redEnvelopeId);
        args.putString("projectId", projectId);
        args.putString("webshopId", webshopId);
        args.putString("projectName", projectName);
        RedEnvelopeFragment fragment = new RedEnvelopeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showCover(String cover) {
        // Receives the first share image path the presenter found and loads it into the drawee
        // view as a URI.
        coverImage.setImageURI(cover);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragmentRedEnvelope, container, false);

        view.findViewById(IdRes.closeButton).setOnClickListener(this::onCloseClick);
        coverImage = view.findViewById(IdRes.coverImage);
        view.findViewById(IdRes.shareImageButton).setOnClickListener(this::onShareImageClick);
        view.findViewById(IdRes.shareLinkButton).setOnClickListener(this::onShareLinkClick);
        view.findViewById(IdRes.saveButton).setOnClickListener(this::onSaveClick);
        // Built here and not at construction because the presenter's constructor reads a string
        // resource through this fragment. init must run before subscribe, since the load request
        // uses the ids that init stores.
        presenter = new RedEnvelopeSharePresenter(this, new OrderApiImpl());
        presenter.init(getArguments().getString("redEnvelopeId"), getArguments().getString("projectId"), getArguments().getString("webshopId"), getArguments().getString("projectName"));
        presenter.subscribe();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    private void onCloseClick(View view) {
        // Close finishes the host activity, not only this dialog.
        getActivity().finish();
    }

    private void onShareImageClick(View view) {
        presenter.shareImage();
    }

    private void onShareLinkClick(View view) {
        presenter.shareLink();
    }

    private void onSaveClick(View view) {
        presenter.saveImage();
    }
}
