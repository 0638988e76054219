package com.cytarel.core.app.net;

import com.google.gson.Gson;

/** Reads a response body as JSON with Gson. */
public class JsonGenericsSerializator implements IGenericsSerializator {
    private final Gson gson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return gson.fromJson(response, classOfT);
    }
}
