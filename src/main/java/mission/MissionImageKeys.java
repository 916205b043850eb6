/*
 * Provides one shared object that looks up mission-screen images by fixed name through the
 * inherited getMipmapId. Callers obtain it with getInstance and then call one getter per image.
 * Each getter returns whatever the inherited lookup gives for its name.
 */
package mission;

import app.icon.IconResolver;

/**
 * 任務圖示解析
 */
public class MissionImageKeys extends IconResolver {
    private static MissionImageKeys instance;

    private MissionImageKeys() {
    }

    /**
     * Creates the instance on first call. The second null check inside the class lock stops two
     * threads that both saw null from each building one.
     */
    public static MissionImageKeys getInstance() {
        if (instance == null) {
            synchronized (MissionImageKeys.class) {
                if (instance == null) {
                    instance = new MissionImageKeys();
                }
            }
        }
        return instance;
    }

    // 任務列表 - 未達成時獎勵圖示
    public Integer getRewardLockedIcon() {
        return getMipmapId("img_mission_list_reward_locked");
    }

    // 任務進度 - 詳細頁 未達成
    public Integer getDetailLockedIcon() {
        return getMipmapId("img_mission_progress_detail_locked");
    }

    // 任務進度 - 詳細頁 達成
    public Integer getDetailUnlockedIcon() {
        return getMipmapId("img_mission_progress_detail_unlocked");
    }

    // 任務進度 - 總覽 未達成
    public Integer getOverviewLockedIcon() {
        return getMipmapId("img_mission_progress_overview_locked");
    }

    // 任務進度 - 總覽 達成
    public Integer getOverviewUnlockedIcon() {
        return getMipmapId("img_mission_progress_overview_unlocked");
    }

    // 任務進度 - 未解鎖遮罩
    public Integer getLockedMaskIcon() {
        return getMipmapId("img_mission_progress_locked_mask");
    }
}
