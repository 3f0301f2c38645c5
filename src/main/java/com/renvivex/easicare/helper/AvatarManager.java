/*
 * Eager singleton that builds the twelve avatar keys once and resolves keys to drawable ids at
 * call time through Resources.getIdentifier on the application context. A missing key gives -1 for
 * the three avatar sizes but 0 for performance icons, so callers must test the sentinel of the
 * method they used.
 */
package com.renvivex.easicare.helper;

import android.content.Context;

import com.renvivex.easicare.EasiCareApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Maps the keys stored for student avatars ("CARE_AVATAR_V1_0001" ...) and performance icons
 * ("CARE_PERF_PRAISE_0001" ...) to drawables named after the lower-case key, with "_small",
 * "_middle" or "_big" for the avatar sizes.
 */
public class AvatarManager {

    /**
     * Key numbers run from 1 to this count inclusive.
     */
    private static final int AVATAR_COUNT = 12;
    private static final AvatarManager INSTANCE = new AvatarManager();

    private final List<String> avatarKeys = new ArrayList<String>();
    private final Random random = new Random();

    private AvatarManager() {
        for (int i = 1; i <= AVATAR_COUNT; i++) {
            // %04d zero-pads to four digits, so i = 7 gives CARE_AVATAR_V1_0007.
            avatarKeys.add(String.format(Locale.US, "CARE_AVATAR_V1_%04d", i));
        }
    }

    public static AvatarManager getInstance() {
        return INSTANCE;
    }

    /**
     * All avatar keys in picker order.
     */
    public List<String> getAvatarKeys() {
        // Returns the manager's own list, not a copy, and randomAvatarKey draws from that same
        // list.
        return avatarKeys;
    }

    public String randomAvatarKey() {
        // nextInt(12) yields 0 to 11, so each of the twelve keys is equally likely.
        return avatarKeys.get(random.nextInt(avatarKeys.size()));
    }

    /**
     * @return the drawable, or -1 when the key has none
     */
    public int getSmallAvatarRes(String key) {
        return findDrawable(key, "_small", -1);
    }

    /** As {@link #getSmallAvatarRes(String)}, middle size. */
    public int getMiddleAvatarRes(String key) {
        return findDrawable(key, "_middle", -1);
    }

    /** As {@link #getSmallAvatarRes(String)}, big size. */
    public int getBigAvatarRes(String key) {
        return findDrawable(key, "_big", -1);
    }

    /**
     * @return the icon drawable, or 0 (no image) when the key has none
     */
    public int getPerformanceIconRes(String key) {
        return findDrawable(key, "", 0);
    }

    private int findDrawable(String key, String suffix, int missing) {
        // A null or empty key returns the sentinel without touching resources.
        if (key == null || key.length() == 0) {
            return missing;
        }
        Context context = EasiCareApplication.getInstance();
        // For example, CARE_AVATAR_V1_0003 with "_small" looks up the drawable
        // care_avatar_v1_0003_small. getIdentifier returns 0 when no such drawable exists, and
        // that 0 is mapped to the caller's sentinel.
        int id = context.getResources().getIdentifier(key.toLowerCase(Locale.US) + suffix, "drawable",
                context.getPackageName());
        return id == 0 ? missing : id;
    }
}
