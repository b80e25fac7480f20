/*
 * Declares the Retrofit calls for missing persons and their clues, each returning an RxJava
 * Observable of BaseCallModel. The list calls are form-encoded, paged by page and rows, and return
 * a PageBean. The two add calls instead post a caller-built okhttp RequestBody, so the caller sets
 * its content type. A person's String id links the calls: it is sent as id to the state update and
 * as personId to the clue list.
 */
package com.brirelin.policecall.net;

import io.reactivex.Observable;

import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.policecall.bean.MissPersonClue;
import com.brirelin.policecall.bean.MissingPerson;
import com.brirelin.policecall.bean.PageBean;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import okhttp3.RequestBody;

/**
 * The quoted keys, not the Java parameter names, reach the server. So status goes out as state,
 * and missingPersonId goes out as personId.
 */
public interface MissingPersonApi {

    /**
     * 获取失踪人员列表
     */
    @FormUrlEncoded
    @POST("missingPerson/getByPage")
    Observable<BaseCallModel<PageBean<MissingPerson>>> getMissingPersons(@Field("page") int page
            , @Field("rows") int rows);

    /**
     * 失踪人员状态更新
     */
    @FormUrlEncoded
    @POST("missingPerson/update")
    Observable<BaseCallModel<Object>> updateMissingPersonState(
            @Field("id") String id
            , @Field("state") int status);

    /**
     * 获取失踪人员线索列表
     */
    @FormUrlEncoded
    @POST("missingClue/getByPage")
    Observable<BaseCallModel<PageBean<MissPersonClue>>> getMissingPersonClues(
            @Field("personId") String missingPersonId
            , @Field("page") int page
            , @Field("rows") int rows);

    /**
     * 提交失踪人员信息
     */
    @POST("missingPerson/addMissPerson")
    Observable<BaseCallModel<Object>> addMissingPerson(@Body RequestBody body);

    /**
     * 获取我发布的失踪人员信息
     */
    @FormUrlEncoded
    @POST("missingPerson/getMineList")
    Observable<BaseCallModel<PageBean<MissingPerson>>> getMyMissingPersons(
            @Field("page") int page
            , @Field("rows") int rows);

    /**
     * 添加失踪人员线索
     */
    @POST("missingClue/addClue")
    Observable<BaseCallModel<Object>> addClue(@Body RequestBody body);
}
