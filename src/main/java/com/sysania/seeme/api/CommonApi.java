/*
 * Declares the Retrofit endpoints for the app's account, message, task, value, team and exchange
 * features. Each method POSTs a RequestBody built by the caller to a relative path and returns an
 * RxJava Observable of BResponse. The result inside is a bean, a list of beans, a plain String or
 * RsultData. With Retrofit's RxJava call adapter, a request is sent only when the Observable is
 * subscribed, and each subscription sends it again. Paths have no leading slash, so Retrofit
 * resolves them under the base URL's path, unlike MallApi's rooted paths.
 */
package com.sysania.seeme.api;

import com.othershe.calendarview.bean.TaskDetailBean;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.util.rxjavaUtil.BResponse;
import com.sysania.seeme.activity.exchange.bean.ExchangeBean;
import com.sysania.seeme.activity.exchange.bean.ExchangeMachSucceseBean;
import com.sysania.seeme.activity.exchange.bean.ExchangeMarket;
import com.sysania.seeme.activity.home.bean.CurrTeslTimeBean;
import com.sysania.seeme.activity.home.bean.TaskBean;
import com.sysania.seeme.activity.home.bean.TeamGradeBean;
import com.sysania.seeme.activity.home.bean.TeamMemberBean;
import com.sysania.seeme.activity.mine.bean.ActivityHistroryBean;
import com.sysania.seeme.activity.mine.bean.AnnouncemenrBean;
import com.sysania.seeme.activity.mine.bean.ComplainInfo;
import com.sysania.seeme.activity.mine.bean.CustomerBean;
import com.sysania.seeme.activity.mine.bean.ExchangeOrderItem;
import com.sysania.seeme.activity.mine.bean.FansMsgBean;
import com.sysania.seeme.activity.mine.bean.GradLiseBean;
import com.sysania.seeme.activity.mine.bean.HelpBean;
import com.sysania.seeme.activity.mine.bean.KanDouHistoryBean;
import com.sysania.seeme.activity.mine.bean.KanDouMsgBean;
import com.sysania.seeme.activity.mine.bean.KanValueHistoryBean;
import com.sysania.seeme.activity.mine.bean.KanVelueBean;
import com.sysania.seeme.activity.mine.bean.KanwoInfoBean;
import com.sysania.seeme.activity.mine.bean.MsgBean;
import com.sysania.seeme.activity.mine.bean.MyTeamInfoBean;
import com.sysania.seeme.activity.mine.bean.PraiseMsgBean;
import com.sysania.seeme.activity.mine.bean.SystemMsgBean;
import com.sysania.seeme.bean.login.CommonInfoBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * No headers, query or path parameters are declared, so every input must be in the body the caller
 * builds.
 */
public interface CommonApi {

    /**
     * Fans messages come back as a list of FansMsgBean; any paging or filter fields must travel in
     * the body.
     */
    @POST("kanwo/message/fansMsgList")
    Observable<BResponse<List<FansMsgBean>>> fansMsgList(@Body RequestBody body);

    /**
     * Returns a single CustomerBean rather than a list.
     */
    @POST("kanwo/common/customerCenterInfo")
    Observable<BResponse<CustomerBean>> customerCenterInfo(@Body RequestBody body);

    /**
     * The result is a bare String inside BResponse, so any further parsing is left to the caller.
     */
    @POST("kanwo/common/advertPicture")
    Observable<BResponse<String>> advertPicture(@Body RequestBody body);

    /**
     * Feedback content travels only in the body, and the reply is a String.
     */
    @POST("kanwo/common/feedback")
    Observable<BResponse<String>> feedback(@Body RequestBody body);

    /**
     * Parsed into SystemMsgBean, a separate type from the PraiseMsgBean used by the praise and
     * comment lists.
     */
    @POST("kanwo/message/sysMsgList")
    Observable<BResponse<List<SystemMsgBean>>> sysMsgList(@Body RequestBody body);

    // 查询平台公告列表
    @POST("kanwo/common/platNotice")
    Observable<BResponse<List<AnnouncemenrBean>>> platNotice(@Body RequestBody body);

    // 查询平台公告明细
    @POST("kanwo/common/platNoticeDetail")
    Observable<BResponse<AnnouncemenrBean>> platNoticeDetail(@Body RequestBody body);

    // 新消息数统计
    @POST("kanwo/message/newMessages")
    Observable<BResponse<MsgBean>> newMessages(@Body RequestBody body);

    // 查找帮助问题列表
    @POST("kanwo/common/helps")
    Observable<BResponse<List<HelpBean>>> helps(@Body RequestBody body);

    // 查找展翅规则说明
    @POST("kanwo/term/termActiveNote")
    Observable<BResponse<String>> termActiveNote(@Body RequestBody requestBody);

    // 查找实名认证协议
    @POST("kanwo/common/realnameAgreement")
    Observable<BResponse<String>> realnameAgreement(@Body RequestBody requestBody);

    // ------------------公共------------------------
    // 获取公用基础数据
    @POST("kanwo/common/commonData")
    Observable<BResponse<CommonInfoBean>> commonData(@Body RequestBody requestBody);

    // 点赞消息数据列表
    @POST("kanwo/message/praiseMsgList")
    Observable<BResponse<List<PraiseMsgBean>>> praiseMsgList(@Body RequestBody requestBody);

    // 评论消息数据列表
    @POST("kanwo/message/commentMsgList")
    Observable<BResponse<List<PraiseMsgBean>>> commentMsgList(@Body RequestBody requestBody);

    // 版本检查
    @POST("kanwo/common/versionCheck")
    Observable<BResponse<RsultData>> versionCheck(@Body RequestBody requestBody);

    // 清理数据缓存
    @POST("kanwo/common/cleanDataCache")
    Observable<BResponse<RsultData>> cleanDataCache(@Body RequestBody requestBody);

    // ----------------------------------------看我----------------------------------------------

    @POST("kanwo/kanwo/userKanwoInfo")
    Observable<BResponse<KanwoInfoBean>> userKanwoInfo(@Body RequestBody requestBody);

    /**
     * Returns tasks as TaskBean, while the detail call and the per-user task lists below use
     * TaskDetailBean.
     */
    @POST("kanwo/task/taskList")
    Observable<BResponse<List<TaskBean>>> taskList(@Body RequestBody requestBody);

    // 查询任务详情
    @POST("kanwo/task/userTaskDetail")
    Observable<BResponse<TaskDetailBean>> userTaskDetail(@Body RequestBody requestBody);

    // 看我币收入明细
    @POST("kanwo/kanvalue/earnKanvalue")
    Observable<BResponse<List<KanVelueBean>>> earnKanvalue(@Body RequestBody requestBody);

    // 查找任务规则说明
    @POST("kanwo/task/taskRule")
    Observable<BResponse<String>> taskRule(@Body RequestBody requestBody);

    // 领取任务
    @POST("kanwo/task/gainTask")
    Observable<BResponse<RsultData>> gainTask(@Body RequestBody requestBody);

    // 错过提示
    @POST("kanwo/task/missLook ")
    Observable<BResponse<RsultData>> missLook(@Body RequestBody requestBody);

    // 错过任务规则说明
    @POST("kanwo/task/missTaskRule")
    Observable<BResponse<String>> missTaskRule(@Body RequestBody requestBody);

    /**
     * Shares TaskDetailBean with userDoingTaskList, so that bean must parse both responses.
     */
    @POST("kanwo/task/userOverTaskList")
    Observable<BResponse<List<TaskDetailBean>>> userOverTaskList(@Body RequestBody requestBody);

    /**
     * Returns a list of TaskDetailBean, the same element type as userOverTaskList.
     */
    @POST("kanwo/task/userDoingTaskList")
    Observable<BResponse<List<TaskDetailBean>>> userDoingTaskList(@Body RequestBody requestBody);

    // 获取当前和接下来时间
    @POST("kanwo/task/todayTopTaskInfo")
    Observable<BResponse<CurrTeslTimeBean>> todayTopTaskInfo(@Body RequestBody requestBody);

    // 获取当前等级列表
    @POST("kanwo/kanvalue/gradeList")
    Observable<BResponse<List<GradLiseBean>>> gradeList(@Body RequestBody requestBody);

    /**
     * History entries are KanValueHistoryBean, a different type from the KanVelueBean returned by
     * earnKanvalue.
     */
    @POST("kanwo/kanvalue/userKanvalueHistory")
    Observable<BResponse<List<KanValueHistoryBean>>> userKanvalueHistory(@Body RequestBody requestBody);

    // 充值规则说明
    @POST("kanwo/kanvalue/chargeNote")
    Observable<BResponse<String>> chargeNote(@Body RequestBody requestBody);

    // 看我幣使用规则说明
    @POST("kanwo/kanvalue/kanvalueNote")
    Observable<BResponse<String>> kanvalueNote(@Body RequestBody requestBody);

    // 查找等级规则说明
    @POST("kanwo/kanvalue/gradeNote")
    Observable<BResponse<String>> gradeNote(@Body RequestBody requestBody);

    // 活跃数记录
    @POST("kanwo/active/userActiveHistory")
    Observable<BResponse<List<ActivityHistroryBean>>> userActiveHistory(@Body RequestBody requestBody);

    // 看兜消息列表
    @POST("kanwo/message/kanDouMsgList")
    Observable<BResponse<List<KanDouMsgBean>>> kanDouMsgList(@Body RequestBody requestBody);

    // 规则说明
    @POST("kanwo/kandou/kandouNote")
    Observable<BResponse<String>> kandouNote(@Body RequestBody requestBody);

    // 拉新看兜记录
    @POST("kanwo/kandou/userKandouHistory")
    Observable<BResponse<List<KanDouHistoryBean>>> userKandouHistory(@Body RequestBody requestBody);

    // 查找活跃数说明
    @POST("kanwo/active/activeNote")
    Observable<BResponse<String>> activeNote(@Body RequestBody requestBody);

    /**
     * Like the other note endpoints here, the rule text arrives as a plain String.
     */
    @POST("kanwo/term/bigAreaNote")
    Observable<BResponse<String>> bigAreaNote(@Body RequestBody requestBody);

    /**
     * The team summary is a single MyTeamInfoBean.
     */
    @POST("kanwo/term/myTerm")
    Observable<BResponse<MyTeamInfoBean>> myTerm(@Body RequestBody requestBody);

    /**
     * Grade and member lists are parsed into separate beans, TeamGradeBean and TeamMemberBean.
     */
    @POST("kanwo/term/termGradeList")
    Observable<BResponse<List<TeamGradeBean>>> termGradeList(@Body RequestBody requestBody);

    @POST("kanwo/term/termMemberList")
    Observable<BResponse<List<TeamMemberBean>>> termMemberList(@Body RequestBody requestBody);

    /**
     * Returns its rule text as a String, matching bigAreaNote.
     */
    @POST("kanwo/term/smallAreaNote")
    Observable<BResponse<String>> smallAreaNote(@Body RequestBody requestBody);

    /**
     * The exchange rule text also comes back as a String.
     */
    @POST("kanwo/exchange/exchangeNote")
    Observable<BResponse<String>> exchangeNote(@Body RequestBody requestBody);

    /**
     * Returns one ExchangeMarket object, not a list.
     */
    @POST("kanwo/exchange/exchangeMarket")
    Observable<BResponse<ExchangeMarket>> exchangeMarket(@Body RequestBody requestBody);

    /**
     * Publishing answers with RsultData, the same result type as gainTask and versionCheck.
     */
    @POST("kanwo/exchange/publish")
    Observable<BResponse<RsultData>> publish(@Body RequestBody requestBody);

    // 匹配交易
    @POST("kanwo/exchange/match")
    Observable<BResponse<ExchangeMachSucceseBean>> match(@Body RequestBody requestBody);

    // 获取交易支付信息
    @POST("kanwo/exchange/order/exchangePayInfo")
    Observable<BResponse<ExchangeMachSucceseBean>> exchangePayInfo(@Body RequestBody requestBody);

    // 买进/卖出信息列表
    @POST("kanwo/exchange/myPublishList")
    Observable<BResponse<List<ExchangeBean>>> myPublishList(@Body RequestBody requestBody);

    /**
     * Uses the same ExchangeBean element type as myPublishList, so that bean must parse both
     * responses.
     */
    @POST("kanwo/exchange/queryPublishList")
    Observable<BResponse<List<ExchangeBean>>> queryPublishList(@Body RequestBody requestBody);

    /**
     * Sits under the order path and parses its entries into ExchangeOrderItem instead of
     * ExchangeBean.
     */
    @POST("kanwo/exchange/order/myExchangeList")
    Observable<BResponse<List<ExchangeOrderItem>>> myExchangeList(@Body RequestBody requestBody);

    /**
     * Cancelling a publish returns a String, as confirmPay and confirmReceive also do.
     */
    @POST("kanwo/exchange/cancelPublish")
    Observable<BResponse<String>> cancelPublish(@Body RequestBody requestBody);

    // 确认支付接口
    @POST("kanwo/exchange/order/confirmPay")
    Observable<BResponse<String>> confirmPay(@Body RequestBody requestBody);

    // 确认收款
    @POST("kanwo/exchange/order/confirmReceive")
    Observable<BResponse<String>> confirmReceive(@Body RequestBody requestBody);

    // 投诉信息
    @POST("kanwo/exchange/order/complainInfo")
    Observable<BResponse<ComplainInfo>> complainInfo(@Body RequestBody requestBody);

    // 投诉
    @POST("kanwo/exchange/order/exchangeComplain")
    Observable<BResponse<RsultData>> exchangeComplain(@Body RequestBody requestBody);
}
