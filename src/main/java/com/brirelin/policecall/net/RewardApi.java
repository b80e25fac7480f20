package com.brirelin.policecall.net;

import b.a.i_2;

import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.policecall.bean.PageBean;
import com.brirelin.policecall.bean.RewardTask;

import d.b.a_2;
import d.b.c_2;
import d.b.e;
import d.b.o;

import okhttp3.ab;

/**
 * Lists page by lowercase page and rows; findRewardTask takes the task id as a String under key
 * id.
 */
public interface RewardApi {

    /**
     * 获取悬赏任务列表
     */
    @e
    @o(a = "rewardTask/getByPage")
    i_2<BaseCallModel<PageBean<RewardTask>>> getRewardTasks(@c_2(a = "page") int page, @c_2(a = "rows") int rows);

    /**
     * 获取悬赏任务详情
     */
    @e
    @o(a = "rewardTask/findTask")
    i_2<BaseCallModel<RewardTask>> findRewardTask(@c_2(a = "id") String id);

    /**
     * 提交悬赏线索
     */
    @o(a = "rewardClue/addRewardClue")
    i_2<BaseCallModel<Object>> addRewardClue(@a_2 ab body);
}
