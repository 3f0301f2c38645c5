package com.renvivex.easicare.helper;

/**
 * user information loading task.
 *
 */
final class UserInfoLoadTask implements Runnable {

    /**
     * The Constant INSTANCE.
     */
    private static final UserInfoLoadTask INSTANCE = new UserInfoLoadTask();

    /**
     * Instantiates a new user info load task {@link UserInfoLoadTask}
     */
    private UserInfoLoadTask() {
    }

    /**
     * get UserInfoLoadTask instance {@link UserInfoLoadTask}.
     *
     * @return UserInfoLoadTask instance {@link Runnable}
     */
    public static Runnable getInstance() {
        // The same stateless instance is returned on every call.
        return INSTANCE;
    }

    @Override
    public void run() {
        // Starts the account check; its result arrives through UserInfoCallback.
        UserInfoUtils.loadUserInfo();
    }
}
