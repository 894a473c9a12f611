/*
 * Loads the invite info and turns its address into a QR bitmap before the view receives it. The
 * view must also be a Fragment, because it is cast to one for the context and for the as() call;
 * any other view throws ClassCastException.
 */
package app.invite;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import app.data.model.AddressImage;
import app.invite.data.InviteDataSource;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import g.t.a.g_2;

public class InvitePresenterImpl extends BasePresenter2 implements InvitePresenter {

    public final InviteView view;
    public final InviteDataSource dataSource;

    public InvitePresenterImpl(InviteView view, InviteDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }


    //生成二维码
    private void buildQrCode(AddressImage qrImage) throws Exception {
        // The code is 200 dp square, which is 600 px at density 3, and the bitmap is stored back
        // on the same AddressImage.
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrImage.getAddress(), BGAQRCodeUtil.dp2px(((Fragment) view).getContext(), 200.0F));
        qrImage.setBitmap(bitmap);
    }

    @Override
    public void loadData() {
        super.loadData();
        // doOnNext runs before the consumer, so showQrInfo receives the AddressImage with its
        // bitmap already set. An exception from encoding ends the stream with an error.
        dataSource.fetchInviteInfo()
                .doOnNext((qrImage)->buildQrCode(qrImage))
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<AddressImage>(view) {
                    @Override
                    public void accept(AddressImage qrImage) throws Exception {
                        super.accept(qrImage);
                        InvitePresenterImpl.this.view.showQrInfo(qrImage);
                    }
                }, new ErrorConsumer(view));
    }
}
