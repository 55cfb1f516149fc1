// Stand-in for okhttp-utils' StringCallback: hands over the response body as text (no real
// okhttp-utils here).
package com.lzy.okhttputils.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
