package com.talteto.tuicore.net.net;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.talteto.tuicore.net.HttpData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tamsiree.rxkit.view.RxToast;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

/**
 * Subclasses must fix T directly, as in new CallBackOption<List<String>>(){}, because
 * convertResponse reads T from the generic superclass.
 */
public abstract class CallBackOption<T> extends AbsCallback<T> {


    /**
     * These are values of the HttpData envelope's code field, not HTTP status codes.
     */
    private static final int HTTP_SUCCESS = 0;
    private static final int HTTP_AUTH_FAILED = 401;

    private ILoadBind<T> iLoadBind;

    /**
     * 用于按 lifecycleOwner 分发结果
     */
    private MutableLiveData<T> tMutableLiveData;


    /**
     * observe liveData 时绑定的 lifecycleOwner
     */
    private LifecycleOwner lifecycleOwner;

    private Strategy strategy;

    enum Strategy {
        LOAD_BIND,
        /**
         * 通过 liveData 绑定 lifecycleOwner 回调结果
         */
        UNLOAD_BIND,
        /**
         * 不绑定 lifecycleOwner，直接回调结果
         */
        UNLOAD_UNBIND
    }

    public CallBackOption<T> execute(ILoadBind<T> iLoadBind) {
        this.iLoadBind = iLoadBind;
        return this;
    }


    public CallBackOption<T> loadBind() {
        this.strategy = Strategy.LOAD_BIND;
        return this;
    }

    /**
     * 通过 liveData 绑定 lifecycleOwner 回调结果, as the screens call it.
     */
    public CallBackOption<T> loadBind(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        this.strategy = Strategy.LOAD_BIND;
        return this;
    }

    /**
     * 通过 liveData 绑定 lifecycleOwner 回调结果
     */
    public CallBackOption<T> unLoadBind(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        this.strategy = Strategy.UNLOAD_BIND;
        return this;
    }

    /**
     * 不绑定 lifecycleOwner，直接回调结果
     */
    public CallBackOption<T> unLoadunBind() {
        this.strategy = Strategy.UNLOAD_UNBIND;
        return this;
    }


    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);

        // The LiveData exists for the strategies bound to a lifecycleOwner and is created here, so
        // loadBind(owner) or unLoadBind must be called before the request starts. Observing
        // delivers only while lifecycleOwner is at least started.
        if (this.strategy != Strategy.UNLOAD_UNBIND && lifecycleOwner != null) {
            tMutableLiveData = new MutableLiveData<>();
            tMutableLiveData.observe(lifecycleOwner, t -> {
                iLoadBind.excute(t);
            });
        }

    }

    @Override
    public void onSuccess(Response<T> response) {
        // UNLOAD_UNBIND, and a request with no lifecycleOwner and so no LiveData, call back on
        // whatever thread runs onSuccess. The other branch uses postValue, which hands off to the
        // main thread and keeps only the latest pending value.
        if (this.strategy == Strategy.UNLOAD_UNBIND || tMutableLiveData == null) {
            iLoadBind.excute(response.body());
        } else {//LOAD_BIND、UNLOAD_BIND 都走这个逻辑
            tMutableLiveData.postValue(response.body());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * 该方法运行在子线程中
     */
    @Override
    public T convertResponse(okhttp3.Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null) return null;

        // body.string() reads the whole body into memory and consumes it, so it is read exactly
        // once here.
        try {
            //解析Reponse 根据需求自定义
            String json = body.string();
            Gson gson = new Gson();
            HttpData httpData = gson.fromJson(json, HttpData.class);
            int code = httpData.getCode();
            switch (code) {
                // Only code 0 yields data. getData is serialized back to JSON and parsed as T, so
                // with List<String> a data array becomes a list of strings.
                case HTTP_SUCCESS:
                    //获取泛型的类型
                    ParameterizedType genericSuperclass = (ParameterizedType) this.getClass().getGenericSuperclass();
                    //拿到泛型的类
                    Type actualTypeArgument = genericSuperclass.getActualTypeArguments()[0];
                    // Where T is the envelope itself, the whole answer is T.
                    if (TypeToken.get(actualTypeArgument).getRawType() == HttpData.class) {
                        return gson.fromJson(json, actualTypeArgument);
                    }
                    //转换成泛型对象返回出去

                    return gson.fromJson(gson.toJson(httpData.getData()), actualTypeArgument);

                // Code 401 returns null and shows no toast.
                case HTTP_AUTH_FAILED:
                    break;
                default:
                    // The server's message is shown; the request then ends in onError, so the
                    // caller's callback is not run.
                    RxToast.error(httpData.getMsg());
                    throw new IllegalStateException(httpData.getMsg());
            }
            return null;
        } catch (JsonSyntaxException e) {
            // Gson syntax errors become a JsonParseException carrying the request URL, which
            // onError maps to the parse-failure message.
            throw new JsonParseException(response.request().url().url().toString());
        }

    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // Checks run in order: parse failure, then three network failure kinds sharing one
        // message. Anything else takes the last branch.
        Exception error = (Exception) response.getException();
        if (error instanceof JsonParseException) {
            RxToast.error("数据解析异常" + "");
        } else if (error instanceof UnknownHostException) {
            RxToast.error("网络异常");
        } else if (error instanceof TimeoutException || error instanceof SocketTimeoutException) {
            RxToast.error("网络异常");
        } else if (error instanceof ConnectException) {
            RxToast.error("网络异常");
        } else {
            RxToast.error("");
        }
    }


}
