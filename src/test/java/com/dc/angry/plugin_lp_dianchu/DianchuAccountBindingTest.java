package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.inner.service.external.AccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * After the game's dianchu login, its AccountService on the older user centre (the shipped config): the token
 * login renews the same game user, and Google is bound and listed; unbound (AccountService.unBind, which
 * IAccountService, and so the game, lacks), it leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DianchuAccountBindingTest extends DianchuGame {

    /** Each step once the one before succeeded, printing "name ok …" or "name error …". */
    private static final String SCRIPT = String.join("\n",
            "local function after(name, task, next)",
            "  call(refOf(task), 'await', {object({onSuccess = function(v) print(name .. ' ok ' .. tostring(v)) if next then next() end end,",
            "    onError = function(e) print(name .. ' error ' .. tostring(e)) end, onSubscribe = function() end})})",
            "end",
            "local account = service('AccountService', '')",
            "after('login', call(service('LoginService', 'dianchu'), 'login', {}), function()",
            "  after('tokenLogin', call(account, 'tokenLogin', {}), function()",
            "    after('bind', call(account, 'bind', {'\"google\"'}), function()",
            "      after('list', call(account, 'getBindingList', {}))",
            "    end) end) end)",
            "print('login asked')", "");

    @Test
    public void theGameUserRenewsByTokenAndBindsListsAndUnbindsGoogle() throws Exception {
        String uid = account("binder1", "secret").uid;
        run = Centre.start(SCRIPT);
        run.until(o -> o.contains("login asked"), 5000);
        run.idle(500);
        chooseAccountLogin();
        type(R.id.dc_dialog_account_login_account, "binder1");
        type(R.id.dc_dialog_account_login_password, "secret");
        click(R.id.dc_dialog_account_login_login);
        String out = run.until(o -> o.matches("(?s).*\\n(list|\\w+ error) .*"), 20000);

        assertTrue(out, out.contains("login ok") && out.contains("\"uid\":\"dc-" + uid + "\""));
        assertTrue(out, out.matches("(?s).*tokenLogin ok [^\\n]*\"uid\":\"dc-" + uid + "\".*"));
        assertTrue(out, out.contains("bind ok") && out.contains("list ok [\"google\"]"));

        AccountService accounts = ServiceFinderProxy.revertService(ServiceFinderProxy.findService(IAccountService.class));
        List<Object> after = new CopyOnWriteArrayList<>();
        Tasker.from(accounts.unBind("google")).await(v -> Tasker.from(accounts.getBindingList()).await(after::add, after::add), after::add);
        until(() -> !after.isEmpty());
        assertEquals(Collections.emptyList(), after.get(0));
    }
}
