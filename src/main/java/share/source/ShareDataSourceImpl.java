/*
 * Requests the QR code for the signed-in user. When loadShareData is called, the user id is read
 * from the account service and passed to the API's getQrCode, and the response is mapped through
 * ApiResponseTransformer into QrCodeInfo.
 */
package share.source;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.QrCodeInfo;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class ShareDataSourceImpl implements ShareDataSource {
   @Override
   public Observable<QrCodeInfo> loadShareData() {
      String userId = AccountRouter.getService().getAccount().getUserId();
      return ApiHolder.INSTANCE.getApi()
              .getQrCode(userId)
              .map(new ApiResponseTransformer<>());
   }
}
