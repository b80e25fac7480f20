/*
 * Declares two Retrofit calls for question feedback, both returning an RxJava Observable of
 * BaseCallModel. The first is a form-encoded paged search filtered by questionContent, type and
 * isSystem. The second posts a caller-built RequestBody.
 */
package com.brirelin.policecall.net;

import io.reactivex.Observable;

import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.policecall.bean.PageBean;
import com.brirelin.policecall.bean.ProblemFeedback;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import okhttp3.RequestBody;

/**
 * A null filter string is left out of the form. page and rows are ints, so they are always sent.
 */
public interface QuestionApi {

    /**
     * 获取问题反馈列表
     */
    @FormUrlEncoded
    @POST("question/getByPage")
    Observable<BaseCallModel<PageBean<ProblemFeedback>>> getQuestions(
            @Field("questionContent") String questionContent
            , @Field("type") String type
            , @Field("isSystem") String isSystem
            , @Field("page") int page
            , @Field("rows") int rows);

    /**
     * 问题反馈提交
     */
    @POST("question/addQuestions")
    Observable<BaseCallModel<Object>> addQuestion(@Body RequestBody body);
}
