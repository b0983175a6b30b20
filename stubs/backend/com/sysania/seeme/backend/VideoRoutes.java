// Part of the stand-in for the app's backend (see Backend): the paths named below.
package com.sysania.seeme.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

/**
 * Stand-in paths for the video feeds, likes, comments, shares, watches, reports and searches.
 * Videos live in seed.json "video" "videos" (newest first; publishing adds there too), each with
 * its author's "userId", "likedBy" and "comments"; seed authors become users. A user keeps
 * "videos" (own video ids), "likes" (liked video ids), "praisedCount" (likes received) and
 * "watched" (video ids seen). A like or a comment by another user adds a row to the author's
 * "praiseMsgs" or "commentMsgs". A relative playUrl is served by the stand-in itself. Answers whose
 * message the app shows throw Fail(200, message).
 */
class VideoRoutes {
    private final Backend b;
    private final JsonArray videos;
    private int nextId = 1;

    VideoRoutes(Backend b) {
        this.b = b;
        JsonObject seed = b.seed().getAsJsonObject("video");
        videos = seed.getAsJsonArray("videos");
        JsonArray authors = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("authors")) {
            JsonObject a = e.getAsJsonObject(), u = b.addUser(a.get("phone").getAsString(), "");
            for (String k : a.keySet()) if (!k.equals("phone")) u.add(k, a.get(k));
            authors.add(u.get("userId").getAsString());
        }
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            v.addProperty("videoId", "" + nextId++);
            v.addProperty("userId", authors.get(v.remove("author").getAsInt()).getAsString());
            MallRoutes.array(b.users().get(v.get("userId").getAsString()), "videos").add(v.get("videoId"));
            b.on(v.get("playUrl").getAsString(), r -> new Backend.Raw(200, "stand-in video"));
        }

        b.on("svideos/video/videoType", r -> seed.get("types"));
        b.on("svideos/video/complainReasonList", r -> seed.get("reasons"));
        b.on("svideos/video/search/hotList", r -> seed.get("hot"));
        b.on("svideos/video/search/recommendVideoList", r -> list(r, v -> true));
        b.on("svideos/video/search/nearbyVideoList", r -> list(r, v -> r.str("city") == null
                || str(v, "city").startsWith(r.str("city").replaceAll("市$", ""))));
        b.on("svideos/video/search/channelVideoList", r -> list(r, v -> (r.str("keyword") == null || found(v, r.str("keyword")))
                && (r.num("fine") == 1 ? num(v, "fine") == 1 : r.num("recommend") == 1 ? num(v, "recommend") == 1
                : r.str("typeId") == null || r.str("typeId").equals(str(v, "typeId")))));
        b.on("svideos/video/my/myAttentVideoList", r -> list(r, v -> MallRoutes.array(r.user(), "follows").contains(user(str(v, "userId")).get("userId"))));
        b.on("svideos/video/my/myVideoList", r -> list(r, v -> str(v, "userId").equals(r.user().get("userId").getAsString())));
        b.on("svideos/video/my/myLikeVideoList", r -> list(r, v -> MallRoutes.array(r.user(), "likes").contains(v.get("videoId"))));
        b.on("svideos/video/user/userVideoList", r -> list(r, v -> str(v, "userId").equals(r.str("linkId"))));
        b.on("svideos/video/user/userLikeVideoList", r -> list(r, v -> MallRoutes.array(user(r.str("linkId")), "likes").contains(v.get("videoId"))));
        b.on("svideos/video/my/myVideoSummary", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("videoCount", MallRoutes.array(r.user(), "videos").size());
            o.addProperty("likeCount", MallRoutes.array(r.user(), "likes").size());
            return o;
        });
        b.on("svideos/video/videoDetail", r -> out(video(r.str("videoId")), r.userId()));
        b.on("svideos/video/delVideo", r -> {
            JsonObject v = video(r.str("videoId")), u = r.user();
            if (!str(v, "userId").equals(u.get("userId").getAsString())) throw new Backend.Fail(400, "只能删除自己的视频");
            videos.remove(v);
            MallRoutes.array(u, "videos").remove(v.get("videoId"));
            throw new Backend.Fail(200, "删除成功");
        });
        b.on("svideos/video/praiseVideo", r -> {
            JsonObject v = video(r.str("videoId")), u = r.user(), author = user(str(v, "userId"));
            JsonArray likes = MallRoutes.array(u, "likes");
            int award = 0;
            if (likes.remove(v.get("videoId"))) {
                author.addProperty("praisedCount", num(author, "praisedCount") - 1);
            } else {
                likes.add(v.get("videoId"));
                author.addProperty("praisedCount", num(author, "praisedCount") + 1);
                message(author, "praiseMsgs", u, v, "赞了你的作品");
                award = award(u, "点赞视频");
            }
            return result("awardKanvalue", award);
        });
        b.on("svideos/video/watchVideo", r -> {
            JsonObject v = video(r.str("videoId"));
            JsonArray watched = MallRoutes.array(r.user(), "watched");
            int looked = watched.contains(v.get("videoId")) ? 1 : 0;
            if (looked == 0) watched.add(v.get("videoId"));
            v.addProperty("watchCount", num(v, "watchCount") + 1);
            return result("todayLooked", looked);
        });
        b.on("svideos/video/shareVideo", r -> {
            JsonObject v = video(r.str("videoId"));
            v.addProperty("shareCount", num(v, "shareCount") + 1);
            return result("awardKanvalue", award(r.user(), "分享视频"));
        });
        b.on("svideos/video/complainVideo", r -> {
            JsonObject v = video(r.str("videoId")), c = new JsonObject();
            if (r.str("reasonId") == null || r.str("content") == null || r.str("content").isEmpty())
                throw new Backend.Fail(400, "请选择举报类型并填写原因");
            c.add("userId", r.user().get("userId"));
            c.addProperty("reasonId", r.str("reasonId"));
            c.addProperty("content", r.str("content"));
            MallRoutes.array(v, "complaints").add(c);
            throw new Backend.Fail(200, "举报成功");
        });

        b.on("svideos/video/comment/commentList", r -> {
            JsonObject v = video(r.str("videoId")), o = new JsonObject();
            JsonArray all = new JsonArray();
            JsonArray comments = MallRoutes.array(v, "comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i).getAsJsonObject(), w = person(c, v, "userName");
                w.add("commentId", c.get("commentId"));
                w.add("content", c.get("content"));
                w.add("publishTime", c.get("publishTime"));
                w.addProperty("praiseNum", "" + MallRoutes.array(c, "praisedBy").size());
                w.addProperty("praise", r.userId() != null && MallRoutes.array(c, "praisedBy").contains(b.users().get(r.userId()).get("userId")) ? 1 : 0);
                JsonArray replies = MallRoutes.array(c, "replies"), first = new JsonArray();
                w.addProperty("replyCount", replies.size());
                if (replies.size() > 0) first.add(reply(replies.get(0).getAsJsonObject(), v));
                w.add("replyList", first);
                all.add(w);
            }
            o.addProperty("totalCount", comments(v));
            o.addProperty("totalCountStr", "" + comments(v));
            o.add("list", SettingRoutes.page(all, r));
            return o;
        });
        b.on("svideos/video/comment/videoComment", r -> {
            JsonObject v = video(r.str("videoId")), c = new JsonObject();
            c.addProperty("commentId", v.get("videoId").getAsString() + "-" + (MallRoutes.array(v, "comments").size() + 1));
            c.add("userId", r.user().get("userId"));
            c.addProperty("content", r.str("content"));
            c.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            MallRoutes.array(v, "comments").add(c);
            message(user(str(v, "userId")), "commentMsgs", r.user(), v, r.str("content"));
            award(user(str(v, "userId")), "收到评论");
            return result("awardKanvalue", award(r.user(), "评论视频"));
        });
        b.on("svideos/video/comment/replyComment", r -> {
            JsonObject v = video(r.str("videoId")), c = comment(v, r.str("commentId")), to = c, w = new JsonObject();
            JsonArray replies = MallRoutes.array(c, "replies");
            for (JsonElement e : replies) if (str(e.getAsJsonObject(), "commentRid").equals(r.str("commentRid"))) to = e.getAsJsonObject();
            w.addProperty("commentRid", str(c, "commentId") + "-" + (replies.size() + 1));
            w.add("userId", r.user().get("userId"));
            w.add("toUserId", to.get("userId"));
            w.addProperty("content", r.str("content"));
            replies.add(w);
            return result("awardKanvalue", 0);
        });
        b.on("svideos/video/comment/commentReplyList", r -> {
            JsonObject v = video(r.str("videoId"));
            JsonArray all = new JsonArray();
            for (JsonElement e : MallRoutes.array(comment(v, r.str("commentId")), "replies")) all.add(reply(e.getAsJsonObject(), v));
            return SettingRoutes.page(all, r);
        });
        b.on("svideos/video/comment/praiseComment", r -> {
            JsonArray by = MallRoutes.array(comment(video(r.str("videoId")), r.str("commentId")), "praisedBy");
            if (!by.remove(r.user().get("userId"))) by.add(r.user().get("userId"));
            return "";
        });

        b.on("svideos/video/search/searchSuggestList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : videos) {
                String name = str(e.getAsJsonObject(), "videoName");
                if (name.contains(r.str("keyword")) && !out.contains(e.getAsJsonObject().get("videoName")) && out.size() < 10) out.add(name);
            }
            return out;
        });
        b.on("svideos/video/search/searchVideoUser", r -> {
            JsonArray all = new JsonArray();
            for (JsonObject u : b.users().values()) {
                if (!str(u, "name").contains(r.str("keyword")) && !str(u, "accountNo").contains(r.str("keyword"))) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"userId", "name", "avatar", "accountNo", "intro"}) o.add(k, u.get(k));
                o.addProperty("fansCount", "" + fans(u));
                o.addProperty("attentRela", r.userId() != null && MallRoutes.array(user(r.userId()), "follows").contains(u.get("userId")) ? 1 : 0);
                all.add(o);
            }
            return SettingRoutes.page(all, r);
        });
    }

    /** One page of the audited videos (and the caller's own) that pass the test, as the app reads them. */
    private JsonArray list(Backend.Req r, Predicate<JsonObject> test) {
        JsonArray all = new JsonArray();
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            if ((num(v, "audit") == 1 || str(v, "userId").equals(r.userId())) && test.test(v)) all.add(out(v, r.userId()));
        }
        return SettingRoutes.page(all, r);
    }

    /** Whether the keyword is in the video's name, its author's name or its type's name. */
    private boolean found(JsonObject v, String keyword) {
        String words = str(v, "videoName") + " " + str(user(str(v, "userId")), "name");
        for (JsonElement t : b.seed().getAsJsonObject("video").getAsJsonArray("types"))
            if (str(t.getAsJsonObject(), "id").equals(str(v, "typeId"))) words += " " + str(t.getAsJsonObject(), "name");
        return words.contains(keyword);
    }

    /** A video with its author and the viewer's like and follow, as PlayVideoEntity reads it. */
    private JsonObject out(JsonObject v, String viewer) {
        JsonObject o = new JsonObject(), a = user(str(v, "userId")), me = viewer == null ? null : user(viewer);
        for (String k : new String[]{"videoId", "userId", "videoName", "cover", "musicId", "musicName", "musicCover", "audit", "width", "height"}) o.add(k, v.get(k));
        o.addProperty("playUrl", str(v, "playUrl").contains("://") ? str(v, "playUrl") : b.url() + str(v, "playUrl"));
        o.add("userName", a.get("name"));
        o.add("avatar", a.get("avatar"));
        o.add("accountNo", a.get("accountNo"));
        int likes = 0;
        for (JsonObject u : b.users().values()) if (MallRoutes.array(u, "likes").contains(v.get("videoId"))) likes++;
        o.addProperty("likeCount", "" + likes);
        o.addProperty("commentCount", "" + comments(v));
        o.addProperty("watchCount", "" + num(v, "watchCount"));
        o.addProperty("praised", me != null && MallRoutes.array(me, "likes").contains(v.get("videoId")) ? 1 : 0);
        o.addProperty("eachOtherAttention", me != null && MallRoutes.array(me, "follows").contains(a.get("userId")) ? 1 : 0);
        return o;
    }

    private JsonObject reply(JsonObject w, JsonObject v) {
        JsonObject o = person(w, v, "fromUserName");
        o.add("commentRid", w.get("commentRid"));
        o.add("content", w.get("content"));
        o.add("toUserName", user(str(w, "toUserId")).get("name"));
        return o;
    }

    /** The writer's name (under nameKey) and avatar, and author 1 when the writer made the video. */
    private JsonObject person(JsonObject c, JsonObject v, String nameKey) {
        JsonObject o = new JsonObject(), u = user(str(c, "userId"));
        o.add(nameKey, u.get("name"));
        o.add("avatar", u.get("avatar"));
        o.addProperty("author", str(c, "userId").equals(str(v, "userId")) ? 1 : 0);
        return o;
    }

    /** Adds a message (PraiseMsgBean's shape) about the video to its author's list, unless the author did it. */
    private static void message(JsonObject author, String key, JsonObject from, JsonObject v, String content) {
        if (author == from) return;
        JsonObject m = MineRoutes.person(from, "userName", "userAvatar", "userId");
        m.add("videoId", v.get("videoId"));
        m.add("videoCover", v.get("cover"));
        m.addProperty("content", content);
        m.addProperty("time", ExchangeRoutes.now());
        MallRoutes.array(author, key).add(m);
    }

    /** Gives 1 KanValue for a task done while its daily limit (seed "mine" "tasks") is not reached. */
    private int award(JsonObject u, String task) {
        if (!u.has("taskCounts")) u.add("taskCounts", new JsonObject());
        JsonObject done = u.getAsJsonObject("taskCounts");
        int count = num(done, task);
        for (JsonElement e : b.seed().getAsJsonObject("mine").getAsJsonArray("tasks")) {
            int limit = e.getAsJsonObject().get("limitCount").getAsInt();
            if (!task.equals(str(e.getAsJsonObject(), "name")) || limit != -1 && count >= limit) continue;
            done.addProperty(task, count + 1);
            u.addProperty("kanvalue", num(u, "kanvalue") + 1);
            return 1;
        }
        return 0;
    }

    private int comments(JsonObject v) {
        int n = 0;
        for (JsonElement e : MallRoutes.array(v, "comments")) n += 1 + MallRoutes.array(e.getAsJsonObject(), "replies").size();
        return n;
    }

    private int fans(JsonObject t) {
        int n = 0;
        for (JsonObject u : b.users().values()) if (MallRoutes.array(u, "follows").contains(t.get("userId"))) n++;
        return n;
    }

    private JsonObject video(String id) {
        for (JsonElement e : videos) if (str(e.getAsJsonObject(), "videoId").equals(id)) return e.getAsJsonObject();
        throw new Backend.Fail(400, "视频不存在");
    }

    private static JsonObject comment(JsonObject v, String id) {
        for (JsonElement e : MallRoutes.array(v, "comments")) if (str(e.getAsJsonObject(), "commentId").equals(id)) return e.getAsJsonObject();
        throw new Backend.Fail(400, "评论不存在");
    }

    private JsonObject user(String id) {
        JsonObject u = id == null ? null : b.users().get(id);
        if (u == null) throw new Backend.Fail(400, "用户不存在");
        return u;
    }

    private static JsonObject result(String key, int value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }
}
