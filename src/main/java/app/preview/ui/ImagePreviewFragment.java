/*
 * Shows one image in a zoomable view and, when a remote image is long-pressed, offers to download
 * it to app-specific external storage. The image address and a flag saying whether it is a local
 * path travel in the fragment's arguments, which the factory methods set. onCreateView loads the
 * image and builds the save dialog, whose listener calls fetchAndSave with the same url. That call
 * streams the download into a new file and opens it, then shows a toast and closes the dialog on
 * success or failure.
 */
package app.preview.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.fresco.zoomable.ZoomableDraweeView;
import com.brinoza.feature.preview.widget.SavePictureDialog;

import app.net.ApiClient;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.util.StreamUtils;
import app.dialog.ui.BaseDialogFragment;
import app.feature.preview.IdRes;
import app.preview.res.ids.LayoutRes;
import app.preview.res.ids.StringRes;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;

public class ImagePreviewFragment extends BaseDialogFragment{

    /**
     * Subdirectory name passed to getExternalFilesDir for saved images.
     */
    public static String imageDir = "preview";
    /**
     * Created in onCreateView; the callbacks in fetchAndSave and onDestroyView dismiss it, so
     * saving depends on onCreateView having run.
     */
    public SavePictureDialog saveDialog;
    public ZoomableDraweeView imageView;

    /**
     * Treats the url as remote, so a long press can offer saving.
     */
    public static ImagePreviewFragment newInstance(String url){
        return newInstanceWithLocalFlag(url, false);
    }

    public static ImagePreviewFragment newInstanceWithLocalFlag(String url, boolean isLocal) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("isLocal", isLocal);
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs download, write-to-file and open in that order. An exception thrown in any of these
     * steps reaches the ErrorConsumer instead of the ResponseConsumer, and both paths then dismiss
     * the save dialog.
     */
    public final void fetchAndSave(String url){
        ApiClient.INSTANCE.getService()
                .download(url)
                .map((body)->saveToFile(body))
                .doOnNext((path)->openFile(path))
                .compose(new LoadingTransformer<>(this))
                .as(g.t.a.g_2.a(this))
                .b(new ResponseConsumer<String>(this){
                    @Override
                    public void accept(String s) throws Exception {
                        super.accept(s);
                        ImagePreviewFragment.this.showToastById(StringRes.saveSuccessText);
                        saveDialog.dismiss();
                    }
                }, new ErrorConsumer(this){
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        ImagePreviewFragment.this.showToastById(StringRes.loadErrorText);
                        saveDialog.dismiss();
                    }
                });
    }

    private String saveToFile(ResponseBody body)throws Exception{
        // The millisecond timestamp becomes the base name, so a save at time t writes <dir>/t.jpg.
        String id = System.currentTimeMillis() + "";
        // Resolves the app's external files subdirectory named by imageDir; mkdirs below creates
        // the directory if it does not exist yet.
        File path = new File(String.valueOf(getContext().getExternalFilesDir(imageDir)));
        if(!path.exists()){
            path.mkdirs();
        }
        String file = path.getPath()  + "/" + id + ".jpg";
        // Copies the whole response body into the file and returns the path string so that the
        // next step can open it.
        StreamUtils.copy(body.byteStream(), new FileOutputStream(file));
        return file;
    }

    private void openFile(String path) throws Exception{
        // Opens the saved file through StreamUtils with this fragment's context; an exception
        // thrown here fails the chain.
        StreamUtils.openFile(getContext(), path);
    }

    private void loadFromArguments(){
        // Re-reads the url argument, so the image that is saved is the one being shown.
        fetchAndSave(getArguments().getString("url"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.imagePreviewLayout, container, false);
        imageView = view.findViewById(IdRes.ivPreview);
        // Lets the parent, such as the ViewPager in PreviewPagerFragment, take over touches even
        // while the image is zoomed.
        imageView.setAllowTouchInterceptionWhileZoomed(true);
        String path = getArguments().getString("url");
        if(getArguments().getBoolean("isLocal")){
            path = "file://" + path;
        }
        com.facebook.drawee.interfaces.DraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setUri(path)
                .build();
        imageView.setController(controller);
        // Long press has to be enabled for the tap listener's onLongPress to fire.
        imageView.setIsLongpressEnabled(true);
        imageView.setTapListener(new GestureDetector.SimpleOnGestureListener(){
            @Override
            public void onLongPress(MotionEvent event) {
                super.onLongPress(event);
                // Local images are already on disk, so saving is offered only for remote ones.
                if(!getArguments().getBoolean("isLocal")){
                    saveDialog.show();
                }
            }
        });

        // Whenever this dialog fires its listener, the url argument is downloaded and saved.
        saveDialog = new SavePictureDialog(getActivity());
        saveDialog.setListener(()->loadFromArguments());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was never created; dismissing here stops the dialog from outliving
        // the view.
        if(saveDialog != null){
            saveDialog.dismiss();
        }
    }
}
