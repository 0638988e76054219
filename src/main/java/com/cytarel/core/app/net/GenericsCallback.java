package com.cytarel.core.app.net;

import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * An OkHttpUtils callback that reads the body into the bean named by the subclass's type argument;
 * a String argument gets the body as it is. A body that is not that bean goes to onError.
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    private final IGenericsSerializator serializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class<T> entityClass = (Class<T>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (entityClass == String.class) {
            return (T) body;
        }
        T bean = serializator.transform(body, entityClass);
        if (bean == null) {
            throw new IllegalStateException("empty response");
        }
        return bean;
    }
}
