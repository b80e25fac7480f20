/*
 * RxJava map step that checks a reply envelope's code and either throws or returns the payload.
 */
package com.brirelin.libcore.net.rest.function;

import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.libcore.net.rest.exception.ApiException;
import com.brirelin.libcore.net.rest.exception.AuthorizationException;

import io.reactivex.functions.Function;

public class ResponseDataFunction<T> implements Function<BaseCallModel<T>, T> {

    @Override
    public T apply(BaseCallModel<T> t) throws AuthorizationException, ApiException {
        return extractData(t);
    }

    public T extractData(BaseCallModel<T> t) throws AuthorizationException, ApiException {

        String status = t.code;
        // Codes are compared as strings, so they must match the exact text.
        if ("401".equals(status)) {
            throw new AuthorizationException();
        }
        if ("500".equals(status)) {
            throw new ApiException(t.msg);
        }
        // Any code other than 200, 401 or 500, including a null code, ends here.
        if (!"200".equals(status)) {
            throw new ApiException("");
        }

        // data takes priority over rows when both are set; when neither is set, a new String is
        // returned in place of T.
        if (t.data != null) {
            return t.data;
        } else if (null == t.rows) {
            return (T) new String();
        } else {
            return t.rows;
        }


    }
}
