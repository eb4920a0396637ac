/*
 * Singleton whose release() only forwards to FloatBallManager.release(), which detaches the float
 * ball from its activity.
 */
package com.dc.angry.plugin_lp_dianchu.base;

/**
 * 游戏 Activity 销毁时释放挂在它上面的界面 (悬浮球)
 */
public class ReleaseManager {
    private static final ReleaseManager INSTANCE = new ReleaseManager();

    public static ReleaseManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        FloatBallManager.getInstance().release();
    }
}
