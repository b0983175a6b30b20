/*
 * Declares the Retrofit endpoints for the short-video service: video categories, publishing and
 * deleting, details and feed lists, likes, reports, plays and shares, search, comments and
 * replies, music, and follow and fan lists. It also declares one task endpoint under a separate
 * kanwo path. Every method is a POST that takes a caller-built OkHttp RequestBody and returns an
 * RxJava Observable of BResponse, so paging values, ids and filters travel in the body rather than
 * the URL. Retrofit turns the interface into a proxy, and a call runs only when its Observable is
 * subscribed.
 */
package com.sysania.seeme.api;

import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.util.rxjavaUtil.BResponse;
import com.sysania.seeme.activity.home.bean.CommentBean;
import com.sysania.seeme.activity.home.bean.CommentsBean;
import com.sysania.seeme.activity.home.bean.GetTaskKindouBean;
import com.sysania.seeme.activity.home.bean.HotSearchBean;
import com.sysania.seeme.activity.home.bean.MusicDetailEntity;
import com.sysania.seeme.activity.home.bean.OtherUserInfoBean;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.activity.home.bean.ReportTypeBean;
import com.sysania.seeme.activity.home.bean.SearchUserBean;
import com.sysania.seeme.activity.mine.bean.ListAttentionBean;
import com.sysania.seeme.activity.mine.bean.ListFansBean;
import com.sysania.seeme.activity.mine.bean.VideoSummaryBean;
import com.sysania.seeme.activity.publicvideo.bean.MusicEntity;
import com.sysania.seeme.activity.publicvideo.bean.MusicTypeEntity;
import com.sysania.seeme.activity.publicvideo.bean.VideoTypeBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every video feed here decodes into List<PlayVideoEntity>: recommend, nearby, channel, user,
 * user-liked, my, my-followed and my-liked videos. videoDetail returns a single PlayVideoEntity.
 * commentReplyList reuses the nested CommentsBean.ReplyListBean, and searchMusict, hotMusic and
 * myCollect share MusicEntity.MusicsBean, so changing one of those nested types changes how every
 * endpoint that uses it is decoded. praiseComment, attent, delVideo and complainVideo return a
 * bare String, while praiseVideo, watchVideo and shareVideo return RsultData.
 */
public interface PublicVideoApi {

    /**
     * 视频分类
     * */
    @POST("svideos/video/videoType")
    Observable<BResponse<List<VideoTypeBean>>> videoType(@Body RequestBody body);

    /**
     * authToken获取
     */
    @POST("svideos/video/authToken")
    Observable<BResponse<String>> authToken(@Body RequestBody body);

    /**
     * 发布视频
     */
    @POST("svideos/video/publishVideo")
    Observable<BResponse<RsultData>> publishVideo(@Body RequestBody body);

    /**
     * 删除视频
     * */
    @POST("svideos/video/delVideo")
    Observable<BResponse<String>> delVideo(@Body RequestBody body);

    /**
     * 视频详情
     * */
    @POST("svideos/video/videoDetail")
    Observable<BResponse<PlayVideoEntity>> videoDetail(@Body RequestBody body);

    /**
     * 用户视频列表
     * */
    @POST("svideos/video/user/userVideoList")
    Observable<BResponse<List<PlayVideoEntity>>> userVideoList(@Body RequestBody body);

    /**
     * 用户喜欢视频列表
     * */
    @POST("svideos/video/user/userLikeVideoList")
    Observable<BResponse<List<PlayVideoEntity>>> userLikeVideoList(@Body RequestBody body);

    /**
     * 他人的信息
     * */
    @POST("svideos/video/user/userAndVideoInfo")
    Observable<BResponse<OtherUserInfoBean>> userAndVideoInfo(@Body RequestBody body);



    /**
     * 视频推荐列表
     * */
    @POST("svideos/video/search/recommendVideoList")
    Observable<BResponse<List<PlayVideoEntity>>> recommendVideoList(@Body RequestBody body);

    /**
     * 视频推荐同城列表
     * */
    @POST("svideos/video/search/nearbyVideoList")
    Observable<BResponse<List<PlayVideoEntity>>> nearbyVideoList(@Body RequestBody body);

    /*视频点赞*/
    @POST("svideos/video/praiseVideo")
    Observable<BResponse<RsultData>> praiseVideo(@Body RequestBody body);

    /**
     * 举报视频
     * */
    @POST("svideos/video/complainVideo")
    Observable<BResponse<String>> complainVideo(@Body RequestBody body);

    /**
     * 视频举报类型列表
     * */
    @POST("svideos/video/complainReasonList")
    Observable<BResponse<List<ReportTypeBean>>> complainReasonList(@Body RequestBody body);

    /**
     * 视频播放接口
     * */
    @POST("svideos/video/watchVideo")
    Observable<BResponse<RsultData>> watchVideo(@Body RequestBody body);

    /*
    记录视频被分享
     */
    @POST("svideos/video/shareVideo")
    Observable<BResponse<RsultData>> shareVideo(@Body RequestBody body);

    /*** 搜索建议接口 */
    @POST("svideos/video/search/searchSuggestList ")
    Observable<BResponse<List<String>>> searchSuggestList(@Body RequestBody body);

    /*** 热门搜索接口 */
    @POST("svideos/video/search/hotList")
    Observable<BResponse<List<HotSearchBean>>> hotList(@Body RequestBody body);

    /*** 看视频任务 */
    @POST("kanwo/task/doTaskWatchVideo")
    Observable<BResponse<GetTaskKindouBean>> doTaskWatchVideo(@Body RequestBody body);

    /*** 评论相关 ---start */
    //视频评论
    @POST("svideos/video/comment/videoComment")
    Observable<BResponse<RsultData>> videoComment(@Body RequestBody body);

    //查询评论列表
    @POST("svideos/video/comment/commentList")
    Observable<BResponse<CommentBean>> commentList(@Body RequestBody body);

    //回复评论
    @POST("svideos/video/comment/replyComment")
    Observable<BResponse<RsultData>> replyComment(@Body RequestBody body);

    //查询评论回复列表接口;
    @POST("svideos/video/comment/commentReplyList")
    Observable<BResponse<List<CommentsBean.ReplyListBean>>> commentReplyList(@Body RequestBody body);

    //点赞/取消点赞 评论
    @POST("svideos/video/comment/praiseComment")
    Observable<BResponse<String>> praiseComment(@Body RequestBody body);
    /*** 评论相关 ---end */


    /*** 视频相关 ---start */
    //查询频道发布的视频列表;
    @POST("svideos/video/search/channelVideoList")
    Observable<BResponse<List<PlayVideoEntity>>> channelVideoList(@Body RequestBody body);
    /*** 视频相关 ---end */
    /* 音乐相关 -------------------------start */
    //音乐分类查询接口
    @POST("svideos/music/musicType")
    Observable<BResponse<List<MusicTypeEntity>>> musicType(@Body RequestBody body);

    //音乐综合查询
    @POST("svideos/music/search")
    Observable<BResponse<List<MusicEntity.MusicsBean>>> searchMusict(@Body RequestBody body);

    //查询音乐的视频列表
    @POST("svideos/music/musicQueryVideo")
    Observable<BResponse<MusicDetailEntity>> musicQueryVideo(@Body RequestBody body);

    //热门音乐
    @POST("svideos/music/hotMusic")
    Observable<BResponse<List<MusicEntity.MusicsBean>>> hotMusic(@Body RequestBody body);

    //我的收藏音乐
    @POST("svideos/music/myCollect")
    Observable<BResponse<List<MusicEntity.MusicsBean>>> myCollect(@Body RequestBody body);

    //收藏/取消
    @POST("svideos/music/musicCollect")
    Observable<BResponse<RsultData>> musicCollect(@Body RequestBody body);
    /* 音乐相关 -------------------------end */

    /*** 用户相关 ---start */
    //我的视频汇总接口
    @POST("svideos/video/my/myVideoSummary")
    Observable<BResponse<VideoSummaryBean>> myVideoSummary(@Body RequestBody body);

    //我的视频列表;
    @POST("svideos/video/my/myVideoList")
    Observable<BResponse<List<PlayVideoEntity>>> myVideoList(@Body RequestBody body);

    //我的关注视频列表;
    @POST("svideos/video/my/myAttentVideoList")
    Observable<BResponse<List<PlayVideoEntity>>> myAttentVideoList(@Body RequestBody body);

    //我的喜欢视频列表;
    @POST("svideos/video/my/myLikeVideoList")
    Observable<BResponse<List<PlayVideoEntity>>> myLikeVideoList(@Body RequestBody body);

    //搜索视频用户
    @POST("svideos/video/search/searchVideoUser")
    Observable<BResponse<List<SearchUserBean>>> searchVideoUser(@Body RequestBody body);

    //关注/取消关注用户
    @POST("svideos/attention/attent")
    Observable<BResponse<String>> attent(@Body RequestBody body);

    //用户关注列表
    @POST("svideos/attention/userAttentList")
    Observable<BResponse<ListAttentionBean>> userAttentList(@Body RequestBody body);

    //用户粉丝列表
    @POST("svideos/attention/userFansList")
    Observable<BResponse<ListFansBean>> userFansList(@Body RequestBody body);
    /*** 用户相关 ---end */
}
