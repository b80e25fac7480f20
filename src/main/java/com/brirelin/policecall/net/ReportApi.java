/*
 * Declares Retrofit calls that fetch clue types, page through one user's reports and submit a
 * report. Each call returns an RxJava Observable of BaseCallModel.
 */
package com.brirelin.policecall.net;

import io.reactivex.Observable;

import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.policecall.bean.MyReportClue;
import com.brirelin.policecall.bean.ReportMenu;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;

import okhttp3.RequestBody;

/**
 * findMyReports pages with the form keys Page and Size, not the page and rows used by the other
 * paged APIs. saveReport takes a RequestBody built by the caller.
 */
public interface ReportApi {

    /**
     * 获取线索类型
     */
    @GET("xs/findXsLx")
    Observable<BaseCallModel<List<ReportMenu>>> getReportMenus();

    /**
     * 我的上报
     */
    @FormUrlEncoded
    @POST("xs/findWdxs")
    Observable<BaseCallModel<MyReportClue>> findMyReports(
            @Field("xsUserid") String xsUserid,
            @Field("Page") int page,
            @Field("Size") int rows);

    /**
     * 上报线索
     */
    @POST("xs/save")
    Observable<BaseCallModel<Object>> saveReport(@Body RequestBody body);
}
