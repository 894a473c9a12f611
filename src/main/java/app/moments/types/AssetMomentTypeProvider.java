/*
 * Loads the list of moment types from a bundled JSON asset and emits it once as an Observable. The
 * account type picks the file: types 1, 2 and 3 read broker_moments_type.json, and every other
 * type reads moments_type.json.
 */
package app.moments.types;

import android.content.Context;
import android.content.res.AssetManager;

import app.account.api.AccountRouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.sankuai.waimai.router.Router;

import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class AssetMomentTypeProvider implements MomentTypeProvider {
    @Override
    public Observable<List<MomentType>> getMomentTypes() {
        Context context = Router.getService(Context.class, "/application");
        // The account type arrives as a string and is parsed here, so a non-numeric type makes
        // parseInt throw NumberFormatException before any asset is read.
        int types = Integer.parseInt(AccountRouter.getService().getAccount().getType());
        String fileName = "moments_type.json";
        if (types == 1 || types == 2 || types == 3) {
            fileName = "broker_moments_type.json";
        }
        String json = readAsset(context, fileName);
        List<MomentType> types1 = new Gson().fromJson(json, new TypeToken<List<MomentType>>(){}.getType());
        return Observable.just(types1);
    }

    /**
     * 读取assets下的json文件
     */
    public final String readAsset(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        // Lines are joined with no separator, which keeps the JSON intact. On an IOException the
        // trace is printed and whatever text was read so far, possibly empty, is returned.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
            String line;
            while (null != (line = br.readLine())) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
