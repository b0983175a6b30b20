// Part of the stand-in for the app's backend (see Backend): the paths named below.
package com.sysania.seeme.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in paths for music (seed.json "music": "types" and "musics"; a user's collected music ids
 * are "musicCollects"), the upload signature, the storage the app uploads a video and its cover
 * to, and publishing. The signature is the address of an upload slot of this stand-in; the slot
 * keeps the video and cover files, serves them back and answers the video's id and their URLs.
 * A published video joins VideoRoutes' list (seed "video" "videos").
 */
class PublishRoutes {
    private final Backend b;
    private final JsonObject music;
    private int nextFile = 1001;

    PublishRoutes(Backend b) {
        this.b = b;
        music = b.seed().getAsJsonObject("music");
        JsonArray videos = b.seed().getAsJsonObject("video").getAsJsonArray("videos");

        b.on("svideos/music/musicType", r -> SettingRoutes.page(music.getAsJsonArray("types"), r));
        b.on("svideos/music/hotMusic", r -> musics(r, m -> true));
        b.on("svideos/music/myCollect", r -> musics(r, m -> MallRoutes.array(r.user(), "musicCollects").contains(m.get("musicId"))));
        b.on("svideos/music/search", r -> musics(r, m -> (r.str("name") == null || str(m, "name").contains(r.str("name")))
                && (r.str("typeId") == null || r.str("typeId").equals(str(m, "typeId")))));
        b.on("svideos/music/musicCollect", r -> {
            JsonArray collects = MallRoutes.array(r.user(), "musicCollects");
            JsonElement id = music(r.str("musicId")).get("musicId");
            if (collects.remove(id)) throw new Backend.Fail(200, "已取消收藏");
            collects.add(id);
            throw new Backend.Fail(200, "收藏成功");
        });
        b.on("svideos/music/musicQueryVideo", r -> {
            JsonObject m = music(r.str("musicId")), o = new JsonObject(), bgm = new JsonObject();
            JsonArray all = new JsonArray();
            for (JsonElement e : videos) {
                JsonObject v = e.getAsJsonObject(), w = new JsonObject();
                if (!str(v, "musicId").equals(str(m, "musicId"))) continue;
                int likes = 0;
                for (JsonObject u : b.users().values()) if (MallRoutes.array(u, "likes").contains(v.get("videoId"))) likes++;
                w.add("videoId", v.get("videoId"));
                w.add("cover", v.get("cover"));
                w.addProperty("likeCount", "" + likes);
                all.add(w);
            }
            o.add("musicId", m.get("musicId"));
            o.addProperty("useCount", all.size());
            o.addProperty("collection", collected(r, m));
            bgm.add("name", m.get("name"));
            bgm.add("cover", m.get("cover"));
            bgm.addProperty("url", b.url() + str(m, "url"));
            o.add("bgm", bgm);
            o.add("videoList", SettingRoutes.page(all, r));
            return o;
        });

        b.on("svideos/video/authToken", r -> {
            r.user();
            String slot = "vod/upload/" + UUID.randomUUID().toString().replace("-", "");
            b.on(slot, this::store);
            return b.url() + slot;
        });
        b.on("svideos/video/publishVideo", r -> {
            JsonObject u = r.user(), v = new JsonObject();
            if (str(r.data(), "playUrl").isEmpty()) throw new Backend.Fail(400, "视频未上传");
            JsonObject m = r.str("bgmId") == null ? null : music(r.str("bgmId"));
            v.addProperty("videoId", r.str("videoId"));
            v.add("userId", new JsonPrimitive(u.get("userId").getAsString()));
            v.addProperty("videoName", r.str("name"));
            v.addProperty("cover", r.str("cover"));
            v.addProperty("playUrl", r.str("playUrl"));
            v.addProperty("musicId", m == null ? "0" : str(m, "musicId"));
            v.addProperty("musicName", m == null ? "原声" : str(m, "name"));
            v.addProperty("musicCover", m == null ? "" : str(m, "cover"));
            v.addProperty("typeId", r.str("typeId"));
            v.addProperty("city", r.str("city"));
            v.addProperty("audit", 1);
            videos.asList().add(0, v);
            MallRoutes.array(u, "videos").add(v.get("videoId"));
            throw new Backend.Fail(200, "发布成功");
        });
    }

    /** An upload: the video (and cover) parts are kept and served; answers where they are. */
    private JsonObject store(Backend.Req r) {
        if (!r.parts().containsKey("video")) throw new Backend.Fail(400, "没有视频文件");
        String id = "" + nextFile++;
        byte[] video = r.parts().get("video"), cover = r.parts().get("cover");
        b.on("vod/" + id + ".mp4", g -> new Backend.Raw(200, video));
        if (cover != null) b.on("vod/" + id + ".jpg", g -> new Backend.Raw(200, cover));
        JsonObject o = new JsonObject();
        o.addProperty("videoId", id);
        o.addProperty("videoURL", b.url() + "vod/" + id + ".mp4");
        o.addProperty("coverURL", cover != null ? b.url() + "vod/" + id + ".jpg" : "");
        return o;
    }

    /** One page of the musics that pass the test, with the caller's collect flag and a full url. */
    private JsonArray musics(Backend.Req r, Predicate<JsonObject> test) {
        JsonArray all = new JsonArray();
        for (JsonElement e : music.getAsJsonArray("musics")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (!test.test(m)) continue;
            m.addProperty("url", b.url() + str(m, "url"));
            m.addProperty("collect", collected(r, m));
            all.add(m);
        }
        return SettingRoutes.page(all, r);
    }

    private int collected(Backend.Req r, JsonObject m) {
        return r.userId() != null && MallRoutes.array(b.users().get(r.userId()), "musicCollects").contains(m.get("musicId")) ? 1 : 0;
    }

    private JsonObject music(String id) {
        for (JsonElement e : music.getAsJsonArray("musics")) if (str(e.getAsJsonObject(), "musicId").equals(id)) return e.getAsJsonObject();
        throw new Backend.Fail(400, "音乐不存在");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
