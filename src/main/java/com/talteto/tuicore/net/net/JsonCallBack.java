/*
 * OkGo callback that parses the whole response body with Gson into the subclass's type argument
 * and passes it to an ILoadBind, either directly or through a LiveData observed for a
 * LifecycleOwner. Callers chain execute and one strategy method before the request starts. onStart
 * then builds the LiveData when the strategy needs one, onSuccess routes the parsed body, and
 * onError turns the failure into a toast.
 */
package com.talteto.tuicore.net.net;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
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

public abstract class JsonCallBack<T> extends AbsCallback<T> {


    /**
     * Receives each result, so execute must set it before onSuccess or the LiveData observer runs.
     */
    private ILoadBind<T> iLoadBind;

    /**
     * 用于按 lifecycleOwner 分发结果
     */
    private MutableLiveData<T> tMutableLiveData;


    /**
     * observe liveData 时绑定的 lifecycleOwner
     */
    private LifecycleOwner lifecycleOwner;

    /**
     * Stays null until a strategy method is called; with null, onSuccess finds no LiveData and
     * calls back directly.
     */
    private CallBackOption.Strategy strategy;


    public JsonCallBack<T> execute(ILoadBind<T> iLoadBind) {
        this.iLoadBind = iLoadBind;
        return this;
    }


    /**
     * Sets no owner, so onStart makes no LiveData for LOAD_BIND and results still go straight to
     * iLoadBind.
     */
    public JsonCallBack<T> loadBind() {
        this.strategy = CallBackOption.Strategy.LOAD_BIND;
        return this;
    }

    /**
     * 通过 liveData 绑定 lifecycleOwner 回调结果
     */
    public JsonCallBack<T> unLoadBind(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        this.strategy = CallBackOption.Strategy.UNLOAD_BIND;
        return this;
    }

    /**
     * 不绑定 lifecycleOwner，直接回调结果
     */
    public JsonCallBack<T> unLoadunBind() {
        this.strategy = CallBackOption.Strategy.UNLOAD_UNBIND;
        return this;
    }


    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);

        // A LiveData is made only for UNLOAD_BIND, and it is observed with the owner given to
        // unLoadBind, so that call must come before the request starts; values reach iLoadBind
        // only while the owner is at least started.
        if (this.strategy == CallBackOption.Strategy.UNLOAD_BIND) {
            tMutableLiveData = new MutableLiveData<>();
            tMutableLiveData.observe(lifecycleOwner, t -> {
                iLoadBind.excute(t);
            });
        }

    }

    @Override
    public void onSuccess(Response<T> response) {
        // UNLOAD_UNBIND, and any strategy with no LiveData (none is created but for UNLOAD_BIND),
        // call back directly on the onSuccess thread; otherwise postValue delivers on the main thread.
        if (this.strategy == CallBackOption.Strategy.UNLOAD_UNBIND || tMutableLiveData == null) {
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
        // With no body, the converted result is null.
        if (body == null) return null;

        try {
            //解析Reponse 根据需求自定义
            String json = body.string();
            //获取泛型的类型
            ParameterizedType genericSuperclass = (ParameterizedType) this.getClass().getGenericSuperclass();
            //拿到泛型的类
            Type actualTypeArgument = genericSuperclass.getActualTypeArguments()[0];
            //转换成泛型对象返回出去
            Gson gson = new Gson();
            // The target type is the first type argument of the runtime class's generic
            // superclass, so this needs a subclass with a concrete argument, such as an anonymous
            // new JsonCallBack<Foo>(){}; the full JSON, not one field of it, becomes T.
            return gson.fromJson(json, actualTypeArgument);
        } catch (JsonSyntaxException e) {
            // Rethrowing as JsonParseException that carries the request URL makes onError show the
            // parse-failure toast.
            throw new JsonParseException(response.request().url().url().toString());
        }

    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // Unknown host, timeouts and refused connections share one network toast; any other
        // exception shows an empty toast.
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

    enum Strategy {
        LOAD_BIND,
        UNLOAD_BIND,
        UNLOAD_UNBIND
    }


}
