// Stand-in for OkGo 2.x's StringCallback: gets the answer's body as a string, or the failure, on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    public abstract void onSuccess(String body, Call call, Response response);

    // no answer (response is null) or an error status
    public void onError(Call call, Response response, Exception e) {
    }
}
