package com.brirelin.policecall.net;

import b.a.i_2;

import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.policecall.bean.MyReportClue;
import com.brirelin.policecall.bean.ReportMenu;

import d.b.a_2;
import d.b.c_2;
import d.b.e;
import d.b.f;
import d.b.o;

import java.util.List;

import okhttp3.ab;

/**
 * findMyReports pages with capitalized keys Page and Size, while MissingPersonApi uses lowercase
 * page and rows; keep each key's exact case.
 */
public interface ReportApi {

    /**
     * 获取线索类型
     */
    @f(a = "xs/findXsLx")
    i_2<BaseCallModel<List<ReportMenu>>> getReportMenus();

    /**
     * 我的上报
     */
    @e
    @o(a = "xs/findWdxs")
    i_2<BaseCallModel<MyReportClue>> findMyReports(
            @c_2(a = "xsUserid") String xsUserid,
            @c_2(a = "Page") int first,
            @c_2(a = "Size") int rows);

    /**
     * 上报线索
     */
    @o(a = "xs/save")
    i_2<BaseCallModel<Object>> saveReport(@a_2 ab body);
}
