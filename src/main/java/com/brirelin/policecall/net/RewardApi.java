/*
 * Declares Retrofit calls for reward tasks, each returning an RxJava Observable of BaseCallModel.
 * They cover a list paged by page and rows and a lookup of one task by String id.
 */
package com.brirelin.policecall.net;

import io.reactivex.Observable;

import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.policecall.bean.PageBean;
import com.brirelin.policecall.bean.RewardTask;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import okhttp3.RequestBody;

/**
 * addRewardClue posts a caller-built RequestBody rather than form fields. The caller therefore
 * chooses its encoding and content type.
 */
public interface RewardApi {

    /**
     * 获取悬赏任务列表
     */
    @FormUrlEncoded
    @POST("rewardTask/getByPage")
    Observable<BaseCallModel<PageBean<RewardTask>>> getRewardTasks(@Field("page") int page, @Field("rows") int rows);

    /**
     * 获取悬赏任务详情
     */
    @FormUrlEncoded
    @POST("rewardTask/findTask")
    Observable<BaseCallModel<RewardTask>> findRewardTask(@Field("id") String id);

    /**
     * 提交悬赏线索
     */
    @POST("rewardClue/addRewardClue")
    Observable<BaseCallModel<Object>> addRewardClue(@Body RequestBody body);
}
