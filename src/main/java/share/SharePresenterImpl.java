/*
 * Drives the share screen: start fills the cover and title and loads the QR code, and each share
 * action turns the scroll view's content into an image file. shareView is the common path: capture
 * a bitmap, write it as JPEG to shareDir/assistant.jpg, compress it with Luban, then run the given
 * step, which calls a FileStorage method through a static check method. Every share writes the
 * same file name, so each one replaces the previous image. The view must be a Fragment, because
 * its context and lifecycle come from that cast.
 */
package share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.account.api.AccountRouter;
import app.data.model.ClassSchedule.ClassScheduleItem;
import app.data.model.QrCodeInfo;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.lib.feature.wechat.FileStorage;
import app.util.StreamUtils;

import io.reactivex.functions.Function;

import share.source.ShareDataSource;

import top.zibin.luban.Luban;

import java.io.FileOutputStream;
import java.io.IOException;
import io.reactivex.Observable;

public class SharePresenterImpl extends BasePresenter2 implements SharePresenter {
   /**
    * Resolved once in the constructor from the fragment's context, so the presenter needs the
    * fragment attached when it is created.
    */
   public final String shareDir;
   public final ShareView view;
   public final ShareDataSource dataSource;
   public ClassScheduleItem shareData;

   public SharePresenterImpl(ShareView view, ShareDataSource dataSource) {
      this.view = view;
      this.dataSource = dataSource;
      this.shareDir = StreamUtils.shareDirPath(((Fragment) view).getContext());
   }

   @Override
   public void shareToSession(NestedScrollView scrollView) {
      shareView(scrollView, ShareOpenStep.INSTANCE);
   }

   @Override
   public void shareToTimeline(NestedScrollView scrollView) {
      shareView(scrollView, ShareCopyStep.INSTANCE);
   }

   @Override
   public void start() {
      super.start();
      view.showCover(shareData);
      // Region and name come from the signed-in account, not from the shared item.
      String region = AccountRouter.getService().getAccount().getRegion();
      String name = AccountRouter.getService().getAccount().getName();
      view.showTitle(region, name);
      dataSource.loadShareData()
              .compose(new LoadingTransformer<>())
              .as(g.t.a.g_2.a((Fragment)view))
              .b(new ResponseConsumer<QrCodeInfo>() {
                 @Override
                 public void accept(QrCodeInfo info) throws Exception {
                    super.accept(info);
                    view.showQrCode(info.getQrFilePath());
                 }
              }, new ErrorConsumer(view));
   }

   @Override
   public void setShareData(ClassScheduleItem data) {
      shareData = data;
   }

   public final void shareView(NestedScrollView scrollView, Function<String, String> step) {
      // captureView runs at once on the calling thread, as the argument to just, before the rest
      // of the chain. doOnNext ignores the step's return value, so the compressed path flows on,
      // and an exception from the step reaches ErrorConsumer.
      Observable.just(captureView(scrollView))
              .map(bitmap -> saveBitmap(bitmap))
              .map(path -> uploadImage(path))
              .doOnNext(step::apply)
              .compose(new LoadingTransformer<>(view))
              .as(g.t.a.g_2.a((Fragment)view))
              .b(new ResponseConsumer<>(view), new ErrorConsumer(view));
   }

   public final Bitmap captureView(NestedScrollView scrollView) {
      // Summing the children gives the full content height. A zero width or zero total height
      // makes createBitmap throw IllegalArgumentException.
      int height = 0;

      // measure the whole scroll content and give it a white background before drawing
      for(int i = 0; i < scrollView.getChildCount(); ++i) {
         height += scrollView.getChildAt(i).getHeight();
         scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
      }
      // RGB_565 has no alpha channel and a new bitmap starts black, so the white backgrounds set
      // above keep transparent areas from coming out black. The children stay white after the
      // capture.
      Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(bitmap);
      scrollView.draw(canvas);
      return bitmap;
   }

   private String saveBitmap(Bitmap bitmap) throws Exception {
      String shareImagePath = shareDir + "/assistant.jpg";

      try {
         FileOutputStream fos = new FileOutputStream(shareImagePath);
         // Quality 100. The stream is flushed and closed before the result is checked, and a false
         // result becomes an IOException that is printed and rethrown to fail the Rx chain.
         boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
         fos.flush();
         fos.close();
         if (!written) {
            throw new IOException("Could not write " + shareImagePath);
         }
      } catch (IOException ex) {
         ex.printStackTrace();
         throw ex;
      }
      return shareImagePath;
   }

   private String uploadImage(String imagePath) throws Exception {
      // No upload happens here: Luban loads the saved JPEG, and get returns the file it produces,
      // whose path moves on to the step.
      Luban.Builder builder = Luban.with(((Fragment)view).getContext());
      builder.load(imagePath);
      return builder.get(imagePath).getPath();
   }

   @Override
   public void saveToAlbum(NestedScrollView scrollView) {
      shareView(scrollView, ShareSaveStep.INSTANCE);
   }

   /**
    * The three check methods each pass their argument to one FileStorage call and return it
    * unchanged; checkShareText, used by ShareSaveStep, calls saveToAlbum.
    */
   public static String checkShareUrl(final String url) throws Exception {
      FileStorage.shareToTimeline(url);
      return url;
   }

   public static String checkShareText(final String text) throws Exception {
      FileStorage.saveToAlbum(text);
      return text;
   }

   public static String checkShareImage(final String path) throws Exception {
      FileStorage.shareToSession(path);
      return path;
   }
}
