package com.brirelin.policecall.net;

import b.a.i_2;

import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.policecall.bean.PageBean;
import com.brirelin.policecall.bean.ProblemFeedback;

import d.b.a_2;
import d.b.c_2;
import d.b.e;
import d.b.o;

import okhttp3.ab;

/**
 * getQuestions takes three String filters before the int page and rows; swapping two String
 * arguments still compiles, so keep the declared order.
 */
public interface QuestionApi {

    /**
     * 获取问题反馈列表
     */
    @e
    @o(a = "question/getByPage")
    i_2<BaseCallModel<PageBean<ProblemFeedback>>> getQuestions(
            @c_2(a = "questionContent") String questionContent
            , @c_2(a = "type") String createTime
            , @c_2(a = "isSystem") String isSystem
            , @c_2(a = "page") int page
            , @c_2(a = "rows") int rows);

    /**
     * 问题反馈提交
     */
    @o(a = "question/addQuestions")
    i_2<BaseCallModel<Object>> addQuestion(@a_2 ab body);
}
