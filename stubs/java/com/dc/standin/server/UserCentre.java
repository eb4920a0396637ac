/*
 * Stand-in for the user centre behind the gateway (servicePath "usercenter-v4"; "usercenter", the older user
 * centre of IUsercenterV3: the game user's third-party, social and token login, social binding, unbinding and
 * their list, the real-name upload) and for the anti-addiction service ("anti-addiction"), for runs and tests
 * on loopback. It keeps accounts (by name, e-mail, phone, device or social account), their password (as the
 * client's MD5), the tokens it issued, bindings, real name and deletion; the game users that a login makes are
 * "dc-" + the account's uid (or the social account's, unless that is bound to a game user), with their session
 * and refresh tokens and the social accounts bound to them. A captcha it sends is made per request, printed to
 * the output and taken once. Personal fields come Base64-coded (as the client codes them) and are kept decoded;
 * fields it cannot decode (RSA) are kept as they come. The body is the services' usual {code, info, data},
 * code 0 for success (the older user centre's: {Stat, Info, …}, Stat 0 for success).
 */
package com.dc.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public class UserCentre {

    public static final String SERVICE = "usercenter-v4";
    public static final int NOT_FOUND = 304;
    public static final int WRONG_PASSWORD = 307;
    public static final int TAKEN = 321;
    public static final int PHONE_TAKEN = 322;
    public static final int SOCIAL_TAKEN = 325;
    public static final int EMAIL_TAKEN = 332;
    /** The longe token is not (or no longer) one it issued: the client renews it by FastLogin. */
    public static final int TOKEN_STALE = 342;
    public static final int TOKEN_INVALID = 343;
    /** The account waits for its deletion (data.longe_token lets the client withdraw it). */
    public static final int DELETING = 389;
    public static final int CAPTCHA_WRONG = 401;
    public static final int ID_WRONG = 501;
    public static final int MINOR_OUT_OF_TIME = 217;
    public static final int UNVERIFIED = 218;
    /** The older user centre's: the refresh token of a token login is not one it issued. */
    public static final int REFRESH_INVALID = 10010;
    /** How long a deletion waits, and a minor's play time a day, in seconds. */
    public static final int DELETION_WAIT = 7 * 24 * 3600;
    public static final int MINOR_PLAY = 3600;

    /** How the account was registered: registry_type as the client reads it (1 and 3 have a password). */
    static final int DEVICE = 0, NAME = 1, PHONE = 2, EMAIL = 3, SOCIAL = 4;

    public static class Account {
        public final String uid;
        final int registry;
        final String device;
        public String name, phone, email, password, realName, idCard;
        /** Social accounts bound: login type id → the platform's uid. */
        public final Map<String, String> socials = new ConcurrentHashMap<>();
        public String longeToken, refreshToken;
        /** When the deletion was asked (ms), 0 for none. */
        public long deletingSince;
        /** When it was first let play (ms). */
        long playingSince;

        Account(String uid, int registry, String device) {
            this.uid = uid;
            this.registry = registry;
            this.device = device;
        }
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Set<String> captchas = ConcurrentHashMap.newKeySet();
    /** Game users' refresh tokens → their uid. */
    private final Map<String, String> gameRefresh = new ConcurrentHashMap<>();
    /** Game users' session tokens → their uid (the older user centre's calls carry it). */
    private final Map<String, String> gameTokens = new ConcurrentHashMap<>();
    /** The game users: uid → the social accounts bound (UidType → ThirdUid). */
    private final Map<String, Map<String, String>> gameSocials = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger(100000001);
    private final SecureRandom random = new SecureRandom();

    public UserCentre(StandinServer server) {
        on(server, "client/LoginKowloonPavilion", r -> login(by(a -> r.getString("account").equals(a.name)), r.getString("password")));
        on(server, "dcsdk/LoginKowloonPavilion", r -> login(by(a -> plain(r.getString("phone")).equals(a.phone)), r.getString("password")));
        on(server, "dcsdk/LoginKowloonPavilionByMail", r -> login(by(a -> plain(r.getString("mail")).equals(a.email)), r.getString("password")));
        on(server, "dcsdk/LoginPhone", r -> {
            String phone = plain(r.getString("phone"));
            Account a = by(x -> phone.equals(x.phone));
            if (!taken(r)) return captchaWrong();
            if (a == null) (a = create(PHONE, r)).phone = phone;
            return issue(a);
        });
        on(server, "client/RegisterNormal", r -> register(a -> r.getString("account").equals(a.name), r, NAME, a -> a.name = r.getString("account")));
        on(server, "dcsdk/RegisterEmail", r -> !taken(r) ? captchaWrong()
                : register(a -> plain(r.getString("email")).equals(a.email), r, EMAIL, a -> a.email = plain(r.getString("email"))));
        Handler device = r -> {
            Account a = by(x -> x.registry == DEVICE && r.getString("device_id").equals(x.device));
            return issue(a != null ? a : create(DEVICE, r));
        };
        on(server, "client/LoginDevice", device);
        on(server, "client/RegisterTourist", device);
        on(server, "client/SocialLogin", r -> {
            Account a = by(x -> r.getString("social_uid").equals(x.socials.get(r.getString("login_type_id"))));
            if (a == null) {
                a = create(SOCIAL, r);
                a.socials.put(r.getString("login_type_id"), r.getString("social_uid"));
            }
            return issue(a).fluentPut("attach", r.getString("attach"));
        });
        on(server, "client/FastLogin", r -> {
            Account a = by(x -> r.getString("refresh_token").equals(x.refreshToken));
            return a == null ? error(TOKEN_INVALID, "refresh token invalid") : issue(a);
        });
        on(server, "client/ThirdLogin", r -> thirdLogin(r.getString("third_uid"), r.getString("third_token"), r.getString("attach")));
        on(server, "client/RefreshUserToken", r -> gameRefresh.containsKey(r.getString("refresh_token"))
                ? data().fluentPut("user_token", token()) : error(TOKEN_INVALID, "refresh token invalid"));
        on(server, "client/SendRetailAuth", r -> data());

        for (String path : new String[]{"GeneratePhoneCaptcha", "GenerateEmailCaptcha", "GenerateWSYEmailCaptcha", "GenerateTokenCaptcha"}) {
            on(server, "client/" + path, this::sendCaptcha);
        }

        on(server, "dcsdk/GetUserInfo", r -> withToken(r, this::userInfo));
        on(server, "dcsdk/GetWSYUserInfo", r -> withToken(r, this::userInfo));
        on(server, "dcsdk/GetAccountLoginType", r -> {
            String account = plain(r.getString("account"));
            Account a = by(x -> account.equals(x.name) || account.equals(x.phone) || account.equals(x.email));
            return a == null ? error(NOT_FOUND, "no such account") : data()
                    .fluentPut("account_login_type", account.equals(a.name) ? 0 : account.equals(a.phone) ? 1 : 2)
                    .fluentPut("password_set", a.password != null);
        });
        on(server, "dcsdk/GetLoginTypeByAccount", r -> {
            String account = plain(r.getString("account"));
            return data().fluentPut("account_user_info", loginType(by(a -> account.equals(a.name)), 0))
                    .fluentPut("phone_user_info", loginType(by(a -> account.equals(a.phone)), 1))
                    .fluentPut("psw_phone_total", accounts.values().stream().filter(a -> account.equals(a.phone) && a.password != null).count());
        });
        on(server, "dcsdk/CheckDeviceRegistered", r -> data().fluentPut("registered",
                by(a -> a.registry == DEVICE && r.getString("device_id").equals(a.device)) != null));
        on(server, "dcsdk/ListWSYAccountByDeviceId", r -> data().fluentPut("account_list", list(r.getString("device_id"), a -> a.name)));
        on(server, "dcsdk/MailListByDeviceId", r -> data().fluentPut("mail_list", list(r.getString("device_id"), a -> a.email)));
        on(server, "dcsdk/CheckMailBinded", r -> data().fluentPut("registered", by(a -> plain(r.getString("email")).equals(a.email)) != null));
        Handler limits = r -> {
            JSONObject none = new JSONObject().fluentPut("limit_tag", false).fluentPut("limit_status", 0).fluentPut("limit_type", 0).fluentPut("end_time", 0);
            return data().fluentPut("account_user", none).fluentPut("game_user", none).fluentPut("account_device", none).fluentPut("game_device", none);
        };
        on(server, "dcsdk/UserLimitInfo", limits);
        on(server, "dcsdk/DeviceLimitInfo", limits);

        on(server, "dcsdk/ResetPassword", r -> resetPassword(r, a -> plain(r.getString("phone")).equals(a.phone), "password"));
        on(server, "client/ResetPassword", r -> !taken(r) ? captchaWrong() : withAccount(by(a -> r.getString("account").equals(a.name)), a -> {
            a.phone = plain(r.getString("phone"));
            a.password = r.getString("new_password");
            return issue(a);
        }));
        on(server, "client/ResetPasswordByEmail", r -> resetPassword(r,
                a -> r.getString("account").equals(a.name) && plain(r.getString("email")).equals(a.email), "new_password"));
        on(server, "dcsdk/ResetPasswordByEmailAndType", r -> resetPassword(r, a -> plain(r.getString("email")).equals(a.email), "password"));
        on(server, "dcsdk/ChangePassword", r -> !taken(r) ? captchaWrong() : withToken(r, a -> {
            a.password = r.getString("password");
            return issue(a);
        }));
        on(server, "client/ChangePassword", r -> withAccount(by(a -> r.getString("account").equals(a.name)), a -> {
            if (!r.getString("old_password").equals(a.password)) return error(WRONG_PASSWORD, "wrong password");
            a.password = r.getString("new_password");
            return issue(a);
        }));

        Handler bindEmail = r -> !taken(r) ? captchaWrong() : withToken(r, a -> bind(a, plain(r.getString("email")), x -> x.email,
                EMAIL_TAKEN, () -> a.email = plain(r.getString("email"))));
        on(server, "client/BindEmail", bindEmail);
        on(server, "dcsdk/BindMailAndType", bindEmail);
        on(server, "dcsdk/ChangeBindEmailAndType", r -> captchas.remove(String.valueOf(r.getString("old_email_captcha"))) ? bindEmail.handle(r) : captchaWrong());
        on(server, "dcsdk/CheckOldMailCaptcha", r -> !taken(r) ? captchaWrong() : withToken(r, a -> data()));
        on(server, "dcsdk/BindPhone", r -> !taken(r) ? captchaWrong() : withToken(r, a -> bind(a, plain(r.getString("phone")), x -> x.phone,
                PHONE_TAKEN, () -> a.phone = plain(r.getString("phone")))));
        Handler socialBind = r -> withToken(r, a -> bind(a, r.getString("social_uid"), x -> x.socials.get(r.getString("login_type_id")),
                SOCIAL_TAKEN, () -> a.socials.put(r.getString("login_type_id"), r.getString("social_uid"))));
        on(server, "client/SocialBind", socialBind);
        on(server, "client/WSYSocialBind", socialBind);

        on(server, "client/IdentityBingLimitAge", r -> withToken(r, a -> {
            if (age(plain(r.getString("id_card"))) < 0) return error(ID_WRONG, "identity card number is wrong");
            a.realName = plain(r.getString("name"));
            a.idCard = plain(r.getString("id_card"));
            return data();
        }));
        on(server, "client/CheckUserInfoIdentity", r -> withToken(r, a -> data().fluentPut("is_exist", idHash(a).equalsIgnoreCase(r.getString("id_card_hash")))));
        on(server, "dcsdk/GameCancellationChineseUser", r -> withToken(r, a -> idHash(a).equalsIgnoreCase(r.getString("id_card_hash"))
                ? deleting(a).fluentPut("is_exist", true) : data().fluentPut("is_exist", false)));
        on(server, "dcsdk/GameCancellationUser", r -> withToken(r, this::deleting));
        on(server, "dcsdk/GetGameUserCancelInfo", r -> withToken(r, a -> data().fluentPut("cd_time",
                Math.max(0, DELETION_WAIT - (System.currentTimeMillis() - a.deletingSince) / 1000))));
        on(server, "dcsdk/GameCancelCancellationUser", r -> withToken(r, a -> {
            a.deletingSince = 0;
            return issue(a);
        }));

        server.register("anti-addiction", "game/IsUserAllowToPlay", r -> allowToPlay(accounts.get(String.valueOf(r.json().getString("account_id")))));
        // the older user centre (IUsercenterV3): one path; what the body sends tells the call, answered in its form
        server.register("usercenter", "*", r -> {
            JSONObject user = older(r.json());
            JSONObject answer = new JSONObject(true).fluentPut("Stat", user.getIntValue("code")).fluentPut("Info", user.getString("info"));
            if (!user.containsKey("code")) {
                answer.fluentPut("Uid", user.getString("uid")).fluentPut("SessionToken", user.getString("user_token"))
                        .fluentPut("RefreshToken", user.getString("refresh_token")).fluentPut("Attach", user.getString("attach"))
                        .fluentPut("Thirdlist", user.get("third_list"));
            }
            return StandinServer.Reply.body(answer.toJSONString());
        });
    }

    /** A new account of the name and password (the password as the user types it), as registering makes it. */
    public Account add(String name, String password) {
        Account a = create(NAME, "");
        a.name = name;
        a.password = StandinServer.md5(password);
        a.longeToken = token();
        a.refreshToken = token();
        return a;
    }

    /** A new account of the device (a tourist), as its first device login makes it. */
    public Account addDevice(String deviceId) {
        return create(DEVICE, deviceId);
    }

    /** The account of the name or uid. */
    public Account account(String nameOrUid) {
        return by(a -> nameOrUid.equals(a.name) || nameOrUid.equals(a.uid));
    }

    // ---- the routes' steps; each answers {code, info, data} ----

    interface Handler {
        JSONObject handle(JSONObject request) throws Exception;
    }

    /** Registers a step answering either an error ({code, info, data}) or, for success, the data alone. */
    private static void on(StandinServer server, String path, Handler handler) {
        server.register(SERVICE, "usercenter/" + path, r -> {
            JSONObject answer = handler.handle(r.json());
            return answer.containsKey("code") ? StandinServer.Reply.body(answer.toJSONString()) : StandinServer.Reply.data(0, "ok", answer);
        });
    }

    private static JSONObject data() {
        return new JSONObject(true);
    }

    private static JSONObject error(int code, String info) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("info", info).fluentPut("data", null);
    }

    private static JSONObject captchaWrong() {
        return error(CAPTCHA_WRONG, "wrong captcha");
    }

    private Account by(Predicate<Account> test) {
        return accounts.values().stream().filter(test).findFirst().orElse(null);
    }

    private Account create(int registry, JSONObject request) {
        return create(registry, Objects.toString(request.getString("device_id"), ""));
    }

    private Account create(int registry, String device) {
        Account a = new Account(String.valueOf(next.getAndIncrement()), registry, device);
        accounts.put(a.uid, a);
        return a;
    }

    private JSONObject register(Predicate<Account> same, JSONObject request, int registry, Consumer<Account> named) {
        if (by(same) != null) return error(TAKEN, "the account exists");
        Account a = create(registry, request);
        named.accept(a);
        a.password = request.getString("password");
        return issue(a);
    }

    /** New tokens for the account: the login's answer (data: uid, longe_token, refresh_token, account). */
    private JSONObject issue(Account a) {
        a.longeToken = token();
        a.refreshToken = token();
        return data().fluentPut("uid", a.uid).fluentPut("longe_token", a.longeToken)
                .fluentPut("refresh_token", a.refreshToken).fluentPut("account", a.name).fluentPut("user_name", a.name)
                .fluentPut("account_login_type", a.registry == PHONE ? 1 : 0).fluentPut("password_set", a.password != null);
    }

    private JSONObject login(Account a, String password) {
        if (a == null) return error(NOT_FOUND, "no such account");
        if (a.password == null || !a.password.equals(password)) return error(WRONG_PASSWORD, "wrong password");
        if (a.deletingSince > 0) {
            a.longeToken = token();
            return error(DELETING, "the account waits for its deletion").fluentPut("data", new JSONObject().fluentPut("longe_token", a.longeToken));
        }
        return issue(a);
    }

    private JSONObject withAccount(Account a, Function<Account, JSONObject> then) {
        return a == null ? error(NOT_FOUND, "no such account") : then.apply(a);
    }

    private JSONObject withToken(JSONObject request, Function<Account, JSONObject> then) {
        String token = request.getString("longe_token");
        Account a = token == null || token.isEmpty() ? null : by(x -> token.equals(x.longeToken));
        return a == null ? error(TOKEN_STALE, "longe token expired") : then.apply(a);
    }

    private JSONObject resetPassword(JSONObject request, Predicate<Account> whose, String field) {
        return !taken(request) ? captchaWrong() : withAccount(by(whose), a -> {
            a.password = request.getString(field);
            return issue(a);
        });
    }

    private JSONObject bind(Account a, String value, Function<Account, String> field, int takenCode, Runnable set) {
        Account owner = by(x -> value.equals(field.apply(x)));
        if (owner != null && owner != a) return error(takenCode, "bound to another account");
        set.run();
        return data();
    }

    private JSONObject userInfo(Account a) {
        JSONArray mails = new JSONArray();
        if (a.email != null) mails.add(new JSONObject(true).fluentPut("mail", a.email).fluentPut("mail_type", "1"));
        return data().fluentPut("phone", a.phone).fluentPut("email", a.email)
                .fluentPut("social_type_list", a.socials.keySet()).fluentPut("mail_info_list", mails)
                .fluentPut("is_extra_bonus", 0).fluentPut("is_adult", age(a.idCard) >= 18 ? 1 : 0)
                .fluentPut("registry_type", a.registry).fluentPut("password_set", a.password != null).fluentPut("registry_device", a.device);
    }

    private static JSONObject loginType(Account a, int type) {
        return a == null ? new JSONObject() : new JSONObject(true).fluentPut("uid", a.uid).fluentPut("account", type == 0 ? a.name : a.phone)
                .fluentPut("account_login_type", type).fluentPut("is_first", false).fluentPut("password_set", a.password != null);
    }

    private JSONArray list(String device, Function<Account, String> field) {
        JSONArray list = new JSONArray();
        accounts.values().stream().filter(a -> a.device.equals(device) && field.apply(a) != null).forEach(a -> list.add(field.apply(a)));
        return list;
    }

    private JSONObject deleting(Account a) {
        a.deletingSince = System.currentTimeMillis();
        return data().fluentPut("cancellation_time", DELETION_WAIT);
    }

    /**
     * The game user of a login (thirdUid: the account's uid for the user centre's own login, else the
     * platform's uid): "dc-" + thirdUid; an account's token must be the one issued to it.
     */
    private JSONObject thirdLogin(String thirdUid, String thirdToken, String attach) {
        Account a = accounts.get(String.valueOf(thirdUid));
        if (a != null && !Objects.equals(a.longeToken, thirdToken)) return error(TOKEN_INVALID, "token invalid");
        boolean first = !gameRefresh.containsValue("dc-" + thirdUid);
        return issueGame("dc-" + thirdUid).fluentPut("attach", attach).fluentPut("new_user_tag", first);
    }

    /** New tokens for the game user, kept: data uid, user_token (the session token), refresh_token. */
    private JSONObject issueGame(String uid) {
        String session = token(), refresh = token();
        gameSocials.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
        gameTokens.put(session, uid);
        gameRefresh.put(refresh, uid);
        return data().fluentPut("uid", uid).fluentPut("user_token", session).fluentPut("refresh_token", refresh);
    }

    /**
     * A call of the older user centre, told by its ActionId (10005 token login, 10004 bind, 10012 unbind,
     * 10006 bind list), else by its fields: the real-name state (an upload, taken for a game user it knows), a social token (social login: the
     * game user the social account is bound to, else a new one bound to it) or else a third-party login.
     */
    private JSONObject older(JSONObject body) {
        String token = body.getString("SessionToken"), type = body.getString("UidType"), thirdUid = body.getString("ThirdUid");
        switch (body.getIntValue("ActionId")) {
            case 10005: {
                // the token login's SessionToken is the game user's refresh token, which the new one replaces
                String uid = gameRefresh.remove(String.valueOf(token));
                return uid == null ? error(REFRESH_INVALID, "refresh token invalid") : issueGame(uid);
            }
            case 10004:
                return withGameUser(token, uid -> {
                    String owner = boundTo(type, thirdUid);
                    if (owner != null && !owner.equals(uid)) return error(SOCIAL_TAKEN, "bound to another user");
                    gameSocials.get(uid).put(type, thirdUid);
                    return data();
                });
            case 10012:
                return withGameUser(token, uid -> {
                    gameSocials.get(uid).remove(String.valueOf(type));
                    return data();
                });
            case 10006:
                return withGameUser(token, uid -> {
                    JSONArray list = new JSONArray();
                    gameSocials.get(uid).forEach((t, u) -> list.add(new JSONObject(true).fluentPut("ThirdUid", u).fluentPut("UidType", t)));
                    return data().fluentPut("third_list", list);
                });
            default:
                if (body.containsKey("authStatus")) {
                    return gameSocials.containsKey(String.valueOf(body.getString("uid"))) ? data() : error(NOT_FOUND, "no such game user");
                }
                if (body.containsKey("SocialToken")) {
                    String loginType = body.getString("LoginTypeId"), uid = boundTo(loginType, thirdUid);
                    if (uid == null) gameSocials.computeIfAbsent(uid = "dc-" + thirdUid, k -> new ConcurrentHashMap<>()).put(loginType, thirdUid);
                    return issueGame(uid).fluentPut("attach", body.getString("Attach"));
                }
                return thirdLogin(thirdUid, body.getString("ThirdToken"), body.getString("Attach"));
        }
    }

    /** The game user the social account (UidType, ThirdUid) is bound to, or null. */
    private String boundTo(String type, String thirdUid) {
        return gameSocials.entrySet().stream().filter(e -> String.valueOf(thirdUid).equals(e.getValue().get(String.valueOf(type))))
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }

    private JSONObject withGameUser(String sessionToken, Function<String, JSONObject> then) {
        String uid = sessionToken == null ? null : gameTokens.get(sessionToken);
        return uid == null ? error(TOKEN_INVALID, "session token invalid") : then.apply(uid);
    }

    /** From the account's identity: none 218, a minor 0 while in the day's play time then 217, an adult 0. */
    private StandinServer.Reply allowToPlay(Account a) {
        int age = a == null ? -1 : age(a.idCard);
        JSONObject data = new JSONObject(true).fluentPut("identity_type", age < 0 ? 1 : age < 18 ? 2 : 3)
                .fluentPut("server_time", System.currentTimeMillis() / 1000);
        if (age < 0) {
            return StandinServer.Reply.data(UNVERIFIED, "identity unverified", data.fluentPut("can_still_play", false).fluentPut("away_time", 0));
        }
        if (a.playingSince == 0) a.playingSince = System.currentTimeMillis();
        long left = age >= 18 ? 0 : MINOR_PLAY - (System.currentTimeMillis() - a.playingSince) / 1000;
        if (age < 18 && left <= 0) {
            return StandinServer.Reply.data(MINOR_OUT_OF_TIME, "play time used up", data.fluentPut("can_still_play", false).fluentPut("away_time", 0));
        }
        return StandinServer.Reply.data(0, "ok", data.fluentPut("can_still_play", true).fluentPut("away_time", left));
    }

    // ---- captchas ----

    private JSONObject sendCaptcha(JSONObject request) {
        String captcha = String.format("%06d", random.nextInt(1_000_000));
        captchas.add(captcha);
        String to = request.containsKey("source") ? plain(request.getString("source")) : "the account of " + request.getString("longe_token");
        System.out.println("user centre: captcha " + captcha + " sent to " + to);
        return data();
    }

    /** Whether the request's captcha is one sent and not yet taken; takes it. */
    private boolean taken(JSONObject request) {
        return captchas.remove(String.valueOf(request.getString("captcha")));
    }

    // ---- small helpers ----

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A Base64-coded field decoded, or the value as it came when it is no coded text. */
    static String plain(String value) {
        if (value == null) return "";
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(Base64.getDecoder().decode(value))).toString();
        } catch (Exception e) {
            return value;
        }
    }

    /** The age by an 18-digit identity card number (its birth date), -1 for none or a wrong one. */
    static int age(String idCard) {
        try {
            LocalDate born = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return idCard.length() == 18 ? Period.between(born, LocalDate.now()).getYears() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /** The client's hash of the identity: MD5 of the first four, the last four, the middle, the name, the last four. */
    private static String idHash(Account a) {
        if (a.idCard == null) return "";
        String id = a.idCard, last = id.substring(id.length() - 4);
        return StandinServer.md5(id.substring(0, 4) + last + id.substring(4, id.length() - 4) + a.realName + last);
    }
}
