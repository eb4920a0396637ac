package com.dc.angry.plugin_lp_dianchu;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.plugin_lp_dianchu.config.LoginService;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNricInfoBean;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.dc.standin.server.UserCentre;

import java.io.IOException;

/**
 * The game reaching plugin_lp_dianchu's services through Native, and the state a login leaves. The script
 * gets call(ref, method, args), await(taskRef, name) printing "name ok …"/"name error …", object(functions)
 * making a Lua callback object, and service(name, extra) giving a service's ref.
 */
final class Centre {
    private static final String PRELUDE = String.join("\n",
            "local function refOf(a) return a and tonumber(a:match('\"__ref\":(%-?%d+)')) end",
            "local handlers, nextId = {}, 1",
            "function object(fns) local id = nextId; nextId = nextId + 1; handlers[id] = fns; return '{\"__ref\":' .. id .. '}' end",
            "Runtime:addEventListener('enterFrame', function()",
            "  local m = Native.consume()",
            "  while m do",
            "    local h = m.messageType == 1 and handlers[m.ref]",
            "    if h and h[m.funcName] then h[m.funcName]((m.params or {})[1]) end",
            "    m = Native.consume()",
            "  end",
            "end)",
            "function service(name, extra) return refOf(Native.invoke(-1, 'findService', {'\"' .. name .. '\"', '\"' .. extra .. '\"'})) end",
            "function call(ref, method, args) local r, e = Native.invoke(ref, method, args) if e then print(method .. ' error ' .. e) end return r end",
            "function await(task, name) call(refOf(task), 'await', {object({onSuccess = function(v) print(name .. ' ok ' .. tostring(v)) end,",
            "  onError = function(e) print(name .. ' error ' .. tostring(e)) end, onSubscribe = function() end})}) end",
            "");

    private Centre() {
    }

    static GameRun start(String lua) throws IOException {
        return GameRun.start(PRELUDE + lua);
    }

    /**
     * What a login by account leaves: the account (player1, password secret1, on the server's user centre)
     * with its token, the user's info and the game user.
     */
    static GameAccountBean loggedIn() throws IOException {
        UserCentre centre = StandinServer.shared().userCentre;
        UserCentre.Account kept = centre.account("player1") != null ? centre.account("player1") : centre.add("player1", "secret1");
        GameAccountBean account = new GameAccountBean(kept.uid, kept.longeToken, kept.refreshToken);
        account.setAccount("player1");
        account.setUser_name("player1");
        account.setType("0");
        account.setCurrentLoginAccount(true);
        DianchuSdk.getInstance().setGameAccount(account);
        UserNricInfoBean.DataEntity info = new UserNricInfoBean.DataEntity();
        info.phone = "138****0000";
        info.social_type_list = new java.util.ArrayList<>();
        info.mail_info_list = new java.util.ArrayList<>();
        DianchuSdk.getInstance().setUserNricInfo(info);
        LoginService.loginStage = 1;
        ServiceFinderProxy.findService(IUserService.class)
                .updateGameUserInfo(new ILoginService.UserInfo("user-1", "token-1", false, "dianchu", ""));
        return account;
    }
}
