package com.dc.angry.plugin_ad;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.google.android.gms.ads.StandInAds;


import java.io.IOException;

/**
 * The program with the stand-in server (the gateway's IP region, the self-run ads' video) and a game
 * script that reaches the ad services through Native. The script gets: find(name, extra) (a service's
 * ref), call(ref, method, args), await(taskRef, name, after), which prints "name ok <result>" (then
 * runs after) or "name error <message>", object(functions), a Lua callback object, and listen(name), a Lua callback object that prints "name <arguments>".
 */
public final class AdGame {
    public static StandinServer server;

    private static final String PRELUDE = String.join("\n",
            "local function refOf(a) return a and tonumber(a:match('\"__ref\":(%-?%d+)')) end",
            "handlers, nextId = {}, 1",
            "function object(fns) local id = nextId; nextId = nextId + 1; handlers[id] = fns; return '{\"__ref\":' .. id .. '}' end",
            "Runtime:addEventListener('enterFrame', function()",
            "  local m = Native.consume()",
            "  while m do",
            "    local h = m.messageType == 1 and handlers[m.ref]",
            "    if h and h[m.funcName] then h[m.funcName](m.params or {}) end",
            "    m = Native.consume()",
            "  end",
            "end)",
            "function find(name, extra) return refOf(Native.invoke(-1, 'findService', {'\"' .. name .. '\"', '\"' .. (extra or '') .. '\"'})) end",
            "function call(ref, method, args) local r, e = Native.invoke(ref, method, args or {}) if e then print(method .. ' error ' .. e) end return r end",
            "function await(task, name, after) call(refOf(task), 'await', {object({onSuccess = function(p) print(name .. ' ok ' .. tostring(p[1])) if after then after() end end,",
            "  onError = function(p) print(name .. ' error ' .. tostring(p[1])) end, onSubscribe = function() end})}) end",
            "function listen(name) return object({call = function(p) print(name .. ' ' .. table.concat(p, ' ')) end}) end",
            "");

    private AdGame() {
    }

    /** The stand-in server answers the IP region of the country and province; the ad network starts as set. */
    public static void setUp(String country, String province) throws IOException {
        server = StandinServer.shared();
        System.setProperty(StandinServer.COUNTRY_PROPERTY, country);
        System.setProperty(StandinServer.PROVINCE_PROPERTY, province);
        StandInAds.reset();
        // the user has agreed to the agreements (AdMob starts only after that)
        ServiceFinderProxy.findService(IAndroidService.class).getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(true);
    }

    public static GameRun start(String lua) throws IOException {
        return GameRun.start(PRELUDE + lua);
    }
}
