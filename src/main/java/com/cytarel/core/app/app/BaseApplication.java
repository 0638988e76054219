/*
 * Runs once at process start and sets up the app's shared services in a fixed order. First come
 * the context holder and Hawk. Next, one OkHttpClient is handed to both OkHttpUtils and OkGo, so
 * they share its timeouts and any server redirect. Then come the image preview loader, the region
 * database, and the IM and share SDKs. setupDatabase opens region.db and imports the bundled
 * region.json only when the province table is empty; getDaoInstant then gives that session to the
 * rest of the app.
 */
package com.cytarel.core.app.app;

import android.app.Application;
import android.text.TextUtils;

import com.cytarel.core.app.bean.GreendaoAreaBean;
import com.cytarel.core.app.bean.GreendaoCityBean;
import com.cytarel.core.app.bean.GreendaoProvinceBean;
import com.cytarel.core.app.tools.image.TestImageLoader;
import com.cytarel.core.greendao.gen.DaoMaster;
import com.cytarel.core.greendao.gen.DaoSession;
import com.cytarel.pro.activity.moudle.infofill.GetJsonDataUtil;
import com.lzy.okgo.OkGo;
import com.mob.MobSDK;
import com.orhanobut.hawk.Hawk;
import com.previewlibrary.ZoomMediaLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application: sets up Hawk, the one HTTP client that OkHttpUtils and OkGo share, the preview
 * loader, the region database and the IM and share services.
 */
public class BaseApplication extends Application {
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        Latte.init(this);
        Hawk.init(this).build();
        // Reads the system property app.server; when it is unset the value is null, and
        // buildClient adds no redirect.
        OkHttpClient client = buildClient(System.getProperty("app.server"));
        OkHttpUtils.initClient(client);
        OkGo.getInstance().setOkHttpClient(client);
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        setupDatabase();
        RongIM.init(this);
        MobSDK.init(this);
    }

    /**
     * The client every request goes through. With a server given (the app.server setting, such as
     * http://127.0.0.1:8080) each request keeps its path and query but goes to that scheme, host and
     * port; without one the hosts the code names stay.
     */
    public static OkHttpClient buildClient(String server) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        if (!TextUtils.isEmpty(server)) {
            // HttpUrl.get throws on a string that is not an http or https URL, so a malformed
            // setting fails at startup.
            final HttpUrl target = HttpUrl.get(server);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Only scheme, host and port are replaced; path, query, headers and body are
                    // kept. For example, an https request for /feed?page=2 on any host goes to the
                    // configured host and port over the configured scheme, still asking for
                    // /feed?page=2.
                    HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        return builder.build();
    }

    private void setupDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "region.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        // Once any province row exists, later launches skip the import.
        if (daoSession.getGreendaoProvinceBeanDao().count() == 0) {
            importRegions(new GetJsonDataUtil().getJson(this, "region.json"));
        }
    }

    /** Fills the region tables from the asset: provinces, their cities and the cities' areas. */
    private static void importRegions(String json) {
        try {
            JSONArray provinces = new JSONArray(json);
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject p = provinces.getJSONObject(i);
                String provinceName = p.getString("name");
                daoSession.insert(new GreendaoProvinceBean(null, provinceName, p.getString("code")));
                JSONArray cities = p.getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    String cityCode = c.getString("code");
                    // A city row points to its province by the province name; the area rows below
                    // point to their city by the city's code.
                    daoSession.insert(new GreendaoCityBean(null, provinceName, c.getString("name"), cityCode));
                    JSONArray areas = c.getJSONArray("area");
                    for (int k = 0; k < areas.length(); k++) {
                        JSONObject a = areas.getJSONObject(k);
                        daoSession.insert(new GreendaoAreaBean(null, cityCode, a.getString("name"), a.getString("code")));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until onCreate has run setupDatabase.
     */
    public static DaoSession getDaoInstant() {
        return daoSession;
    }
}
