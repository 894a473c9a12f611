/*
 * Shows a share card for one class schedule item, with cover, a title built from the user's region
 * and name, and a QR code, inside a scroll view. It offers a dialog to share or save that card as
 * an image. SharePresenterImpl fills the views through ShareView and does the capture and file
 * work. The fragment creates the presenter with the item from its arguments, starts it, and
 * forwards dialog choices. Sharing opens only after the QR image has loaded, which imageLoaded
 * records.
 */
package share;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brinoza.business.city.widget.ShareWechatDialog;

import app.R;
import app.data.model.ClassSchedule.ClassScheduleItem;
import app.dialog.ui.BaseDialogFragment;

import share.source.ShareDataSourceImpl;

public class ShareFragment extends BaseDialogFragment implements ShareView {
   public NestedScrollView scrollView;
   public SimpleDraweeView coverImage;
   public TextView titleText;
   public SimpleDraweeView qrImage;
   public SharePresenter presenter;
   public ShareWechatDialog shareDialog;
   /**
    * Set true only in showQrCode's listener once Fresco has set the final QR image, and never
    * reset.
    */
   public boolean imageLoaded = false;

   /**
    * The item goes into the arguments as a Parcelable under "data" and is read back in
    * onCreateView.
    */
   public static ShareFragment newInstance(ClassScheduleItem item) {
      Bundle data = new Bundle();
      data.putParcelable("data", item);
      ShareFragment fragment = new ShareFragment();
      fragment.setArguments(data);
      return fragment;
   }

   @Override
   public void showCover(ClassScheduleItem item) {
      coverImage.setImageURI(item.getImgPath());
      // Scales the cover to the screen width less 32dp, keeping the item's aspect ratio. On a
      // 1080px screen at density 3 the width is 1080 − 96 = 984, and a 600×400 image gets height
      // 984 × 400 / 600 = 656px.
      float width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().density * 32;
      coverImage.getLayoutParams().height = (int) (width * (float)item.getHeight() / (float)item.getWidth());
   }

   @Override
   public void showTitle(String region, String name) {
      titleText.setText(String.format(getString(R.string.share_title), region, name));
   }

   @Override
   public void showQrCode(String qrPath) {
      // A controller with a listener is used instead of a plain setImageURI so the fragment learns
      // when the QR image is really set. A failed load never calls onFinalImageSet, so sharing
      // stays blocked.
      DraweeController controller = Fresco.newDraweeControllerBuilder()
              .setControllerListener(new BaseControllerListener<ImageInfo>() {
                 @Override
                 public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                    super.onFinalImageSet(id, info, animatable);
                    ShareFragment.this.imageLoaded = true;
                 }
              })
              .setUri(Uri.parse(qrPath))
              .build();
      qrImage.setController(controller);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_share, container, false);
      View header = view.findViewById(R.id.activity_share_header);
      header.findViewById(R.id.headerBackView).setOnClickListener(v -> onCloseClick(v));
      ((TextView)header.findViewById(R.id.headerTitleText)).setText(R.string.share_page_title);
      view.findViewById(R.id.fragmentShareImageView).setOnClickListener(v -> onShareClick(v));
      scrollView = (NestedScrollView)view.findViewById(R.id.fragmentShareScrollView);
      coverImage = (SimpleDraweeView)view.findViewById(R.id.fragmentShareCoverImage);
      titleText = (TextView)view.findViewById(R.id.fragmentShareTitleText);
      qrImage = (SimpleDraweeView)view.findViewById(R.id.fragmentShareQrImage);
      // Built once per view and reused for every share tap.
      shareDialog = new ShareWechatDialog(getContext());
      // the third item saves the picture, and says so (as the building news sheet does)
      shareDialog.momentsButton.setText(R.string.wechat_share_option_alternate);
      shareDialog.momentsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_wechat_share_option_alternate, 0, 0);
      // Options lead to FileStorage as follows: moments → shareToTimeline → ShareCopyStep; friend →
      // shareToSession → ShareOpenStep; the third item → saveToAlbum → ShareSaveStep.
      shareDialog.setOnShareListener(new ShareWechatDialog.OnShareWechatListener() {
         @Override
         public void onShareMoments() {
            presenter.shareToTimeline(scrollView);
            shareDialog.dismiss();
         }

         @Override
         public void onShareFriend() {
            presenter.shareToSession(scrollView);
            shareDialog.dismiss();
         }

         @Override
         public void onShareFavorite() {
            presenter.saveToAlbum(scrollView);
            shareDialog.dismiss();
         }
      });
      // Created after the views are bound, because start calls showCover and showTitle at once.
      // setShareData must come before start, since start passes shareData to showCover.
      presenter = new SharePresenterImpl(this, new ShareDataSourceImpl());
      presenter.setShareData(getArguments().getParcelable("data"));
      presenter.start();
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      presenter.destroy();
      // Dismissed here so the dialog does not stay on screen after the view it shares is gone.
      if (shareDialog != null) {
         shareDialog.dismiss();
      }

   }

   private void onCloseClick(View v) {
      getActivity().finish();
   }

   private void onShareClick(View v) {
      // sharing is only offered once the QR code image has been loaded
      if (imageLoaded) {
         shareDialog.show();
      } else {
         showToastById(R.string.share_qr_code_error);
      }
   }
}
