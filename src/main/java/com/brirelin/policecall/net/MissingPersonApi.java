package com.brirelin.policecall.net;

import b.a.i_2;

import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.policecall.bean.MissPersonClue;
import com.brirelin.policecall.bean.MissingPerson;
import com.brirelin.policecall.bean.PageBean;

import d.b.a_2;
import d.b.c_2;
import d.b.e;
import d.b.o;

import okhttp3.ab;

/**
 * Paged lists use lowercase page and rows keys and return PageBean. getMissingPersonClues takes
 * the MissingPerson id under key personId. updateMissingPersonState passes an int under key state,
 * the same type as MissingPerson.misState.
 */
public interface MissingPersonApi {

    /**
     * 获取失踪人员列表
     */
    @e
    @o(a = "missingPerson/getByPage")
    i_2<BaseCallModel<PageBean<MissingPerson>>> getMissingPersons(@c_2(a = "page") int page
            , @c_2(a = "rows") int rows);

    /**
     * 失踪人员状态更新
     */
    @e
    @o(a = "missingPerson/update")
    i_2<BaseCallModel<Object>> updateMissingPersonState(
            @c_2(a = "id") String id
            , @c_2(a = "state") int status);

    /**
     * 获取失踪人员线索列表
     */
    @e
    @o(a = "missingClue/getByPage")
    i_2<BaseCallModel<PageBean<MissPersonClue>>> getMissingPersonClues(
            @c_2(a = "personId") String missingPersonId
            , @c_2(a = "page") int page
            , @c_2(a = "rows") int rows);

    /**
     * 提交失踪人员信息
     */
    @o(a = "missingPerson/addMissPerson")
    i_2<BaseCallModel<Object>> addMissingPerson(@a_2 ab body);

    /**
     * 获取我发布的失踪人员信息
     */
    @e
    @o(a = "missingPerson/getMineList")
    i_2<BaseCallModel<PageBean<MissingPerson>>> getMyMissingPersons(
            @c_2(a = "page") int page
            , @c_2(a = "rows") int rows);

    /**
     * 添加失踪人员线索
     */
    @o(a = "missingClue/addClue")
    i_2<BaseCallModel<Object>> addClue(@a_2 ab body);
}
