/*
 * Supplies the home screen's fixed menu data and routes taps on it by integer function id. The
 * public id fields name each feature; the list builders turn parallel name, icon and id arrays
 * into HomeTip, HomeItem, HomeApp and GoingShare beans, and onFunctionClick maps a tapped id to an
 * action. Call-style alarm ids pass through a confirmation dialog to startAlarmMode, while SMS and
 * 110/122 dialling first send an alarm report through sendReportRequest and then open the SMS
 * composer or dialler whether the report succeeds or fails. One instance is shared through a
 * holder class.
 */
package com.brirelin.policecall.util;

import android.content.DialogInterface;
import android.content.Intent;

import io.reactivex.Observable;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.libcore.ui.BaseActivity;
import com.brirelin.libcore.util.NetworkUtils;
import com.brirelin.libcore.util.ToastUtils;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.GoingShare;
import com.brirelin.policecall.bean.HomeApp;
import com.brirelin.policecall.bean.HomeAppChild;
import com.brirelin.policecall.bean.HomeItem;
import com.brirelin.policecall.bean.HomeTip;
import com.brirelin.policecall.net.MassesApi;
import com.brirelin.policecall.ui.activity.BJHistoryActivity;
import com.brirelin.policecall.ui.activity.ClueListActivity;
import com.brirelin.policecall.ui.activity.ClueReportActivity;
import com.brirelin.policecall.ui.activity.FeedBackActivity;
import com.brirelin.policecall.ui.activity.FriendManagerActivity;
import com.brirelin.policecall.ui.activity.HuzhuActivity;
import com.brirelin.policecall.ui.activity.HuzhuRecordActivity;
import com.brirelin.policecall.ui.activity.MainActivity;
import com.brirelin.policecall.ui.activity.PoliceCallActivity;
import com.brirelin.policecall.ui.activity.PoliceCallAnalogActivity;
import com.brirelin.policecall.ui.activity.RewardActivity;
import com.brirelin.policecall.ui.activity.SearchPersonListActivity;
import com.brirelin.policecall.ui.activity.SettingActivity;
import com.brirelin.policecall.ui.activity.me.MyShareActivity;
import com.brirelin.policecall.ui.activity.me.RealNameCertificationActivity;
import com.brirelin.ui.base.BaseUIActivity;
import com.brirelin.webrtc.signaling.CallSignaling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeDataManager {

    //模拟报警
    public int analogAlarmId = 10007;
    //视频报警
    public int videoAlarmId = 10001;
    //静默报警 也就是视频无声
    public int videoOnlyAlarmId = 10002;
    //语音报警
    public int audioAlarmId = 10003;
    //拨打110
    public int dial110Id = 10004;
    //拨打122
    public int dial122Id = 10005;
    //短信报警
    public int smsAlarmId = 10006;

    //线索举报
    public int clueReportId = 20001;
    //寻人启事
    public int searchPersonId = 30001;
    //悬赏
    public int rewardId = 30002;
    //亲友互助
    public int helpId = 40001;
    //互助记录
    public int helpRecordId = 40002;
    //亲友管理
    public int friendManagerId = 40003;
    //报警记录
    public int alarmHistoryId = 50001;
    //我的线索
    public int clueListId = 50002;
    //实名认证
    public int realNameId = 50003;
    //我的服务
    public int myServiceId = 50004;
    //版本更新
    public int versionUpdateId = 50005;
    //我要分享
    public int myShareId = 50006;
    //设置
    public int settingId = 50007;
    //问题反馈
    public int feedbackId = 50008;
    //使用指南
    public int guideId = 50009;
    //全部
    public int noneId = 0;

    /**
     * Ids for share targets, kept in their own range (101 to 104) apart from the function ids;
     * getShareItems and getShareItemsNoSms tag each GoingShare with one of them.
     */
    public int shareSmsId = 101;
    public int shareWechatId = 102;
    public int shareMomentsId = 103;
    public int shareQqId = 104;

    /**
     * Index i of iconIds, clickIds and names describes one home entry, so these three arrays,
     * twelve items each, must be edited together.
     */
    private int[] iconIds = {R.drawable.icon_bj_mn, R.drawable.icon_bj_sp, R.drawable.icon_bj_jm,
            R.drawable.icon_bj_yy, R.drawable.icon_110, R.drawable.icon_bj_dx, R.drawable.icon_qyhz, R.drawable.icon_xsjb,
            R.drawable.icon_xrqs, R.drawable.icon_syzn, R.drawable.icon_wtfk, R.drawable.icon_all};
    /**
     * Instance field initializers run in declaration order, so the id fields above already hold
     * their values here; moving this array above them would copy zeros.
     */
    private int[] clickIds = {analogAlarmId, videoAlarmId, videoOnlyAlarmId, audioAlarmId, dial110Id, smsAlarmId, helpId, clueReportId, searchPersonId, guideId, feedbackId, noneId};
    private String[] names = {"模拟报警", "视频报警", "静默报警", "语音报警", "拨打110", "短信报警", "亲友互助", "线索举报", "寻人启事", "使用指南", "问题反馈", "全部"};
    /**
     * getHomeTips loops over tipContents and reads tipTypes and tipTimes at the same index, so
     * those two must be at least as long as tipContents.
     */
    private String[] tipContents = {"测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试"};
    private String[] tipTypes = {"公告"};
    private String[] tipTimes = {"2019-03-22"};
    //尚未开放的功能
    List<Integer> unsupportedIds = Arrays.asList(helpId, helpRecordId, friendManagerId, myServiceId, guideId);

    /**
     * Private so that instances come only from getInstance.
     */
    private HomeDataManager() {
    }

    /**
     * The JVM initializes the nested holder class the first time this runs, which creates exactly
     * one instance lazily without explicit locking.
     */
    public static HomeDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds a new list on each call, one HomeTip per entry of tipContents.
     */
    public List<HomeTip> getHomeTips() {
        List<HomeTip> tipList = new ArrayList<>();
        for (int i = 0; i < tipContents.length; i++) {
            HomeTip tip = new HomeTip();
            tip.setContent(tipContents[i]);
            tip.setType(tipTypes[i]);
            tip.setTime(tipTimes[i]);
            tipList.add(tip);
        }
        return tipList;
    }

    /**
     * Two fixed entries, searchPersonId then rewardId; onFunctionClick opens the person-search
     * list or the reward screen for them.
     */
    public List<HomeItem> getSearchRewardItems() {
        List<HomeItem> list = new ArrayList<>();
        HomeItem homeItem = new HomeItem("寻人启事", R.drawable.icon_xrqs, searchPersonId);
        list.add(homeItem);
        HomeItem homeItem2 = new HomeItem("悬赏任务", R.drawable.icon_xsrw, rewardId);
        list.add(homeItem2);
        return list;
    }

    /**
     * These ids route through onFunctionClick: analogAlarmId to the confirmation dialog, dial122Id
     * to the report-then-dial path and smsAlarmId to the report-then-SMS path.
     */
    public List<HomeItem> getAlarmItems() {
        List<HomeItem> list = new ArrayList<>();
        HomeItem homeItem = new HomeItem("模拟报警", R.drawable.icon_bj_mn, analogAlarmId);
        list.add(homeItem);
        HomeItem homeItem1 = new HomeItem("拨打122", R.drawable.icon_122, dial122Id);
        list.add(homeItem1);
        HomeItem homeItem2 = new HomeItem("短信报警", R.drawable.icon_bj_dx, smsAlarmId);
        list.add(homeItem2);
        return list;
    }

    /**
     * Returns five HomeApp groups, one per typeNames entry, whose position i picks the arrays used
     * for its children: 0 alarm, 1 clue, 2 help, 3 friend, 4 personal. Adding a group needs both a
     * new typeNames entry and a new branch below, otherwise it is built with an empty child list.
     */
    public List<HomeApp> getHomeApps() {
        String[] typeNames = {"报警", "线索举报", "警务服务", "亲友互助", "个人中心"};
        // In each group, the names, click ids and image ids are parallel arrays of equal length.
        String[] alarmNames = {"视频报警", "静默报警", "语音报警", "拨打110", "拨打122", "短信报警", "模拟报警"};
        //id值为负的，说明该位置无功能
        int[] alarmClickIds = {videoAlarmId, videoOnlyAlarmId, audioAlarmId, dial110Id, dial122Id,
                smsAlarmId, analogAlarmId};
        int[] alarmImgIds = {R.drawable.icon_bj_sp, R.drawable.icon_bj_jm, R.drawable.icon_bj_yy,
                R.drawable.icon_110, R.drawable.icon_122, R.drawable.icon_bj_dx, R.drawable.icon_bj_mn};
        String[] clueNames = {"线索举报"};
        int[] clueClickIds = {clueReportId};
        int[] clueImgIds = {R.drawable.icon_xsjb};
        String[] helpNames = {"寻人启事", "悬赏任务"};
        int[] helpClickIds = {searchPersonId, rewardId};
        int[] helpImgIds = {R.drawable.icon_xrqs, R.drawable.icon_xsrw};
        String[] friendNames = {"亲友互助", "互助记录", "亲友管理"};
        int[] friendClickIds = {helpId, helpRecordId, friendManagerId};
        int[] friendImgIds = {R.drawable.icon_qyhz, R.drawable.icon_hzjl, R.drawable.icon_qygl};
        // The personal group holds 11 children: seven features followed by four placeholders with
        // an empty name, id -1 and the default icon; -1 matches no branch in onFunctionClick, so
        // tapping a placeholder does nothing.
        String[] personalNames = {"报警历史", "我的线索", "我的服务", "版本更新", "设置", "问题反馈",
                "使用指南", "", "", "", ""};
        int[] personalClickIds = {alarmHistoryId, clueListId, myServiceId, versionUpdateId, settingId, feedbackId,
                guideId, -1, -1, -1, -1};
        int[] personalImgIds = {R.drawable.icon_bjls, R.drawable.icon_wdxs, R.drawable.icon_wdfw,
                R.drawable.icon_bbgx, R.drawable.icon_sz, R.drawable.icon_wtfk, R.drawable.icon_syzn,
                R.drawable.icon_default, R.drawable.icon_default, R.drawable.icon_default
                , R.drawable.icon_default};

        List<HomeApp> list = new ArrayList<>();
        // Each branch loops to its names array length and reads the ids and image arrays at the
        // same index, so a shorter ids or image array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < typeNames.length; i++) {
            HomeApp homeApp = new HomeApp();
            homeApp.setTypeName(typeNames[i]);
            List<HomeAppChild> childList = new ArrayList<>();
            if (i == 0) {
                for (int j = 0; j < alarmNames.length; j++) {
                    HomeAppChild homeAppChild = new HomeAppChild();
                    homeAppChild.setClickId(alarmClickIds[j]);
                    homeAppChild.setName(alarmNames[j]);
                    homeAppChild.setImgId(alarmImgIds[j]);
                    childList.add(homeAppChild);
                }
            } else if (i == 1) {
                for (int j = 0; j < clueNames.length; j++) {
                    HomeAppChild homeAppChild = new HomeAppChild();
                    homeAppChild.setClickId(clueClickIds[j]);
                    homeAppChild.setName(clueNames[j]);
                    homeAppChild.setImgId(clueImgIds[j]);
                    childList.add(homeAppChild);
                }
            } else if (i == 2) {
                for (int j = 0; j < helpNames.length; j++) {
                    HomeAppChild homeAppChild = new HomeAppChild();
                    homeAppChild.setClickId(helpClickIds[j]);
                    homeAppChild.setName(helpNames[j]);
                    homeAppChild.setImgId(helpImgIds[j]);
                    childList.add(homeAppChild);
                }
            } else if (i == 3) {
                for (int j = 0; j < friendNames.length; j++) {
                    HomeAppChild homeAppChild = new HomeAppChild();
                    homeAppChild.setClickId(friendClickIds[j]);
                    homeAppChild.setName(friendNames[j]);
                    homeAppChild.setImgId(friendImgIds[j]);
                    childList.add(homeAppChild);
                }
            } else if (i == 4) {
                for (int j = 0; j < personalNames.length; j++) {
                    HomeAppChild homeAppChild = new HomeAppChild();
                    homeAppChild.setClickId(personalClickIds[j]);
                    homeAppChild.setName(personalNames[j]);
                    homeAppChild.setImgId(personalImgIds[j]);
                    childList.add(homeAppChild);
                }
            }
            homeApp.setHomeAppChildList(childList);
            list.add(homeApp);
        }
        return list;

    }

    /**
     * Offline, this emits a single placeholder Object, so subscribers still run their success
     * callback and go on to dial or open SMS with no request sent. Online, it calls saveAlarm with
     * the last known address, or an empty string when MainActivity has no location yet, then
     * composes ErrorHandlingTransformer and the activity's bindToLifecycle.
     */
    private Observable<Object> sendReportRequest(BaseActivity context, String alarmCode) {
        Observable<Object> observable;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            observable = Observable.just(new Object());
        } else {
            observable = context.presenter.createService(MassesApi.class)
                    .saveAlarm(MainActivity.lastLocation == null ? "" : MainActivity.lastLocation.getAddress(), alarmCode)
                    .compose(new ErrorHandlingTransformer<>())
                    .compose(context.bindToLifecycle());
        }
        return observable;
    }


    /**
     * Asks before any call-style alarm starts; the listener hands the id on to startAlarmMode, and
     * no second listener is given.
     */
    private void confirmAlarmFeature(BaseActivity context, int id) {

        ReportDialogs.showConfirmDialog(context, "是否确定使用报警功能", (dialog, which) -> {
            startAlarmMode(id, context, dialog, which);
        }, null);
    }

    /**
     * Static, so it reads the ids through getInstance(). Only four ids start something: analog
     * opens PoliceCallAnalogActivity, and video, video-only and audio start PoliceCallActivity in
     * the matching CallMode; any other id falls through with no effect.
     */
    private static void startAlarmMode(int funcId, BaseActivity baseActivity, DialogInterface dialog, int which) {
        if (funcId == getInstance().analogAlarmId) {
            PoliceCallAnalogActivity.start(baseActivity);
        } else if (funcId == getInstance().videoAlarmId) {
            PoliceCallActivity.startCall(baseActivity, CallSignaling.CallMode.video);
        } else if (funcId == getInstance().videoOnlyAlarmId) {
            PoliceCallActivity.startCall(baseActivity, CallSignaling.CallMode.video_Only);
        } else if (funcId == getInstance().audioAlarmId) {
            PoliceCallActivity.startCall(baseActivity, CallSignaling.CallMode.Audio);
        }
    }

    /**
     * One dispatcher for every id tapped in the home lists. Ids that match no branch, such as
     * noneId (0) or the -1 placeholders, do nothing.
     */
    public void onFunctionClick(BaseActivity context, int id) {
        // Runs before the dispatch, so ids in unsupportedIds, such as helpId or friendManagerId,
        // stop here with a toast and never reach their branches below.
        if (unsupportedIds.contains(id)) {
            ToastUtils.showToast(context, "功能待开放，请耐心等待！");
            return;
        }
        // Call-style alarms need confirmation first; the SMS branch below sends report code "2"
        // and opens the composer to 12110 even if the report fails.
        if (id == analogAlarmId || id == videoAlarmId || id == videoOnlyAlarmId || id == audioAlarmId) {
            confirmAlarmFeature(context, id);
        } else if (id == smsAlarmId) {
            //短信
            sendReportRequest(context, "2").subscribe(
                    response -> sendSms12110(context, response),
                    error -> { logSmsError(error); sendSms12110(context, error); });

        } else if (id == dial110Id) {
            //拨打110

            ReportDialogs.showConfirmDialog(context, "确定拨打110", (dialog, which) -> {
                // Runs from the dialog listener, so report code "4" is sent and 110 dialled only
                // after the user confirms.
                confirmDial110(context, dialog, which);
            }, null);

        } else if (id == dial122Id) {
            //拨打122

            ReportDialogs.showConfirmDialog(context, "确定拨打122", (dialog, which) -> {
                // Runs from the dialog listener; the report and the dialling both wait for this
                // confirmation.
                confirmDial122(context, dialog, which);
            }, null);


        } else if (id == clueReportId) {
            //线索举报
            context.startActivity(new Intent(context, ClueReportActivity.class));
        } else if (id == searchPersonId) {
            //寻人启事
            context.startActivity(new Intent(context, SearchPersonListActivity.class));
        } else if (id == rewardId) {
            //悬赏任务
            context.startActivity(new Intent(context, RewardActivity.class));
        } else if (id == helpId) {
            //亲友互助
            context.startActivity(new Intent(context, HuzhuActivity.class));
        } else if (id == helpRecordId) {
            //互助记录
            context.startActivity(new Intent(context, HuzhuRecordActivity.class));
        } else if (id == friendManagerId) {
            //人员管理
            context.startActivity(new Intent(context, FriendManagerActivity.class));
        } else if (id == alarmHistoryId) {
            //报警历史
            context.startActivity(new Intent(context, BJHistoryActivity.class));
        } else if (id == clueListId) {
            //我的线索
            context.startActivity(new Intent(context, ClueListActivity.class));
        } else if (id == realNameId) {
            //实名认证
            context.startActivity(new Intent(context, RealNameCertificationActivity.class));
        } else if (id == myServiceId) {
            //我的服务
        } else if (id == versionUpdateId) {
            //版本更新
            UpdateManager.getInstance()
                    .checkUpdate((BaseUIActivity) context, true);
        } else if (id == myShareId) {
            //分享我的
            context.startActivity(new Intent(context, MyShareActivity.class));
        } else if (id == settingId) {
            //设置
            context.startActivity(new Intent(context, SettingActivity.class));
        } else if (id == feedbackId) {
            //问题反馈
            context.startActivity(new Intent(context, FeedBackActivity.class));
        } else if (id == guideId) {
            //使用指南
        }
    }


    /**
     * Reports with alarm code "3", then dials 122. If the report request errors, the stack trace
     * is printed and 122 is dialed all the same.
     */
    private void confirmDial122(BaseActivity context, DialogInterface dialog, int which) {
        sendReportRequest(context, "3").subscribe(
                response -> dial122(context, response),
                error -> { logDial122Error(error); dial122(context, error); });
    }

    /**
     * The argument is the report's emission or error and does not change the number;
     * IntentUtils.call still requests the call permission before dialling.
     */
    private static void dial122(BaseActivity context, Object response) {
        IntentUtils.call(context, "122");
    }

    /**
     * Prints the report error before dial122 runs, so a failed report never blocks the call.
     */
    private static void logDial122Error(Throwable error) {
        error.printStackTrace();
    }


    /**
     * Same flow as confirmDial122 with code "4": the report is sent, and 110 is dialled on success
     * or after the error is printed.
     */
    private void confirmDial110(BaseActivity context, DialogInterface dialog, int which) {
        sendReportRequest(context, "4").subscribe(
                response -> dial110(context, response),
                error -> { logDial110Error(error); dial110(context, error); });
    }

    /**
     * Dials 110 whatever the argument holds, since success and error both end here.
     */
    private static void dial110(BaseActivity context, Object response) {
        IntentUtils.call(context, "110");
    }

    private static void logDial110Error(Throwable error) {
        error.printStackTrace();
    }

    /**
     * Prints the report error on the SMS path; sendSms12110 still opens the composer afterwards.
     */
    private static void logSmsError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * Opens the SMS composer to 12110 with an empty body; reached after the report with code "2"
     * emits or fails.
     */
    private static void sendSms12110(BaseActivity ctx, Object response) {
        IntentUtils.sendSms(ctx, "12110", "");
    }

    /**
     * Builds four share entries in order, SMS, WeChat friend, Moments and QQ, each carrying one of
     * the share ids. The loop runs to imgIds.length, so clickIds and names must hold at least as
     * many entries.
     */
    public List<GoingShare> getShareItems() {
        List<GoingShare> shareList = new ArrayList<>();
        int[] clickIds = {shareSmsId, shareWechatId, shareMomentsId, shareQqId};
        int[] imgIds = {R.drawable.ic_share_dx, R.drawable.ic_share_wx, R.drawable.ic_share_pyq,
                R.drawable.ic_share_qq};
        String[] names = {"短信", "微信好友", "朋友圈", "QQ"};
        for (int i = 0; i < imgIds.length; i++) {
            GoingShare goingShare = new GoingShare();
            goingShare.setClickId(clickIds[i]);
            goingShare.setImageId(imgIds[i]);
            goingShare.setName(names[i]);
            shareList.add(goingShare);
        }
        return shareList;
    }

    /**
     * Same as getShareItems without the SMS entry, giving three entries with their own labels.
     */
    public List<GoingShare> getShareItemsNoSms() {
        List<GoingShare> shareList = new ArrayList<>();
        int[] clickIds = {shareWechatId, shareMomentsId, shareQqId};
        int[] imgIds = {R.drawable.ic_share_wx, R.drawable.ic_share_pyq,
                R.drawable.ic_share_qq};
        String[] names = {"微信好友", "微信朋友圈", "QQ好友"};
        for (int i = 0; i < imgIds.length; i++) {
            GoingShare goingShare = new GoingShare();
            goingShare.setClickId(clickIds[i]);
            goingShare.setImageId(imgIds[i]);
            goingShare.setName(names[i]);
            shareList.add(goingShare);
        }
        return shareList;
    }

    /**
     * Loaded only when getInstance first reads INSTANCE, which defers construction until then.
     */
    private static class InstanceHolder {
        static final HomeDataManager INSTANCE = new HomeDataManager();
    }
}
