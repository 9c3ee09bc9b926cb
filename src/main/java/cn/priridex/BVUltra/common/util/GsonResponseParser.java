package cn.priridex.BVUltra.common.util;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.priridex.BVUltra.model.CommonResponse;

/**
 * Reads the backend's JSON envelope into a CommonResponse whose data has the type argument of the
 * anonymous subclass: {@code new GsonResponseParser<User>() {}.parse(json)}.
 */
public abstract class GsonResponseParser<T> {
    public CommonResponse<T> parse(String json) {
        Type data = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(json, com.google.gson.reflect.TypeToken.getParameterized(CommonResponse.class, data).getType());
    }
}
