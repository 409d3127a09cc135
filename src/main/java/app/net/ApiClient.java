/*
 * Sets up HTTP for the app: one shared OkHttp client, whose interceptors add the registered
 * headers and point requests at the current base URL, and a factory for Retrofit services using
 * RxJava 2 call adapters and a custom response converter. The header map, the no-header list and
 * the disposable set belong to the single instance. The static lock guards singleton creation,
 * header access and disposable registration. createService also sets the base URL that
 * BaseUrlInterceptor rewrites to, so the most recent call decides where every request goes.
 */
package app.net;

import app.log.Logger2;
import app.net.converter.ResponseConverterFactory;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {

    public static  Object lock = new Object();

    public static  String baseUrl = "";
    public  CompositeDisposable disposables = new CompositeDisposable();
    public   static volatile ApiClient instance;//单例
    /**
     * Static client rebuilt by the constructor and passed to every Retrofit instance that
     * createService builds.
     */
    public   static OkHttpClient okHttpClient;

    public  Map<String, String> headers = new HashMap<>();
    /**
     * Holds whole request URLs, compared as complete strings including any query, for which
     * HeaderInterceptor adds no headers.
     */
    public  List noHeaderUrls = new ArrayList();
    /**
     * Would pass HTTP log lines to the file logger, but the constructor sets level NONE, so
     * nothing is logged.
     */
    public  HttpLoggingInterceptor logInterceptor =
            new HttpLoggingInterceptor(message -> Logger2.getInstance().writeLine(message));

    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);//设置连接超时时间
        builder.writeTimeout(5, TimeUnit.MINUTES);
        builder.readTimeout(5, TimeUnit.MINUTES);//设置读取超时时间

        // Interceptors run in the order added: headers first, then URL rewriting, then logging,
        // which therefore sees the final request.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new BaseUrlInterceptor());
        //不输出HTTP请求日志
        builder.addInterceptor(logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE));
        okHttpClient = builder.build();
    }

    /**
     * Double-checked locking: because instance is volatile, other threads see a fully built
     * client, and the second check inside the lock stops two threads from each creating one.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public void addNoHeaderUrl(String url) {
        noHeaderUrls.add(url);
    }

    /**
     * 添加请求头
     */
    public void addHeader(String name, String value) {
        // Nulls are refused before the map is touched; adding an existing name replaces its
        // earlier value.
        if (name == null || value == null) {
            throw new IllegalArgumentException("header connot null");
        }
        synchronized (lock) {
            headers.put(name, value);
        }
    }

    /**
     * Returns an empty string, not null, for a name that was never added.
     */
    public String getHeader(String name) {
        synchronized (lock) {
            if (headers.containsKey(name)) {
                return headers.get(name);
            }
            return "";
        }
    }

    /**
     * 移除请求头
     */
    public void removeHeader(String name) {
        synchronized (lock) {
            if (headers.containsKey(name)) {
                headers.remove(name);
            }
        }
    }

    public void addDisposable(Disposable subscription) {
        if (subscription == null) {
            return;
        }
        synchronized (lock) {
            disposables.add(subscription);
        }

    }

    /**
     * CompositeDisposable.delete only unregisters the subscription; it does not dispose it.
     */
    public void removeDisposable(Disposable subscription) {
        if (subscription == null) {
            return;
        }
        synchronized (lock) {
            disposables.delete(subscription);
        }
    }

    /**
     * clear disposes every registered subscription and empties the set, which stays usable for
     * later additions.
     */
    public void dispose() {
        disposables.clear();
    }

    /**
     * 设置Url
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
    /**
     * 创建回调接口的实例
     *
     * @param <T>         指定的类型
     * @param serviceCls 指定的对象的类
     * @param baseUrl    baseUrl，识别那个服务器
     * @return 返回传递进来的对象的类的实例
     */
    public <T> T createService(Class<T> serviceCls, String baseUrl) {
        // Overwrites the shared base URL, which BaseUrlInterceptor then applies to every request,
        // including those from services created earlier.
        this.baseUrl = baseUrl;
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(ResponseConverterFactory.create());
        builder.client(okHttpClient);
        return builder.build().create(serviceCls);
    }

    /**
     * 将请求的Url替换为配置好的baseUrl
     */
    public class BaseUrlInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            //获取到请求对象Request
            Request request = chain.request();
            //获取到Request中原始的Url
            HttpUrl requestUrl = request.url();
            // A request already under the base URL followed by a slash goes out unchanged.
            if (requestUrl.toString().startsWith(getBaseUrl() + "/")) {
                //如果原始Url和配置好的baseUrl是一致，即用户使用的是正确的baseUrl，那么直接发起请求并返回
                return chain.proceed(request);
            }
            Request.Builder builder = request.newBuilder();
            // A keepOrign header whose first value is true sends the request to its original
            // address; any other value falls through to rewriting.
            List<String> keepOrigns = request.headers("keepOrign");
            if (keepOrigns != null && keepOrigns.size() > 0) {
                builder.removeHeader("keepOrign");
                if (keepOrigns.get(0).equals("true")) {
                    //keepOrign为true时保留原始Url，直接发起请求并返回
                    return chain.proceed(request);
                }
            }
            //通过新建URL替换原始的URL
            HttpUrl baseUrl = HttpUrl.parse(getBaseUrl());
            HttpUrl newFullUrl = requestUrl
                    .newBuilder()
                    .scheme(baseUrl.scheme())
                    .host(baseUrl.host())
                    .port(baseUrl.port())
                    .build();
            //然后重新发起请求
            return chain.proceed(builder
                    .url(newFullUrl)
                    .build());
        }
    }

    public final class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request oldRequest = chain.request();
            String oldUrl = oldRequest.url().toString();
            // 添加新的自定义头
            Headers.Builder builder = oldRequest.headers().newBuilder();

            //在客户端可以添加针对某些接口不添加请求header的能力
            if (!noHeaderUrls.contains(oldUrl)) {
                // Holding the lock keeps addHeader and removeHeader from changing the map while it
                // is being copied.
                synchronized (lock) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        // add appends rather than replaces, so a header already on the request
                        // keeps its value and the registered one is sent alongside it.
                        builder.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            return chain.proceed(oldRequest.newBuilder()
                    .headers(builder.build()).build());
        }
    }
}
