package com.pelvolio.sdk.vehicle;

import com.alibaba.fastjson.TypeReference;
import com.pelvolio.sdk.core.response.BaseResponse;

/**
 * Base callback for parsed JSON responses. Subclasses must handle error codes and results. The
 * unknown-host, token-invalid and not-logged-in hooks do nothing unless overridden. onResult
 * receives Object rather than T, so callers cast it.
 */
public abstract class JsonResultCallback<T extends BaseResponse> {

    /**
     * fastjson 在解析JsonArray时需要传入TypeReference来指定成具体类型
     */
    private TypeReference<T> mTypeReference;

    /**
     * Must be set before parsing when T is generic, since the type argument is not available at
     * runtime.
     */
    public void setTypeReference(TypeReference<T> typeReference) {
        mTypeReference = typeReference;
    }

    public TypeReference<T> getTypeReference() {
        return mTypeReference;
    }

    /**
     * 发生错误时的回调
     */
    public abstract void onError(int error);

    /**
     * 服务器返回数据正常时的回调。
     * @param data 服务器返回的数据
     */
    public abstract void onResult(Object data);

    /**
     * 无法解析主机时的回调
     */
    public void unknownHostException() {

    }

    /**
     * token失效时的回调
     */
    public void onTokenInvalid() {

    }
    /**
     * 用户未登录时的回调
     */
    public void onUserUnLogin() {

    }
}
