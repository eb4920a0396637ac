package com.dc.angry.google_pay_billing5;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.app.GameRun;
import com.dc.standin.server.PayCenter;
import com.dc.standin.server.StandinServer;

import java.io.IOException;

/**
 * The program with the stand-in server (and its pay centre) and a game script that reaches PayService
 * ("google") through Native. The script gets: pay (the service's ref), call(ref, method, args) and
 * await(taskRef, name), which prints "name ok <result>" or "name error <message>", and listen(name),
 * a Lua callback object that prints "name <argument>" for each call.
 */
final class PayGame {
    static StandinServer server;
    static PayCenter payCenter;

    static final String ROLE = "'{\"roleId\":\"role-1\",\"roleName\":\"Hero\",\"serverId\":\"s1\"}'";

    private static final String PRELUDE = String.join("\n",
            "local function refOf(a) return a and tonumber(a:match('\"__ref\":(%-?%d+)')) end",
            "local handlers, nextId = {}, 1",
            "local function object(fns) local id = nextId; nextId = nextId + 1; handlers[id] = fns; return '{\"__ref\":' .. id .. '}' end",
            "Runtime:addEventListener('enterFrame', function()",
            "  local m = Native.consume()",
            "  while m do",
            "    local h = m.messageType == 1 and handlers[m.ref]",
            "    if h and h[m.funcName] then h[m.funcName]((m.params or {})[1]) end",
            "    m = Native.consume()",
            "  end",
            "end)",
            "function call(ref, method, args) local r, e = Native.invoke(ref, method, args) if e then print(method .. ' error ' .. e) end return r end",
            "function await(task, name) call(refOf(task), 'await', {object({onSuccess = function(v) print(name .. ' ok ' .. tostring(v)) end,",
            "  onError = function(e) print(name .. ' error ' .. tostring(e)) end, onSubscribe = function() end})}) end",
            "function listen(name) return object({call = function(v) print(name .. ' ' .. tostring(v)) end}) end",
            "pay = refOf(Native.invoke(-1, 'findService', {'\"PayService\"', '\"google\"'}))",
            "");

    private PayGame() {
    }

    /**
     * Starts the stand-in server once and points the app's config at it (its ports, the app's own config
     * file); the config is read when the app starts, so this runs before the app.
     */
    static void startServer() throws IOException {
        if (server == null) {
            server = new StandinServer().start();
            payCenter = server.payCenter;
        }
        System.clearProperty("dc.config");
        System.setProperty(StandinServer.PORT_PROPERTY + "https", String.valueOf(server.httpsPort()));
        System.setProperty(StandinServer.PORT_PROPERTY + "dcdn", String.valueOf(server.dcdnPort()));
        System.setProperty(StandinServer.PORT_PROPERTY + "tcp", String.valueOf(server.tcpPort()));
    }

    /** The user has logged in to the game. */
    static void login() {
        ServiceFinderProxy.findService(IUserService.class)
                .updateGameUserInfo(new ILoginService.UserInfo("user-1", "token-1", false, "google", ""));
    }

    static GameRun start(String lua) throws IOException {
        return GameRun.start(PRELUDE + lua);
    }
}
