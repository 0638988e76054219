package com.cytarel.core.app.net;

/** Turns a response body into a bean. */
public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
