package app.account.source;

import app.data.model.ProductListResponse;

import io.reactivex.Observable;

/**
 * 账户数据源接口。
 *
 * <p>按当前账户和当前城市加载数据。</p>
 *
 * @see NetworkAccountSource 网络实现类
 */
public interface AccountSource {

    /**
     * 按当前账户和当前城市加载数据。
     *
     * @return 异步结果
     */
    Observable<ProductListResponse> load();
}
