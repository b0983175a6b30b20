// Part of the stand-in for the app's backend (see Backend): the paths named below.
package com.sysania.seeme.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in paths for the watch-time tasks. Tasks offered and the catch-up rule come from seed.json
 * "task". A user keeps "tasks" (taken: the task's fields, taskNo, startTime..endTime and "days",
 * date → {lookDuration, isFinish, doMissLook}) and "missDay" (the day being caught up); taking a
 * task costs its needKandou from "kandou", each day watched to its end pays awrardKandou / costDay.
 * Watching counts for every task in progress; the day's remaining time is that of the task with most left.
 */
class TaskRoutes {
    private int nextNo = 1;

    TaskRoutes(Backend b) {
        JsonObject seed = b.seed().getAsJsonObject("task");
        b.on("kanwo/task/taskList", r -> SettingRoutes.page(seed.getAsJsonArray("tasks"), r));
        b.on("kanwo/task/missTaskRule", r -> seed.get("missRule"));
        b.on("kanwo/task/gainTask", r -> {
            JsonObject u = r.user(), t = null;
            if (!u.has("payPwd") || !u.get("payPwd").getAsString().equals(r.str("payPwd"))) throw new Backend.Fail(400, "交换密码错误");
            if (!u.has("realState") || u.get("realState").getAsInt() != 2) throw new Backend.Fail(400, "需要实名认证才能领取任务");
            for (JsonElement e : seed.getAsJsonArray("tasks")) if (e.getAsJsonObject().get("id").getAsString().equals(r.str("taskId"))) t = e.getAsJsonObject();
            if (t == null) throw new Backend.Fail(400, "任务不存在");
            kandou(u, -t.get("needKandou").getAsDouble(), "领取任务");
            JsonObject task = new JsonObject();
            for (String k : new String[]{"awardActive", "awrardKandou", "costDay", "dayLook", "needKandou"}) task.add(k, t.get(k));
            task.addProperty("id", nextNo);
            task.add("taskId", t.get("id"));
            task.add("taskName", t.get("name"));
            task.addProperty("taskNo", "RW" + (100000 + nextNo++));
            task.add("userId", u.get("userId"));
            task.add("userName", u.get("name"));
            task.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            task.addProperty("startTime", LocalDate.now().toString());
            task.addProperty("endTime", LocalDate.now().plusDays(t.get("costDay").getAsInt() - 1).toString());
            task.add("days", new JsonObject());
            MallRoutes.array(u, "tasks").add(task);
            return new JsonObject();
        });
        b.on("kanwo/task/userDoingTaskList", r -> SettingRoutes.page(list(r.user(), 0), r));
        b.on("kanwo/task/userOverTaskList", r -> SettingRoutes.page(list(r.user(), 1), r));
        b.on("kanwo/task/userTaskDetail", r -> {
            JsonObject raw = task(r.user(), r.scalar()), t = out(raw);
            JsonArray days = new JsonArray();
            for (LocalDate d = date(t, "startTime"); !d.isAfter(date(t, "endTime")); d = d.plusDays(1)) days.add(day(raw, d.toString()));
            t.add("taskDailyList", days);
            return t;
        });
        b.on("kanwo/task/todayTopTaskInfo", r -> top(r.user()));
        b.on("kanwo/task/doTaskWatchVideo", r -> {
            JsonObject u = r.user(), result = new JsonObject();
            JsonArray awards = new JsonArray();
            JsonObject miss = u.has("missDay") ? u.getAsJsonObject("missDay") : null;
            for (JsonElement e : MallRoutes.array(u, "tasks")) {
                JsonObject t = e.getAsJsonObject();
                String when = miss != null ? miss.get("date").getAsString() : LocalDate.now().toString();
                if (miss != null ? !t.get("taskNo").equals(miss.get("taskNo")) : out(t).get("isFinish").getAsInt() == 1 || day(t, when).get("restDuration").getAsInt() <= 0) continue;
                JsonObject d = stored(t, when);
                int dayLook = t.get("dayLook").getAsInt(), looked = Math.min(dayLook, d.get("lookDuration").getAsInt() + (int) (r.num("lookTime") / 1000));
                d.addProperty("lookDuration", looked);
                if (looked < dayLook || d.get("isFinish").getAsInt() == 1) continue;
                d.addProperty("isFinish", 1);
                JsonObject award = new JsonObject();
                award.addProperty("awardKandou", t.get("awrardKandou").getAsDouble() / t.get("costDay").getAsInt());
                kandou(u, award.get("awardKandou").getAsDouble(), "观看任务奖励");
                awards.add(award);
                if (miss != null) u.remove("missDay");
            }
            JsonObject top = top(u);
            result.add("awardList", awards);
            result.addProperty("restDuration", top == null ? 0 : top.get("restDuration").getAsInt());
            return result;
        });
        b.on("kanwo/task/missLook", r -> {
            JsonObject u = r.user(), t = task(u, r.str("taskNo")), top = top(u);
            String when = r.str("missDate");
            if (when == null || date(t, "startTime").toString().compareTo(when) > 0 || date(t, "endTime").toString().compareTo(when) < 0
                    || LocalDate.now().toString().compareTo(when) <= 0)
                throw new Backend.Fail(400, "只能补看已错过的日期");
            JsonObject d = stored(t, when);
            if (d.get("isFinish").getAsInt() == 1) throw new Backend.Fail(400, "该日任务已完成");
            if (d.get("doMissLook").getAsInt() == 1) throw new Backend.Fail(400, "该日已补看过");
            if (top != null && top.get("restDuration").getAsInt() > 0) throw new Backend.Fail(400, "需要将今日任务完成后才能补看");
            d.addProperty("doMissLook", 1);
            JsonObject miss = new JsonObject();
            miss.add("taskNo", t.get("taskNo"));
            miss.addProperty("date", when);
            u.add("missDay", miss);
            return new JsonObject();
        });
    }

    /** Adds count KanDou to the balance (takes them if negative) and writes the history row. */
    private static void kandou(JsonObject u, double count, String source) {
        double kandou = u.has("kandou") ? u.get("kandou").getAsDouble() : 0;
        if (kandou + count < 0) throw new Backend.Fail(400, "看豆余额不足");
        u.addProperty("kandou", kandou + count);
        JsonObject row = new JsonObject();
        row.addProperty("sourceName", source);
        row.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        row.addProperty("io", count < 0 ? 1 : 0);
        row.addProperty("kandou", Math.abs(count));
        MallRoutes.array(u, "kandouHistory").add(row);
    }

    private static JsonObject task(JsonObject u, String taskNo) {
        for (JsonElement e : MallRoutes.array(u, "tasks")) if (e.getAsJsonObject().get("taskNo").getAsString().equals(taskNo)) return e.getAsJsonObject();
        throw new Backend.Fail(400, "任务不存在");
    }

    private static LocalDate date(JsonObject t, String key) {
        return LocalDate.parse(t.get(key).getAsString().substring(0, 10));
    }

    /** The task as the lists show it: days watched (doDay) and isFinish 1 once all are watched or the period is over. */
    private static JsonObject out(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("days");
        int done = 0;
        for (String d : t.getAsJsonObject("days").keySet()) done += t.getAsJsonObject("days").getAsJsonObject(d).get("isFinish").getAsInt();
        o.addProperty("doDay", done);
        o.addProperty("isFinish", done >= t.get("costDay").getAsInt() || date(t, "endTime").isBefore(LocalDate.now()) ? 1 : 0);
        return o;
    }

    private static JsonArray list(JsonObject u, int finished) {
        JsonArray all = new JsonArray();
        for (JsonElement e : MallRoutes.array(u, "tasks")) if (out(e.getAsJsonObject()).get("isFinish").getAsInt() == finished) all.add(out(e.getAsJsonObject()));
        return all;
    }

    private static JsonObject stored(JsonObject t, String when) {
        JsonObject days = t.getAsJsonObject("days");
        if (!days.has(when)) {
            JsonObject d = new JsonObject();
            d.addProperty("lookDuration", 0);
            d.addProperty("isFinish", 0);
            d.addProperty("doMissLook", 0);
            days.add(when, d);
        }
        return days.getAsJsonObject(when);
    }

    /** One day of a task, as TaskDailyListBean and the day's task info read it. */
    private static JsonObject day(JsonObject t, String when) {
        JsonObject d = t.getAsJsonObject("days").has(when) ? t.getAsJsonObject("days").getAsJsonObject(when).deepCopy() : stored(t.deepCopy(), when);
        for (String k : new String[]{"dayLook", "taskId", "taskName", "taskNo", "userId"}) d.add(k, t.get(k));
        int dayLook = t.get("dayLook").getAsInt(), looked = d.get("lookDuration").getAsInt();
        d.addProperty("dayDate", when);
        d.addProperty("dayNum", (int) (LocalDate.parse(when).toEpochDay() - date(t, "startTime").toEpochDay()) + 1);
        d.addProperty("restDuration", dayLook - looked);
        boolean missed = d.get("isFinish").getAsInt() == 0 && LocalDate.now().toString().compareTo(when) > 0;
        d.addProperty("lookMiss", missed ? 1 : 0);
        d.addProperty("missDuration", missed ? dayLook - looked : 0);
        return d;
    }

    /** The day being caught up, else today's day of the task in progress with most time left (null: none). */
    private static JsonObject top(JsonObject u) {
        if (u.has("missDay")) return day(task(u, u.getAsJsonObject("missDay").get("taskNo").getAsString()), u.getAsJsonObject("missDay").get("date").getAsString());
        JsonObject top = null;
        for (JsonElement e : MallRoutes.array(u, "tasks")) {
            if (out(e.getAsJsonObject()).get("isFinish").getAsInt() == 1) continue;
            JsonObject d = day(e.getAsJsonObject(), LocalDate.now().toString());
            if (top == null || d.get("restDuration").getAsInt() > top.get("restDuration").getAsInt()) top = d;
        }
        return top;
    }
}
