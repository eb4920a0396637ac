/*
 * Defines the one Room database that holds the account and agreement tables, and hands out a
 * single shared instance. initApplication must be called before getInstance. getInstance builds
 * the database lazily from that Application and throws IllegalStateException while it is still
 * null.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {GameAccountBean.class, AgreementBean.class}, version = 1, exportSchema = true)
public abstract class AppDatabase extends RoomDatabase {

    public abstract AccountDao getAccountDao();

    public abstract AgreementDao getAgreementDao();

    // Declared volatile so that the double-checked lock in getInstance publishes a fully built
    // instance to other threads.
    private static volatile AppDatabase INSTANCE;
    public static Application application;

    public static void initApplication(Application application) {
        AppDatabase.application = application;
    }

    public static AppDatabase getInstance() {
        if (application == null) {
            throw new IllegalStateException("application not init...please call AppDatabase.initApplication() method");
        }
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // Opens or creates the file "dianchu_login.db". Main-thread queries are
                    // enabled, so DAO calls may run on the main thread.
                    INSTANCE = Room.databaseBuilder(application,
                                    AppDatabase.class, "dianchu_login.db")
                            .allowMainThreadQueries() // 可在主线程操作数据库
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
