/*
 * Builds one lazily created set of Retrofit services that share a single OkHttp client. The
 * client's interceptor adds AppWord.myopenid to each request as openIdent, unless the request
 * already carries it. The main and read interfaces use ApiInterface.HOST, and the mall interface
 * uses MallInterface.MALL_HOST with the same client and converters. The helpers at the end wrap
 * the common read and report calls.
 */
package new_util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.zalrevan.yourworld.AppWord;

import new_read.constant.ApiService.ApiInterface;
import new_read.constant.ApiService.MallInterface;
import new_read.constant.ApiService.ReadInterface;
import new_read.constant.bean.mine_bean.MySubBean;
import new_read.constant.bean.mine_bean.SubscribeList;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The one Retrofit client of the new_* packages. Every request gets the signed-in user's identity
 * as the query parameter openIdent (AppWord.myopenid), unless it already carries openIdent.
 */
public class HttpUtil {

    private static HttpUtil instance;

    private final ApiInterface apiService;
    private final ReadInterface readInterface;
    private final MallInterface mallInterface;

    private HttpUtil() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Skipping requests that already carry openIdent keeps the parameter from
                        // appearing twice.
                        if (hasOpenIdent(request)) {
                            return chain.proceed(request);
                        }
                        okhttp3.HttpUrl url = request.url().newBuilder()
                                .addQueryParameter("openIdent", AppWord.myopenid)
                                .build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                })
                .build();
        Retrofit api = new Retrofit.Builder()
                .baseUrl(ApiInterface.HOST)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Derived from api, so mall requests pass through the same interceptor.
        Retrofit mall = api.newBuilder().baseUrl(MallInterface.MALL_HOST).build();
        apiService = api.create(ApiInterface.class);
        readInterface = api.create(ReadInterface.class);
        mallInterface = mall.create(MallInterface.class);
    }

    private static boolean hasOpenIdent(Request request) {
        if (request.url().queryParameter("openIdent") != null) {
            return true;
        }
        // Only form bodies are searched. A JSON or multipart body with its own openIdent still
        // gets the query parameter.
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                if ("openIdent".equals(form.name(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static synchronized HttpUtil getInstance() {
        // Synchronized lazy creation, so the client and services are built once.
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public ApiInterface getApiService() {
        return apiService;
    }

    public ReadInterface getReadInterface() {
        return readInterface;
    }

    public MallInterface getMallInterface() {
        return mallInterface;
    }

    /**
     * One page (10 rows from offset s) of the signed-in user's author subscriptions (type 11; id 0
     * = the user named by openIdent), delivered on the main thread; no subscriptions = empty list.
     */
    public Observable<List<SubscribeList>> getMySubList(int s) {
        return readInterface.getSubList(11, 0, s, 10)
                .map(new Func1<MySubBean, List<SubscribeList>>() {
                    @Override
                    public List<SubscribeList> call(MySubBean bean) {
                        // Subscribers never get null, so they can iterate the result directly.
                        return bean.subscribeList == null ? new ArrayList<SubscribeList>() : bean.subscribeList;
                    }
                })
                .compose(RxUtils.<List<SubscribeList>>rxSchedulerHelper());
    }

    /** Reports a user action (e.g. a share) to the statistics endpoint; the reply is ignored. */
    public void userAction(Map<String, String> params) {
        apiService.userAction(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }
                });
    }
}
