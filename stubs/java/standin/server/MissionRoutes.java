// Stand-in (stubs/): part of the stand-in for the app's backend server (member API and relays), not the real service.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in for the mall backend's missions (mission/*). Seed "missions" (with milestones naming their task ids) and "tasks" (mission_code,
 * max_progress_amount per completion, max_complete_amount, reward_info). mission/app_complete
 * records progress on the task with that mission_code; each completion gives the member a reward
 * (reward/* endpoints) and, when all tasks of a milestone are complete, an achievement. A claimed invoice
 * (app/Invoice/appendInvoice) moves on the consumption_amount tasks of its "store" (or of any store when the task names none).
 * Member progress: "task_progress" {task_id: {progress_amount, complete_count, history[]}}.
 */
final class MissionRoutes {

    private MissionRoutes() {
    }

    static void register(StandInServer s) {
        s.route("mission/search_mission", r -> {
            JsonArray ids = new JsonArray();
            for (JsonObject m : J.objects(r.state.list("missions"))) {
                if ("opening".equals(LoyaltyRoutes.status(m))) {
                    ids.add(m.get("mission_id"));
                }
            }
            return J.of("mission_ids", r.page(ids), "system_datetime", J.now());
        });
        s.route("mission/search_my_mission", r -> {
            JsonObject member = r.member();
            // no has_record: every mission, as the logged-in mission list asks; true / false: with or without the member's progress
            String hasRecord = r.str("has_record", "");
            JsonArray ids = new JsonArray();
            for (JsonObject m : J.objects(r.state.list("missions"))) {
                boolean record = taskIds(m).stream().anyMatch(t -> J.obj(J.objOrNew(member, "task_progress"), t) != null);
                if (hasRecord.isEmpty() || String.valueOf(record).equals(hasRecord)) {
                    ids.add(m.get("mission_id"));
                }
            }
            return J.of("mission_ids", r.page(ids), "system_datetime", J.now());
        });
        s.route("mission/mission_information", r -> {
            List<String> ids = r.list("mission_ids");
            boolean full = !"false".equals(r.str("full_info", "true"));
            JsonArray out = new JsonArray();
            for (JsonObject m : J.objects(r.state.list("missions"))) {
                if (!ids.isEmpty() && !ids.contains(J.str(m, "mission_id"))) {
                    continue;
                }
                JsonObject v = J.without(m, "milestones");
                if (!full) {
                    v.remove("content");
                }
                v.addProperty("status", LoyaltyRoutes.status(m));
                JsonArray summary = new JsonArray();
                for (JsonObject ms : J.objects(J.arr(m, "milestones"))) {
                    summary.add(J.of("milestone_id", ms.get("milestone_id"), "title", J.str(ms, "title", ""), "task_amount", J.arr(ms, "tasks").size()));
                }
                v.add("milestone_summary_info", summary);
                out.add(v);
            }
            return J.of("mission_information", out);
        });
        s.route("mission/milestone_information", r -> {
            String id = r.str("milestone_id", r.str("id"));
            for (JsonObject m : J.objects(r.state.list("missions"))) {
                JsonObject ms = J.find(J.arr(m, "milestones"), "milestone_id", id);
                if (ms != null) {
                    return J.of("milestone_detail_info", ms.deepCopy());
                }
            }
            throw new ApiError("MILESTONE_IS_NOT_EXIST", "查無此里程碑");
        });
        s.route("mission/my_mission_information", r -> {
            JsonObject member = r.member();
            List<String> ids = r.list("mission_ids");
            JsonArray out = new JsonArray();
            for (JsonObject m : J.objects(r.state.list("missions"))) {
                if (!ids.isEmpty() && !ids.contains(J.str(m, "mission_id"))) {
                    continue;
                }
                JsonArray milestones = new JsonArray();
                for (JsonObject ms : J.objects(J.arr(m, "milestones"))) {
                    JsonArray progress = new JsonArray();
                    long done = 0;
                    for (String t : J.strings(ms, "tasks")) {
                        JsonObject task = task(r, t);
                        JsonObject p = progress(member, t);
                        long count = J.num(p, "complete_count", 0);
                        if (count > 0) {
                            done++;
                        }
                        progress.add(J.of("task_id", Long.parseLong(t), "progress_amount", J.str(p, "progress_amount", "0"),
                                "complete_count", String.valueOf(count), "max_progress_amount", J.str(task, "max_progress_amount", "1"),
                                "max_complete_amount", J.str(task, "max_complete_amount", "1")));
                    }
                    milestones.add(J.of("milestone_id", ms.get("milestone_id"), "title", J.str(ms, "title", ""),
                            "task", J.of("amount", String.valueOf(J.arr(ms, "tasks").size()), "complete_count", String.valueOf(done), "progress", progress)));
                }
                out.add(J.of("mission_id", m.get("mission_id"), "milestones", milestones));
            }
            return J.of("my_mission_information", out);
        });
        s.route("mission/task_information", r -> {
            List<String> ids = r.list("task_id");
            String type = r.str("task_type", "");
            // "query" names the filter the app asks for (task_id or task_type), it is no search text
            String code = r.str("3rdparty_mission_code", "");
            JsonArray out = new JsonArray();
            for (JsonObject t : J.objects(r.state.list("tasks"))) {
                if (!ids.isEmpty() && !ids.contains(J.str(t, "task_id")) || !type.isEmpty() && !type.equals(J.str(t, "type"))
                        || !code.isEmpty() && !code.equals(J.str(t, "mission_code"))) {
                    continue;
                }
                JsonObject v = J.without(t, "mission_code", "store");
                v.addProperty("has_reward", J.obj(t, "reward_info") != null);
                out.add(v);
            }
            return J.of("task_info", out);
        });
        s.route("mission/app_complete", r -> {
            JsonObject member = r.member();
            String code = r.required("mission_code");
            JsonObject task = J.find(r.state.list("tasks"), "mission_code", code);
            if (task == null) {
                throw new ApiError("MISSION_CODE_IS_NOT_VALID", "任務代碼錯誤");
            }
            String txn = r.str("transaction_id", "");
            JsonArray done = r.state.list("mission_transactions");
            if (!txn.isEmpty() && J.find(done, "transaction_id", txn) != null) {
                throw new ApiError("MISSION_TRANSACTION_IS_EXIST", "此交易已完成任務");
            }
            complete(r, member, task);
            String mmrmTid = "MT" + System.currentTimeMillis();
            done.add(J.of("transaction_id", txn, "mission_code", code, "status", "completed", "mmrm_tid", mmrmTid, "member_id", J.str(member, "member_id")));
            return J.of("mission_transaction_information", J.of("mission_code", code, "transaction_id", txn));
        });
        s.route("mission/transaction_check", r -> {
            JsonObject t = J.find(r.state.list("mission_transactions"), "transaction_id", r.required("id"));
            if (t == null) {
                throw new ApiError("MISSION_TRANSACTION_IS_NOT_EXIST", "查無此交易");
            }
            return J.of("mmrm_tid", J.str(t, "mmrm_tid"), "transaction", J.of("mission_code", J.str(t, "mission_code"),
                    "status", J.str(t, "status"), "transaction_id", J.str(t, "transaction_id")));
        });
        s.route("mission/my_task_history", r -> {
            JsonObject p = progress(r.member(), r.str("task_id", r.str("id")));
            return J.of("my_task_history", J.arr(p, "history").deepCopy(), "progress_amount", J.str(p, "progress_amount", "0"));
        });
        s.route("mission/my_reward_redeem_status", r -> {
            JsonObject member = r.member();
            JsonArray out = new JsonArray();
            for (String id : r.list("id")) {
                JsonArray statuses = new JsonArray();
                for (JsonObject h : J.objects(J.arr(progress(member, id), "history"))) {
                    JsonObject reward = J.find(J.arr(member, "rewards"), "my_reward_id", J.str(h, "reward_id"));
                    statuses.add(J.of("reward_id", h.get("reward_id"), "reward_redeem_status", reward == null ? "" : J.str(reward, "status", "available")));
                }
                out.add(J.of("id", Long.parseLong(id), "my_reward_redeem_status", statuses));
            }
            return J.of("my_reward_redeem_info", out);
        });
        s.route("mission/my_achievement", r -> J.of("achievement_info",
                r.page(J.arr(r.member(), "achievements").deepCopy())));
    }

    private static List<String> taskIds(JsonObject mission) {
        List<String> ids = new java.util.ArrayList<>();
        for (JsonObject ms : J.objects(J.arr(mission, "milestones"))) {
            ids.addAll(J.strings(ms, "tasks"));
        }
        return ids;
    }

    private static JsonObject task(Req r, String id) {
        JsonObject t = J.find(r.state.list("tasks"), "task_id", id);
        return t == null ? new JsonObject() : t;
    }

    private static JsonObject progress(JsonObject member, String taskId) {
        JsonObject all = J.objOrNew(member, "task_progress");
        JsonObject p = J.obj(all, taskId == null ? "" : taskId);
        return p == null ? new JsonObject() : p;
    }

    /** A purchase the server records (an invoice claimed) moves on each consumption_amount task that names no store or its store. */
    static void consumed(Req r, JsonObject member, String store) {
        for (JsonObject t : J.objects(r.state.list("tasks"))) {
            String at = J.str(t, "store", "");
            if (member != null && "consumption_amount".equals(J.str(t, "type")) && (at.isEmpty() || at.equals(store))
                    && J.num(progress(member, J.str(t, "task_id")), "complete_count", 0) < J.num(t, "max_complete_amount", 1)) {
                complete(r, member, t);
            }
        }
    }

    /** One step of progress; on reaching max_progress_amount a completion with its reward. */
    private static void complete(Req r, JsonObject member, JsonObject task) {
        String id = J.str(task, "task_id");
        JsonObject all = J.objOrNew(member, "task_progress");
        JsonObject p = J.objOrNew(all, id);
        long max = J.num(task, "max_complete_amount", 1);
        long count = J.num(p, "complete_count", 0);
        if (count >= max) {
            throw new ApiError("MISSION_TASK_IS_COMPLETED", "任務已完成");
        }
        long progress = J.num(p, "progress_amount", 0) + 1;
        if (progress < J.num(task, "max_progress_amount", 1)) {
            p.addProperty("progress_amount", String.valueOf(progress));
            return;
        }
        p.addProperty("progress_amount", "0");
        p.addProperty("complete_count", String.valueOf(count + 1));
        JsonObject info = J.obj(task, "reward_info");
        Long rewardId = null;
        if (info != null) {
            JsonArray rewards = J.arrOrNew(member, "rewards");
            rewardId = r.state.nextId(rewards, "my_reward_id");
            rewards.add(J.of("my_reward_id", rewardId, "title", J.str(task, "title", ""), "subtitle", "任務獎勵", "status", "available",
                    "redeem_datetime", "", "expired_datetime", "2099/12/31 23:59:59", "obtain_points", J.arr(info, "obtain_points").deepCopy(),
                    "obtain_coupons", J.arr(info, "obtain_coupons").deepCopy(), "meta", new JsonArray(), "remark", ""));
        }
        J.arrOrNew(p, "history").add(J.of("complete_datetime", J.now(), "reward_id", rewardId, "reward_redeem_status", rewardId == null ? "" : "available"));
        for (JsonObject m : J.objects(r.state.list("missions"))) {
            for (JsonObject ms : J.objects(J.arr(m, "milestones"))) {
                List<String> tasks = J.strings(ms, "tasks");
                if (tasks.contains(id) && tasks.stream().allMatch(t -> J.num(progress(member, t), "complete_count", 0) > 0)) {
                    JsonArray achievements = J.arrOrNew(member, "achievements");
                    if (J.find(achievements, "title", J.str(ms, "title")) == null) {
                        achievements.add(J.of("title", J.str(ms, "title", ""), "list_image", ms.get("list_image"),
                                "detail_image", ms.get("detail_image"), "complete_datetime", J.now()));
                    }
                }
            }
        }
    }
}
